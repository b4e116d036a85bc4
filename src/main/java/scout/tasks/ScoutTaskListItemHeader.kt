/*
 * Draws the collapsible header of a task time group with its title and item count, and keeps the
 * arrow icon in step with the Groupie ExpandableGroup it belongs to. Groupie passes the group in
 * through setExpandableGroup, and the expanded state is then read from that group rather than
 * stored here.
 */
package scout.tasks

import android.widget.ImageView
import app.databinding.AbstractIconLabelBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.databinding.BindableItem
import com.cynorix.cropio.R
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

data class ScoutTaskListItemHeader(
    val timeGroupId: Int,
    private val title: String,
    private val count: Int
) : BindableItem<AbstractIconLabelBinding>(),
    ExpandableItem {

    /**
     * Stays null until setExpandableGroup supplies a listener; until then the header reads as collapsed and clicks
     * do nothing.
     */
    private var toggleListener: ExpandableGroup? = null

    override fun getLayout(): Int = R.layout.list_item_task_header

    /**
     * Computed on each read, so it reflects the group's current state after any toggle.
     */
    private val isExpanded
        get() = toggleListener?.isExpanded == true

    private fun updateExpandIcon(view: ImageView) {
        view.setImageResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    override fun bind(binding: AbstractIconLabelBinding, position: Int) {
        binding.title.text = title
        binding.number.text = count.toString()
        updateExpandIcon(binding.expandedState)
        binding.root.setOnClickListener {
            // The icon is updated right after toggling so the arrow flips without waiting for a
            // rebind.
            toggleListener?.setExpanded(!isExpanded)
            updateExpandIcon(binding.expandedState)
        }
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        toggleListener = onToggleListener
    }

    companion object {
        /**
         * Formats a two-digit day, the short month text and a four-digit year, separated by single
         * spaces.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
            .appendDayOfMonth(2)
            .appendLiteral(' ')
            .appendMonthOfYearShortText()
            .appendLiteral(' ')
            .appendYear(4, 4)
            .toFormatter()
    }
}
