/*
 * Forwards any button press from the dialog to SaveCommands.onSave, whichever dialog or button
 * fired it.
 */
package com.quavilio.operations.ui.scout.report.base

import android.content.DialogInterface

internal class SaveClickListener(private val commands: EditableReportFragment.SaveCommands) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) = commands.onSave()
}
