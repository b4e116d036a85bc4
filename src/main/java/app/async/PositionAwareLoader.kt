/*
 * Extends ListAsyncLoader so that the RecyclerView row for a key is refreshed when loading for
 * that key finishes. A caller-supplied function maps the key to an adapter position. A negative
 * position or a null adapter skips the refresh. The payload passed to notifyItemChanged lets the
 * adapter rebind only part of the row.
 */
package app.async

import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.common.threading.ListAsyncLoader
import kotlinx.coroutines.CoroutineScope

abstract class PositionAwareLoader<K : Any, T : Any> : ListAsyncLoader<K, T> {

    private val adapter: RecyclerView.Adapter<*>?
    private val payload: Any?
    private val positionByIdFunc: (K) -> Int

    constructor(scope: CoroutineScope, adapter: RecyclerView.Adapter<*>?, payload: Any?, positionByIdFunc: (K) -> Int) : super(scope) {
        this.adapter = adapter
        this.payload = payload
        this.positionByIdFunc = positionByIdFunc
    }

    public override fun onLoadFinished(k: K) {
        val position = positionByIdFunc.invoke(k)
        if (position >= 0) {
            if (adapter != null) {
                // Rebind the loaded item's row with the payload
                adapter.notifyItemChanged(position, payload)
            }
        }
    }
}
