/*
 * Computes a value in a coroutine on the Default dispatcher and delivers it with postValue,
 * because setValue requires the main thread.
 */
package com.quavilio.operations.common.utils

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <T> CoroutineScope.liveData(liveData: MutableLiveData<T>, body: () -> T) {
    launch(Dispatchers.Default) {
        liveData.postValue(body())
    }
}
