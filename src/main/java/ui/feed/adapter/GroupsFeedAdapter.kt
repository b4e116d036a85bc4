/*
 * Shows a paged list of SyncBatch groups. Each row holds a date header, four item slots, a
 * show-more button and a loading placeholder. onBindViewHolder formats the header with dateFormat,
 * binds each present item through the inherited bind and picks each slot's ribbon background from
 * the batch's sync state. Operation and report clicks are forwarded to the GroupItemClickListener,
 * and the show-more button passes the batch date and this adapter's category to it. diffCallback
 * compares batches by equality.
 */
package ui.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.databinding.GroupFeedBaseBinding
import app.sync.model.SyncBatch
import app.util.visibleOrGone
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter.ItemClickListener
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import com.cynorix.cropio.R
import java.text.SimpleDateFormat
import java.util.Date

class GroupsFeedAdapter(
    context: Context,
    private val category: BaseFeedFragment.FeedCategory,
    private val itemClickListener: GroupItemClickListener,

    selectable: Boolean
) : BaseFeedAdapter<SyncBatch, GroupsFeedAdapter.GroupViewHolder>(context, itemClickListener, diffCallback, selectable) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SyncBatch>() {

            override fun areItemsTheSame(oldItem: SyncBatch, newItem: SyncBatch): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SyncBatch, newItem: SyncBatch): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * There is no explicit Locale, so the abbreviated month name follows the device's default
     * locale; the day has two digits and the year four.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy")
    class GroupViewHolder(val binding: GroupFeedBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        // The slots are kept in a fixed order, and index i in onBindViewHolder maps into this
        // list, so the loop bound of 4 must match its size. Each !! fails if the layout lacks that
        // include.
        val itemBindings = listOf(binding.firstItem!!, binding.secondItem!!, binding.thirdItem!!, binding.fourthItem!!);
    }

    /**
     * Adds a show-more callback to the base listener, carrying the batch date and the feed
     * category.
     */
    interface GroupItemClickListener : ItemClickListener {
        fun onItemClick(date: Date, type: BaseFeedFragment.FeedCategory)
    }

    /**
     * These overrides of the base class's click hooks forward to the listener given to the
     * constructor.
     */
    override fun onOperationClicked(syncEntity: AgroOperation) {
        itemClickListener.onOperationClick(syncEntity)
    }

    override fun onReportClicked(syncEntity: ScoutReport) {
        itemClickListener.onReportClick(syncEntity)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        val batch = getItem(position)

        val binding = holder.binding

        if (batch == null) {
            binding.content.visibility = View.GONE

            binding.loading.visibility = View.VISIBLE
        } else {

            binding.content.visibility = View.VISIBLE

            binding.loading.visibility = View.GONE

            binding.date!!.date.text = dateFormat.format(batch.date)

            val isSynced = batch.isSynced
            // An unsynced batch gives its last item the bottom line, while -1 matches no slot, so
            // every item in a synced batch keeps the ribbon background. For example, an unsynced
            // batch of 3 items gives unsyncedIndex 2, and the third slot gets feed_line_bottom.
            // With more than four items the index is 4 or more, and no visible slot gets the
            // bottom line.
            val unsyncedIndex = if (isSynced) -1 else batch.items.size - 1
            // Each group shows at most four items; the last one gets the bottom line
            for (i in 0 until 4) {
                // getOrNull yields null past the batch's size, and that slot is then hidden; items
                // after the fourth are never shown.
                val item = batch.items.getOrNull(i);
                val itemBinding = holder.itemBindings[i]
                // Visibility is set for every slot, so a recycled holder also hides slots that are
                // left over from a larger batch.
                itemBinding.root.visibility = visibleOrGone(item != null);
                item?.let {
                    bind(itemBinding, it);
                    val divider = if (i == unsyncedIndex)
                        R.drawable.feed_line_bottom
                    else
                        R.drawable.background_ribbon
                    itemBinding.ribbon.setBackgroundResource(divider);

                }

            }
            val showMoreBinding = binding.showMore!!
            // The show-more button is visible only for synced batches.
            showMoreBinding.root.visibility = visibleOrGone(isSynced)
            // The listener is set again on every bind, so it captures this batch's date and not
            // the date of a recycled position.
            showMoreBinding.button.setOnClickListener(
                    View.OnClickListener {
                        AnalyticsTracker.logEvent("groups_feed", "item_clicked");
                        itemClickListener.onItemClick(batch.date, category)
                    }
            );
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_groups_feed,
                parent, false)

        // The !! fails if the inflated layout is not a data-binding layout.
        val binding = DataBindingUtil.bind<GroupFeedBaseBinding>(view)
        return GroupViewHolder(binding!!)
    }
}
