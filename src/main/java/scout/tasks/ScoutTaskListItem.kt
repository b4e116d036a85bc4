/*
 * Binds one scouting-task row in a Groupie list, reading shared list state for search
 * highlighting, tablet selection, the shape-image cache and the click listener. All binding goes
 * through the payload overload: an empty payload list fills the whole row, while payloadMarker
 * only refreshes the shape icon. A click reports the task to the listener. On tablets it also
 * stores the task id as the selection and asks the shared state to notify a change, so rows rebind
 * with the new highlight.
 */
package scout.tasks

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.databinding.ItemRowBinding2
import app.scout.fieldlist.FieldListLoader
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.ui.task.TasksListFragment
import com.cynorix.cropio.R
import com.xwray.groupie.databinding.BindableItem
import java.text.SimpleDateFormat
import java.util.Date
import text.highlight.TextHighlighter

data class ScoutTaskListItem(
    val fieldItem: FieldListLoader.ListItem,
    private val sharedState: TasksListFragment.ListState
): BindableItem<ItemRowBinding2>() {

    override fun getLayout() = R.layout.list_item_task

    /**
     * Left empty because the payload overload below does all binding; a non-empty payload list
     * without payloadMarker changes nothing.
     */
    override fun bind(binding: ItemRowBinding2, position: Int) = Unit

    override fun bind(binding: ItemRowBinding2, position: Int, payloads: List<Any>) {
        if (payloads.contains(payloadMarker)) {
            updateShapeIcon(binding.shapeIcon)
        }
        if (payloads.isEmpty()) {
            bindTask(fieldItem, binding)
        }
    }

    private fun updateShapeIcon(view: ImageView) {
        // The cache is keyed by this data class, so equal items share one cached bitmap. A missing
        // bitmap starts its rendering, which rebinds the icon with payloadMarker when done.
        val shapeBitmap = sharedState.imageLoader.get(this)
        if (shapeBitmap != null) {
            view.visibility = View.VISIBLE
            view.setImageBitmap(shapeBitmap)
        } else {
            view.setImageBitmap(null)
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the bitmap arrives.
            view.visibility = View.INVISIBLE
        }
    }

    private fun bindTask(item: FieldListLoader.ListItem, binding: ItemRowBinding2) {
        val task = item.scoutingTask
        val isTablet = sharedState.isTablet
        // selectedCount holds the scouting task id set in updateSelection, so this is true only
        // for the selected task's row; it drives both the search highlight colour and the tablet
        // selected state.
        val highlightActivatedColor = item.scoutingTaskId == sharedState.selectedCount

        // The row may have been showing its loading view; hiding it and showing the content lets
        // this item replace a placeholder.
        binding.loading.apply {
            visibility = View.GONE
        }

        binding.content.apply {
            visibility = View.VISIBLE
        }

        // A timeGroupId of -12 switches on the overdue colour selector and the overdue icon.
        val isOverdue = item.listItemId.timeGroupId == -12
        val dateSelector = if (isOverdue) {
            R.color.task_overdue_selector
        } else {
            R.color.task_date_selector
        }

        binding.title.apply {
            text = TextHighlighter.highlight(item.fieldName, sharedState.searchRequest?.query, colorText = highlightActivatedColor)
        }
        binding.titleText.apply {
            text = formatTaskDates(task)
            setTextColor(ContextCompat.getColorStateList(context, dateSelector))
        }

        binding.overdueIcon.visibility = if (isOverdue) View.VISIBLE else View.GONE
        binding.subtitleText.apply {
            // Text is assigned only when the description has content; a hidden subtitle keeps
            // whatever text it had before.
            visibility = if (task.description.isNullOrBlank()) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE) {
                text = task.description
            }
        }

        updateShapeIcon(binding.shapeIcon)

        binding.checkIcon.setImageResource(if (task.isAutomatic) R.drawable.ic_auto else R.drawable.ic_manual)

        binding.root.apply {
            // On phones no row is ever shown as selected, even if its id matches selectedCount.
            isSelected = isTablet && highlightActivatedColor
            setOnClickListener {
                onItemClick(item)
            }
        }
    }

    private fun updateSelection(position: Int) {
        // Only a real change of selection calls notifyDataChanged, so repeated taps on one task
        // cause no extra refresh.
        if (position != sharedState.selectedCount) {
            sharedState.selectedCount = position
            sharedState.notifyDataChanged()
        }
    }

    fun onItemClick(listItem: FieldListLoader.ListItem) {
        // On a tablet, tapping the already selected task does not call onTaskClick again; on a
        // phone every tap does.
        if (!sharedState.isTablet || sharedState.selectedCount != listItem.scoutingTaskId) {
            sharedState.itemClickListener.onTaskClick(listItem)
        }
        if (sharedState.isTablet) {
            updateSelection(listItem.scoutingTaskId)
        }
    }

    companion object {
        // payload that only refreshes the shape icon
        val payloadMarker = Any()

        /**
         * Shared by all items; the MMM pattern takes the short month name from the default locale.
         */
        private val dateFormat = SimpleDateFormat("dd MMM yyyy")

        fun formatTaskDates(scoutingTask: ScoutingTask) = formatDateRange(
            scoutingTask.parseStartTime(),
            scoutingTask.parseEndTime()
        )

        /**
         * Both ends use the same pattern joined by " - ", so a task that starts and ends on one
         * day shows the same date twice.
         */
        fun formatDateRange(startTime: Date, endTime: Date): String =
            "${dateFormat.format(startTime)} - ${dateFormat.format(endTime)}"
    }

}
