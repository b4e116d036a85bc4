/*
 * Classifies the device position like LocationViewModel, but as a plain object owned by its
 * creator, writing LocationViewModel.LocationInfo snapshots into its own LiveData. GPS status
 * events, new fused fixes and hint changes each push a token into a BehaviorSubject. The
 * subscription maps each token to a fresh snapshot on a single background thread and publishes it
 * on the main thread. Settings checks run asynchronously and affect snapshots only through the
 * hint. Construction subscribes and starts tracking; release disposes the pipeline and unregisters
 * both listeners.
 */
package com.quavilio.operations.ui.scout.report.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.GpsStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.async.DefaultObserver
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.model.FieldShape
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.turf.TurfMeasurement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import maplayer.MapLayerUtils

class ReportLocationHandler {

    private val context: Context = CropioApplication.appContext
    private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Uses the GpsStatus listener registered directly on LocationManager, not the GNSS callback.
     */
    private var gpsStatusListener: GpsStatus.Listener? = null
    private var locationCallback: LocationCallback? = null
    private var subscription: Disposable? = null
    private var lastLocation: Location? = null
    /**
     * Set by enableTracking and cleared by the first stop event, so each active period triggers
     * one settings check.
     */
    private var gpsActive = false
    /**
     * Only triggers, no data; each value makes computeInfo read the current fields.
     */
    private val triggerSubject = BehaviorSubject.create<Any>()
    /**
     * Last settings-check outcome, stamped into every snapshot built after it changes.
     */
    private var hint: LocationViewModel.Hint? = null
    private val stateData = MutableLiveData<LocationViewModel.LocationInfo>()

    val stateLiveData: MutableLiveData<LocationViewModel.LocationInfo>
        get() = stateData

    private var fieldShape: FieldShape? = null
    private var targetPoint: LatLng? = null

    init {
        subscribeLocationUpdates()
        start()
    }

    private fun buildInfo(
        location: Location?,
        state: LocationViewModel.LocationState
    ): LocationViewModel.LocationInfo = LocationViewModel.LocationInfo(location, state, hint)

    /**
     * Same parameters for updates and the settings check: at least 1 m displacement and a 10 s
     * interval.
     */
    private fun createLocationRequest(): LocationRequest =
        LocationRequest.create().setSmallestDisplacement(1f).setPriority(100).setInterval(10000L)

    @SuppressLint("MissingPermission")
    private fun addGpsStatusListener() {
        // Registered once until release clears the field.
        if (gpsStatusListener == null) {
            gpsStatusListener = object : GpsStatus.Listener {
                override fun onGpsStatusChanged(event: Int) {
                    // 1: GPS started, 2: GPS stopped
                    when (event) {
                        // A stop refreshes only once per active period.
                        2 -> {
                            if (gpsActive) {
                                gpsActive = false
                                refreshOnGpsLoss()
                            }
                        }
                        // Repeated start events pass through enableTracking, which ignores them
                        // while active.
                        1 -> enableTracking()
                    }
                }
            }
            // start checks fine-location permission before calling this.
            locationManager.addGpsStatusListener(gpsStatusListener)
        }
    }

    private fun refreshOnGpsLoss() {
        refreshState()
    }

