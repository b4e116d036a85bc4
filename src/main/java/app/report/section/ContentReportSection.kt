/*
 * Report section that fills the report fragment's child fragment manager with a properties editor
 * and one swappable content fragment kept under a fixed tag. addInitialContent opens a new point
 * and places the properties editor. setContentFragment later swaps the content. Once the view
 * exists, a lifecycle callback makes each stopped CustomFieldsEditFragment write its custom fields
 * into the report's photo view model.
 */
package app.report.section

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quavilio.operations.common.utils.findFragmentWithTag
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.customfield.CustomFieldsEditFragment
import com.quavilio.operations.ui.scout.report.season.properties.ReportPropertiesEditFragment
import com.cynorix.cropio.R
import ui.report.ReportPhotoViewModel

class ContentReportSection(reportFragment: EditableReportFragment<*>) : ReportSection(reportFragment) {

    override fun addInitialContent(savedInstanceState: Bundle?) {
        reportFragment.openNewPoint()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.report_properties_edit_fragment, ReportPropertiesEditFragment.create())

        // commit() schedules the replacement rather than running it immediately.
        transaction.commit()
    }

    override fun getContentFragment(): Fragment? = childFragmentManager.findFragmentWithTag(CONTENT_TAG)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false limits callbacks to direct children of this manager, not nested fragments.
        reportFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)

                // A null activity compares unequal to false, so fields are collected only while an
                // activity exists and is not finishing.
                val isVisible = f.activity?.isFinishing == false

                if (f is CustomFieldsEditFragment && isVisible) {
                    // This cast throws if the report's view model is not a ReportPhotoViewModel.
                    val photoViewModel = reportFragment.viewModel as ReportPhotoViewModel

                    f.collectCustomFields(photoViewModel.customFields)
                }
            }
        }, false)
    }

    override fun isEditable(): Boolean = true

    override fun setContentFragment(f: Fragment?) {
        // Comparing classes means a new instance of the type already shown is ignored. When both
        // are null, it also returns here.
        if (childFragmentManager.findFragmentByTag(CONTENT_TAG)?.javaClass == f?.javaClass) return
        // A null fragment leaves any existing content in place.
        f ?: return

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.report_content_fragment, f, CONTENT_TAG)

        transaction.commit()
    }

    companion object {
        private const val CONTENT_TAG = "content"
    }
}
