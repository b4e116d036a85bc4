package app.viewmodel3

import androidx.lifecycle.ViewModel
import livedata.MutableLiveData

class CounterViewModel : ViewModel() {
    private val counter = MutableLiveData<Int>()

    /**
     * Returns the mutable holder itself, so any caller can change the count.
     */
    fun getCounter(): MutableLiveData<Int> = counter
}
