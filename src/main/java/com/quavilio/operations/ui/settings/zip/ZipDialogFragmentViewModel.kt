/*
 * Builds the backup zip on creation and posts the file into resultFile. If building fails, the
 * error is logged and null is posted instead.
 */
package com.quavilio.operations.ui.settings.zip

import android.app.Application
import analytics.Logger
import app.async.liveDataFromBlock
import com.quavilio.operations.ui.settings.ExtendedReportMaker
import java.io.File
import viewmodel.ApplicationViewModel
import viewmodel.ValueLiveData

class ZipDialogFragmentViewModel(application: Application) : ApplicationViewModel(application) {

    val resultFile: ValueLiveData<File?> = ValueLiveData()

    init {
        liveDataFromBlock(resultFile) {
            try {
                ExtendedReportMaker.createBackupZip()
            } catch (e: Exception) {
                Logger.logError(ZipDialogFragmentViewModel::class.java, e)
                // Null is the failure signal that the dialog turns into a toast.
                null
            }
        }
    }
}
