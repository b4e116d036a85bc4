/*
 * A generic RecyclerView adapter that inflates one data-binding layout per row and passes each
 * item and its binding to itemBinder. Rows are read through getItem for both binding and click
 * handling. A subclass that overrides it therefore changes what is shown and what is clicked
 * together.
 */
package com.quavilio.operations.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.common.utils.require

open class SimpleAdapter<T, B : ViewDataBinding>(
        items: List<T>,
        private val layoutResId: Int,
) : RecyclerView.Adapter<SimpleAdapter<T, B>.ItemViewHolder>() {

    var itemClickListener: ((T) -> Unit)? = null
    /**
     * The default builds a string and discards it, leaving the binding untouched until a caller
     * assigns its own binder.
     */
    var itemBinder: (T, B) -> Unit = { item, _ -> item.toString() }

    protected var items: List<T> = items

    /**
     * Open so subclasses can index another list. SimpleSearchAdapter overrides getItemCount
     * alongside it.
     */
    protected open fun getItem(position: Int): T {
        return items[position]
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        itemBinder(item, binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.bind<B>(
                LayoutInflater.from(parent.context)
                        .inflate(layoutResId, parent, false))
        return ItemViewHolder(binding.require())
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner so the click handler can reach the adapter's getItem and itemClickListener.
     */
    inner class ItemViewHolder(val binding: B) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the holder has no current adapter position, for example while
                // it is being removed. Such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(getItem(position))
                }
            }
        }
    }
}
