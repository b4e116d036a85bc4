/*
 * Configures the shared field category view with the title, star icon and empty-state text for
 * saved fields.
 */
package app.location.settings

import com.quavilio.operations.ui.field.favs.category.FieldCategoryView
import com.cynorix.cropio.R

open class SavedFieldCategoryView : FieldCategoryView() {
    override val titleResId: Int = R.string.section_fields_saved
    override val hintResId: Int = R.drawable.ic_fav_star
    override val emptyTextResId: Int = R.string.fields_saved_hint
}
