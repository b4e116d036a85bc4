package app.field

import com.quavilio.operations.ui.field.container.FieldTab

/** A screen that shows the tabs of one field and can switch to one of them. */
interface FieldHost {
    fun selectTab(fieldTab: FieldTab)
}
