/*
 * Holds a field group's name, path, id and adjustable total area.
 */
package app.fieldlist

data class FieldGroupHeader(
    val groupName: String,
    val groupPath: String,
    val groupId: Int,
    var groupArea: Double = 0.0
)
