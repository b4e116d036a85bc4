/*
 * Flattens the view model's scale result into one list of header string resource ids and scales,
 * built once at construction, and shows it with two view types. Binding a scale row highlights the
 * result's query in the scale's name and sends taps to the listener; header rows are disabled and
 * take no taps.
 */
package scales

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.ui.scout.report.stage.ReportGrowthStageViewModel
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

/**
 * Lists growth scales: first those recommended for the field's crop, then the others, each part
 * under a header (a part with no scales gets none). Names show the search query highlighted.
 */
class ScalesAdapter(
    private val result: ReportGrowthStageViewModel.ScaleResult,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<ScalesAdapter.Holder>() {

    /**
     * Called with the scale of the tapped row; header rows never call it.
     */
    interface ItemClickListener {
        fun onScaleSelected(scale: GrowthScale)
    }

    /** Header string resources and scales, in display order. */
    private val rows: List<Any> = buildList {
        if (result.recommendedScales.isNotEmpty()) {
            add(R.string.scales_recommended)
            addAll(result.recommendedScales)
        }
        if (result.otherScales.isNotEmpty()) {
            // The second header is added only when recommended rows came first, so with no
            // recommended scales the others show with no header at all; 2 recommended and 3 other
            // scales give 7 rows.
            if (isNotEmpty()) add(R.string.scales_other)
            addAll(result.otherScales)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text)
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is GrowthScale) TYPE_SCALE else TYPE_HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == TYPE_SCALE) R.layout.list_item_scale else R.layout.list_item_growth_stage_group
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        if (row is GrowthScale) {
            // Holders are reused across both view types, so every bind sets the enabled state and
            // the click listener; a header row clears any listener a scale row left behind.
            holder.itemView.isEnabled = true
            holder.text.text = TextHighlighter.highlight(row.localizedOrStandardName, result.query)
            holder.itemView.setOnClickListener { listener.onScaleSelected(row) }
        } else {
            holder.itemView.isEnabled = false
            holder.text.setText(row as Int)
            holder.itemView.setOnClickListener(null)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SCALE = 1
    }
}
