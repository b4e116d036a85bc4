/*
 * Spinner adapter that lists every ThreatLevel, each shown with the threat type's icon tinted in
 * the level's color and a level label. Items come from ThreatLevel.values() rather than the
 * ArrayAdapter's own list, so order and count follow the enum. Drop-down rows reuse the same view
 * and binding, and rows are recycled through a ViewHolder kept in the view tag.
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
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatType
import com.cynorix.cropio.R
import threats.ThreatResources

class ThreatLevelSpinnerAdapter(
    context: Context,
    threatType: ThreatType
) : ArrayAdapter<ThreatLevel>(context, R.layout.view_spinner_item_with_icon) {

    /**
     * Resolved once per adapter, so every level shows the same icon and only the background tint
     * changes.
     */
    private val iconColorRes = ThreatResources.getTypeIcon(threatType)

    /**
     * The ArrayAdapter's backing list is bypassed, so the position must fall within the enum's
     * range or the array access throws.
     */
    override fun getItem(position: Int): ThreatLevel = ThreatLevel.values()[position]

    override fun getCount(): Int = ThreatLevel.values().size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        getView(position, convertView, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        // A newly inflated row stores its holder in the tag. A recycled convertView is expected to
        // carry that holder, because the cast has no fallback.
        val holder = if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.view_spinner_item_with_icon, parent, false)
            ViewHolder(
                icon = view.findViewById(R.id.threat_level_icon),
                label = view.findViewById(R.id.threat_level_name)
            ).also { view.tag = it }
        } else {
            view = convertView
            convertView.tag as ViewHolder
        }

        holder.bindView(position)

        return view
    }

    private fun ViewHolder.bindView(position: Int) {
        val threatLevel = getItem(position)

        icon.setImageResource(iconColorRes)
        icon.backgroundTintList = ColorStateList.valueOf(
            icon.context.getColorCompat(
                ThreatResources.getLevelColor(threatLevel)
            )
        )

        // The label uses the adapter's context, while the tint above resolves its color through
        // the icon view's context.
        label.text = context.getString(ThreatResources.getLevelLabel(threatLevel))
    }

    private class ViewHolder(
        val icon: ImageView,
        val label: TextView
    )

}
