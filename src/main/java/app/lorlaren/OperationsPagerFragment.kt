/*
 * Shows the same six operation pages for a field as swipeable ViewPager pages, with titles in the
 * same order. A FragmentPagerAdapter on childFragmentManager creates each page from its position.
 * A page-change listener tells the parent FieldFragment to hide its floating action button on the
 * soil test page and show it on the others. The field id comes from the arguments written by
 * newInstance, and the parent must be a FieldFragment or the cast in the listener fails.
 */
package app.lorlaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.databinding.ViewPagerBinding2
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.agro.operation.list.AgroOperationsListFragment
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.soiltask.SoilTestTasksFragment
import com.cynorix.cropio.R

class OperationsPagerFragment : BaseFragment() {
    private lateinit var binding: ViewPagerBinding2

    /**
     * Throws if no arguments were set; if the key is missing, the value is 0.
     */
    private val fieldId get() = requireArguments().getInt("fieldId")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
                inflater.inflate(R.layout.fragment_operations_pager_container, container, false)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.apply {
            // The adapter receives the field id once here, so its pages all use this value.
            adapter = OperationsPagerAdapter(fieldId)
        }
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // ViewPager does not call this for the page shown first, so the button keeps the
            // parent's initial state until the user swipes. After that, pages 0 to 4 show the
            // button and page 5 hides it.
            override fun onPageSelected(position: Int) {
                // Page 5 is the soil test tasks page
                (parentFragment as FieldFragment).updateFabVisibility(position != 5)
            }
        })
    }

    /**
     * An inner class, so it can use the fragment's getString and childFragmentManager.
     * FragmentPagerAdapter keeps the pages it creates in that manager and calls getItem only when
     * a position has no fragment yet.
     */
    private inner class OperationsPagerAdapter(
        private val fieldId: Int
    ) : FragmentPagerAdapter(childFragmentManager) {
        /**
         * Titles, getItem and getCount must list the same six positions in the same order.
         */
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (position) {
                0 -> R.string.operations_all
                1 -> R.string.agro_operation_completed
                2 -> R.string.agro_operation_in_progress
                3 -> R.string.agro_operation_planned
                4 -> R.string.agro_operation_canceled
                5 -> R.string.soil_sampler_title
                else -> throw IllegalStateException("No page title exists at position: $position")
            }
        )

        /**
         * Same mapping as the dropdown variant: positions 0 to 4 are operation lists with a status
         * filter, null for all, and 5 is soil test tasks.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> {
                val arguments = AgroOperationsListFragment.Arguments(fieldId, null)
                AgroOperationsListFragment.newInstance(arguments)
            }
            1 -> {
                val arguments = AgroOperationsListFragment.Arguments(fieldId, "done")
                AgroOperationsListFragment.newInstance(arguments)
            }
            2 -> {
                val arguments = AgroOperationsListFragment.Arguments(fieldId, "in_progress")
                AgroOperationsListFragment.newInstance(arguments)
            }
            3 -> {
                val arguments = AgroOperationsListFragment.Arguments(fieldId, "planned")
                AgroOperationsListFragment.newInstance(arguments)
            }
            4 -> {
                val arguments = AgroOperationsListFragment.Arguments(fieldId, "canceled")
                AgroOperationsListFragment.newInstance(arguments)
            }
            5 -> SoilTestTasksFragment.newInstance(fieldId)
            else -> throw IllegalStateException("No page exists at position: $position")
        }

        /**
         * Six pages cover positions 0 to 5; a larger count without new cases would reach the
         * exceptions.
         */
        override fun getCount(): Int = 6
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores fieldId under the key the fieldId getter reads, together with the BaseFragment
         * flag.
         */
        fun newInstance(fieldId: Int): OperationsPagerFragment {
            val args = Bundle().apply {
                putInt("fieldId", fieldId)
                BaseFragment.putNewInstanceFlag(this)
            }
            return OperationsPagerFragment().apply {
                arguments = args
            }
        }
    }
}
