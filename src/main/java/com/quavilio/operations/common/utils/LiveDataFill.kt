package com.quavilio.operations.common.utils

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs the block on a background thread of the scope and posts its result to the live data. */
fun <T> fillLiveData(scope: CoroutineScope, liveData: MutableLiveData<T>, block: suspend () -> T) {
    scope.launch(Dispatchers.IO) {
        liveData.postValue(block())
    }
}
