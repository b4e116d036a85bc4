/*
 * Shows crop usages as a checkable list in which the row with cropId -1 stands for all crops and
 * reads as checked exactly when no id is selected. A row click flips that row's state and lets
 * computeSelectionChange update selectedIds, which returns the ids whose rows must redraw. Those
 * ids go out as one payload across the whole range, and then onItemSelected gets the item, the set
 * and the new state. The payload overload of onBindViewHolder then redraws only the listed rows.
 */
package crop.filter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemCropFilterBinding
import com.quavilio.operations.db.dao.CropDAO
import com.cynorix.cropio.R
import kotlin.math.abs
import units.UnitFormatter

class CropFilterAdapter(
    private val items: List<CropDAO.CropUsage>,
    private val onItemSelected: (item: CropDAO.CropUsage, selectedCrops: Set<Int>, isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<CropFilterAdapter.CropViewHolder>() {

    private val selectedIds = mutableSetOf<Int>()

    inner class CropViewHolder(val binding: ListItemCropFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The checkbox takes no clicks itself, so taps reach the row listener and its checked
            // state is set only while binding.
            binding.checkbox.setClickable(false)
            binding.root.setOnClickListener {
                val pos = bindingAdapterPosition
                val item = items[pos]
                val newSelection = !isPositionSelected(pos)
                val refreshPositions = computeSelectionChange(item, newSelection)
                if (refreshPositions.isNotEmpty()) {
                    notifyItemRangeChanged(0, itemCount, refreshPositions)
                }
                onItemSelected(item, selectedIds, newSelection)
            }
        }
    }

    private fun isPositionSelected(position: Int) = with(items[position]) {
        if (cropId == -1) selectedIds.isEmpty()
        else selectedIds.contains(cropId)
    }

    /**
     * Example: with {4, 9} selected, choosing the all row clears the set and returns {4, 9, -1};
     * choosing it while it is already checked leaves the set alone and returns an empty set, so
     * nothing is redrawn.
     */
    private fun computeSelectionChange(item: CropDAO.CropUsage, isSelected: Boolean) =
        HashSet<Int>().also { changeSet ->
            val prevSet = HashSet(selectedIds)
            when {
                item.cropId == -1 -> {
                    if (isSelected) {
                        selectedIds.clear()
                        changeSet.addAll(prevSet)
                        changeSet.add(-1)
                    }
                }
                else -> {
                    if (isSelected) selectedIds.add(item.cropId)
                    else selectedIds.remove(item.cropId)
                    changeSet.add(item.cropId)
                }
            }
            // A size change of one can flip emptiness, so the all row is added: {} to {7} unchecks
            // it and {5} to {} checks it.
            if (abs(prevSet.size - selectedIds.size) == 1) {
                changeSet.add(-1)
            }
        }

    /**
     * Adds the ids to the current selection rather than replacing it, then redraws every row.
     */
    fun updateSelectedIds(newSet: Set<Int>) {
        selectedIds.addAll(newSet)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CropViewHolder, position: Int) {
        val context = holder.binding.root.context
        with(items[position]) {
            var title = ""
            // The area text stays empty when tillableArea is null; otherwise UnitFormatter
            // converts the value, which is shown with two decimals and its unit.
            tillableArea?.let {
                val area = UnitFormatter.makeArea(context, it.toDouble())
                title = String.format("%.2f", area.value) + " " + area.unit
            }
            holder.binding.area.text = title

            val name = if (cropId != -1) cropName else SpannableString(context.getString(R.string.map_crops_all))
                .apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            holder.binding.name.text = name
            holder.binding.checkbox.isChecked = isPositionSelected(position)
        }
    }

    override fun onBindViewHolder(holder: CropViewHolder, position: Int, payloads: MutableList<Any>) {
        (payloads.firstOrNull() as? Set<Int?>)?.let {
            if (items[position].cropId in it) {
                onBindViewHolder(holder, position)
            }
        } ?: onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropViewHolder =
        CropViewHolder(DataBindingUtil.bind<ListItemCropFilterBinding>(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_crop_filter, parent, false)
        )!!)

    override fun getItemCount(): Int = items.size

    companion object
}
