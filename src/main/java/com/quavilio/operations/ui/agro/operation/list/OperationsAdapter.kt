/*
 * Shows a mixed list of agro operations and soil-sampling tasks in a RecyclerView and picks a card
 * layout per row by whether the item carries an operation. Operation rows are bound in full on a
 * normal bind. The adapter, changePayload and findIndexOfOperation are handed to a
 * PositionAwareLoader that fetches each operation's upload state by id, and a bind whose payloads
 * contain changePayload updates only the sync flag. Soil-test rows show a date and name and open
 * the sampler map on tap. Companion helpers do the date, title, count and status-icon formatting.
 */
package com.quavilio.operations.ui.agro.operation.list

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.async.PositionAwareLoader
import app.databinding.AbstractDetailCardBinding
import app.databinding.TitleSubtitleBinding
import database.DatabaseProvider
import app.list.OperationListItem
import app.list.OperationDataItem
import app.upload.tree.isFullyUploaded
import app.util2.DateUtils2
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.NameEntity
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.scout.report.soilsampler.SoilSamplerMapActivity
import com.quavilio.operations.upload.node.root.AgroOperationNode
import com.cynorix.cropio.R
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class OperationsAdapter(
    private val scope: CoroutineScope,
    val context: Context,
    items: List<OperationListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied into a new ArrayList, so later changes to the caller's list do not change what the
     * adapter shows.
     */
    private val items: ArrayList<OperationListItem> = ArrayList(items)
    /**
     * The loader is keyed by operation id. The lambda turns an id back into the row's current
     * index, or -1 when no row holds that operation.
     */
    private val infoLoader: OperationInfoLoader = OperationInfoLoader(
        this
    ) { operationId: Int -> this.findIndexOfOperation(operationId) }

    /**
     * Fills one operation card from the item and the cached upload info. With onlySyncFlag it
     * stops after the sync flag, so a payload rebind leaves the other views untouched.
     */
    private fun bindOperation(
        item: OperationDataItem,
        binding: AbstractDetailCardBinding,
        onlySyncFlag: Boolean
    ) {
        val operation: AgroOperation = item.agroOperation
        val info: ItemInfo? = infoLoader.get(operation.id)
        // A null info hides the flag just like uploaded = true does. Only a fetched "not uploaded"
        // result shows it.
        binding.syncFlag.visibility = if (info != null && !info.uploaded) View.VISIBLE else View.GONE
        if (onlySyncFlag) {
            return
        }
        binding.type.text = formatOperationTitle(operation)
        setStatusIcon(binding.statusIcon, operation.status)

        val crop: NameEntity = item.crop
        binding.unitView.text = crop.name
        // The crop name is written even when it is blank, but then the view is hidden so no empty
        // gap remains.
        binding.unitView.visibility = if (crop.name.isBlank()) View.GONE else View.VISIBLE

        // A null or blank date passes through unchanged. joinNonEmpty then drops it, so a missing
        // end date shows only the start date, with no separator.
        val startDate: String? = formatDateOrDash(operation.plannedStartDate)
        val endDate: String? = formatDateOrDash(operation.planedEndDate)
        val dateString: String = joinNonEmpty(startDate, endDate)
        binding.startEndDate.text = dateString

        // The completed text is always computed, but it is visible only for done operations.
        binding.valueView.visibility = if (operation.isDone) View.VISIBLE else View.GONE
        val completedDatetime: String? = operation.completedDatetime
        binding.valueView.text = formatCompletedDate(completedDatetime, binding.valueView.context)
        bindApplicationsCount(binding.applications, operation)

        binding.recommendationIcon.visibility = if (operation.hasRecommendation()) View.VISIBLE else View.GONE

        // The listener is set again on every full bind, so a recycled card opens the operation it
        // now shows.
        binding.root.setOnClickListener {
            AgroOperationViewActivity.start(
                context,
                operation.id
            )
        }
    }

    /**
     * Soil-test rows are always bound in full, since payloads are not checked for this type.
     */
    private fun bindSoilTest(task: SoilTestTask, binding: TitleSubtitleBinding) {
        val text: String? = DateUtils2.format(task.createdAt, DateUtils2.dayMonthYearFormat)
        binding.date.text = text
        binding.title.text = task.name
        binding.root.setOnClickListener {
            SoilSamplerMapActivity.Companion.start(
                context,
                task.id,
                task.fieldId,
                task.fieldShapeId
            )
        }
    }

    /**
     * Linear scan that returns the first match. Soil-test rows have no operation and are skipped,
     * so an id absent from the list yields -1.
     */
    private fun findIndexOfOperation(operationId: Int): Int {
        for ((index, item) in items.withIndex()) {
            val operation: AgroOperation? = item.operation?.agroOperation
            if (operation != null && operation.id == operationId) return index
        }
        return -1
    }

    /**
     * All real binding happens here. For type 0, a payload list containing changePayload limits
     * the work to the sync flag, while any other payloads, or none, bind the whole card.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (getItemViewType(position)) {
            0 -> {
                val viewHolder = holder as OperationViewHolder
                val item: OperationListItem = getItem(position)
                // Non-null here because getItemViewType returns 0 only when operation is set.
                val operation: OperationDataItem = item.operation!!
                bindOperation(operation, viewHolder.binding, payloads.contains(changePayload))
            }

            1 -> {
                val viewHolder1 = holder as SoilTestViewHolder
                val item1: OperationListItem = getItem(position)
                val task: SoilTestTask = item1.soilTask!!
                bindSoilTest(task, viewHolder1.binding)
            }
        }
    }

    /**
     * View type 0 inflates the operation card and 1 the soil sampler row. Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding: AbstractDetailCardBinding = parent.inflateBinding<AbstractDetailCardBinding>(R.layout.list_item_agro_operation)
                return OperationViewHolder(binding)
            }

            1 -> {
                val binding1: TitleSubtitleBinding = parent.inflateBinding<TitleSubtitleBinding>(R.layout.list_item_soil_sampler)
                return SoilTestViewHolder(binding1)
            }

            else -> throw IllegalArgumentException("Unknown type: " + viewType)
        }
    }

    /**
     * RecyclerView calls the three-argument overload, which does not delegate here, so this one is
     * left empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): OperationListItem {
        return items[position]
    }

    /**
     * Type 0 for rows with an operation, 1 otherwise. Type 1 rows must carry a soilTask, or
     * the !! in onBindViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item: OperationListItem = getItem(position)
        return if (item.operation != null) 0 else 1
    }

    private class OperationViewHolder(val binding: AbstractDetailCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class SoilTestViewHolder(val binding: TitleSubtitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Per-operation result cached by the loader; only the upload state is tracked.
     */
    data class ItemInfo(val uploaded: Boolean)

    /**
     * Inner class so it can pass the adapter's scope to PositionAwareLoader together with
     * changePayload and the id-to-position function.
     */
    inner class OperationInfoLoader(adapter: RecyclerView.Adapter<*>, positionByIdFunc: (Int) -> Int) :
        PositionAwareLoader<Int, ItemInfo>(
            scope, adapter, changePayload, positionByIdFunc
        ) {
        private val node: AgroOperationNode = AgroOperationNode(DatabaseProvider.getInstance().agroOperationDao, 0)
        /**
         * Asks the node whether the operation with this id is fully uploaded and wraps the answer
         * for bindOperation.
         */
        override fun fetchValue(id: Int): ItemInfo {
            val uploaded: Boolean = node.isFullyUploaded(id)
            return ItemInfo(uploaded)
        }
    }

    companion object {
        // Payload used to refresh only the sync flag of an operation row
        private val changePayload: Any = Any()

        /**
         * Converts an ISO date to day-month-year. Null or blank input is returned as is instead of
         * being parsed.
         */
        fun formatDateOrDash(date: String?): String? {
            return if (date.isNullOrBlank()) date else DateUtils2.reformat(
                date,
                DateUtils2.isoDateFormat,
                DateUtils2.dayMonthYearFormat
            )
        }

        /**
         * Builds "group/type" and parses it as HTML, so markup inside either name is rendered
         * rather than shown as text.
         */
        fun formatOperationTitle(agroOperation: AgroOperation): Spanned {
            val workTypeName: String? = agroOperation.workType.name
            val workGroupName: String? = agroOperation.workType.workTypeGroup.name
            val htmlString: String = String.format(Locale.getDefault(), "%s/%s", workGroupName, workTypeName)
            return fromHtml(htmlString)
        }

        /**
         * Drops null and blank parts and joins the rest with " - ". For example, ("a", " ") gives
         * "a", ("a", "b") gives "a - b", and two missing parts give an empty string.
         */
        fun joinNonEmpty(start: String?, end: String?): String {
            val list: MutableList<String> = ArrayList()
            for (item in listOfNotNull(start, end)) {
                if (!item.isBlank()) {
                    list.add(item)
                }
            }
            return list.joinToString(" - ")
        }

        /**
         * The count is the number of mix items. The text is set for every operation but shown only
         * when the work type is an application.
         */
        fun bindApplicationsCount(textView: TextView, operation: AgroOperation) {
            val context: Context = textView.context
            textView.visibility =
                if (operation.workType.isApplication) View.VISIBLE else View.GONE
            textView.text = context.getString(
                R.string.operation_applications_number, operation.mixItems.size
            )
        }

        private fun setIconResources(view: ImageView, iconRes: Int, backgroundRes: Int) {
            view.setBackgroundResource(backgroundRes)
            view.setImageResource(iconRes)
        }

        /**
         * Maps the status string to an icon and a circle background. A null or unknown status
         * falls back to the planned look, so every row gets an icon.
         */
        fun setStatusIcon(ivStatus: ImageView, status: String?) {
            val res: Pair<Int, Int> =
                when (status) {
                    "planned" -> Pair<Int, Int>(
                        R.drawable.ic_access_alarm,
                        R.drawable.background_status_planned_circle
                    )

                    "in_progress" -> Pair<Int, Int>(
                        R.drawable.ic_hourglass_empty,
                        R.drawable.background_status_in_progress_circle
                    )

                    "done" -> Pair<Int, Int>(
                        R.drawable.ic_check_md_24dp,
                        R.drawable.background_status_done_circle
                    )

                    "canceled" -> Pair<Int, Int>(
                        R.drawable.ic_close,
                        R.drawable.background_status_canceled_circle
                    )

                    else -> Pair<Int, Int>(
                        R.drawable.ic_access_alarm,
                        R.drawable.background_status_planned_circle
                    )
                }
            setIconResources(ivStatus, res.first, res.second)
        }

        /**
         * Prefixes the localized "completed" label. Only non-blank values are reformatted from ISO
         * to day-month-year.
         */
        private fun formatCompletedDate(completedDate: String?, context: Context): String {
            var completedDate = completedDate
            if (!completedDate.isNullOrBlank()) {
                completedDate = DateUtils2.reformat(
                    completedDate, DateUtils2.isoDateFormat, DateUtils2.dayMonthYearFormat
                )
            }
            return String.format(
                Locale.getDefault(), "%s %s",
                context.resources.getString(R.string.completed), completedDate
            )
        }

        /**
         * The flagged fromHtml overload exists from API 24. Older devices use the one-argument
         * form, whose deprecation warning is suppressed.
         */
        private fun fromHtml(htmlString: String): Spanned {
            if (Build.VERSION.SDK_INT >= 24) {
                return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
            }
            @Suppress("DEPRECATION")
            return Html.fromHtml(htmlString)
        }
    }
}
