/*
 * Shows one of three field-history pages, chosen from a spinner, in a child container of this
 * fragment. The spinner's labels and the `when` in the selection listener are kept in the same
 * order. Each selection builds a new page fragment from fieldId and season and replaces the
 * container's content with it. Both values come from the arguments that newInstance writes.
 */
package fieldhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.SpinnerBaseBinding
import app.ui.fieldshape.FieldShapeListFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.croprotation.FieldCropRotationFragment
import com.quavilio.operations.ui.field.history.FieldHistoryFragment
import com.cynorix.cropio.R

class FieldHistoryDropdownFragment : BaseFragment() {

  /**
   * Reads the arguments on every access; requireArguments throws if the fragment was not given
   * arguments.
   */
  private val fieldId: Int
    get() = requireArguments().getInt("fieldId")

  private lateinit var binding: SpinnerBaseBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    checkNewInstance(this)
    val view = inflater.inflate(R.layout.fragment_field_history_dropdown_container, container, false)

    // The !! makes a binding that can't be created fail right here instead of at the first use of
    // binding.
    binding = DataBindingUtil.bind(view)!!
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Copies the values into locals so the listener captures plain ints. A missing "season" key
    // reads as 0.
    val fieldId = fieldId
    val season = requireArguments().getInt("season")

    // The index of each label must match the branch with the same position in onItemSelected.
    val pages = listOf(
        getString(R.string.crop_rotation_title),
        getString(R.string.area_shapes_title),
        getString(R.string.field_history_title)
    )

    with(binding.spinner) {
      adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, pages)
      onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        // A Spinner reports its initial selection after layout, so position 0, crop rotation,
        // loads without a tap. Choosing the item that is already selected does not call this
        // again.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
          val fragment: UpdatableFragment = when (position) {
            0 -> FieldCropRotationFragment.create(fieldId, season)
            1 -> FieldShapeListFragment.newInstance(fieldId, season)
            2 -> FieldHistoryFragment.newInstance(fieldId, season)
            else -> throw IllegalStateException("No page exists at position: $position")
          }

          // Uses childFragmentManager, since the container is in this fragment's view; each selection replaces
          // the content.
          childFragmentManager.beginTransaction().replace(R.id.history_content, fragment).commit()
        }
      }
    }
  }

  companion object {
    /**
     * Puts fieldId and season under the keys read back in onViewCreated; creating the fragment any
     * other way leaves requireArguments without them.
     */
    fun newInstance(fieldId: Int, season: Int): FieldHistoryDropdownFragment {
      val bundle = Bundle()
      bundle.putInt("fieldId", fieldId)
      bundle.putInt("season", season)

      putNewInstanceFlag(bundle)

      val fragment = FieldHistoryDropdownFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
