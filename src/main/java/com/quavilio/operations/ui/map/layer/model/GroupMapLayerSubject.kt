/*
 * Group layer subject: currentSelection uses the selection it was given, or else reads the saved
 * selection from preferences on each call.
 */
package com.quavilio.operations.ui.map.layer.model

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import groups.GroupSelection

class GroupMapLayerSubject(private val specificSelection: GroupSelection? = null) : MapLayerSubject() {
    fun currentSelection() = specificSelection ?: SharedPreferencesHandler.getInstance().selectedGroups
}
