/*
 * Synchronises satellite image records from the "satellite_images" endpoint and keeps the image
 * files on disk in step with them. Pages of up to 10000 records are requested with a date_gt
 * filter that is fixed when the worker is built. Before saving, the file of each incoming record
 * is deleted. After saving, each stored record with status 1 is downloaded again with overwrite
 * on, and for NDVI images the matching VRT file is removed. The companion download method fetches
 * one image by id and can be called without a worker instance.
 */
package com.quavilio.operations.remote.worker

import analytics.Logger
import subject.ImageSubject
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.SatImageStorageManager
import com.quavilio.operations.common.utils.copyWithProgress
import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.db.dao.ImageDAO
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.Mode
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.remote.worker.base.WorkerId
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

internal class SatImagesApiWorker(
    mode: Mode, dao: ImageDAO, apiClient: ApiClient, private val fieldDAO: FieldDAO,
    private val satImageStorageManager: SatImageStorageManager,
    private val prefsHandler: SharedPreferencesHandler
) : DataApiWorker<Image>(WorkerId.SATELLITE_IMAGES, mode, dao, apiClient, "satellite_images") {

    /**
     * Handed to the base class through pageSize().
     */
    private var batchSize = 10000
    /**
     * Built once during construction, so the months period read from preferences stays fixed for
     * this worker's lifetime. A changed setting only takes effect in a new worker.
     */
    private val dateFilters = createFilters()

    override fun estimateFrom(fromTime: Date) = idCollector.estimate(fromTime)

    /**
     * Estimator that reports no changed ids for any fromTime.
     */
    private val idCollector: DataApiWorker<Image>.Estimator =
        object :
            DataApiWorker<Image>.Estimator() {
            override fun changedIds(fromTime: Date): Set<Int> {
                return emptySet()
            }
        }

    override fun pageSize() = batchSize
    override fun queryParams() = dateFilters

    /**
     * Deletes each incoming image's current file before the records are written.
     */
    override fun beforeSave(entities: List<Image>) {
        super.beforeSave(entities)
        entities.forEach {
            satImageStorageManager.deleteImage(it, fieldDAO)
        }
    }

    override fun afterSave(entities: List<Image>) {
        super.afterSave(entities)
        entities.forEach {
            // Re-reads the stored row instead of using the incoming entity, so the status check
            // sees what the DAO holds after saving.
            val finalState = dao.getById(it.id)
            if(finalState != null && finalState.status == 1) {
                try {
                    download(
                        finalState,
                        apiClient,
                        fieldDAO,
                        satImageStorageManager,
                        true
                    )
                    // Reached only when download returned without an IOException. On failure the
                    // entity keeps its status, the error is logged and the loop goes on with the
                    // next entity.
                    it.status = 1
                    deleteVrtIfNdvi(finalState)
                } catch(ignore: IOException) {
                        Logger.logError(SatImagesApiWorker::class.java, "error redownloading ndvi image", ignore)
                }
            }
        }
    }

    private fun deleteVrtIfNdvi(image: Image) {
        // The parent field is needed because the VRT file is located by the field's groupId
        // together with the image date and source.
        if(image.subject is ImageSubject.NdviSubject) {
            val parentField = fieldDAO.getById(image.subjectId)
            satImageStorageManager.deleteVrtFile(parentField.groupId, image.date, image.source)
        }
    }

    /**
     * Example: with satImagesPeriodMonths = 3 the calendar moves back three months from now, and
     * that day, formatted yyyy-MM-dd, is sent as date_gt.
     */
    private fun createFilters(): HashMap<String, String> {
        val satImagesPeriodMonths = prefsHandler.satImagesPeriodMonths
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -satImagesPeriodMonths)

        // Uses the default locale and time zone, so the cut-off day follows the device clock.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return HashMap<String, String>().apply {
            put("date_gt", sdf.format(cal.time))
        }
    }

    companion object {
        @Throws(IOException::class)
        fun download(
            image: Image,
            apiClient: ApiClient, fieldDAO: FieldDAO, satImageStorageManager: SatImageStorageManager,
            overwrite: Boolean) {
            val ins = apiClient["/api/v3/satellite_images/" + image.id]

            val outputFile = satImageStorageManager.getImageFile(image, fieldDAO)
            // Creates any missing parent folders. The mkdirs result is ignored, so an existing
            // folder is fine.
            outputFile.parentFile.mkdirs()
            val exists = outputFile.exists()
            // Writes the file when it is absent or when overwrite is true. afterSave passes true,
            // so an existing file is deleted and replaced.
            if(!exists || overwrite) {
                if (exists) {
                    outputFile.delete()
                }
                // The trailing lambda always returns true. The value 10 is passed through to
                // copyWithProgress unchanged.
                copyWithProgress(ins, outputFile, 10) {
                    true
                }
            }
        }
    }

}
