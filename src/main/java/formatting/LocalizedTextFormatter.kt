package formatting

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.cynorix.cropio.R
import com.quavilio.operations.remote.api.model.AgroItem
import database.DatabaseProvider

/**
 * Display of the applicable types of mix items ("Chemical", "Fertilizer", "Seed"): their localized
 * names (R.array.mix_item_types, in that order), icon and colour, and the agro item a mix item
 * points at.
 */
object LocalizedTextFormatter {

    private val TYPES = listOf("Chemical", "Fertilizer", "Seed")

    class Style(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int)

    /** The localized name of the type; an unknown type is returned as it is. */
    fun localize(type: String, context: Context): String {
        val index = TYPES.indexOf(type)
        return if (index < 0) type else context.resources.getStringArray(R.array.mix_item_types)[index]
    }

    fun format(type: String, context: Context): String = localize(type, context)

    fun formatType(type: String, context: Context): String = localize(type, context)

    fun style(type: String): Style = when (type) {
        "Chemical" -> Style(R.color.work_type_group_application, R.drawable.work_type_chemicals)
        "Fertilizer" -> Style(R.color.work_type_group_soil_works, R.drawable.work_type_fertilizers)
        "Seed" -> Style(R.color.work_type_group_harvesting, R.drawable.work_type_seeds)
        else -> Style(R.color.work_type_group_custom, R.drawable.ic_mix_item)
    }

    /** The stored chemical, fertilizer or seed, or null for another type or a missing row. */
    fun findApplicableItem(applicableType: String, applicableId: Int): AgroItem? {
        val helper = DatabaseProvider.getHelper()
        return when (applicableType) {
            "Chemical" -> helper.chemicalDao.findById(applicableId)
            "Fertilizer" -> helper.fertilizerDao.findById(applicableId)
            "Seed" -> helper.seedDao.findById(applicableId)
            else -> null
        }
    }

    /** Like findApplicableItem, but throws when there is no such item. */
    fun findItem(applicableType: String, applicableId: Int): AgroItem =
        findApplicableItem(applicableType, applicableId)
            ?: throw IllegalArgumentException("No $applicableType with id $applicableId")
}
