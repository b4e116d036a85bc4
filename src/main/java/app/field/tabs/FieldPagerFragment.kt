/*
 * Shows a field's sections as swipeable ViewPager pages in the order INFO, HISTORY, REPORTS,
 * AGRO_OPERATIONS, with no MAP page. onViewCreated installs an adapter built from the field id and
 * the stored selected year. It then reports the current page through onTabChanged and repeats that
 * on every page change. positionFromTab and tabFromPosition map between FieldTab and page index in
 * that order. On tablets, the history and operations pages use dropdown fragments instead of pager
 * fragments.
 */
package app.field.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.databinding.ViewPagerBaseBinding
import fieldhistory.FieldHistoryDropdownFragment
import fieldhistory.FieldHistoryPagerFragment
import app.fieldinfo.FieldInfoFragment
import app.lorlaren.OperationsDropdownFragment
import app.lorlaren.OperationsPagerFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.field.container.FieldTab
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.list.ReportsListFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R

class FieldPagerFragment : FieldFragment() {
    private lateinit var binding: ViewPagerBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSeasonMenuVisible(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)

        val view = inflater.inflate(R.layout.fragment_field_pager, container, false)
        // bind returns null when the inflated view is not a data binding layout, and the !! turns
        // that into an exception during view creation.
        binding = DataBindingUtil.bind<ViewPagerBaseBinding>(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The season is read once here from shared preferences, not from the fragment arguments.
        // The adapter keeps this value for every page it creates.
        val season = SharedPreferencesHandler.getInstance().selectedYear
        binding.pager.adapter = FieldPagerAdapter(fieldId, season)

        val position = binding.pager.currentItem
        // Called by hand for the initial page, because a listener added to the ViewPager is not
        // notified about the page already shown.
        onTabChanged(tabFromPosition(position))

        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onTabChanged(tabFromPosition(position))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTabSelected(fieldTab: FieldTab) {
        // Makes the activity rebuild its options menu, so the menu can reflect the newly selected
        // tab.
        requireActivity().invalidateOptionsMenu()
    }

    override val fab: FloatingActionButton
        get() {
            // Looked up in this fragment's own view, unlike FieldBottomBarFragment, which takes
            // the FAB from the activity. requireView throws if the view does not exist yet.
            return requireView().findViewById(R.id.add_fab)
        }

    override val selectedTab: FieldTab
        get() {
            return tabFromPosition(binding.pager.currentItem)
        }

    override fun selectTab(fieldTab: FieldTab) {
        binding.pager.currentItem = positionFromTab(fieldTab)
    }

    /**
     * MAP has no page here and falls into else, so selectTab(FieldTab.MAP) throws.
     */
    private fun positionFromTab(fieldTab: FieldTab): Int {
        when (fieldTab) {
            FieldTab.INFO -> return 0
            FieldTab.HISTORY -> return 1
            FieldTab.REPORTS -> return 2
            FieldTab.AGRO_OPERATIONS -> return 3
            else -> throw IllegalArgumentException()
        }
    }

    private fun tabFromPosition(index: Int): FieldTab {
        when (index) {
            0 -> return FieldTab.INFO
            1 -> return FieldTab.HISTORY
            2 -> return FieldTab.REPORTS
            3 -> return FieldTab.AGRO_OPERATIONS
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in childFragmentManager and calls getItem only for
     * positions without a fragment yet. getCount follows titleIds, so titles, getItem and
     * tabFromPosition must all keep the same four-page order.
     */
    private inner class FieldPagerAdapter(private val fieldServerId: Int, private val argument: Int) :
            FragmentPagerAdapter(childFragmentManager) {
        private val titleIds: IntArray

        init {
            titleIds = intArrayOf(
                    R.string.info,
                    R.string.menu_history,
                    R.string.group_reports,
                    R.string.agro_operations_nav_title
            )
        }

        override fun getCount(): Int {
            return titleIds.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getString(titleIds[position])
        }

        override fun getItem(position: Int): Fragment {
            // Read each time a page is created, so a page's tablet or phone variant is fixed when
            // getItem first builds it.
            val isTablet = resources.getBoolean(R.bool.isTablet)

            val fragment: BaseFragment

            when (position) {
                0 -> {
                    fragment = FieldInfoFragment.newInstance(fieldServerId, argument)
                }

                1 -> if (isTablet) {
                    fragment = FieldHistoryDropdownFragment.newInstance(fieldServerId, argument)
                } else {
                    fragment = FieldHistoryPagerFragment.newInstance(fieldServerId, argument)
                }

                2 -> {
                    val arguments: ReportsListFragment.Arguments = ReportsListFragment.Arguments(FieldServerId(fieldServerId))
                    fragment = ReportsListFragment.newInstance(arguments)
                }

                3 -> if (isTablet) {
                    fragment = OperationsDropdownFragment.newInstance(fieldServerId)
                } else {
                    fragment = OperationsPagerFragment.newInstance(fieldServerId)
                }

                else -> {
                    // Cannot be reached while getCount returns 4, because the pager only asks for
                    // positions 0 to 3.
                    throw IllegalArgumentException("No fragment at position: $position")
                }
            }

            return fragment
        }
    }

    companion object {
        fun newInstance(args: FieldFragment.Arguments): FieldPagerFragment {
            val fragment = FieldPagerFragment()
            fragment.arguments = FieldFragment.toBundle(args)
            return fragment
        }
    }
}
