package threats

import android.app.Activity
import android.content.Intent
import com.quavilio.operations.ui.scout.report.base.ItemData

fun isDeleted(intent: Intent): Boolean {
    return intent.getBooleanExtra("deleted", false)
}

/**
 * The cast to T is unchecked, so a wrong type fails where the caller first uses the result.
 */
fun <T : ItemData> getItemData(intent: Intent): T {
    return intent.getSerializableExtra("data") as T
}

fun Intent.putItemDataExtra(itemData: ItemData): Intent {
    return putExtra("data", itemData)
}

fun putDeletedExtra(intent: Intent): Intent {
    return intent.putExtra("deleted", true)
}

/**
 * Both results are RESULT_OK; isDeleted tells them apart.
 */
fun Activity.setResultData(data: ItemData) {
    setResult(Activity.RESULT_OK, Intent().putItemDataExtra(data))
}

fun Activity.setResultDeleted() {
    setResult(Activity.RESULT_OK, putDeletedExtra(Intent()))
}
