/*
 * Supplies a spinner with every ThreatStage, each row showing the stage icon on a fixed-color
 * background and the stage title. Item and count come from ThreatStage.values() rather than the
 * ArrayAdapter's own list. The drop-down reuses the same row view as the closed spinner.
 */
package app.reportui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.remote.api.model.ThreatStage
import com.cynorix.cropio.R
import threats.ThreatResources

class ThreatStageSpinnerAdapter(context: Context) : ArrayAdapter<ThreatStage>(
    context,
    R.layout.view_spinner_item_with_icon
) {

    /**
     * Positions follow the declaration order of ThreatStage, so position 0 is the first declared
     * stage.
     */
    override fun getItem(position: Int) = ThreatStage.values()[position]

    override fun getCount() = ThreatStage.values().size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        getView(position, convertView, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // A new row stores its holder in the view tag, and a recycled row reads it back instead of
        // repeating the findViewById lookups.
        if (convertView == null) {
            val vi = LayoutInflater.from(context)
            view = vi.inflate(R.layout.view_spinner_item_with_icon, parent, false)
            val imageView = view.findViewById<ImageView>(R.id.threat_level_icon)
            val textView = view.findViewById<TextView>(R.id.threat_level_name)
            holder = ViewHolder(imageView, textView)

            bindView(holder, position)

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder

            bindView(holder, position)
        }

        return view
    }

    private fun bindView(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.icon.setImageResource(ThreatResources.getStageIcon(item))
        // The tint is the same color for every stage; only the icon differs.
        holder.icon.backgroundTintList = ColorStateList.valueOf(
            holder.icon.context.getColorCompat(R.color.background_pest_stage)
        )
        holder.label.text = context.getString(item.titleRes)
    }

    private class ViewHolder(val icon: ImageView, val label: TextView)
}
