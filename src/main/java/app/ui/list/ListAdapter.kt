/*
 * Gets the adapter of a list screen's content RecyclerView, or null when either the RecyclerView
 * or its adapter is absent.
 */
package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import screen.ListScreen

fun ListScreen<*>.getListAdapter(): RecyclerView.Adapter<*>? {

    val view = view()

    val recyclerView = view.contentLayout.recyclerView

    return recyclerView?.adapter

}
