/*
 * Builds per-date image data for a map layer from only the cloud-free, fully covered NDVI images
 * of the subject's fields. getDataByDate loads images through queryImages, keeps the clean ones
 * and groups them by DateId. For each date it then loads the group images of the field that owns
 * the last image in that group.
 */
package app.imagelayer

import database.DatabaseProvider
import app.layerdata.ImagesByDate
import app.layerdata.subjectInfo
import app.map.layer2.LayerDataSource
import com.quavilio.operations.remote.api.model.Image
import subject.ImageSubject
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject

class CleanImageLayer(private val subject: MapLayerSubject) : LayerDataSource() {
    private val daoHelper = DatabaseProvider.helper

    /**
     * A null id is passed on to findNdviStatistics as is. Field ids always come from the subject.
     */
    fun queryImages(id: DateId? = null): List<Image> {
        val fieldIds = subject.subjectInfo().fieldIds
        return daoHelper.imageDao.findNdviStatistics(id, fieldIds)
    }


    override fun getDataByDate(): Map<DateId, ImagesByDate> {
        val images = queryImages().filter {
            // Both checks are exact, so an image with 0.01 cloud cover or 0.99 data coverage is
            // dropped.
            it.cloudsCoverage == 0.0 && it.dataCoverage == 1.0
        }
        return images.groupBy { DateId.fromImage(it) }
            .mapValues { (id, images) ->
                val subject = images.last().subject as ImageSubject.NdviSubject
                val field = daoHelper.fieldDao.getById(subject.fieldId)
                val targetImages =
                    daoHelper.imageDao.findGroupImagesByDate(
                        field.groupId,
                        id.date,
                        id.satellite
                    )
                // The group images become the target list, and the clean NDVI images for the date
                // are passed separately.
                ImagesByDate(targetImages, images)
            }
    }
}
