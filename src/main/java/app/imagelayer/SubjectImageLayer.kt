/*
 * Groups all images of the subject's group ids by DateId with no field NDVI images, so each date's
 * ImagesByDate holds the group images and an empty second list.
 */
package app.imagelayer

import database.DatabaseProvider
import app.layerdata.ImagesByDate
import app.layerdata.subjectInfo
import app.map.layer2.LayerDataSource
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject

class SubjectImageLayer(private val subject: MapLayerSubject) : LayerDataSource() {

    override fun getDataByDate(): Map<DateId, ImagesByDate> {
        val daoHelper = DatabaseProvider.helper
        val info = subject.subjectInfo()
        // Appends each group's images in the order of groupIds. No ids gives an empty map.
        val images = info.groupIds.fold(mutableListOf<Image>()) { acc, id ->
            acc += daoHelper.imageDao.findImages(id)
            acc
        }
        return images.groupBy { DateId.fromImage(it) }
            .mapValues { (_, images) ->
                ImagesByDate(images, emptyList())
            }
    }
}
