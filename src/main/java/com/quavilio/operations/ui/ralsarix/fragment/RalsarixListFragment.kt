/*
 * Shows the view model's measurements in a vertical RecyclerView and offers a speed dial with
 * three create actions, each opening RalsarixMapActivity in CREATE mode with a matching
 * measurement type. Any emission from the measurement DAO's live data makes the view model load
 * its data again. Each list emission replaces the whole adapter, and clicks on items go to the
 * listener taken from the host activity in onAttach. On tablets, an activity-scoped
 * CounterViewModel holds the selected id, and the fragment pushes that id into whichever adapter
 * is current.
 */
package com.quavilio.operations.ui.ralsarix.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.ui.ralsarix.Measurement.Type.AREA
import com.quavilio.operations.ui.ralsarix.Measurement.Type.AREA_TRACKING
import com.quavilio.operations.ui.ralsarix.Measurement.Type.DISTANCE
import com.quavilio.operations.ui.ralsarix.PlanmeterListAdapter
import com.quavilio.operations.ui.ralsarix.activity.RalsarixMapActivity
import com.quavilio.operations.ui.ralsarix.activity.RalsarixMapActivity.MeasurementMode.CREATE
import com.quavilio.operations.ui.ralsarix.viewmodel.PlanmeterListFragmentViewModel
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.AbstractSpeedDialListBinding
import app.geometry.getMapFromActivity
import app.util.observe
import app.util.observeNullable
import androidx.lifecycle.lifecycleScope
import app.viewmodel3.CounterViewModel

class RalsarixListFragment : BaseFragment() {

    private lateinit var viewModel: PlanmeterListFragmentViewModel
    private lateinit var binding: AbstractSpeedDialListBinding
    /**
     * Set in onAttach, before any view exists, so every adapter built later can receive it.
     */
    private lateinit var itemClickListener: PlanmeterListAdapter.MeasurementClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the object returned for the activity does not implement MeasurementClickListener,
        // this cast throws ClassCastException as soon as the fragment attaches.
        itemClickListener =
            getMapFromActivity(requireActivity()) as PlanmeterListAdapter.MeasurementClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_ralsarix_list,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same instance and its data outlive configuration
        // changes.
        viewModel = ViewModelProviders.of(this)
            .get(PlanmeterListFragmentViewModel::class.java)

        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            bindViews(view)
        }

        // A null emission throws NullPointerException at measurements!!, because the adapter is
        // given a non-null list.
        viewModel.measurements.observe(viewLifecycleOwner) { measurements ->
            // Tablet selection is observed only once, after the first list has been shown
            val isFirstLoad = binding.list.adapter == null
            binding.list.adapter = PlanmeterListAdapter(
                lifecycleScope,
                measurements!!,
                itemClickListener
            )
            // The observer is registered only with the first adapter, so later emissions add no
            // duplicate observers on the same viewLifecycleOwner.
            if (isFirstLoad && isTablet) observeTabletSelection()
            // A replacement adapter takes over the current selection.
            if (!isFirstLoad && isTablet) ViewModelProviders.of(requireActivity())
                .get(CounterViewModel::class.java).counter.value
                ?.let { (binding.list.adapter as PlanmeterListAdapter).setSelectedId(it) }
        }

        // Items appear in the order these calls add them.
        addSpeedDialItem(
            R.id.ralsarix_add_area_machine,
            R.drawable.ic_ralsarix_add_area_machine,
            R.color.ralsarix_item_area_machine,
            R.string.planmater_create_tracking
        )
        addSpeedDialItem(
            R.id.ralsarix_add_area,
            R.drawable.ic_ralsarix_add_area,
            R.color.ralsarix_item_area,
            R.string.planmater_create_area
        )
        addSpeedDialItem(
            R.id.ralsarix_add_distance,
            R.drawable.ic_ralsarix_add_distance,
            R.color.ralsarix_item_distance,
            R.string.planmater_create_distance
        )

        binding.speedDial.setOnActionSelectedListener {
            // Each id handled here must match an id passed to addSpeedDialItem; any other id
            // throws IllegalArgumentException.
            when (it.id) {
                R.id.ralsarix_add_area_machine -> AREA_TRACKING
                R.id.ralsarix_add_area -> AREA
                R.id.ralsarix_add_distance -> DISTANCE
                else -> throw IllegalArgumentException()
            }.let { type ->
                RalsarixMapActivity.start(requireContext(), CREATE, type)
            }

            // Closing with animation hides the menu again once the map activity has been started.
            binding.speedDial.close(true)
            true
        }

        // observeNullable also fires on null values, so every change to the DAO's live data leads
        // to a reload.
        DatabaseProvider.database()
            .measurementDao
            .daoLiveData
            .observeNullable(viewLifecycleOwner) {
                viewModel.loadData()
            }
    }

    private fun addSpeedDialItem(
        @IdRes id: Int,
        @DrawableRes icon: Int,
        @ColorRes color: Int,
        @StringRes label: Int
    ) {
        // The color resource becomes a color int through the current context, so the fragment must
        // be attached when this runs.
        binding.speedDial.addActionItem(
            SpeedDialActionItem.Builder(id, icon)
                .setFabBackgroundColor(requireContext().getColorCompat(color))
                .setLabel(label)
                .create()
        )
    }

    /**
     * Read from resources each time, so the value follows the resource qualifiers of the current
     * configuration.
     */
    private val isTablet get() = resources.getBoolean(R.bool.isTablet)

    private fun observeTabletSelection() {
        val viewModel = ViewModelProviders.of(requireActivity())
            .get(CounterViewModel::class.java)

        // Running only after the first adapter is set keeps this cast valid, and each id the
        // activity publishes goes to the adapter in place at that moment.
        viewModel.counter.observe(viewLifecycleOwner) { id ->
            (binding.list.adapter as PlanmeterListAdapter).setSelectedId(id)
        }
    }
}
