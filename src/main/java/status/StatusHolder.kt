package status

import androidx.lifecycle.MutableLiveData

/** Live status that always holds a value, starting with the initial one. */
class StatusHolder<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    override fun getValue(): T = super.getValue()!!
}
