/*
 * Passes an item result back from an activity as intent extras, either the serializable item under
 * "data" or a true "deleted" flag, each with RESULT_OK. Readers check isDeleted first, since a
 * deleted result carries no item.
 */
package threats

import android.app.Activity
import android.content.Intent
import com.quavilio.operations.ui.scout.report.base.ItemData

object ItemIntents {

fun isDeleted(intent: Intent): Boolean {
    return intent.getBooleanExtra("deleted", false)
}

@Suppress("UNCHECKED_CAST")
fun <T : ItemData> itemData(intent: Intent): T {
    // The type parameter is erased, so this cast checks only against ItemData and not the subtype
    // the caller asks for.
    return intent.getSerializableExtra("data") as T
}

fun putItemDataExtra(intent: Intent, itemData: ItemData): Intent {
    return intent.putExtra("data", itemData)
}

fun putDeletedExtra(intent: Intent): Intent {
    return intent.putExtra("deleted", true)
}

fun setResultData(activity: Activity, data: ItemData) {
    activity.setResult(Activity.RESULT_OK, putItemDataExtra(Intent(), data))
}

fun setResultDeleted(activity: Activity) {
    activity.setResult(Activity.RESULT_OK, putDeletedExtra(Intent()))
}
}
