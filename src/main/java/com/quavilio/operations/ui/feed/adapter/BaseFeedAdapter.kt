/*
 * A base paged RecyclerView adapter that fills a shared list-item binding for either a scout
 * report or an agro operation, and tracks one selected entity by a signed id. Subclasses supply
 * view holders and call bind. bind sets the texts, image and click handlers for each item type. A
 * click first selects the entity, which redraws the list, and then goes to overridable callbacks
 * that forward to ItemClickListener.
 */
package com.quavilio.operations.ui.feed.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.databinding.ListItemBinding
import app.resource.lookup.WorkTypeIconMapper
import app.sync.model.OperationItem
import app.sync.model.ScoutReportItem
import app.sync.model.SyncItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.ui.agro.operation.list.OperationsAdapter
import com.cynorix.cropio.R
import java.text.SimpleDateFormat
import threats.ScoutReportHelper

/**
 * selectable turns on selection highlighting and click suppression. selectedId holds a signed id
 * from entityId and starts at 0, the same value entityId returns for unknown entities.
 */
abstract class BaseFeedAdapter<T, VH : RecyclerView.ViewHolder>(
    val context: Context,
    private val itemClickListener: ItemClickListener,
    itemCallback: DiffUtil.ItemCallback<T>,
    private var selectable: Boolean,
    private var selectedId: Int = 0
) : PagedListAdapter<T, VH>(itemCallback) {

    /**
     * Formats report times as 24-hour hours and minutes, for example 14:05, for the details line.
     */
    private val dateFormat = SimpleDateFormat("HH:mm")

    /**
     * Both drawables are inflated on first use and then reused for every row; the !! throws if the
     * resource cannot be created.
     */
    protected val reportPlaceholderDrawable: Drawable by lazy {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_report_default, context.theme)!!
    }

    protected val reportRefreshDrawable: Drawable by lazy {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_report_refresh, context.theme)!!
    }

    interface ItemClickListener {
        fun onReportClick(report: ScoutReport)
        fun onOperationClick(operation: AgroOperation)
    }

    protected open fun onReportClicked(scoutReport: ScoutReport) {
        itemClickListener.onReportClick(scoutReport)
    }

    protected open fun onOperationClicked(operation: AgroOperation) {
        itemClickListener.onOperationClick(operation)
    }

    /**
     * A click passes unless selection is on and the item is already selected. For example, with
     * selectable true and selectedId 7, report 7 is ignored and report 8 is handled.
     */
    private fun shouldHandleClick(position: Int) = !selectable || selectedId != position

    /**
     * Clearing first cancels any Glide request still pending on a recycled view before the
     * placeholder is set. Otherwise the 400px preview is center-cropped, the refresh drawable
     * shows while it loads and the placeholder shows on error.
     */
    private fun loadPhoto(photo: Photo?, view: ImageView) {
        val context = view.context
        if (photo == null) {
            Glide.with(context).clear(view)
            view.setImageDrawable(reportPlaceholderDrawable)
        } else {
            Glide.with(context)
                    .load(photo.preview400url)
                    .apply(RequestOptions.centerCropTransform().error(reportPlaceholderDrawable).placeholder(reportRefreshDrawable))
                    .into(view)
        }
    }

    protected fun bind(binding: ListItemBinding, feedItem: SyncItem<*>) {
        // The id is computed once and captured by the click lambdas below.
        val id = entityId(feedItem.entity)
        if (feedItem is ScoutReportItem) {
            val scoutReport: ScoutReport = feedItem.entity
            binding.title1.text = feedItem.fieldName

            // Truncating at the start keeps the end of the group path visible.
            binding.title2.text = feedItem.groupPath.toString()
            binding.title2.ellipsize = TextUtils.TruncateAt.START

            val userName = feedItem.user?.userName

            // listOfNotNull drops a missing user name, so the text is "14:05, name" or just
            // "14:05".
            val detailsText = listOfNotNull(
                    dateFormat.format(scoutReport.getReportTime()),
                    userName
            )
                    .joinToString(", ")
            binding.title3.text = detailsText
            binding.title3.ellipsize = TextUtils.TruncateAt.END

            val photo = feedItem.photo

            // Remove icon background
            binding.image.setBackgroundResource(0)
            loadPhoto(photo, binding.image)

            // Selection is updated before the callback, so the list already highlights this row
            // when the listener runs.
            binding.root.setOnClickListener {
                if (shouldHandleClick(id)) {
                    selectEntity(scoutReport)
                    onReportClicked(scoutReport)
                }
            }

            binding.moreButton.visibility = View.VISIBLE
            binding.moreButton.setOnClickListener {
                // An empty phone string is passed when the user or their phone is missing.
                ScoutReportHelper.showActionsPopup(context, it, feedItem.user?.mobilePhone ?: "")
            }
        } else if (feedItem is OperationItem) {
            val operation: AgroOperation = feedItem.entity
            binding.title1.text = OperationsAdapter.formatOperationTitle(operation)
            binding.title2.text = feedItem.fieldName
            binding.title2.ellipsize = TextUtils.TruncateAt.END
            binding.title3.text = feedItem.groupPath.toString()
            binding.title3.ellipsize = TextUtils.TruncateAt.START
            binding.image.setBackgroundResource(R.drawable.background_feed_operation)
            // Clears any photo request left from when this recycled row showed a report, so a late
            // load cannot overwrite the work-type icon.
            Glide.with(binding.image.context).clear(binding.image)
            binding.image.setImageResource(WorkTypeIconMapper.iconForWorkType(operation.workType))

            // Open operation
            binding.root.setOnClickListener {
                if (shouldHandleClick(id)) {
                    selectEntity(operation)
                    onOperationClicked(operation)
                }
            }

            // Hidden because a recycled view may still show the button from a report row.
            binding.moreButton.visibility = View.GONE
        }

        // Selection state is set again on every bind because views are recycled between items.
        binding.root.isSelected = selectable && id == selectedId
    }

    // Select entity
    fun selectEntity(entity: SyncEntity) {
        // Selecting the id that is already selected does nothing; otherwise every row is rebound
        // so both the old and the new selection update.
        val entityId = entityId(entity)
        if (entityId != selectedId) {
            selectedId = entityId
            notifyDataSetChanged()
        }
    }

    /**
     * Reports keep their id and operations use its negation, so the two kinds never collide:
     * report 5 gives 5 and operation 5 gives -5. Null or any other entity gives 0.
     */
    private fun entityId(entity: SyncEntity?): Int {
        val entityId = when (entity) {
            is ScoutReport -> entity.id
            is AgroOperation -> -entity.id
            else -> 0
        }
        return entityId
    }
}
