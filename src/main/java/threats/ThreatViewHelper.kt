/*
 * Sorts threat types into the groups that screens branch on and sets up the toolbar inside a given
 * view. Each predicate passes the type to oneOf with a fixed list of ThreatType values. isInsect,
 * isInsectPest and isInsectDamage pass the same single value, so they always agree. The toolbar
 * helpers find views by fixed ids, so the view passed in must contain the toolbar layout.
 */
package threats

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.remote.api.model.ThreatType
import com.cynorix.cropio.R
import java.text.DecimalFormat

object ThreatViewHelper {
    /**
     * The pattern keeps at most two decimals and drops trailing zeros, so 2.50 shows as "2.5" and
     * 3.456 as "3.46".
     */
    val decimalFormat = DecimalFormat("#.##")

    fun isTechMistake(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.TECH_MISTAKE)
    fun isInsect(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.INSECT)
    fun isInsectOrWeed(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.INSECT, ThreatType.WEED)
    /**
     * TECH_MISTAKE is listed here and also in isTechMistake, so a type can belong to both groups.
     */
    fun isCommonProblem(threatType: ThreatType): Boolean = threatType.oneOf(
        ThreatType.NUTRITION_PROBLEM,
        ThreatType.DAMAGE_ZONES,
        ThreatType.TECH_MISTAKE,
        ThreatType.OTHER
    )

    fun isWeed(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.WEED)
    fun isInsectPest(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.INSECT)
    fun isInsectDamage(threatType: ThreatType): Boolean = threatType.oneOf(ThreatType.INSECT)
    fun isInsectDiseaseOrNematode(threatType: ThreatType): Boolean =
        threatType.oneOf(ThreatType.INSECT, ThreatType.DISEASE, ThreatType.NEMATODES)

    fun setupToolbar(view: View, showBackButton: Boolean, navClickListener: () -> Unit) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (showBackButton) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener { navClickListener() }
        } else {
            // With the icon cleared, no navigation button is shown, so the click listener is not
            // reached.
            toolbar.navigationIcon = null
        }
    }

    fun setToolbarTitle(view: View, title: String) {
        val v = view.findViewById<TextView>(R.id.toolbar_title)
        // A custom title TextView is used when the layout has one. Otherwise the title is set on
        // the Toolbar itself, which must then exist.
        if (v != null) {
            v.text = title
        } else {
            view.findViewById<Toolbar>(R.id.toolbar).setTitle(title)
        }
    }
}
