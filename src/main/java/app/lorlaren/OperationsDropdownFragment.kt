/*
 * Lets the user pick one of six operation views for a field from a spinner, and shows the chosen
 * page in the operations_content container. Picking an entry builds a new child fragment with
 * createPageFragment and puts it in place of the current one through childFragmentManager. The
 * spinner labels in onViewCreated and the positions in createPageFragment must stay in the same
 * order. The field id is read from the arguments on every access, so the fragment has to be
 * created through newInstance.
 */
package app.lorlaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.SpinnerBinding
import app.ui.fragment.BaseFragment
import com.quavilio.operations.ui.agro.operation.list.AgroOperationsListFragment
import com.quavilio.operations.ui.soiltask.SoilTestTasksFragment
import com.cynorix.cropio.R

class OperationsDropdownFragment : BaseFragment() {
    private lateinit var binding: SpinnerBinding

    /**
     * requireArguments throws when no arguments were set; if the key is missing, Bundle.getInt
     * returns 0.
     */
    private val fieldId get() = requireArguments().getInt("fieldId")

    // Positions match the order of the spinner items built in onViewCreated
    private fun createPageFragment(pos: Int): Fragment = when (pos) {
        // Positions 0 to 4 each build an operations list for this field, filtered by a status
        // string; position 0 passes null and goes with the "all operations" label.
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
        // Position 5 is the soil test tasks page; any other index ends in the exception below.
        5 -> SoilTestTasksFragment.newInstance(fieldId)
        else -> throw IllegalStateException("No page exists at position: $pos")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
                inflater.inflate(R.layout.fragment_operations_dropdown_container, container, false)
        // bind returns null if the layout is not a data binding layout, and the !! turns that into
        // an immediate crash.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entry order sets each position passed to createPageFragment, so reordering here changes
        // which page each label opens.
        val items = listOf(
            getString(R.string.operations_all),
            getString(R.string.agro_operation_completed),
            getString(R.string.agro_operation_in_progress),
            getString(R.string.agro_operation_planned),
            getString(R.string.agro_operation_canceled),
            getString(R.string.soil_sampler_title)
        )
        binding.spinner.apply {
            adapter =
                    ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The spinner reports its first selection once the adapter is set, which loads
                // page 0. After that, each selection puts a new fragment in place of the old one,
                // and the old page's state is lost.
                override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                    childFragmentManager.beginTransaction().replace(R.id.operations_content,
                            createPageFragment(pos)).commit()
                }

                // With nothing selected, the page already shown stays in place.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores fieldId under the same key the fieldId getter reads, alongside the putNewInstanceFlag
         * entries.
         */
        fun newInstance(fieldId: Int): OperationsDropdownFragment {
            val args = Bundle().apply {
                putInt("fieldId", fieldId)
                BaseFragment.putNewInstanceFlag(this)
            }
            return OperationsDropdownFragment().apply {
                arguments = args
            }
        }
    }
}
