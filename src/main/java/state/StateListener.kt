package state

import androidx.lifecycle.Observer

/** An observer of a LiveData of states: each new state goes to onStateChanged. */
interface StateListener<T> : Observer<T> {
    fun onStateChanged(state: T)

    override fun onChanged(value: T) = onStateChanged(value)
}
