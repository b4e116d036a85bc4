/*
 * Shows a list of crop records as a chain of rows, each with a crop name, the second half of its
 * time period, and a crop icon on a coloured circle. The list is fixed when the adapter is built,
 * and this code never notifies the view of changes. For each row, onBindViewHolder reads the
 * matching CropData and fills the view references the holder looked up once. It then calls
 * createCropIcon to draw a new background bitmap in the crop's colour.
 */
package app.fieldinfo2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.lookup.CropIconMapper
import app.util.BitmapUtils
import com.cynorix.cropio.R
import ui.crophistory.CropData

class CropRotationAdapter(
    private val items: List<CropData>,
) : RecyclerView.Adapter<CropRotationAdapter.CropRotationViewHolder>() {

    /**
     * Looks up each child view once per inflated row, so binding only assigns values instead of
     * searching the view tree again.
     */
    inner class CropRotationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timePeriod: TextView = itemView.findViewById(R.id.time_period)
        val cropName: TextView = itemView.findViewById(R.id.crop_name)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val leftLine: View = itemView.findViewById(R.id.left_line)
        val rightLine: View = itemView.findViewById(R.id.right_line)
    }

    override fun onBindViewHolder(holder: CropRotationViewHolder, position: Int) {
        val item = items[position]

        // The first row hides its left connector and the last row hides its right one, so the
        // lines only link neighbouring rows; with a single item both are hidden.
        holder.leftLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        holder.rightLine.visibility = if (position == items.lastIndex) View.INVISIBLE else View.VISIBLE

        holder.cropName.text = if (item.name.isNotEmpty()) {
            item.name
        } else {
            holder.cropName.context.getString(R.string.field_crop_not_defined)
        }
        // Only the part after the " - " separator is shown
        holder.timePeriod.text = if (item.timePeriod.contains(" - ")) {
            // Adding 3 skips the whole separator, and only its first occurrence counts: for
            // "Winter - Spring", indexOf gives 6, so the text starts at 9 and shows "Spring".
            val startIndex = item.timePeriod.indexOf(" - ") + 3
            item.timePeriod.subSequence(startIndex, item.timePeriod.length)
        } else {
            item.timePeriod
        }
        val drawableRes = CropIconMapper.iconForCropName(item.standardName)
        val color = BitmapUtils.colorFromHex(holder.itemView.context, item.cropColorHex)
        // A new bitmap is drawn on every bind, including when a holder is recycled; the mapper's
        // icon is drawn over this coloured circle.
        val bg = createCropIcon(color, holder.icon.context)
        holder.icon.setImageResource(drawableRes)
        holder.icon.background = bg
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropRotationViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_field_info_crop_rotation, parent, false)
        return CropRotationViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    /**
     * Draws a filled, anti-aliased circle on a square transparent bitmap whose side is the list
     * icon dimension. The centre and radius are both half that size, so the circle touches the
     * edges; for an odd size such as 25, integer division gives a radius of 12 and leaves a
     * one-pixel strip.
     */
    private fun createCropIcon(color: Int, context: Context): BitmapDrawable {
        val iconDiameter = context.resources.getDimensionPixelSize(R.dimen.field_shape_list_icon_dimen)
        val radius = iconDiameter / 2

        val bitmap = Bitmap.createBitmap(iconDiameter, iconDiameter,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)
        return BitmapDrawable(context.resources, bitmap)
    }
}
