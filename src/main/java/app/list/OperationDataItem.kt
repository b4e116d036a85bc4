package app.list

import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.NameEntity
import database.DatabaseProvider

/** An agro operation of the operations lists, with the crop its field had in the operation's season. */
class OperationDataItem(val agroOperation: AgroOperation, val crop: NameEntity) {

    /**
     * Reads the crop from the field history; without an active history row the crop is blank. The
     * operation gets its active mix items, which the list counts as its applications.
     */
    class Builder(private val operation: AgroOperation) {
        fun build(): OperationDataItem {
            operation.mixItems = DatabaseProvider.getInstance().mixItemDao.findActiveByAgroOperation(operation)
            val crop: Crop? = DatabaseProvider.getInstance().historyItemDao
                .getCropByFieldAndYear(operation.fieldId.toLong(), operation.season)
            return OperationDataItem(operation, crop ?: Crop())
        }
    }
}
