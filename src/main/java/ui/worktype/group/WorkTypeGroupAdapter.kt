/*
 * Lists work type groups in a RecyclerView, sorted once at construction into a fixed order of
 * standard names (harvesting, soil, transport, service, other, application), with any other name
 * placed last. Each row gets an icon and a tint chosen by its standard name, plus a label with the
 * search query highlighted. A click reports the row's tint color and its group to
 * GroupClickListener. Because the sorted list and the query are fixed copies, new data needs a new
 * adapter.
 */
package ui.worktype.group

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconLabelBinding
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.WorkTypeGroup
import com.quavilio.operations.ui.agro.operation.worktype.group.WorkTypeGroupsFragmentViewModel
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

class WorkTypeGroupAdapter(

    workTypeGroups: WorkTypeGroupsFragmentViewModel.ListItems,

    private val groupClickListener: GroupClickListener

) : RecyclerView.Adapter<WorkTypeGroupAdapter.WorkTypeGroupViewHolder>() {

    /**
     * Captured once; a null query is passed through to TextHighlighter as null.
     */
    private val highlightQuery = workTypeGroups.query

    /**
     * sortedWith returns a new list, so later changes to the incoming items do not reach the
     * adapter.
     */
    private val sortedGroups: List<WorkTypeGroup> =

            workTypeGroups.items.sortedWith(StandardNameComparator(listOf(HARVESTING, SOIL, TRANSPORT, SERVICE, OTHER, APPLICATION)))


    interface GroupClickListener {
        fun onGroupClicked(color: Int, group: WorkTypeGroup)
    }

    inner class WorkTypeGroupViewHolder(val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION occurs while the item is being removed or the layout is pending, and
            // such clicks are dropped.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // Reads the tint that bindGroup set on the icon, so the reported color always matches
            // the row; requireNotNull throws if the icon was never bound.
            val backgroundColor = requireNotNull(binding.icon.backgroundTintList).defaultColor
            groupClickListener.onGroupClicked(backgroundColor, sortedGroups[position])
        }
    }

    private fun bindGroup(binding: IconLabelBinding, group: WorkTypeGroup) {

        val icon: Int
        val color: Int
        // A null or unknown standard name falls to the custom icon and color.
        when (group.standardName) {
            HARVESTING -> {
                icon = R.drawable.work_type_group_harvesting
                color = R.color.work_type_group_harvesting
            }
            APPLICATION -> {
                icon = R.drawable.work_type_group_application
                color = R.color.work_type_group_application
            }
            SOIL -> {
                icon = R.drawable.work_type_group_soil_works
                color = R.color.work_type_group_soil_works
            }
            SERVICE -> {
                icon = R.drawable.work_type_group_service
                color = R.color.work_type_group_service
            }
            OTHER -> {
                icon = R.drawable.work_type_group_other
                color = R.color.work_type_group_other
            }
            TRANSPORT -> {
                icon = R.drawable.work_type_group_transport
                color = R.color.work_type_group_transport
            }
            else -> {
                icon = R.drawable.work_type_group_custom
                color = R.color.work_type_group_custom
            }
        }

        binding.icon.setImageResource(icon)

        // Resolves the color resource to an ARGB value for the tint, which onClick later reads
        // back.
        val colorValue = binding.root.context.getColorCompat(color)
        binding.icon.backgroundTintList = ColorStateList.valueOf(colorValue)


        binding.label.text = TextHighlighter.highlight(group.name, highlightQuery?.query)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkTypeGroupViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding: IconLabelBinding = DataBindingUtil.inflate(inflater, R.layout.list_item_work_type, parent, false)

        // The circle background is set once per holder; only its tint changes on each bind.
        binding.icon.setBackgroundResource(R.drawable.ic_circle)

        return WorkTypeGroupViewHolder(binding)

    }

    override fun onBindViewHolder(holder: WorkTypeGroupViewHolder, position: Int) {

        val itemData = sortedGroups[position]
        bindGroup(holder.binding, itemData)

    }

    /**
     * The count comes from the sorted copy, which is also the list that onClick and
     * onBindViewHolder index into.
     */
    override fun getItemCount() = sortedGroups.size

    companion object {
        private const val HARVESTING = "harvesting"
        private const val SOIL = "soil"
        private const val TRANSPORT = "transport"
        private const val SERVICE = "service"
        private const val OTHER = "other"
        private const val APPLICATION = "application"
    }
}
