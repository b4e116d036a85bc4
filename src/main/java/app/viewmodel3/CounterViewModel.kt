package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class CounterViewModel : ViewModel() {
    /**
     * The mutable holder itself, so any caller can change the count.
     */
    val counter = MutableLiveData<Int>()
}
