/*
 * Shows a paged list of SyncItem entries. Each row is inflated from list_item_date_feed and
 * wrapped in an AbstractImageBinding. onCreateViewHolder builds the row and its holder.
 * onBindViewHolder shows a loading view when the slot's item is null, and otherwise shows the
 * content and hands the item to the inherited bind. The shared diffCallback, passed to the base
 * class, decides both item identity and content changes by equality.
 */
package ui.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractImageBinding
import app.sync.model.SyncItem
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter.ItemClickListener
import com.cynorix.cropio.R

class DateFeedAdapter(context: Context,
                      itemClickListener: ItemClickListener,
                      selectable: Boolean
) : BaseFeedAdapter<SyncItem<*>, DateFeedAdapter.DateViewHolder>(context, itemClickListener,
        diffCallback, selectable) {

    companion object {
        /**
         * Both checks compare with ==, so SyncItem's equals alone decides whether DiffUtil sees an
         * edited entry as changed in place or as removed and re-added.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<SyncItem<*>>() {

            override fun areItemsTheSame(oldItem: SyncItem<*>, newItem: SyncItem<*>): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SyncItem<*>, newItem: SyncItem<*>): Boolean {
                return oldItem == newItem
            }
        }
    }

    class DateViewHolder(val binding: AbstractImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        /**
         * A null item leads to the loading state below, with the content view hidden.
         */
        val syncEntity = getItem(position)

        /**
         * content is a nullable included binding, so the !! fails here on a layout without that
         * include.
         */
        val itemBinding = holder.binding.content!!

        if (syncEntity == null) {
            itemBinding.root.visibility = View.GONE

            holder.binding.loading.visibility = View.VISIBLE
        } else {
            itemBinding.root.visibility = View.VISIBLE

            holder.binding.loading.visibility = View.GONE
            // In this feed the ribbon is hidden on every bind, while the grouped feed gives it a
            // background instead.
            itemBinding.ribbon.visibility = View.GONE

            bind(itemBinding, syncEntity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_date_feed,
                parent, false)
        // bind attaches to the view that was already inflated, and the !! fails if the layout is
        // not a data-binding layout.
        val binding = DataBindingUtil.bind<AbstractImageBinding>(view)
        return DateViewHolder(binding!!)
    }
}
