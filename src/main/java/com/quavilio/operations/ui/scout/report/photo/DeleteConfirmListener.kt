/*
 * Adapts a lambda to a dialog click listener, running it on a click whatever the button.
 */
package com.quavilio.operations.ui.scout.report.photo

import android.content.DialogInterface

internal class DeleteConfirmListener(private val action: () -> Unit) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}
