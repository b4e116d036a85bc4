/*
 * Custom field view that keeps the parent's label and value handling but inflates the list layout,
 * which must therefore contain label and value TextViews.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.viewable

import android.content.Context
import android.util.AttributeSet
import com.cynorix.cropio.R

class ListCustomFieldView @JvmOverloads constructor(
    context: Context
): SimpleCustomFieldView(context) {
    init {
        initViews()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun initViews(attrs: AttributeSet? = null, defStyle: Int = 0) {}

    override fun getLayoutId(): Int = R.layout.view_list_custom_field_view


}
