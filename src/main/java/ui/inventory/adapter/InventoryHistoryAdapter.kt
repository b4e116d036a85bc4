/*
 * Shows a fixed list of inventory history entries, held as given and not diffed. onBindViewHolder
 * draws each entry from its availability, hidden flag, start and end times and reason, using
 * private helpers. bindAvailability picks a label and one colour for three text views.
 * formatPeriod joins the two dates into a range string, and bindReason turns a reason code into a
 * localized sentence.
 */
package ui.inventory.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CropDetailsBinding
import app.resource.lookup.HistoryReasonStringMapper
import app.util2.CalendarHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.remote.api.model.InventoryHistoryItem
import com.cynorix.cropio.R
import java.util.Date
import java.util.Locale

class InventoryHistoryAdapter(
    private val context: Context,
    private val historyItems: List<InventoryHistoryItem>
) : RecyclerView.Adapter<InventoryHistoryAdapter.HistoryViewHolder>() {

    class HistoryViewHolder(val binding: CropDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindAvailability(binding: CropDetailsBinding, isAvailable: Boolean) {
        /**
         * The same colour goes to the availability label, the period and the reason, so the whole
         * row reads as available or unavailable.
         */
        val (text, color) = if (isAvailable) {
            context.getString(R.string.history_item_available) to
                    context.getColorCompat(R.color.field_group_images_text_color)
        } else {
            context.getString(R.string.history_item_unavailable) to
                    context.getColorCompat(R.color.reports_author_color)
        }
        binding.availability.text = text
        binding.availability.setTextColor(color)
        binding.timePeriod.setTextColor(color)
        binding.reason.setTextColor(color)
    }

    private fun bindReason(reason: String, textView: TextView) {
        // The mapper turns the raw reason string into a string resource id, and that text is
        // placed into the history_item_reason template.
        val reasonTextRes = HistoryReasonStringMapper.reasonStringRes(reason)
        val text = context.getString(R.string.history_item_reason, context.getString(reasonTextRes))
        textView.text = text
    }

    private fun formatDate(date: Date?): String {
        // A missing date becomes an empty string, which formatPeriod treats as an absent bound.
        return if (date == null) ""
        else CalendarHandler.formatDate(date, CalendarHandler.dayMonthYearFormat)
    }

    private fun formatPeriod(item: InventoryHistoryItem): String {
        val start = formatDate(item.startTime)
        val end = formatDate(item.endTime)

        // There are four cases: no dates gives an empty period, only a start uses date_from, only
        // an end uses date_to, and both are joined below.
        if (start.isEmpty() && end.isEmpty()) return ""
        if (end.isEmpty()) return context.getString(R.string.date_from, start)
        if (start.isEmpty()) return context.getString(R.string.date_to, end)

        // The default locale is passed only to format the string; the two dates are already
        // formatted text joined with " - ".
        return String.format(Locale.getDefault(), "%s - %s", start, end)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = DataBindingUtil.inflate<CropDetailsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_field_history,
            parent,
            false
        )
        return HistoryViewHolder(binding)
    }

    override fun getItemCount(): Int = historyItems.size

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = historyItems[position]

        val isAvailable = item.isAvailable
        val binding = holder.binding

        bindAvailability(binding, isAvailable)
        // Both the icon and the label follow isHidden through Utils.toVisibility.
        binding.iconHidden.visibility = Utils.toVisibility(item.isHidden)
        binding.hidden.visibility = Utils.toVisibility(item.isHidden)
        binding.timePeriod.text = formatPeriod(item)
        bindReason(item.reason, binding.reason)
    }

}
