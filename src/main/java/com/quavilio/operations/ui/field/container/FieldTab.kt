/*
 * Field screen tabs; FieldFragment derives menu and button visibility from them.
 */
package com.quavilio.operations.ui.field.container

enum class FieldTab {
    INFO,
    HISTORY,
    REPORTS,
    AGRO_OPERATIONS,
    MAP
}
