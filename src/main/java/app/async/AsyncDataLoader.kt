package app.async

import android.content.Context

/** A loader that runs [load] off the main thread and keeps its last result, as CropioAsyncLoader does. */
abstract class AsyncDataLoader<T>(context: Context) : CropioAsyncLoader<T>(context) {

    abstract fun load(): T

    override fun loadInBackground(): T = load()
}
