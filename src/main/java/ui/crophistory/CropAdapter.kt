/*
 * Shows a list of CropData rows in a RecyclerView, each built from list_item_field_crop.
 * onCreateViewHolder inflates the binding and sets the icon background's alpha once per holder.
 * onBindViewHolder then fills the icon, tint, name, variety and period from the item at that
 * position. It uses string resources when the name or variety is empty, and a grey tint when no
 * colour is given.
 */
package ui.crophistory

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ReportStatsBinding
import app.resource.lookup.CropIconMapper
import com.quavilio.operations.common.utils.getColorCompat
import com.cynorix.cropio.R

class CropAdapter(
    private val context: Context,
    private val crops: List<CropData>
) :
    RecyclerView.Adapter<CropAdapter.CropViewHolder>()
{

    class CropViewHolder(val binding: ReportStatsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Falls back to the resource only for an empty string, so a blank one such as " " is shown as
     * is.
     */
    private fun bindText(text: String, defaultResId: Int, textView: TextView) {
        val t = if (text.isEmpty())
            context.getString(defaultResId)
        else
            text
        textView.text = t
    }

    private fun bindIcon(cropName: String, view: ImageView) {
        view.setImageResource(CropIconMapper.iconForCropName(cropName))
    }

    override fun onBindViewHolder(holder: CropViewHolder, position: Int) {
        val (cropStandardName, name, variety, period, colorHex) = crops[position]
        holder.binding.apply {
            bindIcon(cropStandardName, cropIcon)
            // Color.parseColor throws IllegalArgumentException for a non-empty value it cannot
            // parse.
            cropIcon.background.setTint(
                if (colorHex.isNotEmpty())
                    Color.parseColor(colorHex)
                else
                    context.getColorCompat(R.color.md_grey_400)
            )

            bindText(name, R.string.field_crop_not_defined, cropName)
            bindText(variety, R.string.field_crop_variety_not_defined, cropVariety)
            cropTime.text = period
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropViewHolder {
        val binding: ReportStatsBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_item_field_crop,
            parent,
            false
        )
        binding.cropIcon.background.apply {
            // Alpha 70 out of 255 leaves the background about 27% opaque, and it is set once per
            // inflated holder rather than on every bind.
            alpha = 70
        }
        return CropViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return crops.size
    }
}
