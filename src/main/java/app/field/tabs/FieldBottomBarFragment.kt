/*
 * Hosts a field's five sections behind a BottomBar taken from the activity, showing one child
 * fragment at a time in field_fragment_frame. onViewCreated looks up the activity's bottom bar,
 * app bar, toolbar and FAB, picks the starting tab from saved state or arguments, and then
 * registers itself as the tab listener. onTabSelected builds the fragment for the chosen position,
 * replaces the child and calls onTabChanged to set the app bar elevation. currentIndex holds the
 * shown position and survives recreation. indexFromTab and tabFromIndex translate it in the order
 * INFO, HISTORY, MAP, REPORTS, AGRO_OPERATIONS.
 */
package app.field.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.FieldBottomBarBinding
import fieldhistory.FieldHistoryPagerFragment
import app.fieldinfo.FieldInfoFragment
import app.lorlaren.OperationsPagerFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.ui.field.container.FieldTab
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.map.field.FieldMapFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.list.ReportsListFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabSelectListener

class FieldBottomBarFragment : FieldFragment(), OnTabSelectListener {
    private lateinit var bottomBar: BottomBar
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var fabButton: FloatingActionButton
    /**
     * Starts at -1 until the first tab selection. selectedTab passes it to tabFromIndex, which
     * throws for -1, so selectedTab must not be read before a tab has been selected.
     */
    private var currentIndex: Int = -1

    private lateinit var binding: FieldBottomBarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_field_bottom_bar, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("fragment_index", currentIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These views come from the hosting activity's layout, not this fragment's, so that layout
        // must hold these ids. Each cast fails if the returned view is null or of another type.
        bottomBar = Utils.findActivityViewById(activity, R.id.bottomBar) as BottomBar
        appBarLayout = Utils.findActivityViewById(activity, R.id.appBarLayout) as AppBarLayout
        toolbar = Utils.findActivityViewById(activity, R.id.toolbar) as Toolbar
        fabButton = Utils.findActivityViewById(activity, R.id.add_fab) as FloatingActionButton

        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // When the listener reports this restored tab, its position equals currentIndex.
            // onTabSelected then takes its early return and keeps the restored child instead of
            // replacing it.
            currentIndex = savedInstanceState.getInt("fragment_index")

            bottomBar.setDefaultTabPosition(currentIndex)
        } else {
            // Without saved state, the page requested in the arguments picks the starting tab, and
            // a null page leaves the bar's own default. currentIndex stays -1 here, so the first
            // selection always creates a fragment.
            val tab = fieldArguments.selectedPage
            if (tab != null) {
                bottomBar.setDefaultTabPosition(indexFromTab(tab))
            }
        }

        // Attached only after the default position is set, so selections go through onTabSelected
        // from this point on.
        bottomBar.setOnTabSelectListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val fab: FloatingActionButton
        get() {
            return fabButton
        }

    override val selectedTab: FieldTab
        get() {
            return tabFromIndex(currentIndex)
        }

    override fun onTabChanged(fieldTab: FieldTab) {
        super.onTabChanged(fieldTab)

        // Elevation is 0 for AGRO_OPERATIONS and HISTORY and the toolbar_elevation dimension for
        // the other three tabs.
        val mapContains: Boolean = fieldTab.oneOf(FieldTab.AGRO_OPERATIONS, FieldTab.HISTORY)
        appBarLayout.elevation = if (mapContains)
            0f
        else
            resources.getDimension(R.dimen.toolbar_elevation)
    }

    override fun onTabSelected(tabId: Int) {
        // The position is the tab's index in the bar. isMapPath is true only for position 2, the
        // map. Scroll flags are set before the early return, so they update on reselection too.
        val position: Int = bottomBar.findPositionForTabWithId(tabId)
        val isMapPath: Boolean = position == 2

        Utils.setToolbarScrollFlags(toolbar, isMapPath)

        // Reselecting the shown tab, for example position 1 while currentIndex is 1, only
        // reapplies onTabChanged(HISTORY) and keeps the existing child.
        if (position == currentIndex) { //just update elevation
            onTabChanged(tabFromIndex(position))
            return
        }
        currentIndex = position

        val fragment: BaseFragment
        val tag: String

        // Each new selection builds a fresh fragment for the field, and the tag names it in the
        // child fragment manager. Any position beyond 4 throws.
        when (position) {
            0 -> {
                fragment = FieldInfoFragment.newInstance(fieldId, season)
                tag = "field_info_fragment"
            }

            1 -> {
                fragment = FieldHistoryPagerFragment.newInstance(fieldId, season)
                tag = "history_container_fragment"
            }

            2 -> {
                //expand app bar without animation on map
                appBarLayout.setExpanded(true, false)

                fragment = FieldMapFragment.newInstance(fieldId)
                tag = "field_map_fragment"
            }

            3 -> {
                val arguments: ReportsListFragment.Arguments = ReportsListFragment.Arguments(FieldServerId(fieldId))
                fragment = ReportsListFragment.newInstance(arguments)
                tag = "reports_list_Fragment"
            }

            4 -> {
                fragment = OperationsPagerFragment.newInstance(fieldId)
                tag = "operations_container_fragment"
            }

            else -> {
                throw IllegalArgumentException("No fragment at position: $position")
            }
        }

        // replace removes the previous child, so only one section occupies the frame. commit is
        // asynchronous, so the new child may not be attached yet when onTabChanged runs below.
        childFragmentManager.beginTransaction()
                .replace(R.id.field_fragment_frame, fragment, tag)
                .commit()

        onTabChanged(tabFromIndex(position))
    }

    /**
     * This only moves the bar to the tab's position. The method itself does not swap the child
     * fragment.
     */
    override fun selectTab(fieldTab: FieldTab) {
        bottomBar.selectTabAtPosition(indexFromTab(fieldTab))
    }

    companion object {
        fun newInstance(args: FieldFragment.Arguments): FieldBottomBarFragment {
            val fragment = FieldBottomBarFragment()
            fragment.arguments = FieldFragment.toBundle(args)
            return fragment
        }

        /**
         * The when has no else, so it must cover every FieldTab value, and FieldTab therefore has
         * exactly these five. tabFromIndex is its inverse and throws for any index outside 0..4,
         * including the initial -1.
         */
        private fun indexFromTab(fieldTab: FieldTab): Int {
            return when (fieldTab) {
                FieldTab.INFO -> {
                    0
                }
                FieldTab.HISTORY -> {
                    1
                }
                FieldTab.MAP -> {
                    2
                }
                FieldTab.REPORTS -> {
                    3
                }
                FieldTab.AGRO_OPERATIONS -> {
                    4
                }
            }
        }

        private fun tabFromIndex(index: Int): FieldTab {
            when (index) {
                0 -> {
                    return FieldTab.INFO
                }

                1 -> {
                    return FieldTab.HISTORY
                }

                2 -> {
                    return FieldTab.MAP
                }

                3 -> {
                    return FieldTab.REPORTS
                }

                4 -> {
                    return FieldTab.AGRO_OPERATIONS
                }

                else -> throw IllegalArgumentException()
            }
        }
    }
}
