/*
 * Runs a report editor on phones as a two-level ViewPager2, with the properties page fixed at
 * position 0 and a short stack of editor fragments behind it. The pager adapter keeps that stack:
 * the newest editor is shown at position 1, and only the stack's type ids go into saved state.
 * Lifecycle callbacks on the report fragment's child manager wire each editor's toolbar back to
 * page 0 and copy custom-field values into the view model when that editor stops. The pager must
 * be set up in addInitialContent before any method that reaches the adapter.
 */
package com.quavilio.operations.ui.scout.report.strategy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.create.ReportCreateFragment
import com.quavilio.operations.ui.scout.report.customfield.CustomFieldsEditFragment
import com.quavilio.operations.ui.scout.report.point.ReportPointEditFragment
import com.quavilio.operations.ui.scout.report.season.properties.ReportPropertiesEditFragment
import app.report.section.ReportSection
import threats.ThreatViewHelper

class PhoneReportStrategy(
    private val pager: ViewPager2,
    reportFragment: EditableReportFragment<*>,
) : ReportSection(reportFragment) {

    /**
     * Stays null until addInitialContent runs, so requireAdapter throws if an editor is added
     * before then.
     */
    private var adapter: ReportPagerAdapter? = null

    private val requireAdapter
        get() = adapter!!

    private fun observeFragmentCallbacks() {
        // The final false means only direct children of the report fragment trigger these
        // callbacks, not fragments nested inside them.
        reportFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStopped(fm, f)
                    if (f is CustomFieldsEditFragment) {
                        // Copies the editor's values into the shared view model each time it
                        // stops, so they are not lost when it is popped or its page is left.
                        f.collectCustomFields(reportFragment.viewModel.customFields)
                    }
                }

                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?,
                ) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                    if (f is CustomFieldsEditFragment || f is ReportPointEditFragment) {
                        // The toolbar's navigation action returns to the properties page instead
                        // of leaving the report.
                        ThreatViewHelper.setupToolbar(v, true) {
                            showPropertiesPage()
                        }
                    }
                }
            }, false
        )
    }

    private fun addFragmentToPager(fragment: Fragment?) {
        // The properties page is always the first page, it is never stacked
        if (fragment is ReportPropertiesEditFragment) {
            return
        }
        // A null fragment pops the current editor instead of pushing a new one.
        requireAdapter.replaceTopFragment(fragment)
    }

    override fun onSaveState(outState: Bundle) {
        // Stores only the editor types, not the fragments; addInitialContent rebuilds them from
        // this list.
        adapter?.saveFragments(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFragmentCallbacks()
    }

    override fun addInitialContent(savedInstanceState: Bundle?) {
        val newAdapter = ReportPagerAdapter(reportFragment)
        adapter = newAdapter
        if (savedInstanceState != null) {
            // The stack is restored before the adapter is attached, so the pager's first layout
            // already has the right page count.
            newAdapter.restoreFragments(savedInstanceState)
        }
        pager.adapter = newAdapter
        // Swiping is off, so the page changes only through showPointPage and showPropertiesPage.
        pager.isUserInputEnabled = false
        pager.offscreenPageLimit = 1

        // On a fresh start the stack is just the point editor, giving two pages.
        if (savedInstanceState == null) addFragmentToPager(ReportPointEditFragment.newInstance())

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Going back to properties with another editor on top trims the stack to the point
                // editor, e.g. [custom fields, point] becomes [point].
                if (position == 0 && getContentFragment() !is ReportPointEditFragment) {
                    newAdapter.leavePointFragmentOnly()
                }
                val fragment = reportFragment
                if (fragment is ReportCreateFragment) {
                    fragment.refreshSaveState()
                }
            }
        })
    }

    override fun getContentFragment() = adapter?.currentFragment()

    /**
     * A non-null fragment is pushed and shown on page 1; null only pops, and the current page
     * stays.
     */
    override fun setContentFragment(fragment: Fragment?) {
        addFragmentToPager(fragment)
        if (fragment != null) {
            showPointPage()
        }
    }

    override fun canSkip(): Boolean {
        // Back handling: on the editor page it returns to properties and reports the back press as
        // handled.
        return if (pager.currentItem == 1) {
            showPropertiesPage()
            true
        } else {
            false
        }
    }

    override fun isEditable() = pager.currentItem == 0

    override fun onReady() {
        showPropertiesPage()
    }

    private fun showPointPage() {
        pager.setCurrentItem(1)
    }

    private fun showPropertiesPage() {
        pager.setCurrentItem(0)
    }

    /**
     * Maps position 0 to a new properties editor and positions from 1 on to the stacked editors.
     */
    class ReportPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        // Stacked editor pages, the most recent one first; page 0 is always the properties page
        private val fragments = mutableListOf<Fragment>()

        /**
         * One more than the stack, e.g. a stack of [point] gives 2 pages.
         */
        override fun getItemCount() = fragments.size + 1

        override fun createFragment(position: Int) = when (position) {
            0 -> ReportPropertiesEditFragment.create().apply {
                disableSelection()
            }
            else -> fragments[position - 1]
        }

        /**
         * Ids depend only on fragment type, so after notifyDataSetChanged the base adapter matches
         * existing fragments to their new positions by type.
         */
        override fun getItemId(position: Int): Long {
            return if (position == 0) {
                TYPE_PROPERTIES
            } else {
                typeIdOf(fragments[position - 1])
            }
        }

        private fun typeIdOf(fragment: Fragment) = when (fragment) {
            is ReportPropertiesEditFragment -> TYPE_PROPERTIES
            is CustomFieldsEditFragment -> TYPE_CUSTOM_FIELD
            is ReportPointEditFragment -> TYPE_POINT
            else -> throw RuntimeException()
        }

        /**
         * Tells the base adapter which kept fragments to retain: properties always, other types
         * only while one is in the stack.
         */
        override fun containsItem(itemId: Long): Boolean {
            return when (itemId) {
                TYPE_PROPERTIES -> {
                    true
                }
                TYPE_CUSTOM_FIELD,
                TYPE_POINT -> {
                    fragments.indexOfFirst { typeIdOf(it) == itemId } >= 0
                }
                else -> false
            }
        }

        fun currentFragment() = fragments.firstOrNull()

        fun leavePointFragmentOnly() {
            fragments.removeAll { it !is ReportPointEditFragment }
            notifyDataSetChanged()
        }

        private fun pushFragment(fragment: Fragment) {
            // New editors go in front, and the stack keeps at most two: pushing point onto [custom
            // fields, point] gives [point, custom fields].
            fragments.add(0, fragment)
            if (fragments.size > 2) fragments.removeAt(2)
        }

        fun replaceTopFragment(fragment: Fragment?) {
            // Same-class requests do nothing, and two nulls match too, so removeAt(0) runs only on
            // a non-empty stack.
            if (currentFragment()?.javaClass == fragment?.javaClass) {
                return
            }
            if (fragment != null) {
                pushFragment(fragment)
            } else {
                fragments.removeAt(0)
            }
            notifyDataSetChanged()
        }

        fun saveFragments(outState: Bundle) {
            // Each entry is stored as its type id, in stack order, under the "fragments" key.
            val array = fragments.map { typeIdOf(it).toInt() }
            outState.putIntegerArrayList("fragments", ArrayList(array))
        }

        fun restoreFragments(savedInstanceState: Bundle) {
            val array = savedInstanceState.getIntegerArrayList("fragments")
            if (array != null) {
                // Fresh instances are built per saved type; their earlier state comes back only
                // through the fragment manager's own restore.
                val list = array.map { fragmentForType(it.toLong()) }
                fragments.clear()
                fragments.addAll(list)
            }
        }

        private fun fragmentForType(type: Long): Fragment {
            return when (type) {
                // The properties id has no case here; it is never saved because addFragmentToPager
                // never stacks that page.
                TYPE_CUSTOM_FIELD -> CustomFieldsEditFragment.newInstance()
                TYPE_POINT -> ReportPointEditFragment.newInstance()
                else -> throw RuntimeException()
            }
        }

        companion object {
            // Stable page ids, also stored in the saved state
            private const val TYPE_PROPERTIES = 1L
            private const val TYPE_CUSTOM_FIELD = 2L
            private const val TYPE_POINT = 3L
        }
    }
}
