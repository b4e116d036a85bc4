/*
 * Shows one field on a small, non-interactive map. newInstance stores the field id in the
 * arguments, and onCreate passes that id to the shared view model to select the field and load its
 * layer. When the base class reports the field bounds, the camera jumps to them without animation.
 * All map gestures are turned off once the map is ready.
 */
package com.quavilio.operations.ui.map.field.small

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.ui.fragment.BaseFragment
import map.layer.DefaultLayerViewModel

class SmallFieldMapFragment : BaseMapboxFragment() {
    /**
     * Scoped to this fragment and created on first use. The viewModel override returns this same
     * instance, so the base class and this fragment share one model.
     */
    private val _viewModel: DefaultLayerViewModel by lazy {
        ViewModelProviders.of(this).get(DefaultLayerViewModel::class.java)
    }

    override fun onBoundsReady(bounds: LatLngBounds) {
        zoomToFields(bounds)
    }

    override fun onStyleLoaded(style: Style) {
        waitForMapIdle()
        super.onStyleLoaded(style)
    }

    /**
     * The animate flag is ignored. The camera always moves instantly and keeps 70 pixels of
     * padding around the bounds.
     */
    override fun zoomToFields(bounds: LatLngBounds, animate: Boolean)
    {
        mapboxMap.moveCamera(
        CameraUpdateFactory.newLatLngBounds(
            bounds,
            70
        ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)
        // The field is selected before its layer is loaded. Both calls read fieldId, so the
        // arguments must already be attached when onCreate runs.
        viewModel.setSelectedFieldId(fieldId)
        viewModel.loadFieldLayer(fieldId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_small_field_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportMapFragment.setMenuVisibility(true)
    }

    /**
     * Read from the arguments on every access. requireArguments throws if no arguments were set,
     * and getInt yields 0 if the key is absent.
     */
    val fieldId: Int
        get() = requireArguments().getInt(EXTRA_FIELD_ID)

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        // Turns off panning, zooming, rotating and tilting, so the map acts as a static picture.
        mapboxMap.uiSettings.setAllGesturesEnabled(false)
    }

    override val mapboxFragmentId: Int
        get() = R.id.small_field_map_inner_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val viewModel: DefaultLayerViewModel
        get() = _viewModel

    companion object {

        private const val EXTRA_FIELD_ID = "field_id"
        /**
         * The arguments also carry the new-instance flag for the checkNewInstance call in
         * onCreate.
         */
        fun newInstance(fieldId: Int): SmallFieldMapFragment {
            val args = Bundle()
            args.putInt(EXTRA_FIELD_ID, fieldId)
            BaseFragment.putNewInstanceFlag(args)
            val fragment =
                SmallFieldMapFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
