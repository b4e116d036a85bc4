/*
 * Shows work types in a RecyclerView. Each row has an icon, tinted with one shared colour, and a
 * name with the current search query highlighted. Rows come from the view model's ListItems, whose
 * items list gives both the count and the content. Each bind stores its work type in the holder so
 * that a click can use it. In AgroOperationCreateActivity a click hands the chosen work type to
 * the activity and moves it to step 2; in any other activity a click does nothing.
 */
package app.ui.worktype

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconLabelBinding
import app.resource.lookup.WorkTypeIconMapper
import com.quavilio.operations.remote.api.model.WorkType
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.agro.operation.worktype.WorkTypesFragmentViewModel
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

class WorkTypeAdapter(
        private val activity: Activity,
        private val workTypes: WorkTypesFragmentViewModel.ListItems,
        private val iconTint: Int
) : RecyclerView.Adapter<WorkTypeAdapter.WorkTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkTypeViewHolder {
        // The inflated binding is cast to IconLabelBinding, so list_item_work_type must generate
        // that binding class, or the cast throws ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_work_type,
                parent,
                false
        ) as IconLabelBinding
        // The tint is set once per holder when it is created, since every row uses the same
        // colour.
        binding.workTypeIcon.backgroundTintList = ColorStateList.valueOf(iconTint)
        return WorkTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WorkTypeViewHolder, position: Int) {
        // Each item is cast to WorkType, so the list must hold only WorkType objects.
        val workType = workTypes.items[position] as WorkType
        holder.setWorkType(workType)

        val iconResId = WorkTypeIconMapper.iconForWorkType(workType)

        holder.iconView.setImageResource(iconResId)

        holder.nameView.setText(TextHighlighter.highlight(
            workType.name,
            workTypes.request.searchQuery?.query
        ))
    }

    override fun getItemCount(): Int {
        return workTypes.items.size
    }

    inner class WorkTypeViewHolder(binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val nameView: TextView
        val iconView: ImageView

        /**
         * Falls back to a new empty WorkType when the holder has not been bound yet.
         */
        val workTypeOrEmpty: WorkType
            get() = workType ?: WorkType()

        private val rootView: View
        private var workType: WorkType? = null

        init {
            nameView = binding.workTypeName
            iconView = binding.workTypeIcon

            rootView = binding.root
            // The listener is attached once per holder, and it reads the work type from the last
            // setWorkType call, so a recycled holder reports its current row.
            rootView.setOnClickListener(this)
        }

        fun setWorkType(workType: WorkType?) {
            this.workType = workType
        }

        override fun onClick(v: View) {
            if (activity is AgroOperationCreateActivity) {
                activity.setWorkType(workTypeOrEmpty)
                activity.goToStep(2)
            }
        }
    }
}
