/*
 * Map for editing one report point: it draws the point's own location marker, shows the task point
 * through ReportPointMapTaskHelper, and moves the camera to the point, the task target or the
 * field shape. Once the style loads, both location updates and filtered point events end in
 * applyPointCamera, and point events redraw the markers first. taskHelper exists only when the
 * report data allows a map, so its uses go through safe calls, except requireTaskHelper, which is
 * reached only when a task point is present. The helper's MapSizeState supplies extra top and
 * bottom camera padding derived from mapHeight.
 */
package com.quavilio.operations.ui.scout.report.map

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Logger
import app.compat.BundleBuilder
import database.DatabaseProvider
import app.geo.GeoConversions
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.ui.scout.report.base.BaseReportActivity
import com.quavilio.operations.ui.scout.report.base.BaseReportPointMapFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R

class ReportPointMapEditFragment : BaseReportPointMapFragment() {

    /**
     * Created in onCreateView only when isMapAllowed is true; otherwise it stays null.
     */
    private var taskHelper: ReportPointMapTaskHelper? = null

    private fun animateCamera(bounds: LatLngBounds) {
        // Padding is 0 with no helper or no size state. For example, COLLAPSED with a mapHeight of
        // 300 gives 370 px top and bottom padding and 70 px at each side.
        val paddingTop = taskHelper?.sizeState?.paddingTop ?: 0
        val paddingBottom = taskHelper?.sizeState?.paddingBottom ?: 0
        val msg = "animateCamera: animState: ${taskHelper?.animationState}, " +
                "sizeState = ${taskHelper?.sizeState}, paddingTop = $paddingTop, paddingBottom = $paddingBottom"
        logDebug(msg)
        mapboxMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds, 70, paddingTop + 70, 70, paddingBottom + 70
            )
        )
    }

    /**
     * The bounds passed in are not used; camera placement comes from applyPointCamera.
     */
    override fun onBoundsReady(bounds: LatLngBounds) {
        initializeMapOnce()
    }

    /**
     * A no-op, so no initial camera mode is applied here; applyPointCamera sets the camera
     * instead.
     */
    override fun syncInitialCameraMode() = Unit

    /**
     * super runs first, then the location observer, then the point-event observer, so both
     * observers work on a loaded style.
     */
    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        setupMap()
        observeCurrentPoint()
    }

    /**
     * Looked up through the activity on each access rather than cached.
     */
    private val locationViewModel: LocationViewModel
        get() = LocationViewModel.get(requireActivity())

    private fun logDebug(msg: String) = Unit

    /**
     * Tags Crashlytics reports with report, field and task ids before an exception is logged.
     * Local field ids are negated to tell them apart from server ids: LocalFieldId(5) gives -5,
     * FieldServerId(5) gives 5, and any other id gives 0.
     */
    private fun setCrashlyticsKeys() {
        val activity = requireActivity() as BaseReportActivity
        FirebaseCrashlytics.getInstance().apply {
            activity.reportTypeId?.let {
                DatabaseProvider.get().scoutReportDao.getById(it.toLong()).serverId.let { value -> setCustomKey("report_id", value) }
            }

            val fieldIdValue = when (val fieldId = activity.fieldId) {
                is FieldServerId -> fieldId.value
                is LocalFieldId -> -fieldId.value
                else -> 0
            }

            setCustomKey("field_id", fieldIdValue)

            setCustomKey("task_id", reportFragment.viewModel.reportId ?: 0)
        }
    }

    private fun setupMap() {
        // Each location change updates the helper and then re-aims the camera, since the fallback
        // bounds include the user's location.
        locationViewModel.stateLiveData.observe(viewLifecycleOwner) {
            logDebug("Location: ${it.state}, $it")
            taskHelper?.updateForLocation(it)

            try {
                applyPointCamera(reportFragment.viewModel.currentPointData)
            } catch (e: IndexOutOfBoundsException) {
                setCrashlyticsKeys()
                Logger.logException(ReportPointMapEditFragment::class.java, e)
            }
        }
    }

    private fun observeCurrentPoint() {
        // Only FULL, POINT and POINT_LOCATION events pass; the camera then reads currentPointData
        // from the view model, not event.data.
        reportFragment.viewModel.pointEvents.observeFiltered(viewLifecycleOwner,
            { event ->
                event.reason.matchesAny(
                    ReportViewModel.Reason.FULL,
                    ReportViewModel.Reason.POINT,
                    ReportViewModel.Reason.POINT_LOCATION
                )
            },
            { event ->
                logDebug("Point changed")
                applyPointData(event.data)
                applyPointCamera(reportFragment.viewModel.currentPointData)
            })
    }

    private fun applyPointData(data: ReportPointData) {
        val taskPoint = data.task
        // The previous marker and circle are cleared first, so only the current point remains on
        // the map.
        clearMarkers()
        taskHelper?.clearCircle()

        data.latLng?.let { mapboxMap.addMarker(it.toMarkerOptions()) }

        if (taskPoint != null) {
            // requireTaskHelper fails here if the map was not allowed and no helper exists.
            requireTaskHelper().showPoint(taskPoint.latLng, mapboxMap)
        }
    }

    private fun applyPointCamera(data: ReportPointData) {
        val latLng = data.latLng
        // Camera priority: the point's own location, framed by GeoConversions bounds around it,
        // then the task target, then the field shape.
        if (latLng != null) {
            val bounds = with(GeoConversions) { LatLng(latLng.latitude, latLng.longitude).toBounds(15) }
            animateCamera(bounds)
        } else if (data.task != null) {
            showTaskPoint()
        } else {
            showShape()
        }
    }

    private fun tryShowBounds(bounds: LatLngBounds?): Boolean {
        val location = locationViewModel.location
        // Returns false without moving the camera when either the location or the bounds is
        // missing, so callers can fall back; otherwise it frames the bounds extended to include
        // the user.
        return if (location != null && bounds != null) {
            val boundsWithLocation = bounds.include(
                LatLng(location.latitude, location.longitude)
            )
            animateCamera(boundsWithLocation)
            true
        } else {
            logDebug("Bbox rejected")
            false
        }
    }

    private fun showDefaultBounds() {
        // Without a field shape, the whole world is shown.
        val bounds = locationViewModel.fieldShape?.bounds ?: LatLngBounds.world()
        animateCamera(bounds)
    }

    private fun showShape() {
        logDebug("Show: shape")
        // The fallback drops the user's location and uses the shape bounds alone, or the world
        // when there is no shape.
        if (!tryShowBounds(locationViewModel.fieldShape?.bounds)) {
            showDefaultBounds()
        }

    }

    private fun showTaskPoint() {
        logDebug("Show: task point")
        // This fallback shows the field shape, not the task target.
        if (!tryShowBounds(locationViewModel.targetBounds)) {
            showDefaultBounds()
        }
    }

    /**
     * Camera padding for the two layouts: EXPANDED pads only the top by mapHeight, while COLLAPSED
     * pads both the top and the bottom.
     */
    enum class MapSizeState(
        /**
         * padding top in pixels
         */
        val paddingTop: Int,

        /**
         * padding bottom in pixels
         */
        val paddingBottom: Int
    ) {

        EXPANDED(mapHeight, 0),
        COLLAPSED(mapHeight, mapHeight)
    }

    override fun createStyleBuilder(): Style.Builder {
        val builder = super.createStyleBuilder()
        // Layers are added only if the helper already exists when the style builder is created.
        taskHelper?.addLayers(builder)
        return builder
    }

    private fun requireTaskHelper(): ReportPointMapTaskHelper = requireNotNull(taskHelper)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // container must be non-null here, because the helper is built around it.
        if (reportFragment.viewModel.reportData.isMapAllowed) {
            taskHelper = ReportPointMapTaskHelper(requireNotNull(container), binding.mapFragment)
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, once the view hierarchy exists.
        taskHelper?.resetLayout()
    }

    companion object {

        /**
         * Map height in pixels.
         */
        val mapHeight = CropioApplication.get().resources.getDimensionPixelSize(R.dimen.points_map_height)

        /**
         * No arguments beyond the new-instance flag; the fragment takes its data from
         * reportFragment's view model.
         */
        fun newInstance(): ReportPointMapEditFragment {
            val fragment = ReportPointMapEditFragment()
            fragment.arguments = BundleBuilder.build(BaseFragment.getNewInstanceFlag())
            return fragment
        }
    }
}