    private fun requestLocationUpdates() {
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Keeps only the newest fix of each result.
                    lastLocation = locationResult.lastLocation
                    refreshState()
                }
            }
            // Results arrive on the looper of the thread that calls start.
            fusedLocationClient.requestLocationUpdates(
                createLocationRequest(),
                locationCallback!!,
                Looper.myLooper()
            )
        }
    }

    /**
     * Publishes at once, then lets the asynchronous settings result change only the hint.
     */
    private fun startLocationChecks() {
        refreshState()
        checkLocationSettings { enabled ->
            setHintAndRefresh(if (!enabled) LocationViewModel.Hint.BAD_SETTINGS else null)
        }
    }

    /**
     * Repeated start events while active do not repeat the settings check.
     */
    private fun enableTracking() {
        if (!gpsActive) {
            gpsActive = true
            startLocationChecks()
        }
    }

    private fun refreshState() {
        triggerSubject.onNext(Any())
    }

    /**
     * Order matters: permission and provider first, then whether a fix exists, then accuracy, then
     * field and target.
     */
    private fun computeInfo(): LocationViewModel.LocationInfo {
        if (!hasLocationPermission() || !isLocationProviderEnabled()) {
            return buildInfo(null, LocationViewModel.LocationState.NOT_AVAILABLE)
        }

        val lastLoc = lastLocation ?: return buildInfo(null, LocationViewModel.LocationState.AWAITING)

        // Fixes with an accuracy of 30 m or worse are not trusted
        val quality = lastLoc.accuracy < 30
        val loc = LatLng(lastLoc.latitude, lastLoc.longitude)
        // Local copies let the nullable fields be used after their null checks.
        val shape = fieldShape
        val tPoint = targetPoint
        // With no shape fieldOk is false, so the result is OUT_OF_FIELD or OUT_OF_FIELD_AND_POINT.
        val fieldOk = quality && shape != null && MapLayerUtils.contains(shape, loc)
        // Null when no target is set or accuracy is poor, and the when treats null like inside.
        // The 15.0 m limit matches TARGET_AREA_RADIUS in the view model, so a fix 14 m away gives
        // true and one 16 m away gives false.
        val pointOk: Boolean? = if (quality) {
            tPoint?.let {
                val origin = Point.fromLngLat(lastLoc.longitude, lastLoc.latitude)
                val target = Point.fromLngLat(it.longitude, it.latitude)
                TurfMeasurement.distance(origin, target, "meters") <= 15.0
            }
        } else null
        // Branch order sets priority. Example: accuracy 40 m gives BAD_ACCURACY regardless of
        // position; accuracy 10 m, inside the shape and 20 m from the target gives OUT_OF_POINT.
        return when {
            !quality -> buildInfo(lastLoc, LocationViewModel.LocationState.BAD_ACCURACY)
            !fieldOk && pointOk == false -> buildInfo(lastLoc, LocationViewModel.LocationState.OUT_OF_FIELD_AND_POINT)
            !fieldOk -> buildInfo(lastLoc, LocationViewModel.LocationState.OUT_OF_FIELD)
            pointOk == false -> buildInfo(lastLoc, LocationViewModel.LocationState.OUT_OF_POINT)
            else -> buildInfo(lastLoc, LocationViewModel.LocationState.LOCATION_OK)
        }
    }

    /**
     * Skipping an equal hint stops each repeated settings outcome from emitting a refresh.
     */
    private fun setHintAndRefresh(hint: LocationViewModel.Hint?) {
        if (hint == this.hint) {
            return
        }
        this.hint = hint
        refreshState()
    }

    private fun isLocationProviderEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The listeners reduce the task to a Boolean: true only for a usable response, false for any
     * failure.
     */
    private fun checkLocationSettings(callback: (Boolean) -> Unit) {
        LocationServices.getSettingsClient(context).checkLocationSettings(
            LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest())
                .setAlwaysShow(true)
                .build()
        ).addOnSuccessListener(ReportLocationSettingsSuccessListener(callback))
            .addOnFailureListener(ReportLocationSettingsFailureListener(callback))
    }

    private fun subscribeLocationUpdates() {
        // Recomputes run one at a time in trigger order on Schedulers.single(), and results are
        // set on the main thread.
        subscription = triggerSubject.observeOn(Schedulers.single())
            .map { computeInfo() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribeWith(object : DefaultObserver<LocationViewModel.LocationInfo>() {
                // An error ends the stream, so FAILED is the last snapshot this handler publishes.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.error(ReportLocationHandler::class.java, e)
                    stateLiveData.value = buildInfo(null, LocationViewModel.LocationState.FAILED)
                }

                override fun onNext(data: LocationViewModel.LocationInfo) {
                    super.onNext(data)
                    stateLiveData.value = data
                }
            })
    }

    /**
     * Stops delivery and unregisters both listeners; the screen that created the handler calls it
     * when it closes.
     */
    fun release() {
        // Disposing first stops snapshot delivery before the listeners are removed.
        subscription?.dispose()
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
        gpsStatusListener?.let { locationManager.removeGpsStatusListener(it) }
        gpsStatusListener = null
    }

    /**
     * Without permission it only publishes NOT_AVAILABLE; with permission but the provider off,
     * listeners are registered and the snapshot is still NOT_AVAILABLE.
     */
    fun start() {
        if (hasLocationPermission()) {
            addGpsStatusListener()
            requestLocationUpdates()
            if (isLocationProviderEnabled()) {
                enableTracking()
            } else {
                refreshState()
            }
        } else {
            refreshState()
        }
    }
}
