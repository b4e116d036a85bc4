package app.imagelayer

import database.DatabaseProvider
import app.layerdata.ImagesByDate
import app.layerdata.groupIds
import app.map.layer2.LayerDataSource
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.remote.api.model.SatelliteImageSubject
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject

class CleanImageLayer(private val subject: MapLayerSubject) : LayerDataSource() {
    private val daoHelper = DatabaseProvider.helper

    /**
     * A null id is passed on to findNdviStatistics as is. Group ids always come from the subject.
     */
    fun queryImages(id: DateId? = null): List<Image> {
        val groupIds = subject.groupIds()
        return daoHelper.imageDao.findNdviStatistics(id, groupIds)
    }


    override fun getDataByDate(): Map<DateId, ImagesByDate> {
        // Keeps only images with exactly zero cloud cover and full data coverage. The doubles are
        // compared exactly, so coverage of 0.999 is dropped.
        val images = queryImages().filter {
            it.cloudsCoverage == 0.0 && it.dataCoverage == 1.0
        }
        return images.groupBy { DateId.fromImage(it) }
            .mapValues { (id, images) ->
                val subject = images.last().subject as SatelliteImageSubject.FieldNdvi
                val field = daoHelper.fieldDao.getById(subject.fieldId)
                val targetImages =
                    daoHelper.imageDao.findGroupImagesByDate(
                        field.groupId,
                        id.date,
                        id.satellite
                    )
                ImagesByDate(targetImages, images)
            }
    }
}
