package com.quavilio.operations.ui.search

import androidx.databinding.ViewDataBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds query filtering on top of SimpleAdapter by serving rows from a filtered copy of items.
 * setSearchQuery runs the filter off the main thread and swaps the result in on Main. updateItems
 * replaces the source list and reapplies the last query.
 */
open class SimpleSearchAdapter<T, B : ViewDataBinding>(
        items: List<T>,
        layoutResId: Int,
) : SimpleAdapter<T, B>(items, layoutResId) {

    var query: String = ""
        private set

    /**
     * Starts as a copy of all items, so every row shows until a query is applied.
     */
    private var filteredItems: List<T> = ArrayList(items)

    var filter: (item: T, query: String) -> Boolean = { _, _ -> TODO() }

    override fun getItem(position: Int): T {
        return filteredItems[position]
    }

    /**
     * Keeps source order. Items [a, ab, b] with a contains-check for "a" give [a, ab].
     */
    private fun filterList(list: List<T>, query: String): List<T> {
        val filtered = ArrayList<T>()
        list.forEach { item ->
            if (filter(item, query)) {
                filtered.add(item)
            }
        }
        return filtered
    }

    suspend fun setSearchQuery(newQuery: String) {
        withContext(Dispatchers.Main) {
            // The filter reads items on a background dispatcher. The result is assigned and
            // notified only back on Main, where RecyclerView reads the adapter.
            val filtered = withContext(Dispatchers.Default) {
                filterList(items, newQuery)
            }
            this@SimpleSearchAdapter.filteredItems = filtered
            query = newQuery
            notifyDataSetChanged()
        }
    }

    fun updateItems(newItems: List<T>) {
        this.items = newItems
        // Reapplies the current query to the new items; query keeps its previous value.
        this.filteredItems = if (query.isEmpty()) newItems.toList() else filterList(newItems, query)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filteredItems.size
}
