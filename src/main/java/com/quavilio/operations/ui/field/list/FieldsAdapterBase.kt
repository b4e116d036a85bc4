/*
 * Binds field records into RecyclerView rows, while subclasses supply the records through
 * getFieldItemAt, getFallbackFieldItem and findFieldIndex. A full bind fills the text views
 * straight from the record and asks two loaders for the polygon thumbnail and the NDVI value. A
 * bind whose payloads hold IMAGE_PAYLOAD or NDVI_PAYLOAD refreshes only the matching view. Each
 * loader is built with this adapter, its own payload object and findFieldIndex. While the filter
 * is enabled, a position with no record shows a placeholder instead of falling back to
 * getFallbackFieldItem.
 */
package com.quavilio.operations.ui.field.list

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.field.ndvi.FieldNdviModels
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.FieldItemBaseBinding
import kotlinx.coroutines.CoroutineScope
import androidx.collection.LruCache
import app.fieldmodel.FieldRecord
import app.async.PositionAwareLoader
import ndvi.NdviCalculator
import app.map.shape.PolygonBitmapRenderer
import units.UnitFormatter
import app.util.BitmapUtils
import app.util.visibleOrGone
import java.text.SimpleDateFormat
import java.util.Locale

abstract class FieldsAdapterBase(
    private val scope: CoroutineScope,
    protected val context: Context,
    private val fieldClickListener: FieldClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cropNotDefinedName: String by lazy {
        context.resources.getString(R.string.crop_not_defined)
    }
    /**
     * When true, findItem never uses getFallbackFieldItem, so positions without a record show the
     * placeholder row.
     */
    private var filterEnabled = false
    /**
     * These are vars because reloadLoaders swaps them for new instances, and binds then read
     * whichever instance is current.
     */
    private var imageLoader = ImageLoader()
    private var ndviLoader = NdviLoader()

    protected open fun onFieldClicked(fieldItem: FieldRecord) {
        fieldClickListener.onFieldClick(fieldItem)
    }

    protected open fun getFieldDescription(field: FieldRecord): CharSequence? {
        return field.cropType
    }

    protected open fun getFieldName(field: FieldRecord): CharSequence? {
        return field.fieldName
    }

    protected open fun formatCropInfo(cropInfo: String): CharSequence {
        return cropInfo
    }

    /**
     * Replaces both loaders, so later binds query fresh ImageLoader and NdviLoader objects, each
     * with its own image cache or DAO reference.
     */
    protected fun reloadLoaders() {
        imageLoader = ImageLoader()
        ndviLoader = NdviLoader()
    }

    protected abstract fun getFieldItemAt(position: Int): FieldRecord?

    protected abstract fun getFallbackFieldItem(position: Int): FieldRecord?

    protected abstract fun findFieldIndex(field: FieldRecord): Int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fieldViewHolder = holder as FieldViewHolder
        // Passing true lets a missing record be replaced by getFallbackFieldItem, but only while
        // the filter is off; otherwise item stays null and the placeholder is shown.
        val item = findItem(position, true)

        if (item == null) {
            showPlaceholder(fieldViewHolder)
        } else {
            bindViewHolder(fieldViewHolder, item, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val fieldViewHolder = holder as FieldViewHolder
        // Uses no fallback, so the partial rebind runs only for a real record at this position.
        // bindFieldImage and bindNdvi both go through requireFieldItem, which uses !! on
        // getFieldItemAt.
        if (findItem(position, false) != null) {
            if (payloads.contains(IMAGE_PAYLOAD)) {
                bindFieldImage(fieldViewHolder.binding.fieldImage, position)
            }
            if (payloads.contains(NDVI_PAYLOAD)) {
                bindNdvi(fieldViewHolder.binding.ndviText, position)
            }
        }

        // A non-empty payload list never triggers the full bind, even when no record exists at the
        // position.
        if (payloads.isEmpty()) {
            onBindViewHolder(fieldViewHolder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return FieldViewHolder(
            parent.inflateBinding(R.layout.list_item_field)
        )
    }

    protected open fun bindViewHolder(viewHolder: FieldViewHolder, field: FieldRecord, position: Int) {
        viewHolder.binding.loading.visibility = View.GONE
        viewHolder.binding.content.visibility = View.VISIBLE

        bindFieldName(viewHolder.binding.fieldsItemName, field)
        bindDescription(viewHolder.binding.fieldsItemName2, field)
        bindArea(viewHolder.binding.fieldsItemArea, field)
        bindFieldImage(viewHolder.binding.fieldImage, position)
        bindNdvi(viewHolder.binding.ndviText, position)
        bindCropName(viewHolder.binding.fieldsItemCropName, field)
        bindDistance(viewHolder.binding.distance, field)
    }

    /**
     * Only a change from enabled to disabled refreshes the whole list. Enabling the filter leaves
     * the current rows as they are until they are next bound.
     */
    fun setFilterEnabled(isFilterEnabled: Boolean) {
        val previousValue = filterEnabled
        filterEnabled = isFilterEnabled
        if (previousValue && !isFilterEnabled) {
            notifyDataSetChanged()
        }
    }

    private fun bindDescription(tvDescription: TextView, field: FieldRecord) {
        val description = getFieldDescription(field)
        tvDescription.text = description ?: ""
        tvDescription.hideIfEmpty()
    }

    private fun bindArea(tvArea: TextView, field: FieldRecord) {
        tvArea.text = formatArea(field)
    }

    private fun bindCropName(tvCropName: TextView, field: FieldRecord) {
        val cropInfo = buildCropLabel(field)
        // The raw default label is shown when the crop name is missing and there is no variety;
        // any other label goes through formatCropInfo.
        tvCropName.text = if (TextUtils.equals(cropInfo, defaultCropName)) {
            cropInfo
        } else {
            formatCropInfo(cropInfo)
        }
    }

    private fun bindDistance(tvDistance: TextView, field: FieldRecord) {
        // A yield of 0.0 hides the view. Above 1000 it is shown in kilometres, for example 2500.0
        // becomes "2.5 " plus the short km string in the default locale. Otherwise it is truncated
        // to whole metres, so 1000.0 gives "1000 " plus the short metre string.
        val showDistance = field.yield != 0.0
        tvDistance.visibility = visibleOrGone(showDistance)
        if (showDistance) {
            val distance = field.yield
            val distanceText =
                if (distance > 1000) {
                    String.format("%.1f ", distance / 1000) + context.getString(R.string.pref_kilometer_short)
                } else {
                    distance.toInt().toString() + " " + context.getString(R.string.pref_meter_short)
                }
            tvDistance.text = distanceText
        }
    }

    private fun bindFieldImage(ivImage: ImageView, position: Int) {
        val field = requireFieldItem(position)

        // A missing bitmap makes the view INVISIBLE, which keeps its space in the layout, while a
        // missing NDVI value below uses GONE.
        val fieldImage = imageLoader.get(field)
        if (fieldImage != null) {
            ivImage.visibility = View.VISIBLE
            ivImage.setImageBitmap(fieldImage)
        } else {
            ivImage.setImageBitmap(null)
            ivImage.visibility = View.INVISIBLE
        }
    }

    private fun bindFieldName(tvName: TextView, field: FieldRecord) {
        tvName.text = getFieldName(field)
    }

    private fun bindNdvi(tvNdvi: TextView, position: Int) {
        val field = requireFieldItem(position)

        val ndviValue = ndviLoader.get(field)
        // Null, zero and negative values all hide the text. For example, 0.4567 is shown as "0.46"
        // with the default locale's decimal separator.
        if (ndviValue != null && ndviValue > 0) {
            tvNdvi.text = String.format(Locale.getDefault(), "%.2f", ndviValue)
            tvNdvi.visibility = View.VISIBLE
        } else {
            tvNdvi.text = ""
            tvNdvi.visibility = View.GONE
        }
    }

    /**
     * UnitFormatter.makeArea turns hectares into a value and unit pair, which is joined as the
     * two-decimal value, a space and the unit.
     */
    private fun formatArea(field: FieldRecord): String {
        val area = UnitFormatter.makeArea(context, field.areaHa)
        return (UnitFormatter.formatTwoDecimals(area.value)
                + " "
                + area.unit)
    }

    /**
     * The crop name comes from field.season, falling back to the not-defined string, and
     * field.color is appended as the variety. For example, a null season with color "A" gives the
     * not-defined string followed by " - A".
     */
    private fun buildCropLabel(field: FieldRecord): String {
        var cropName = getCropName(field)
        val varietyName = field.color
        if (TextUtils.isEmpty(cropName)) {
            cropName = defaultCropName
        }
        if (!TextUtils.isEmpty(varietyName)) {
            cropName = String.format(
                Locale.getDefault(), "%s - %s",
                cropName, varietyName
            )
        }
        return cropName
    }

    private fun getCropName(field: FieldRecord): String {
        val cropName = field.season
        return if (cropName.isNullOrEmpty()) {
            defaultCropName
        } else {
            cropName
        }
    }

    /**
     * Returns the record when one exists. When none exists, it returns the fallback only if the
     * filter is off and fallbackToDefault is true, and null in every other case.
     */
    private fun findItem(position: Int, fallbackToDefault: Boolean): FieldRecord? {
        val itemOfPosition = getFieldItemAt(position)
        val isItemAvailable = itemOfPosition != null

        if (!filterEnabled || isItemAvailable) {
            if (!isItemAvailable && fallbackToDefault) {
                return getFallbackFieldItem(position)
            } else if (isItemAvailable) {
                return itemOfPosition
            }
        }
        return null
    }

    private fun showPlaceholder(viewHolder: FieldViewHolder) {
        viewHolder.binding.loading.setImageResource(R.drawable.ic_list_item_field_placeholder)
        viewHolder.binding.loading.visibility = View.VISIBLE
        viewHolder.binding.content.visibility = View.GONE
    }

    /**
     * Throws NullPointerException when getFieldItemAt has no record for the position.
     */
    private fun requireFieldItem(position: Int): FieldRecord {
        return getFieldItemAt(position)!!
    }

    /**
     * Reads the lazily loaded resource string, so the resource lookup happens once, on first use.
     */
    private val defaultCropName: String
        get() = cropNotDefinedName

    /**
     * Registers itself as the click listener of the row root, so a tap on any part of the row
     * reaches onClick.
     */
    inner class FieldViewHolder(val binding: FieldItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        override fun onClick(v: View) {
            val position = adapterPosition
            // Clicks on a holder that has no adapter position, for example during removal, are
            // ignored.
            if (position == RecyclerView.NO_POSITION) return
            val field = getFieldItemAt(position)
            if (field != null) {
                onFieldClicked(field)
            }
        }

        init {
            binding.root.setOnClickListener(this)
        }
    }

    /**
     * Renders the field polygon as a square bitmap sized by the list icon dimension and caches it
     * under field.id.
     */
    protected inner class ImageLoader : PositionAwareLoader<FieldRecord, Bitmap>(
        scope,
        this@FieldsAdapterBase,
        IMAGE_PAYLOAD,
        ::findFieldIndex
    ) {
        private val polygonImageSize = CropioApplication.appContext.resources.getDimensionPixelSize(
            R.dimen.field_shape_list_icon_dimen
        )
        private val imageCache: LruCache<Int, Bitmap> = BitmapUtils.setupAndGetImageCache()
        override fun fetchValue(field: FieldRecord): Bitmap {
            // Looks the record up again by index and renders the instance the adapter currently
            // holds rather than the argument.
            val fieldIndex = findFieldIndex(field)
            val item = requireFieldItem(fieldIndex)
            return PolygonBitmapRenderer(
                CropioApplication.appContext,
                item,
                polygonImageSize
            ).renderBitmap()
        }

        override fun putValue(field: FieldRecord, bitmap: Bitmap) {
            imageCache.put(field.id, bitmap)
        }

        override fun getCached(field: FieldRecord): Bitmap? {
            return imageCache.get(field.id)
        }
    }

    /**
     * Computes one NDVI value per field from the stored NDVI data for the selected season.
     */
    protected inner class NdviLoader : PositionAwareLoader<FieldRecord, Double>(
        scope,
        this@FieldsAdapterBase,
        NDVI_PAYLOAD,
        ::findFieldIndex
    ) {
        private val fieldNdviDao = DatabaseProvider.getInstance().ndviDataDao
        private val calendar = FieldNdviModels.getStartDate()
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        override fun fetchValue(field: FieldRecord): Double {
            return fetchNdvi(field.id)
        }

        /**
         * Returns the selected year from SharedPreferencesHandler. It is used both as the season
         * key for the DAO query and as the first argument of NdviCalculator.calculate.
         */
        private fun ndviDays(): Int {
            return SharedPreferencesHandler.getInstance().selectedYear
        }

        private fun fetchNdvi(fieldId: Int): Double {
            val rawData = fieldNdviDao.findByFieldAndSeason(fieldId.toLong(), ndviDays()).parseData()
            return NdviCalculator.calculate(ndviDays(), rawData, calendar, dateFormat)
        }
    }

    interface FieldClickListener {
        fun onFieldClick(field: FieldRecord)
    }

    companion object {
        /**
         * Two distinct Any instances, so payloads.contains tells them apart by identity.
         */
        private val IMAGE_PAYLOAD = Any()
        private val NDVI_PAYLOAD = Any()
    }
}
