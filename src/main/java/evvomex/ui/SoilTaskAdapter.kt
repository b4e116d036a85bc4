/*
 * Lists soil test tasks in a RecyclerView. Each row shows the task's creation date as
 * day-month-year and its name, and a tap opens SoilSamplerMapActivity for that task's id, field
 * and field shape. Rows are inflated from list_item_soil_sampler through TitleSubtitleBinding, and
 * the holder keeps its views.
 */
package evvomex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleSubtitleBinding
import app.util2.DateUtils2
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapActivity
import com.cynorix.cropio.R

class SoilTaskAdapter(
    private val context: Context,
    items: List<SoilTestTask>
) : RecyclerView.Adapter<SoilTaskAdapter.SoilTaskViewHolder>() {

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter.
     */
    private val items = ArrayList(items)

    /**
     * A position outside 0 until getItemCount() throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): SoilTestTask {
        return items[position]
    }

    override fun onBindViewHolder(holder: SoilTaskViewHolder, position: Int) {
        val item = getItem(position)
        holder.dateView.text = DateUtils2.format(item.createdAt, DateUtils2.dayMonthYearFormat)
        holder.titleView.text = item.name
        // The listener is set again on each bind, so a recycled row opens the task now bound to it
        // and not an earlier one.
        holder.container.setOnClickListener {
            SoilSamplerMapActivity.start(context, item.id, item.fieldId, item.fieldShapeId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoilTaskViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = DataBindingUtil.inflate<TitleSubtitleBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_soil_sampler,
            parent,
            false
        )
        return SoilTaskViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Holds the row's views so binding a row does not look them up again. The setters are private,
     * so only the holder assigns them.
     */
    class SoilTaskViewHolder(binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.root) {
        var dateView: TextView = binding.date
            private set
        var titleView: TextView = binding.title
            private set
        var container: View = binding.container
            private set
    }
}
