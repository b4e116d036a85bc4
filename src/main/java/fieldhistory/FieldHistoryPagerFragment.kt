/*
 * Shows the same three field-history pages as swipeable tabs, using a FragmentPagerAdapter bound
 * to this fragment's child fragment manager. The pages are built from the fieldId and season in
 * the arguments that the Factory companion writes. Position 0 is crop rotation, 1 is area shapes
 * and 2 is field history. getCount, getItem and getPageTitle must agree on this order.
 */
package fieldhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.TabsBinding
import app.ui.fieldshape.FieldShapeListFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.croprotation.FieldCropRotationFragment
import com.quavilio.operations.ui.field.history.FieldHistoryFragment
import com.cynorix.cropio.R

class FieldHistoryPagerFragment : BaseFragment() {

  /**
   * Read from arguments on each access; a missing key reads as 0.
   */
  private val fieldId: Int
    get() = requireArguments().getInt("fieldId")

  private lateinit var binding: TabsBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    checkNewInstance(this)
    val view = inflater.inflate(R.layout.fragment_field_history_pager_container, container, false)

    // The !! stops here if no binding can be made for the inflated layout.
    binding = DataBindingUtil.bind(view)!!
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val fieldId = fieldId
    val season = requireArguments().getInt("season")

    with(binding.pager) {
      // A new adapter is created each time the view is created. Its fragments live in
      // childFragmentManager, so they stay tied to this fragment's lifecycle.
      adapter = HistoryPagerAdapter(fieldId, season)
    }
  }

  /**
   * Inner class so it can use the outer fragment's childFragmentManager and getString.
   */
  private inner class HistoryPagerAdapter(private val fieldId: Int, private val season: Int) : FragmentPagerAdapter(childFragmentManager) {

    /**
     * Must match the number of branches in getItem and getPageTitle; a larger count would reach
     * the throwing else branches.
     */
    override fun getCount() = 3

    /**
     * Called only when the fragment manager has no fragment for the position yet, so a page's
     * arguments are fixed when it is first made.
     */
    override fun getItem(position: Int): Fragment = when (position) {
      0 -> FieldCropRotationFragment.create(fieldId, season)
      1 -> FieldShapeListFragment.newInstance(fieldId, season)
      2 -> FieldHistoryFragment.newInstance(fieldId, season)
      else -> throw IllegalStateException("No page exists at position: $position")
    }

    override fun getPageTitle(position: Int): CharSequence = when (position) {
      0 -> getString(R.string.crop_rotation_title)
      1 -> getString(R.string.area_shapes_title)
      2 -> getString(R.string.field_history_title)
      else -> throw IllegalStateException("No page title exists at position: $position")
    }
  }

  companion object Factory {

    /**
     * Named Factory, so Java callers reach it as FieldHistoryPagerFragment.Factory.newInstance.
     */
    fun newInstance(fieldId: Int, season: Int): FieldHistoryPagerFragment {
      val bundle = Bundle()
      bundle.putInt("fieldId", fieldId)
      bundle.putInt("season", season)

      putNewInstanceFlag(bundle)

      val fragment = FieldHistoryPagerFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
