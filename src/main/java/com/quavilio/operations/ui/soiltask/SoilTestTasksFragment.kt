/*
 * Shows the soil test tasks of one field as a vertical list. The field id is kept in the arguments
 * bundle under "fieldId". Each fetch asks the activity-scoped view model for that field's tasks,
 * and when the result arrives it puts in a new list adapter built from them. A fetch runs when the
 * view is created and again after each group update or date selection.
 */
package com.quavilio.operations.ui.soiltask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScrollableListBindingBase
import app.ui.fragment.BaseFragment
import app.util.observeOnce
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.cynorix.cropio.R
import evvomex.ui.SoilTaskAdapter
import java.util.Date

class SoilTestTasksFragment : UpdatableFragment() {

    lateinit var binding: ScrollableListBindingBase
    /**
     * Scoped to the host activity, so the fragments of that activity share one instance;
     * activity!! throws if this is read before the fragment is attached.
     */
    private val viewModel: SoilTestTasksFragmentViewModel by lazy {
        val owner = activity!!
        ViewModelProviders.of(owner).get(SoilTestTasksFragmentViewModel::class.java)
    }

    /**
     * A new adapter replaces any earlier one rather than updating it.
     */
    private fun onDataReady(tasks: List<SoilTestTask>) {
        binding.soilSamplersList.adapter = SoilTaskAdapter(context!!, tasks)
    }

    private fun fetchData() {
        // Throws when the fragment was made without arguments; a missing key gives 0 from getInt.
        val fieldId = arguments!!.getInt("fieldId")
        observeOnce(viewModel.getSoilTestTasks(fieldId), this) { tasks ->
            onDataReady(tasks)
        }
    }

    override fun onGroupUpdated() {
        super.onGroupUpdated()
        fetchData()
    }

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        fetchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)
        val view = inflater.inflate(R.layout.fragment_soil_samplers, container, false)
        // The binding must be set here, before onViewCreated calls fetchData, because onDataReady
        // reads it.
        val dataBinding = DataBindingUtil.bind<ScrollableListBindingBase>(view)!!
        binding = dataBinding
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.soilSamplersList.layoutManager = layoutManager
        binding.soilSamplersList.itemAnimator = DefaultItemAnimator()
        binding.soilSamplersList.bindViews(view)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchData()
    }

    companion object {
        /**
         * The "fieldId" key must match the one fetchData reads.
         */
        protected fun buildArguments(fieldId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("fieldId", fieldId)
            BaseFragment.putNewInstanceFlag(bundle)
            return bundle
        }

        fun newInstance(fieldId: Int): SoilTestTasksFragment {
            val fragment = SoilTestTasksFragment()
            fragment.arguments = buildArguments(fieldId)
            return fragment
        }
    }
}
