/*
 * Resets image status in the local database through imageDao.clearStatus when clicked.
 */
package com.quavilio.operations.ui.drawer

import android.view.View
import database.DatabaseProvider

internal object ImagesItemClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        DatabaseProvider.getDatabase().imageDao.clearStatus()
    }
}
