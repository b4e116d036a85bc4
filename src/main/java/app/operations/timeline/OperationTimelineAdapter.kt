/*
 * Renders operation and soil-task items as timeline rows, each with a date, a connector line on
 * each side and a tinted icon. getItemViewType classifies each position by whether its operation
 * is non-null, and onBindViewHolder branches on that to choose colour, icon and labels. Both kinds
 * share one layout. Tapping a row opens the operation view or the soil sampler map for that item,
 * using the adapter's context.
 */
package app.operations.timeline

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WorkTypeItemBinding
import app.list.OperationListItem
import app.resource.lookup.WorkTypeIconMapper
import app.util2.DateUtils2
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapActivity
import com.cynorix.cropio.R

class OperationTimelineAdapter(
    val items: List<OperationListItem>,
    private val context: Context,
    private val showRecommendations: Boolean = false
) : RecyclerView.Adapter<OperationTimelineAdapter.OperationViewHolder>() {

    override fun onBindViewHolder(holder: OperationViewHolder, position: Int) {
        val binding = holder.binding
        // Hiding the outer connectors on the first and last rows keeps the line from running past
        // the ends. With one item, both are hidden. isInvisible keeps their space, so rows stay
        // aligned.
        binding.leftLine.isInvisible = position == 0
        binding.rightLine.isInvisible = position == items.lastIndex
        binding.timePeriod.text = DateUtils2.format(items[position].date, DateUtils2.dayMonthYearFormat)
        // The recommendation icon depends only on the constructor flag, so every row shows or
        // hides it alike.
        binding.recommendationIcon.isGone = !showRecommendations

        // mutate() gives this view its own drawable state, so setColor does not tint other views
        // sharing the same background. The cast assumes the icon background is a GradientDrawable.
        val background = binding.icon.background.mutate() as GradientDrawable
        when (getItemViewType(position)) {
            ITEM_OPERATION -> {
                // The !! relies on getItemViewType returning ITEM_OPERATION only when operation is
                // non-null.
                val operation = items[position].operation!!.agroOperation

                val workTypeGroupNameKey = operation.workTypeGroup.standardName
                val workTypeZKey = operation.workType

                // Example: a standard name of "soil" gives the soil works colour, while a name not
                // listed in workTypeGroupColor gives the custom colour.
                @ColorRes val workTypeGroupColor: Int = workTypeGroupColor(workTypeGroupNameKey)
                @DrawableRes val iconId: Int = WorkTypeIconMapper.iconForWorkType(workTypeZKey)

                background.setColor(ContextCompat.getColor(binding.icon.context, workTypeGroupColor))

                binding.icon.setImageResource(iconId)
                binding.workTypeGroup.text = operation.workTypeGroup.name
                binding.workType.text = operation.workType.name
            }
            ITEM_SOIL_TASK -> {
                val task = items[position].soilTask!!

                background.setColor(ContextCompat.getColor(binding.icon.context, R.color.soil_sampler_list_icon_bg))

                binding.icon.setImageResource(R.drawable.ic_soil_sampler)
                binding.workTypeGroup.text = task.name
            }
        }
    }

    /**
     * Matches exact strings, so any other spelling or casing falls through to the custom group
     * colour.
     */
    private fun workTypeGroupColor(standardName: String): Int {
        return when(standardName) {
            "harvesting" -> R.color.work_type_group_harvesting
            "soil" -> R.color.work_type_group_soil_works
            "other" -> R.color.work_type_group_other
            "transport" -> R.color.work_type_group_transport
            "application" -> R.color.work_type_group_application
            "service" -> R.color.work_type_group_service
            else -> R.color.work_type_group_custom
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationViewHolder {
        // One layout serves both view types, so viewType is not consulted here.
        return OperationViewHolder(parent.inflateBinding(R.layout.list_item_field_info_operation))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item with a null operation is treated as a soil task, whether or not soilTask is
        // set.
        return if (items[position].operation != null) ITEM_OPERATION else ITEM_SOIL_TASK
    }

    inner class OperationViewHolder(val binding: WorkTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder's item is removed or pending an
                // update. Returning then avoids indexing items with -1.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = items[position]

                // Without an operation, nothing is opened for the operation.
                item.operation?.agroOperation?.let {
                    AgroOperationViewActivity.start(context, it.id)
                }

                // This is checked independently of the operation branch, so an item holding both
                // starts both screens.
                item.soilTask?.let {
                    SoilSamplerMapActivity.start(context, it.id, it.fieldId, it.fieldShapeId)
                }
            }
        }
    }

    companion object {
        private const val ITEM_OPERATION = 0
        private const val ITEM_SOIL_TASK = 1
    }
}
