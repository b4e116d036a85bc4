package com.quavilio.operations.ui.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.widget.Toast
import com.cynorix.cropio.R
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.storage.StorageManager
import database.DatabaseProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The extended (diagnostic) report: a zip of the app's databases and a text file describing the
 * app and device, sent by email to support. Preferences are left out, since they hold the
 * session token.
 */
object ExtendedReportMaker {

    /** Builds the zip in the cache folder; throws when it cannot be written. */
    @JvmStatic
    fun createBackupZip(): File {
        val context = CropioApplication.context
        val folder = File(context.cacheDir, "extended_report").apply { mkdirs() }
        val zipFile = File(folder, "extended_report_${System.currentTimeMillis()}.zip")
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
            zip.putNextEntry(ZipEntry("info.txt"))
            zip.write(describeApp().toByteArray())
            zip.closeEntry()
            for (name in context.databaseList()) {
                val file = context.getDatabasePath(name)
                if (!file.isFile) continue
                zip.putNextEntry(ZipEntry("databases/$name"))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return zipFile
    }

    private fun describeApp(): String {
        val context = CropioApplication.context
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            "unknown"
        }
        val pendingUploads = try {
            DatabaseProvider.get().countPendingUploads().toString()
        } catch (e: Exception) {
            "unknown"
        }
        return buildString {
            appendLine("created: ${Date()}")
            appendLine("app: ${context.packageName} $version")
            appendLine("device: ${Build.MANUFACTURER} ${Build.MODEL}")
            appendLine("android: ${Build.VERSION.RELEASE} (sdk ${Build.VERSION.SDK_INT})")
            appendLine("pending uploads: $pendingUploads")
        }
    }

    /**
     * Opens an email app with the zip attached; with [chooser] the user picks the app from a
     * chooser. A toast tells when no app can send it.
     */
    @JvmStatic
    fun sendReportEmail(file: File, activity: Activity, chooser: Boolean) {
        val uri = StorageManager.obtainInstance().getUriForFile(activity, file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - " + file.name)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(if (chooser) Intent.createChooser(send, null) else send)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.extended_report_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
