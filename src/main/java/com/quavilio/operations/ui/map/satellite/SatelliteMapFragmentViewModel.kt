/*
 * Loads the dated images for one map subject and layer type and turns them into DateItem rows for
 * the date list. loadLayer picks a layer data source by type, gets its images grouped by date, and
 * passes them to buildItems. buildItems maps each image to a BandDownloadItem, adds a preview URL
 * for field subjects on satellite layers, derives a status per date, and sorts the rows. The
 * result is published through a ResourceLiveData filled by AsyncLiveDataUtils.refreshResource.
 */
package com.quavilio.operations.ui.map.satellite

import androidx.lifecycle.ViewModel
import app.async.AsyncLiveDataUtils
import app.imagelayer.CleanImageLayer
import app.imagelayer.ImageDateLayer
import app.imagelayer.ImageLayer
import app.imagelayer.SubjectImageLayer
import app.map.layer2.LayerDataSource
import app.map.layer3.DateListAdapter
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.threading.livedata.ResourceLiveData
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.quavilio.operations.ui.map.satellite.preview.SatImagesPreviewMaker
import domain.BandDownloadItem
import app.map.layer3.data.DateDownloadStates
import app.map.layer3.data.DateItem
import app.layerdata.ImagesByDate
import java.text.SimpleDateFormat

open class SatelliteMapFragmentViewModel : ViewModel() {

    /**
     * Carries the layer type the items were built for, so the fragment can check for variability
     * without re-reading the shared layer type.
     */
    data class LayerImages(val layerType: MapLayerType, val items: List<DateItem>)

    private val imagesData = ResourceLiveData<LayerImages>()

    val images: ResourceLiveData<LayerImages>
        get() = imagesData

    /**
     * Only statuses 0 and 1 are mapped; any other value throws, which aborts buildItems and so the
     * whole load.
     */
    private fun toImageStatus(image: Image): ImageStatus {
        return when (image.status) {
            0 -> ImageStatus.NOT_DOWNLOADED
            1 -> ImageStatus.DOWNLOADED
            else -> throw IllegalStateException()
        }
    }

    private fun buildItems(
        imagesByDate: Map<DateId, ImagesByDate>,
        subject: MapLayerSubject,
        layerType: MapLayerType
    ): List<DateItem> {
        // The selected date is read from preferences once per build and shared by every preview in
        // this list.
        val selectedDate = SharedPreferencesHandler.getInstance().selectedDate
        val previewMaker = SatImagesPreviewMaker(selectedDate)
        val result = arrayListOf<DateItem>()
        for ((dateId, imagesByDate) in imagesByDate) {
            val imageItems = imagesByDate.images.map { toImageItem(it) }
            // The shown images and the other images both go into DateDownloadStates, with the
            // other images passed first.
            val imageItemsUnused = imagesByDate.otherImages.map { toImageItem(it) }
            val previewUrl =
                if (subject is FieldMapLayerSubject && layerType.isSatellite) {
                    previewMaker.getPreviewUrl(imagesByDate.previewImage, layerType, subject)
                } else null

            val downloadStates = DateDownloadStates(imageItemsUnused, imageItems)
            val status = DateListAdapter.stateOf(downloadStates)
            val dateItem = DateItem(dateId, previewUrl, status, downloadStates)
            result.add(dateItem)
        }
        // Rows are ordered by descending sortKey, so the larger keys come first; lists with zero
        // or one row are left as they are.
        if (result.size > 1) {
            result.sortWith(
                compareByDescending { it.states.sortKey }
            )
        }
        return result
    }

    private fun toImageItem(image: Image): BandDownloadItem {
        val bandId = image.id
        val imageDate = DateId.fromImage(image)
        val status = toImageStatus(image)
        return BandDownloadItem(
            bandId, imageDate, status, image.subject, image.isCloudy()
        )
    }

    fun loadLayer(layerType: MapLayerType, mapSubject: MapLayerSubject) {
        // Layer types without dates return without touching imagesData, so observers keep the
        // previous value.
        if (!layerType.isUsesDate) {
            return
        }

        AsyncLiveDataUtils.refreshResource(imagesData) {
            // Only these four types have a data source; any other date-using type throws inside
            // the refresh.
            val layer : LayerDataSource = when (layerType) {
                MapLayerType.VISUAL -> SubjectImageLayer(mapSubject)
                MapLayerType.NDVI -> ImageDateLayer(mapSubject)
                MapLayerType.CONTRAST_NDVI -> ImageLayer(mapSubject)
                MapLayerType.VARIABILITY -> CleanImageLayer(mapSubject)
                else -> throw IllegalStateException()
            }
            val images = layer.getDataByDate()
            val resultItems = buildItems(images, mapSubject, layerType)
            LayerImages(layerType, resultItems)
        }
    }

    companion object {
        /**
         * The pattern gives an unpadded day, a two-digit month and a two-digit year, so 5 March
         * 2021 becomes "5.03.21".
         */
        private val imageDateFormat = SimpleDateFormat("d.MM.yy")

        fun formatImageDate(imageDate: String): String = imageDateFormat.format(Image.parseDate(
            imageDate
        ))
    }
}
