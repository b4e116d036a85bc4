/*
 * Shows a scouting task's points as map symbols, with one icon for points that already have a
 * scout report point and another for the rest. onCreate passes the field and task ids to the view
 * model and reloads it whenever the task point table changes. Once the map style loads, the symbol
 * manager is created and only then is pointsLiveData observed, so every emitted Data clears and
 * redraws the symbols and refits the camera. The two icon names are registered in the style
 * builder and must match those used when symbols are created.
 */
package com.quavilio.operations.ui.scout.task.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.quavilio.operations.common.utils.requireStyle
import com.quavilio.operations.remote.api.model.ScoutingTaskPoint
import com.quavilio.operations.ui.map.base.LocationMapboxFragment
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.cynorix.cropio.R
import database.DatabaseProvider as DAOHelperFactory
import app.databinding.FragmentScoutingTaskPointsMapBinding
import app.ui.fragment.BaseFragment
import app.util.observe
import app.util.observeEvent
import app.util.observeOnce

class ScoutingTaskPointsMapFragment : LocationMapboxFragment() {

    override val viewModel: ScoutingTaskPointsMapViewModel by lazy {
        ViewModelProviders.of(this).get(ScoutingTaskPointsMapViewModel::class.java)
    }

    private lateinit var binding: FragmentScoutingTaskPointsMapBinding
    /**
     * Assigned in onStyleLoaded; setupMapPoints would throw if it ran before that, which the
     * observe order in onStyleLoaded prevents.
     */
    private lateinit var symbolManager: SymbolManager

    /**
     * Read from the arguments on each access; requireArguments throws when the fragment has no
     * arguments, and a missing key yields 0.
     */
    private val fieldId: Int
        get() = requireArguments().getInt(EXTRA_FIELD_ID)

    private val taskId: Int
        get() = requireArguments().getInt(EXTRA_TASK_ID)

    private fun setupData(data: ScoutingTaskPointsMapViewModel.Data) {
        setupMapPoints(data)
        fitCameraToPoints(data)
    }

    private fun setupMapPoints(data: ScoutingTaskPointsMapViewModel.Data) {
        // Clears the symbols from the previous Data so a reload does not stack duplicates on the
        // map.
        symbolManager.deleteAll()
        // Shared options for both point kinds: the icon's bottom edge sits on the coordinate,
        // shifted 3 pixels down, enlarged 1.4 times, and it cannot be dragged.
        val toSymbolOptions: (ScoutingTaskPoint) -> SymbolOptions = { taskPoint ->
            SymbolOptions()
                .withLatLng(LatLng(taskPoint.latitude, taskPoint.longitude))
                .withIconSize(1.4f)
                .withIconAnchor("bottom")
                .withIconOffset(arrayOf(0f, 3f))
                .withDraggable(false)
        }

        val notReadyPoint = data.notReadyPoints
        for (point in notReadyPoint) {
            val symbolOptions = toSymbolOptions(point).withIconImage(ICON_NOT_READY)
            symbolManager.create(symbolOptions)
        }

        val readyPoint = data.readyPoints
        for (point in readyPoint) {
            val symbolOptions = toSymbolOptions(point).withIconImage(ICON_READY)
            symbolManager.create(symbolOptions)
        }
    }

    private fun fitCameraToPoints(data: ScoutingTaskPointsMapViewModel.Data) {
        //fit camera to points
        val builder = LatLngBounds.Builder()
        // The bounds cover the field shape's corners as well as every point, so the field stays in
        // view even when the task has no points.
        builder.includes(data.shapeBounds.toLatLngs().toList())
        data.readyPoints.forEach { builder.include(LatLng(it.latitude, it.longitude)) }
        data.notReadyPoints.forEach { builder.include(LatLng(it.latitude, it.longitude)) }

        val bounds = builder.build()
        // Moves without animation, leaving 105 pixels of padding around the bounds.
        mapboxMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                105.0.toInt()
            )
        )
    }

    /**
     * Registers both drawables under the icon names used in setupMapPoints; the non-null
     * assertions throw if a drawable cannot be loaded.
     */
    override fun createStyleBuilder(): Style.Builder {
        return super.createStyleBuilder()
            .withImage(ICON_NOT_READY, requireContext().getDrawable(R.drawable.ic_scouting_task_point)!!)
            .withImage(ICON_READY, requireContext().getDrawable(R.drawable.ic_scouting_task_point_done)!!)
    }

    override fun onBoundsReady(bounds: LatLngBounds) {
        initializeMapOnce()
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        symbolManager =
            SymbolManager(mapView, mapboxMap, mapboxMap.requireStyle())
        // Observing starts only after symbolManager is assigned, so setupData never meets an
        // uninitialized manager.
        viewModel.pointsLiveData.observe(this, ::setupData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)
        // setTaskId loads only when the id differs from the stored one, so a view model that
        // outlives a re-created fragment does not load again.
        viewModel.setSelectedFieldId(fieldId)
        viewModel.setTaskId(taskId)
        viewModel.loadFieldLayer(fieldId)

        // on scouting task point change > change points on map
        DAOHelperFactory.getDAOHelper().scoutingTaskPointDao.daoLiveData.observeEvent(
            this,
            true
        ) { viewModel.reload() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_scouting_task_points_map,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fabLocation.setOnClickListener { showMyLocation() }
        val fabBounds = binding.fabBounds
        fabBounds.setOnClickListener {
            // The button stays disabled until the next pointsLiveData value has been used to refit
            // the camera, which blocks repeated taps meanwhile.
            fabBounds.isEnabled = false
            observeOnce(viewModel.pointsLiveData, this) {
                fitCameraToPoints(it)
                fabBounds.isEnabled = true
            }
        }
    }

    override fun onTrackingChanged(isTracking: Boolean) {
        // The location button is shown only while the camera is not tracking the user.
        binding.fabLocation.isVisible = !isTracking
    }

    override val mapboxFragmentId: Int
        get() = R.id.mapbox_map_fragment

    companion object {
        private const val EXTRA_FIELD_ID = "field_id"
        private const val EXTRA_TASK_ID = "task_id"
        private const val ICON_NOT_READY = "icon_task_point_not_ready"
        private const val ICON_READY = "icon_task_point_ready"

        /**
         * Stores both ids under the keys that the fieldId and taskId getters read, together with
         * the flag checked by checkNewInstance in onCreate.
         */
        fun newInstance(
            fieldId: Int,
            taskId: Int
        ) = ScoutingTaskPointsMapFragment().apply {
            arguments = bundleOf(
                EXTRA_FIELD_ID to fieldId,
                EXTRA_TASK_ID to taskId,
                BaseFragment.getNewInstanceFlag()
            )
        }
    }
}
