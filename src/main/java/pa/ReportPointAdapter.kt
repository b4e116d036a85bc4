/*
 * Binds report points to list rows that show a name, issue and measurement counts, a stage line, a
 * threshold warning and a task state; any point with EMPTY status is shown as an add-new row
 * instead. When a shape image is set, every row shows its bitmap, and once the image view has been
 * laid out, a leading marker is moved to the point's place within the image's bounding box. A
 * click stores the row in selectedPosition, tells the listener and rebinds all rows so the
 * highlight follows.
 */
package pa

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconRowBaseBinding
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.season.properties.ReportPropertiesEditFragmentViewModel
import com.quavilio.operations.ui.scout.report.stage.ReportStageFragment
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.cynorix.cropio.R
import kotlin.math.absoluteValue

class ReportPointAdapter(
    private val points: List<ReportPointData>,
    private val listener: ReportPointListener
) : RecyclerView.Adapter<ReportPointAdapter.ReportPointViewHolder>() {

    /**
     * Supplies the bitmap and bounding box used for the trailing image and marker placement; while
     * null, no image is drawn and no marker is placed.
     */
    var viewModel: ReportPropertiesEditFragmentViewModel.ShapeImage? = null
    /**
     * Controls only the highlight; clicks still update selectedPosition when this is false.
     */
    var selectable = true
    /**
     * Starts at 0, so the first row is highlighted until a click or clearSelection changes it.
     */
    var selectedPosition = 0

    fun clearSelection() {
        // -1 never equals a bound position, so after the full rebind no row is highlighted.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportPointViewHolder {
        val holder = parent.inflateBinding<IconRowBaseBinding>(R.layout.list_item_report_point)
            .let { ReportPointViewHolder(it) }

        // RecyclerView reuses holders only within the same view type, so an add-new row is set up
        // once here and bindPoint never runs on it.
        if (viewType == EMPTY) {
            with(holder.binding) {
                valueView.text = parent.context.getString(R.string.report_point_title_add_new)
                titleView.isGone = true
                subtitleView.isGone = true
                statusIcon.isGone = true
            }
        }
        return holder
    }

    override fun getItemCount() = points.size

    override fun getItemViewType(position: Int): Int {
        return if (points[position].status == ReportPointData.Status.EMPTY) EMPTY else POINT
    }

    override fun onBindViewHolder(holder: ReportPointViewHolder, position: Int) {
        with(holder.binding) {
            // Rebinding every row after a click moves this highlight from the old row to the new
            // one.
            root.isSelected = selectedPosition == position && selectable
            trailingIcon.setImageBitmap(viewModel?.bitmap)
            viewModel?.let { model ->
                trailingIcon.applyAspectRationFromBitmap(model.bitmap)
            }
            when (getItemViewType(position)) {
                POINT -> {
                    bindPoint(holder, position)
                    viewModel?.let { model ->
                        val point = points[position]
                        val latLng = point.latLng ?: point.task?.latLng
                        if (latLng != null) {
                            positionMarkerWhenLaid(model, latLng, this)
                        }
                        // The marker stays hidden until positionMarkerWhenLaid can measure the
                        // image view and place it.
                        leadingIcon.isInvisible = true
                    }
                }
                else -> {
                    leadingIcon.isInvisible = true
                }
            }
        }
    }

    private fun positionMarkerWhenLaid(
        model: ReportPropertiesEditFragmentViewModel.ShapeImage,
        latLng: LatLngModel,
        binding: IconRowBaseBinding
    ) {
        val bb = model.boundingBox
        // Points outside the bounds get no listener, so their marker stays invisible.
        if (!bb.contains(LatLng(latLng.latitude, latLng.longitude)))
            return

        binding.trailingIcon.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener stays registered until a layout with a nonzero size arrives,
                    // because placing the marker needs the measured size.
                    if (measuredWidth == 0 || measuredHeight == 0) return

                    // Removed before placing, so the marker is positioned only once per
                    // registration.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    positionMarker(binding, bb, latLng)
                    binding.leadingIcon.isInvisible = false
                }
            })
        }
    }

    private fun positionMarker(
        binding: IconRowBaseBinding,
        bb: LatLngBounds,
        latLng: LatLngModel
    ) {
        binding.trailingIcon.apply {
            val scaledX = scaleCoordinate(
                bb.longitudeSpan,
                measuredWidth,
                bb.lonWest,
                latLng.longitude
            )
            // Subtracting half the marker's width centres it on the point horizontally.
            binding.leadingIcon.translationX = scaledX.toFloat() - binding.leadingIcon.measuredWidth / 2

            // Latitude is measured down from the north edge, because view y grows downward.
            val scaledY = scaleCoordinate(
                bb.latitudeSpan,
                measuredHeight,
                bb.latNorth,
                latLng.latitude
            )
            // Subtracting the full height puts the marker's bottom edge on the point; e.g. scaledY
            // 120 and a marker 24 px high give translationY 96.
            binding.leadingIcon.translationY = scaledY.toFloat() - binding.leadingIcon.measuredHeight
        }
    }

    // Maps a coordinate to a pixel offset within a view of the given size
    private fun scaleCoordinate(
        coordinateSpan: Double,
        viewSpan: Int,
        coordinateOrigin: Double,
        coordinateValue: Double
    ) = viewSpan * ((coordinateValue - coordinateOrigin).absoluteValue / coordinateSpan)

    /**
     * The rows show the point's own name when it has one, or else a numbered title from position +
     * 1, so the first row is numbered 1.
     */
    private fun bindPoint(holder: ReportPointViewHolder, position: Int) = with(holder.binding) {
        val point = points[position]
        with(holder.itemView.context) {
            valueView.text = point.nonBlankName
                ?: getString(R.string.report_point_title, position + 1)
            titleView.setTextOrHide(describeCounts(point, this))
            subtitleView.setTextOrHide(point.stageText)

            // The warning icon appears if at least one issue exceeds its threshold.
            statusIcon.isVisible = point.issues.any { it.thresholdExceeded }

            val hasTask = point.hasTask
            if (hasTask) {
                val icon = if (point.isTaskReady) R.drawable.point_task_done else R.drawable.point_task_available
                actionIcon.setImageResource(icon)
            }
            actionIcon.isGone = !hasTask
        }
    }

    /**
     * Joins the issue and measurement count texts with ", ", lowercases the result and capitalizes
     * its first letter. With no issues and no measurements it returns "", which hides titleView.
     */
    private fun describeCounts(point: ReportPointData, ctx: Context): String {
        val r = ArrayList<String>()

        val ic = point.issues.size
        if (ic > 0) r += ctx.getString(R.string.n_problems, ic)

        val mc = point.measurements.size
        if (mc > 0) r += ctx.getString(R.string.n_measurements, mc)

        return r.joinToString(", ")
            .lowercase()
            .capitalize()
    }

    /**
     * Returns "" when there is no stage data, so setTextOrHide hides the subtitle.
     */
    private val ReportPointData.stageText: CharSequence
        get() = if (hasStageData()) ReportStageFragment.formatStageTitle(nonNullStage) else ""

    inner class ReportPointViewHolder(val binding: IconRowBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // NO_POSITION (-1) occurs while the holder is being removed or the data is being
                // rebound.
                val position = bindingAdapterPosition
                // The holder has no adapter position
                if (position == -1) {
                    return@setOnClickListener
                }
                // Stored before the listener runs, so a click on the add-new row also moves the
                // highlight.
                selectedPosition = position
                when (itemViewType) {
                    POINT -> listener.onPointClick(points[selectedPosition], selectedPosition)
                    EMPTY -> listener.onAddNewClick()
                }
                notifyDataSetChanged()
            }
        }
    }

    interface ReportPointListener {
        fun onPointClick(pointData: ReportPointData, position: Int)
        fun onAddNewClick()
    }

    companion object {
        private const val POINT = 0
        private const val EMPTY = 1
    }
}

/**
 * Works only in a ConstraintLayout, because the cast fails for any other parent. A 400×300 bitmap
 * gives "400:300". The params are set again only when the ratio changes, which avoids asking for a
 * new layout on every bind.
 */
private fun View.applyAspectRationFromBitmap(bitmap: Bitmap) {
    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
    val ratio = "${bitmap.width}:${bitmap.height}"
    if (layoutParams.dimensionRatio != ratio) {
        layoutParams.dimensionRatio = ratio
        this.layoutParams = layoutParams
    }
}

/**
 * Blank text hides the view and leaves the old text in place, because the text is only set when it
 * is shown.
 */
private fun TextView.setTextOrHide(text: CharSequence) {
    val visible = text.isNotBlank()
    isVisible = visible
    if (visible) this.text = text
}
