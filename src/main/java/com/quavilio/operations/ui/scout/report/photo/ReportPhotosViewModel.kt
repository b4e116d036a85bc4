/*
 * Writes image streams into report photo files, and can also copy a photo into the device gallery.
 * handleChosenImages takes a picker result. A single data Uri fills the given photo. A
 * multi-selection creates one new photo per item, copied in parallel on IO and awaited together.
 * copyFileToGallery does nothing unless the preference is set. Otherwise it names the file from
 * the photo's creation time and its field's name. It then either copies the file into a public
 * folder and registers it (below Q) or writes it through a pending MediaStore entry. Failures are
 * logged and shown as a toast.
 */
package com.quavilio.operations.ui.scout.report.photo

import android.app.Application
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import android.widget.Toast
import analytics.AnalyticsTracker
import analytics.Logger
import database.DatabaseProvider
import app.geo.GeoConversions
import app.util.StreamCopier
import viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cynorix.cropio.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

open class ReportPhotosViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Only the output stream is closed by use; the value returned is whatever
     * StreamCopier.copyStream returns.
     */
    fun writeStreamToPhoto(inputStream: InputStream, capturedPhoto: ReportPhoto): Long =
            FileOutputStream(capturedPhoto.file).use { StreamCopier.copyStream(inputStream, it) }

    fun copyFileToGallery(photo: ReportPhoto, fieldId: FieldId) {
        // When the preference is off, no coroutine is launched.
        if (!SharedPreferencesHandler.getInstance().copyPhotosToGallery) {
            return
        }
        // Runs on Main so the toast can be shown, while the file and database work moves to IO; an
        // exception thrown there is rethrown by withContext and caught below.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) { saveToGallery(photo, fieldId) }
            } catch (e: Exception) {
                Logger.logError(javaClass, e)
                Toast.makeText(
                        getApplication<Application>(),
                        R.string.copy_to_gallery_failed,
                        Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun saveToGallery(reportPhoto: ReportPhoto, fieldId: FieldId) {
        // Produces names in the form yyyy-MM-dd_HH:mm:ss, with each part zero-padded to its width.
        val dateTimeFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
                .appendYear(4, 4)
                .appendLiteral('-')
                .appendMonthOfYear(2)
                .appendLiteral("-")
                .appendDayOfMonth(2)
                .appendLiteral("_")
                .appendHourOfDay(2)
                .appendLiteral(':')
                .appendMinuteOfHour(2)
                .appendLiteral(':')
                .appendSecondOfMinute(2)
                .toFormatter()

        val helper = DatabaseProvider.getHelper()
        // Local and server ids are looked up in different DAOs; the field's name is used only for
        // the file name.
        val name = when (fieldId) {
            is LocalFieldId -> helper.localFieldDao.queryForId(fieldId.value).name
            is FieldServerId -> helper.fieldDao.queryForId(fieldId.value).name
        }
        val fieldName = sanitizeFileName(name)

        val date = DateTime(reportPhoto.createdAt).toString(dateTimeFormatter)
        // For example, a field named North/Plot 3 gives the suffix _[North_Plot 3].jpg after the
        // date.
        val fileName = "${date}_[${fieldName}].jpg"

        // Below Q the file is copied into a folder and then registered by name and path. From Q on,
        // the MediaStore entry owns the file and its relative path.
        if (isLegacyStorage) {
            insertIntoLegacyGallery(reportPhoto.file, fileName)
        } else {
            insertIntoMediaStore(reportPhoto.file, fileName)
        }

        // Logged only when the gallery insert finished without throwing.
        AnalyticsTracker.instance.logSimpleEvent("photo_added_to_gallery")
    }

    @Suppress("DEPRECATION")
    private fun insertIntoLegacyGallery(file: File, fileName: String): Uri {
        val legacyFolder = StorageManager.lazyInstance.reportPhotos.publicFolder
        // The result of mkdirs is ignored, so an existing folder is not an error.
        legacyFolder.mkdirs()

        val legacyFile = File(legacyFolder, fileName)
        FileInputStream(file).use { inputStream ->
            FileOutputStream(legacyFile).use { StreamCopier.copyStream(inputStream, it) }
        }

        val contentResolver = getApplication<CropioApplication>().contentResolver
        val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val newImageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            // DATA points the gallery entry at the copied public file, not at the report's own
            // file.
            put(MediaStore.Images.Media.DATA, legacyFile.absolutePath)
        }

        return contentResolver.insert(imageCollection, newImageDetails).requireNotNull()
    }

    private fun insertIntoMediaStore(file: File, fileName: String): Uri {
        val contentResolver = getApplication<CropioApplication>().contentResolver
        // VOLUME_EXTERNAL_PRIMARY and RELATIVE_PATH need Q or later, which holds because this path
        // runs only when isLegacyStorage is false.
        val imageCollection = Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        // The entry stays pending until the file content has been written
        val newImageDetails = ContentValues().apply {
            put(Media.DISPLAY_NAME, fileName)
            put(Media.RELATIVE_PATH, StorageManager.lazyInstance.reportPhotos.publicFolderPath)
            put(Media.IS_PENDING, 1)
        }

        val newImageUri = contentResolver.insert(imageCollection, newImageDetails).requireNotNull()

        FileInputStream(file).use { inputStream ->
            contentResolver.openOutputStream(newImageUri).requireNotNull().use { StreamCopier.copyStream(inputStream, it) }
        }

        // Clearing first makes the update change only the pending flag, not the name or path
        // again.
        newImageDetails.clear()
        newImageDetails.put(Media.IS_PENDING, 0)
        contentResolver.update(newImageUri, newImageDetails, null, null)

        return newImageUri
    }

    /**
     * Keeps letters, digits, spaces and dots and replaces anything else; for example Field #1/a
     * becomes Field _1_a, and isLetterOrDigit also keeps non-Latin letters.
     */
    private fun sanitizeFileName(fileName: String): String =
            fileName.map {
                when {
                    it.isLetterOrDigit() -> it
                    it == ' ' -> it
                    it == '.' -> it
                    else -> '_'
                }
            }.joinToString("")

    /**
     * A single data Uri takes precedence over clipData. If both are null the result is empty. Only
     * the single case writes into capturedPhoto itself.
     */
    suspend fun handleChosenImages(dataIntent: Intent, capturedPhoto: ReportPhoto, photableType: ReportPhoto.PhotoableType): List<ReportPhoto> =
            withContext(Dispatchers.Default) {
                val clipData: ClipData? = dataIntent.clipData
                dataIntent.data?.let {
                    listOf(it.copyUriToPhoto(capturedPhoto))
                } ?: clipData?.let {
                    handleMultipleImageSelection(it, capturedPhoto, photableType)
                }.orEmpty()
            }

    private suspend fun handleMultipleImageSelection(
            clipData: ClipData,
            photo: ReportPhoto,
            photableType: ReportPhoto.PhotoableType
    ): List<ReportPhoto> {
        val count = clipData.itemCount
        // Every new photo gets the captured photo's location, converted to LatLng here and back in
        // createPhoto.
        val latLng = photo.latLng?.let { LatLng(it.latitude, it.longitude) }
        return (0 until count).map { index ->
            val capturedPhoto = createPhoto(photableType, latLng)
            val imageUri = clipData.getItemAt(index).uri
            // The stream is opened before the async block, so an unresolvable Uri throws
            // immediately and no later items are started.
            val inputStream = imageUri.openUriStream()
            // awaitAll returns the photos in selection order and fails if any copy fails.
            viewModelScope.async(Dispatchers.IO) {
                writeStreamToPhoto(inputStream, capturedPhoto)
                capturedPhoto
            }
        }.awaitAll()
    }

    private fun Uri.copyUriToPhoto(photo: ReportPhoto): ReportPhoto =
            photo.apply { writeStreamToPhoto(openUriStream(), photo) }

    fun createPhoto(type: ReportPhoto.PhotoableType, location: LatLng?): ReportPhoto =
            ReportPhoto(type).apply { location?.let { latLng = with(GeoConversions) { it.toLatLngModel() } } }

    @Throws(IllegalStateException::class)
    private fun Uri.openUriStream(): InputStream =
            getApplication<CropioApplication>().contentResolver.openInputStream(this)
                    ?: throw IllegalStateException("Unable to resolve image")

    companion object {
        // Q is API level 29; this switches between the folder-copy and MediaStore gallery paths.
        val isLegacyStorage get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }
}
