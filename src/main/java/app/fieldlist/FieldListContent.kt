/*
 * Bundles the group headers with the field rows shown in the list.
 */
package app.fieldlist

class FieldListContent(
    val groupHeaders: List<FieldGroupHeader>,
    val items: List<FieldItemContainer>
)
