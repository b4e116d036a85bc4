/*
 * Shows a small, non-interactive map preview of the field being created. On view creation it loads
 * the default local-field layer for the current group selection into this fragment's own
 * LayerViewModel. When the map is ready all gestures are turned off. When the style loads it reads
 * the location from the activity-scoped NewFieldViewModel, converts it to a multipolygon, zooms to
 * its bounds and draws it.
 */
package com.quavilio.operations.ui.field.creation.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.map.layer.layer.field.LocalFieldDefaultLayer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.field.creation.NewFieldViewModel
import app.field.creation.asMultiPolygon
import app.map.fieldlayers.FieldMapLayers
import app.util.BoundsCalculator
import groups.GroupSelection
import app.viewmodel.LayerViewModel

class NewFieldMapCardFragment : BaseMapboxFragment() {

    /**
     * Activity scope lets this card read the location set elsewhere in the field-creation flow.
     */
    private val sharedViewModel by activityViewModels<NewFieldViewModel>()

    private val mapViewModel by viewModels<LayerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_small_field_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subject = GroupMapLayerSubject(GroupSelection.getSelection())
        // viewModel resolves to mapViewModel through the override at the end of this class.
        viewModel.loadLayerType(LocalFieldDefaultLayer("com.mapbox.annotations.points"), subject)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)
        mapboxMap.uiSettings.setAllGesturesEnabled(false)
    }

    override val mapboxFragmentId: Int = R.id.small_field_map_inner_fragment

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        val context = requireContext()
        // Uses the same identifier string as the layer loaded in onViewCreated.
        val fieldLayerCreator = FieldMapLayers(context, "com.mapbox.annotations.points")

        // When there is no location or it cannot be turned into a multipolygon, the map neither
        // zooms nor draws a shape.
        sharedViewModel.newFieldLocation?.asMultiPolygon()?.also { shape ->
            val bounds = BoundsCalculator.getBounds(shape.toJson())
            zoomToFields(bounds, false)
            fieldLayerCreator.addNewFieldShape(shape, style)
        }
    }

    /**
     * Gives the base class this fragment-scoped LayerViewModel instead of a shared one.
     */
    override val viewModel: LayerViewModel
        get() = mapViewModel
}
