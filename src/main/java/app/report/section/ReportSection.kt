/*
 * Base for one section of an editable report, holding the report fragment and its child fragment
 * manager for subclasses to place fragments in. Subclasses must supply initial content,
 * editability, and getting and setting the content fragment. The other hooks do nothing by
 * default, and canSkip returns false.
 */
package app.report.section

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment

abstract class ReportSection(val reportFragment: EditableReportFragment<*>) {

    val childFragmentManager: FragmentManager = reportFragment.childFragmentManager

    abstract fun addInitialContent(savedInstanceState: Bundle?)

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    abstract fun isEditable(): Boolean

    open fun canSkip(): Boolean = false

    open fun onSaveState(outState: Bundle) {}

    open fun onReady() {}

    abstract fun getContentFragment(): Fragment?

    abstract fun setContentFragment(f: Fragment?)
}
