/*
 * Lists saved measurements in a RecyclerView, one row per measurement. Each row shows the
 * measurement's name, its value formatted as a length or an area, and a thumbnail of its shape on
 * an icon tinted by measurement type. A row click passes the measurement at the clicked position
 * to the MeasurementClickListener. Thumbnails come from ImageLoader, which renders each shape to a
 * bitmap, caches it by measurement id and uses findById to locate the measurement's row.
 * setSelectedId marks one row as selected.
 */
package com.quavilio.operations.ui.ralsarix

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconTextBinding
import app.map.shape.PolygonBitmapRenderer
import app.async.PositionAwareLoader
import app.util.BitmapUtils
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.getColorCompat
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.cynorix.cropio.R
import androidx.collection.LruCache
import kotlinx.coroutines.CoroutineScope
import units.UnitFormatter

class PlanmeterListAdapter(
    private val scope: CoroutineScope,
    val items: List<Measurement>,
    private val clickListener: MeasurementClickListener
) : RecyclerView.Adapter<PlanmeterListAdapter.ItemViewHolder>() {

    /**
     * Id of the row drawn as selected. It stays 0 until setSelectedId is called, so no row is
     * selected unless a measurement has id 0.
     */
    private var selectedId = 0

    inner class ItemViewHolder(val binding: IconTextBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is NO_POSITION (-1) when the holder is no longer bound, for
            // example while it is being removed. Such clicks are dropped rather than used to index
            // items.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            clickListener.onMeasurementClick(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<IconTextBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_ralsarix,
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        with (holder) {
            val binding = binding
            val context = binding.root.context
            val measurement = items[position]
            // Selection is set on every bind because holders are reused and may still carry the
            // selected state of an earlier row.
            itemView.isSelected = measurement.id == selectedId

            binding.title.text = measurement.name

            val type = measurement.requireType()
            // The when has no else branch, so it must cover every Type; a new type will not
            // compile until it is handled here. The formatter's rounded value and unit are joined
            // with one space.
            val formatted = when (type) {
                Measurement.Type.DISTANCE -> UnitFormatter.makeLength(context, measurement.value)
                Measurement.Type.AREA, Measurement.Type.AREA_TRACKING -> UnitFormatter.makeArea(context, measurement.value)
            }.run {
                "${roundedValue} $unit"
            }
            binding.subtitle.text = formatted

            // Each of the three types gets its own icon background colour.
            val iconTintColor = when (type) {
                Measurement.Type.DISTANCE -> R.color.ralsarix_item_distance
                Measurement.Type.AREA -> R.color.ralsarix_item_area
                Measurement.Type.AREA_TRACKING -> R.color.ralsarix_item_area_machine
            }.let {
                context.getColorCompat(it)
            }.let {
                ColorStateList.valueOf(it)
            }
            with (binding.icon) {
                backgroundTintList = iconTintColor

                bindThumbnail(this, measurement)
            }
        }
    }

    fun setSelectedId(id: Int) {
        selectedId = id
        // Every row is rebound because the previously selected row is not tracked.
        notifyDataSetChanged()
    }

    private fun bindThumbnail(view: ImageView, measurement: Measurement) {
        view.setImageBitmap(imageLoader.get(measurement))
    }

    private val imageLoader = ImageLoader()

    override fun getItemCount() = items.size

    protected inner class ImageLoader : PositionAwareLoader<Measurement, Bitmap>(
        scope,
        this@PlanmeterListAdapter,
        null,
        this@PlanmeterListAdapter::findById
    ) {

        private val iconSize: Int = CropioApplication.getInstance().resources.getDimensionPixelSize(R.dimen.measurement_shape_list_icon_dimen)

        private val cache: LruCache<Int, Bitmap> = BitmapUtils.setupAndGetImageCache()

        override fun fetchValue(key: Measurement): Bitmap {
            // Distances are drawn as an unfilled outline, while areas and tracked areas are
            // filled.
            val shouldFill = key.requireType() != Measurement.Type.DISTANCE
            val json = key.geoJson.toMultiPolygonJson()
            val renderer = PolygonBitmapRenderer(CropioApplication.getInstance(), json, Color.WHITE, iconSize, shouldFill)
            return renderer.renderBitmap()
        }

        override fun getCached(key: Measurement): Bitmap? {
            // The cache is keyed by id, so a measurement listed again reuses its rendered bitmap.
            return cache.get(key.id)
        }

        override fun putValue(key: Measurement, value: Bitmap) {
            cache.put(key.id, value)
        }

    }

    /**
     * Returns -1 when the measurement is no longer in items.
     */
    private fun findById(measurement: Measurement): Int = items.indexOfFirst {
        it.id == measurement.id
    }

    private fun String.toMultiPolygonJson(): String {
        // The line's coordinates are used unchanged as the only ring of a single polygon. For
        // example, a LineString of four points becomes a MultiPolygon holding one polygon whose
        // outer ring has those four points.
        val points = LineString.fromJson(this).coordinates()

        val polygons = listOf(points.run { listOf(this) })

        return MultiPolygon.fromLngLats(polygons).toJson()
    }

    interface MeasurementClickListener {
        fun onMeasurementClick(measurement: Measurement)

    }

}
