/*
 * Holds a list of field records together with an integer position.
 */
package app.location.settings

import app.fieldmodel.FieldRecord

class FieldCategoryItems(val position: Int,
                         val items: List<FieldRecord>)
