/*
 * Pairs one field list row with its group header, which may be absent.
 */
package app.fieldlist

import com.quavilio.operations.db.dao.helper.FieldListItemDaoHelper

data class FieldItemContainer(
    val ids: FieldListItemDaoHelper.FieldListItemRow,
    val header: FieldGroupHeader?
)
