/*
 * Binds report rows to a RecyclerView with sticky date headers, showing each report's first photo,
 * an unsynced marker and query-highlighted texts. The adapter keeps the current reports and
 * ReportQuery. updateData replaces both together and also drops the photo cache. Photo entries
 * come from the inner PhotoLoader, which fetches them by report id through a PositionAwareLoader
 * and maps ids back to rows with findIndexOfReport. Stable ids equal report ids, so a row click
 * hands its report id to the OnReportClickListener without a list lookup. Rows with the same date
 * string share one header.
 */
package com.quavilio.operations.ui.scout.report.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.async.PositionAwareLoader
import app.databinding.PhotoItemBinding
import app.decor.StickyHeaderAdapter
import app.report.list.ReportListItem
import app.report.list.ReportQuery
import app.upload.tree.isFullyUploaded
import app.util.visibleOrGone
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.common.utils.makePhotoRequestPreview
import database.DatabaseProvider
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.upload.node.root.ScoutReportNode
import com.cynorix.cropio.R
import kotlinx.coroutines.CoroutineScope
import text.highlight.TextHighlighter

class ReportsAdapter(
    private val scope: CoroutineScope,
    private val context: Context,
    listData: ReportsListFragmentViewModel.ReportListData,
    private val reportClickListener: OnReportClickListener
) : RecyclerView.Adapter<ReportsAdapter.ReportViewHolder>(),
    StickyHeaderAdapter<ReportsAdapter.DateViewHolder> {

    /**
     * The loader finds a report's row through findIndexOfReport, which returns -1 once the report
     * is no longer in items.
     */
    private val photoLoader: PhotoLoader = PhotoLoader(this, this::findIndexOfReport)
    private var items: List<ReportListItem>
    private var dateFormat: ReportQuery

    init {
        items = listData.reports
        dateFormat = listData.request
        // Stable ids must be enabled before the adapter is attached to a RecyclerView, and
        // ReportViewHolder.onClick relies on itemId being the report id.
        setHasStableIds(true)
    }

    /**
     * Created once on first use with the current theme; VectorDrawableCompat.create may return
     * null, and then setImageDrawable clears the view instead.
     */
    private val placeholderDrawable: Lazy<VectorDrawableCompat?> = lazy {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_report_default, context.theme)
    }
    private val refreshDrawable: Lazy<VectorDrawableCompat?> = lazy {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_report_refresh, context.theme)
    }

    override fun getItemId(position: Int): Long {
        return items[position].reportId.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_scout_report, parent, false)

        // The non-null assertion throws if the inflated layout is not a data-binding layout.
        val binding: PhotoItemBinding = DataBindingUtil.bind(view)!!
        return ReportViewHolder(binding)
    }

    private fun bindReport(reportData: ReportListItem, binding: PhotoItemBinding) {
        // A row with no loader entry shows the refresh drawable. An entry whose photo is null goes
        // to loadPhoto, which shows the default placeholder.
        val photo = photoLoader.get(reportData.reportId)
        if (photo != null) {
            loadPhoto(photo.photo, binding.photo)
        } else {
            showPlaceholderPhoto(binding.photo)
        }
        // The flag shows only for a known entry that is not fully uploaded, so a row still without
        // an entry never shows it.
        val isUnsync = photo != null && !photo.synced
        binding.unsyncFlag.visibility = visibleOrGone(isUnsync)
    }

    private fun getRefreshDrawable(): VectorDrawableCompat? {
        return refreshDrawable.value
    }

    private fun getPlaceholderDrawable(): VectorDrawableCompat? {
        return placeholderDrawable.value
    }

    private fun showPlaceholderPhoto(imageView: ImageView) {
        imageView.setImageDrawable(getRefreshDrawable())
    }

    /**
     * With no photo, any Glide request on the view is cleared first so a late load cannot replace
     * the placeholder in a recycled view. Otherwise the preview is circle-cropped. It shows the
     * refresh drawable while loading and the default placeholder on error.
     */
    fun loadPhoto(photo: Photo?, imageView: ImageView) {
        val context = imageView.context
        if (photo == null) {
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(getPlaceholderDrawable())
        } else {
            Glide.with(context).makePhotoRequestPreview(photo)
                    .apply(RequestOptions.circleCropTransform()
                            .error(getPlaceholderDrawable())
                            .placeholder(getRefreshDrawable())
                    )
                    .into(imageView)
        }
    }

    inner class ReportViewHolder(val binding: PhotoItemBinding) :
            RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
            binding.stage.visibility = View.GONE
        }

        override fun onClick(v: View) {
            // Item ids are report ids (stable ids)
            reportClickListener.onReportClick(itemId.toInt())
        }
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val binding = holder.binding
        val reportData = items[position]
        bindReport(reportData, binding)
        val highlightQuery = dateFormat.query
        // Both texts are marked with the current request's query, so search matches stay visible
        // in the rows.
        binding.date.text = TextHighlighter.highlight(reportData.time, highlightQuery)
        binding.user.text = TextHighlighter.highlight(reportData.userName, highlightQuery)
        binding.moreButton.visibility = View.VISIBLE
        // A fresh listener is set on every bind, so a recycled row's button acts on the report now
        // bound to it.
        binding.moreButton.setOnClickListener(ReportMoreClickListener(reportData))
    }

    override fun onCreateHeaderHolder(parent: ViewGroup): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_field_report_group, parent, false)
        return DateViewHolder(view)
    }

    override fun getHeaderId(position: Int): Long {
        // Equal date strings give equal header ids, so StickyHeaderDecoration puts those rows
        // under one header.
        return items[position].date.hashCode().toLong()
    }

    override fun onBindHeaderHolder(viewholder: DateViewHolder, position: Int) {
        val date = items[position].date
        viewholder.dateView.text = TextHighlighter.highlight(date, dateFormat.query)
    }

    fun updateData(listData: ReportsListFragmentViewModel.ReportListData) {
        items = listData.reports
        dateFormat = listData.request
        // Clearing the cache makes photos and sync flags be fetched again for the new list;
        // notifyDataSetChanged then rebinds every row.
        photoLoader.clearCache()
        notifyDataSetChanged()
    }

    inner class PhotoLoader(
        adapter: RecyclerView.Adapter<*>,
        positionByIdFunc: (Int)-> Int
    ) : PositionAwareLoader<Int, ReportPhotoEntry>(
        scope, adapter, null, positionByIdFunc
    ) {
        private val node = ScoutReportNode(DatabaseProvider.getHelper().scoutReportDao,0)

        /**
         * For one report id, the sync flag comes from the scout report upload node, and the photo
         * is the first one stored for that report, or null if there is none.
         */
        override fun fetchValue(reportId: Int): ReportPhotoEntry {
            val context = DatabaseProvider.getHelper()
            val synced = node.isFullyUploaded(reportId)
            val photo = context.photoDao.getFirstByReportId(reportId)
            return ReportPhotoEntry(synced, photo)
        }
    }

    /**
     * Linear search over items; returns -1 when no item has this id.
     */
    private fun findIndexOfReport(reportId: Int): Int {
        return items.indexOfFirst { it.reportId == reportId }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnReportClickListener {
        fun onReportClick(reportId: Int)
    }

    /**
     * Loader result for one report: whether it is fully uploaded, plus its first photo, which may
     * be null.
     */
    class ReportPhotoEntry(
        val synced: Boolean,
        val photo: Photo?
    )

    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView

        init {
            dateView = itemView.findViewById(R.id.date)
        }
    }

}
