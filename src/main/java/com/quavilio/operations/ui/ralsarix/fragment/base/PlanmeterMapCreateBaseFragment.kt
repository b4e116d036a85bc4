/*
 * Lets a user build a measurement on the map and save it under a name. Points go through the
 * manager, and every add or clear is followed by refreshPlanmeter; markers become draggable once
 * clicked, and a finished drag records the move before refreshing. onCreate must run first to get
 * the view model. Then onMapReady fits the camera to the selected groups, and onStyleLoaded sets
 * up dragging and the location hook. Saving runs showNameDialog, NameDialogFragment,
 * saveMeasurement, buildMeasurement and saveMeasurementAsync, and finishes the activity once the
 * save reports back; subclasses supply the value and the type.
 */
package com.quavilio.operations.ui.ralsarix.fragment.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.ralsarix.Measurement
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.quavilio.operations.ui.ralsarix.viewmodel.PlanmeterMapCreateViewModel
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolDragListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.cynorix.cropio.R
import app.async.runOnMainDelayed
import app.ui.fragment.BaseDialogFragment
import app.geometry.toLineString
import app.util.observeOnce
import java.text.DateFormat
import java.util.Date

abstract class PlanmeterMapCreateBaseFragment<M : PlanmeterManager> : PlanmeterMapBaseFragment<M>(),
        OnSymbolDragListener {
    /**
     * Used for saving; it is set in onCreate, so reading it earlier throws for an uninitialized
     * lateinit property.
     */
    protected lateinit var distanceViewModel: PlanmeterMapCreateViewModel

    /**
     * Read only inside buildMeasurement, so it reflects the manager's points at the moment the
     * name is confirmed.
     */
    abstract val measurementValue: Double

    abstract val measurementType: Measurement.Type

    private fun moveCameraToCurrentGroups() {
        val preferences = SharedPreferencesHandler.instance
        // Bounds come from the groups and date kept in shared preferences; observeOnce means only
        // the first emitted bounds move the camera, with 70 pixels of padding, and the lambda's
        // receiver is those bounds.
        viewModel.makeBounds(preferences.selectedGroups, preferences.selectedDate)
                .observeOnce(this) {
                    mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(this, 70))
                }
    }

    private fun setupAnnotationDrag() {
        // A symbol becomes draggable on its first click, and returning true marks that click as
        // handled.
        val symbolManager = manager.symbolManager
        // make every symbol draggable
        symbolManager.addClickListener {
            it.isDraggable = true
            true
        }
        symbolManager.addDragListener(this)
    }

    @CallSuper
    protected open fun addPoint(latLng: LatLng, animation: Boolean = true) {
        manager.addPoint(latLng)

        refreshPlanmeter()
    }

    @CallSuper
    protected open fun clearPoints() {
        manager.clear()

        refreshPlanmeter()
    }

    protected open fun onMapTapped(latLng: LatLng) {
        addPoint(latLng)
        moveCameraTo(latLng)
    }

    protected fun showNameDialog() {
        val dialog = NameDialogFragment()
        // The target fragment is how the dialog's save button reaches saveMeasurement on this
        // fragment.
        dialog.setTargetFragment(this, 0)
        dialog.show(requireFragmentManager(), null)
    }

    /**
     * Hook run from onStyleLoaded; the default just shows the user's location.
     */
    protected open fun requestLocationUpdate() = showMyLocation()

    /**
     * Hook run from onMapReady; overriding it replaces the fit to the selected groups.
     */
    protected open fun moveCameraToGroups() = moveCameraToCurrentGroups()

    open fun buildMeasurement(measurementName: String): Measurement {
        val measurement = Measurement()
        // The geometry is manager.points as a LineString; the value and type come from the
        // subclass.
        val lineString = manager.points.toLineString()
        val geoJson = lineString.toJson()
        measurement.geoJson = geoJson
        measurement.type = measurementType
        measurement.name = measurementName
        measurement.value = measurementValue
        return measurement
    }

    protected fun saveMeasurement(measurementName: String) {
        val liveData = saveMeasurementAsync(buildMeasurement(measurementName))

        liveData.observeOnce(this) {
            // The activity finishes on the first value the save emits, whatever Boolean it
            // carries.
            requireActivity().finish()
        }
    }

    protected open fun saveMeasurementAsync(measurement: Measurement): LiveData<Boolean> {
        // Open so a subclass can call the view model with other arguments, as the tracking area
        // fragment does.
        return distanceViewModel.saveMeasurement(measurement)
    }

    /**
     * Left empty here; the manual create base overrides it to redraw its target line while
     * dragging.
     */
    override fun onAnnotationDrag(annotation: Symbol) {}

    override fun onAnnotationDragFinished(annotation: Symbol) {
        // Deferred rather than run inside the drag callback. The move is recorded before the
        // refresh so the measurement sees the new position, and the deselect comes last.
        runOnMainDelayed {
            manager.onAnnotationMoved(annotation)
            refreshPlanmeter()
            manager.deselectAnnotation(annotation)
        }
    }

    override fun onAnnotationDragStarted(annotation: Symbol) {
        // Selection lasts until the deferred block in onAnnotationDragFinished deselects the
        // symbol.
        manager.selectAnnotation(annotation)
    }

    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)

        setupAnnotationDrag()

        requestLocationUpdate()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        distanceViewModel = ViewModelProviders.of(this).get(PlanmeterMapCreateViewModel::class.java)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        super.onMapReady(mapboxMap)

        moveCameraToGroups()
    }

    /**
     * Simple dialog with one [android.widget.EditText]
     */
    class NameDialogFragment : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val context = requireContext()
            val dialog = MaterialDialog(context)
            // The name is prefilled with today's date in the locale's medium format; allowEmpty
            // false keeps the save button disabled while the field is empty.
            val defaultName = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
            dialog.input(hintRes = R.string.measurement_name,
                    prefill = defaultName,
                    allowEmpty = false)
            dialog.title(res = R.string.measurement_save)
            dialog.negativeButton(android.R.string.cancel)
            dialog.positiveButton(R.string.mesurement_dialog_save) {
                val name = it.getInputField().text.toString()

                // Relies on showNameDialog having set this target; without a matching target the
                // cast throws.
                val targetFragment = targetFragment as PlanmeterMapCreateBaseFragment<*>
                targetFragment.saveMeasurement(name)
            }

            // auto-select all
            dialog.setOnShowListener(SelectAllOnShowListener(dialog))
            return dialog
        }

        /**
         * Selecting all on show means typing replaces the prefilled date instead of appending to
         * it.
         */
        private class SelectAllOnShowListener(private val dialog: MaterialDialog) : DialogInterface.OnShowListener {

            override fun onShow(dialogInterface: DialogInterface) {
                dialog.getInputField().selectAll()
            }
        }
    }
}
