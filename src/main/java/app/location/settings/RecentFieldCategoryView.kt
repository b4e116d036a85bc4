/*
 * Configures the shared field category view with the title, icon and empty-state text for recent
 * fields.
 */
package app.location.settings

import com.quavilio.operations.ui.field.favs.category.FieldCategoryView
import com.cynorix.cropio.R

open class RecentFieldCategoryView : FieldCategoryView() {
    override val titleResId: Int = R.string.section_fields_recent
    override val hintResId: Int = R.drawable.ic_fav_recent
    override val emptyTextResId: Int = R.string.fields_recent_hint
}
