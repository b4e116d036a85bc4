/*
 * RecyclerView adapter for crop regions listed by year. Each row is in one of four states:
 * downloading with progress, selected, downloaded, or not downloaded. getItemState picks the
 * state, with downloading taking priority over selected, and selected over the downloaded flag.
 * Only one download progress is held at a time. setDownloadState redraws just that item's row, or
 * every row when the progress is cleared, and assigning new items clears it. A row tap moves the
 * selection to a downloaded item, and a tap on the progress indicator reports a download click.
 */
package com.quavilio.operations.ui.map.cropregion

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import app.util.visibleOrInvisible
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import com.cynorix.cropio.R
import app.databinding.ListItemCropRegionBinding

class CropRegionsAdapter(
    items: List<CropRegionItem>,
    private val eventsCallback: EventsCallback,
    var selectedIndex: Int?
) : RecyclerView.Adapter<CropRegionsAdapter.CropRegionViewHolder>() {

    interface EventsCallback {
        fun onCropRegionSelected(cropRegion: CropRegionItem)
        fun onDownloadClicked()
    }

    /**
     * This holds the progress of the single item being downloaded, or null when no download is
     * shown.
     */
    private var pendingDownload: DownloadState.Progress? = null

    var items: List<CropRegionItem> = items
        set(value) {
            field = value
            // Going through the null branch calls notifyDataSetChanged, so setting items needs no
            // separate notify.
            setDownloadState(null)
        }

    fun setDownloadState(downloadState: DownloadState.Progress?) {
        this.pendingDownload = downloadState
        if (downloadState != null) {
            // Items are matched by equality, and an item that is not in the list gives -1 and no
            // redraw.
            val index = items.indexOfFirst { it == downloadState.item }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        } else {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CropRegionViewHolder, position: Int) {
        val item = items[position]
        val itemState = getItemState(position)

        holder.binding.yearTextCenter.text = item.year.toString()

        // Only the downloading item takes its percent from the progress, and any other row keeps 0
        // before the floor below.
        var percent = 0f
        val downloading = itemState == ItemState.DOWNLOADING
        pendingDownload?.let {
            if (item == it.item) {
                percent = it.percent
            }
        }
        // The floor keeps some progress visible, so 0 becomes 5, 2.5 becomes 5, and 40 stays 40.
        percent = percent.coerceAtLeast(5f)

        holder.binding.progressIndicator.setDownloading(downloading)
        holder.binding.progressIndicator.setProgress(percent)
        holder.binding.progressIndicator.visibility = visibleOrInvisible(downloading)

        holder.binding.noFileIndicator.visibility = visibleOrInvisible(itemState == ItemState.NOT_DOWNLOADED)
        holder.binding.selectedIndicator.visibility = visibleOrInvisible(itemState == ItemState.SELECTED)
        // The year is hidden exactly while the progress indicator shows, that is, while
        // downloading.
        holder.binding.yearTextCenter.isGone = holder.binding.progressIndicator.isVisible
    }

    override fun getItemCount(): Int = items.size

    private fun getItemState(position: Int): ItemState {
        val item = items[position]

        return when {
            // If selectedIndex is 2 and the downloading item is also at position 2, the row shows
            // DOWNLOADING.
            pendingDownload != null && item == pendingDownload!!.item -> ItemState.DOWNLOADING
            selectedIndex != null && position == selectedIndex -> ItemState.SELECTED
            else -> if (item.downloaded == true) ItemState.DOWNLOADED else ItemState.NOT_DOWNLOADED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropRegionViewHolder {
        val binding = parent.inflateBinding(R.layout.list_item_crop_region) as ListItemCropRegionBinding
        binding.progressIndicator.setProgressClickListener {
            eventsCallback.onDownloadClicked()
        }

        return CropRegionViewHolder(binding)
    }

    /**
     * The holder is an inner class so the click handler can read and change selectedIndex and
     * items.
     */
    inner class CropRegionViewHolder(val binding: ListItemCropRegionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val selected = selectedIndex
                val adapterPosition = bindingAdapterPosition
                // NO_POSITION means the holder is no longer bound to a position, so the tap is
                // dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                // A tap on the row that is already selected does nothing and reaches no callback.
                if (selected != null && adapterPosition == selected) {
                    return@setOnClickListener
                }

                val item = items[adapterPosition]

                // Items that are not downloaded never take the selection, but the callback below
                // still receives them.
                if (item.downloaded == true) {
                    selectedIndex = adapterPosition
                    // Both the new row and the previous row are redrawn, so only one selected
                    // indicator stays visible.
                    notifyItemChanged(adapterPosition)

                    if (selected != null) {
                        notifyItemChanged(selected)
                    }
                }

                eventsCallback.onCropRegionSelected(item)
            }
        }
    }

    private enum class ItemState {
        DOWNLOADED, DOWNLOADING, SELECTED, NOT_DOWNLOADED
    }
}
