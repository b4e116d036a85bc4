/*
 * Forms the base RecyclerView adapter for a checkable list that a text filter can narrow. It keeps
 * the full item list and a visible subset, and positions always index the visible subset.
 * Subclasses store the check state per item through setItemChecked and isItemChecked, so the state
 * survives filter changes. Each row highlights the current filter text in its label.
 */
package com.quavilio.operations.ui.customfield.dialog.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.remote.api.model.SelectableItem
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

abstract class ChoiceAdapter<T>(
    private val layoutResId: Int,
    private val allItems: ArrayList<SelectableItem>
) : RecyclerView.Adapter<ChoiceAdapter<T>.ViewHolder>() {

    protected var visibleItems: List<SelectableItem> = allItems
        private set

    private var filterText: String? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CompoundButton = itemView.findViewById(R.id.checkbox)
        val textView: TextView = itemView.findViewById(R.id.text_view)

        init {
            // Reads the checkbox after it has changed, so a row click (which toggles first) and a
            // direct checkbox click both report the new state. A holder with no current position
            // is skipped.
            fun onCheck() {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    setItemChecked(visibleItems[position], checkBox.isChecked)
                }
            }

            itemView.setOnClickListener {
                checkBox.toggle()
                onCheck()
            }

            checkBox.setOnClickListener { onCheck() }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = visibleItems[position]
        holder.checkBox.isChecked = isItemChecked(item)
        holder.textView.text = TextHighlighter.highlight(item.label, filterText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(view)
    }

    /**
     * Values are matched against all items, whatever the filter. Values with no matching item are
     * ignored, and only the first item with a given value gets checked.
     */
    fun setCheckedValues(checkedItems: List<String>) {
        for (value in checkedItems) {
            allItems.find { it.value == value }?.also { setItemChecked(it, true) }
        }
    }

    fun setFilter(filter: String?) {
        filterText = filter
        // A null or blank filter shows every item. Otherwise labels are matched
        // case-insensitively, so "ap" keeps both "Apple" and "Grape".
        visibleItems = if (filter.isNullOrBlank()) {
            allItems
        } else {
            allItems.filter { it.label.contains(filter, true) }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    abstract fun getSelectedItems(): List<SelectableItem>

    protected abstract fun setItemChecked(item: SelectableItem, checked: Boolean)
    protected abstract fun isItemChecked(item: SelectableItem): Boolean
}
