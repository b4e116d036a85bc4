package app.imagelayer

import database.DatabaseProvider
import app.layerdata.ImagesByDate
import app.layerdata.subjectInfo
import app.map.layer2.LayerDataSource
import com.quavilio.operations.remote.api.model.Image
import subject.ImageSubject
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject

open class ImageDateLayer(private val subject: MapLayerSubject) : LayerDataSource() {

    override fun getDataByDate(): Map<DateId, ImagesByDate> {
        val daoHelper = DatabaseProvider.helper

        val fieldIds = subject.subjectInfo().fieldIds
        // Collects the NDVI images of every field id in order. An empty id list gives an empty map.
        val imagesFlow = fieldIds.fold(mutableListOf<Image>()) { acc, id ->
            acc += daoHelper.imageDao.findNdviByItemAndStatus(id)
            acc
        }

        return imagesFlow.groupBy { DateId.fromImage(it) }
            .mapValues { (id, images) ->
                val subject = images.last().subject as ImageSubject.NdviSubject
                val field = daoHelper.fieldDao.getById(subject.fieldId)
                // Targets come from the field's own group for that date and satellite, not from
                // the subject's group ids.
                val targetImages =
                    daoHelper.imageDao.findGroupImagesByDate(
                        field.groupId,
                        id.date,
                        id.satellite
                    )
                // Both are downloaded for the date: the NDVI tiles read the group image and the
                // fields' NDVI images.
                ImagesByDate(targetImages + images, images)
            }
    }
}
