/*
 * Base map fragment that shows a report's field on a Mapbox map beside a report screen. It reaches
 * the hosting BaseReportFragment through the activity and, once its view exists, listens to that
 * fragment's report data events to choose the field and layer its own view model loads, either by
 * server id or as a local field. Map gestures are turned off when the map is ready, and subclasses
 * place markers with clearMarkers and the toMarkerOptions extension.
 */
package com.quavilio.operations.ui.scout.report.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.FragmentReportPointMapBinding
import app.ui.fragment.BaseFragment
import app.report2.ReportDataProvider
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.ui.map.base.LocationMapboxFragment
import com.quavilio.operations.ui.map.layer.layer.field.LocalFieldDefaultLayer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.cynorix.cropio.R
import pointmap.ReportPointMapViewModel
import groups.GroupSelection

abstract class BaseReportPointMapFragment : LocationMapboxFragment() {

  /**
   * Scoped to this fragment by viewModels(), separate from the report fragment's own view model.
   */
  override val viewModel: ReportPointMapViewModel by viewModels()

  override val mapboxFragmentId: Int = R.id.map_fragment

  protected lateinit var binding: FragmentReportPointMapBinding

  /**
   * Looked up from the activity through ReportDataProvider on every access, so it needs the
   * fragment to be attached.
   */
  protected val reportFragment: BaseReportFragment<*>
    get() = ReportDataProvider.getReportFragment(requireActivity())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    locationHelper.setTrackingLocationZoom(17.0)
  }

  override fun onCreateView(inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    BaseFragment.checkNewInstance(this)
    binding =
      DataBindingUtil.inflate(inflater, R.layout.fragment_report_point_map, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bound to viewLifecycleOwner, so events are handled only while the view exists: a server id
    // selects that field and loads its layer, while a local id selects the local field and loads a
    // LocalFieldDefaultLayer with the default group selection.
    reportFragment.viewModel.reportDataEvents.observe(viewLifecycleOwner, {
      when (val fieldId = it.data.fieldId) {
        is FieldServerId -> {
          viewModel.setSelectedFieldId(fieldId.value)
          viewModel.loadFieldLayer(fieldId.value)
        }
        is LocalFieldId -> {
          viewModel.selectLocalField(fieldId)
          viewModel.loadLayerType(LocalFieldDefaultLayer("com.mapbox.annotations.points"),
              GroupMapLayerSubject(GroupSelection.DEFAULT))
        }
      }
    })
  }

  override fun onMapReady(mapboxMap: MapboxMap) {
    super.onMapReady(mapboxMap)

    // The camera follows the report's points; the user does not move this map.
    mapboxMap.uiSettings.setAllGesturesEnabled(false)
  }

  /**
   * Removes each marker returned by mapboxMap.markers, one at a time.
   */
  protected fun clearMarkers() {
    for (marker in mapboxMap.markers) {
      mapboxMap.removeMarker(marker)
    }
  }

  /**
   * Builds a marker at the model's latitude and longitude with the ic_photo_marker drawable as its
   * icon.
   */
  protected fun LatLngModel.toMarkerOptions(): MarkerOptions {
    return MarkerOptions()
      .position(LatLng(latitude, longitude))
      .icon(IconFactory.getInstance(requireContext()).fromResource(R.drawable.ic_photo_marker))
  }

  override fun onTrackingChanged(tracking: Boolean) {
    // Ignore
  }
}
