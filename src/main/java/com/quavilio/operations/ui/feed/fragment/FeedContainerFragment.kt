/*
 * Hosts a view pager of four feed pages, one per FeedCategory, each built as a GroupsFeedFragment
 * or a DateFeedFragment depending on the mode in the arguments. The factory methods write those
 * arguments, and only DATE mode stores a date. When the view is created, the pager is given its
 * adapter, jumps to the page for the requested category and sets the screen title through the
 * TitleHost. That title is the formatted date in DATE mode and a stored title otherwise.
 * categoryAt, getPagePosition and getCount must be kept in step.
 */
package com.quavilio.operations.ui.feed.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.ViewPagerBinding
import app.ui.fragment.BaseFragment
import app.util.provider.ResultProvider
import com.quavilio.operations.common.interfaces.TitleHost
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory.AGRO_OPERATIONS
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory.ALL
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory.RECOMMENDATIONS
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory.REPORTS
import com.cynorix.cropio.R
import java.text.SimpleDateFormat
import java.util.Date

class FeedContainerFragment : BaseFragment() {

    enum class Mode { GROUPS, DATE }

    /**
     * category is read once; mode and date are read from the arguments on every access. date is
     * valid only in DATE mode: createGroupsFragment stores none, so reading it there makes the
     * cast fail.
     */
    private val category: FeedCategory by lazy { requireArguments().getSerializable("category") as FeedCategory }
    private val mode: Mode get() = requireArguments().getSerializable("mode") as Mode
    private val date: Date get() = requireArguments().getSerializable("date") as Date

    private lateinit var titleHost: TitleHost
    /**
     * Set in onCreateView.
     */
    private var binding: ViewPagerBinding? = null

    /**
     * Read-only access to the arguments for code outside the fragment.
     */
    val feedCategory: FeedCategory get() = category

    val feedMode: Mode get() = mode


    /**
     * Uses childFragmentManager so the page fragments belong to this container. The pager asks
     * getItem for a page only when that manager holds no fragment for the position.
     */
    private inner class FeedPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        /**
         * Maps a pager index to a category, e.g. 2 gives AGRO_OPERATIONS; any index outside 0 to 3
         * throws.
         */
        private fun categoryAt(position: Int): FeedCategory {
            return when (position) {
                0 -> ALL
                1 -> REPORTS
                2 -> AGRO_OPERATIONS
                3 -> RECOMMENDATIONS
                else -> throw IllegalStateException("Wrong position: $position")
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (categoryAt(position)) {
                ALL -> getString(R.string.operations_all)
                REPORTS -> getString(R.string.group_reports)
                AGRO_OPERATIONS -> getString(R.string.agro_operations_nav_title)
                RECOMMENDATIONS -> getString(R.string.recommendations)
            }
        }

        override fun getItem(position: Int): BaseFeedFragment<*> {
            return createFragment(categoryAt(position))
        }

        /**
         * Must match the index range handled by categoryAt.
         */
        override fun getCount(): Int {
            return 4
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the title host supplied by a result provider host
        titleHost = (context as? TitleHost)
            ?: (context as ResultProvider).result as TitleHost
    }

    /**
     * Inverse of categoryAt: REPORTS gives 1, and categoryAt(1) gives REPORTS back.
     */
    private fun getPagePosition(category: FeedCategory): Int {
        return when (category) {
            FeedCategory.ALL -> 0
            FeedCategory.REPORTS -> 1
            FeedCategory.AGRO_OPERATIONS -> 2
            FeedCategory.RECOMMENDATIONS -> 3
        }
    }

    // Builds the page fragment for the current mode
    private fun createFragment(category: FeedCategory): BaseFeedFragment<*> {
        // Every page of one container uses the same mode, and in DATE mode the same date.
        return when (mode) {
            Mode.GROUPS -> GroupsFeedFragment.newInstance(category)
            Mode.DATE -> DateFeedFragment.newInstance(date, category)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_feed_container, container, false)
        binding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!.viewPager) {
            adapter = FeedPagerAdapter()
            // Set after the adapter so the pager opens on the page for the requested category.
            currentItem = getPagePosition(category)
        }
        if (mode == Mode.DATE) {
            // Two-digit day, month abbreviation in the default locale and four-digit year.
            val date = SimpleDateFormat("dd MMM yyyy").format(date)
            titleHost.setFragmentTitle(this, date)
        } else {
            // GROUPS mode takes its title from the SharedPreferencesHandler singleton.
            val title2 = SharedPreferencesHandler.getInstance().title
            titleHost.setFragmentTitle(this, title2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FeedContainerFactory {

        /**
         * Only this factory stores a date, which DATE mode needs in createFragment and
         * onViewCreated.
         */
        fun createDateFragment(date: Date, feedCategory: FeedCategory): FeedContainerFragment {
            val fragment = FeedContainerFragment()
            val arguments = Bundle()
            arguments.putSerializable("date", date)
            arguments.putSerializable("mode", Mode.DATE)
            arguments.putSerializable("category", feedCategory)
            fragment.arguments = arguments
            return fragment
        }

        fun createGroupsFragment(feedCategory: FeedCategory): FeedContainerFragment {
            val fragment = FeedContainerFragment()
            val arguments = Bundle()
            arguments.putSerializable("mode", Mode.GROUPS)
            arguments.putSerializable("category", feedCategory)
            fragment.arguments = arguments
            return fragment
        }
    }
}
