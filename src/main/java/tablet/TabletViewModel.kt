package tablet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State shared by the panes of the tablet layout, scoped to their activity. */
class TabletViewModel : ViewModel() {
    /** The field shown next to the list; the list marks it as selected. */
    val selectedFieldId = MutableLiveData<Int>()
}
