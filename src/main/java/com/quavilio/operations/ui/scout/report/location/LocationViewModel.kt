/*
 * Tracks the device position and classifies it against an optional field outline and target point,
 * publishing the result as LiveData shared by one activity. Every input change pushes a token into
 * a BehaviorSubject: a new fix, a GNSS start or stop, a hint change, or a new field or target. The
 * subscription then recomputes a snapshot on a single background thread and posts it on the main
 * thread into stateData. Settings checks run asynchronously and reach snapshots only through the
 * hint. Construction subscribes first and then calls start; release, also run from onCleared,
 * disposes the pipeline and unregisters both listeners.
 */
package com.quavilio.operations.ui.scout.report.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import androidx.core.location.GnssStatusCompat
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import app.async.DefaultObserver
import app.geo.GeoConversions
import app.model.GeoFeature
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.turf.TurfMeasurement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.MutableLiveData
import maplayer.MapLayerUtils

class LocationViewModel : ViewModel() {

    /**
     * Setting a different outline triggers a recompute; assigning an equal value emits nothing.
     */
    var fieldShape: GeoFeature? = null
        set(value) {
            if (value != field) {
                field = value
                emitRefresh()
            }
        }

    /**
     * Changing the target also rebuilds targetBounds from it, or clears them when null, before the
     * recompute. It uses the same TARGET_AREA_RADIUS that the distance test treats as metres.
     */
    var targetPoint: LatLng? = null
        set(value) {
            if (value != field) {
                field = value
                targetBounds = value?.let { with(GeoConversions) { it.toBounds(TARGET_AREA_RADIUS) } }
                emitRefresh()
            }
        }

    /**
     * Written only by the targetPoint setter, so it is null whenever no target point is set.
     */
    var targetBounds: LatLngBounds? = null
        private set

    /**
     * Both read the last published snapshot, so they are null before the first one arrives and lag
     * behind a recompute still running on the background thread.
     */
    val locationState: LocationState?
        get() = stateData.value?.state

    val location: Location?
        get() = stateData.value?.location

    /**
     * Returns null for NOT_AVAILABLE or when no snapshot exists yet. Every other state returns the
     * stored location, which is itself null in AWAITING and FAILED.
     */
    val locationIfAvailable: Location?
        get() = when (locationState) {
            LocationState.NOT_AVAILABLE, null -> null
            else -> location
        }

    val stateLiveData: LiveData<LocationInfo>
        get() = stateData

    /**
     * The same object as stateLiveData but writable; a value written here stays until the next
     * recompute overwrites it.
     */
    val mutableState: MutableLiveData<LocationInfo>
        get() = stateData

    private val isLocationProviderEnabled: Boolean
        get() = LocationManagerCompat.isLocationEnabled(locationManager)

    private var subscription: DefaultObserver<LocationInfo>? = null
    private val context: Context = CropioApplication.appContext
    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private var gpsStatusListener: GnssStatusCompat.Callback? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Newest fused fix; while it is null and location is available, every snapshot is AWAITING.
     */
    private var lastLocation: Location? = null
    /**
     * Lets startTracking run the settings check once per GNSS start, and lets onStopped refresh
     * only after an active period.
     */
    private var gpsActive = false
    /**
     * Carries no data, only triggers: each value makes the pipeline recompute from the current
     * fields.
     */
    private val triggerSubject = BehaviorSubject.create<Any>()
    /**
     * Latest settings-check outcome, copied into every snapshot built after it changes.
     */
    private var hint: Hint? = null
    private val stateData = MutableLiveData<LocationInfo>()

    init {
        subscribeLocationUpdates()
        start()
    }

    private fun buildInfo(location: Location?, state: LocationState): LocationInfo =
        LocationInfo(location, state, hint)

    /**
     * Shared by the update request and the settings check, so the settings client judges the
     * request actually made: at least 1 m displacement and a 10 s interval.
     */
    private fun createLocationRequest(): LocationRequest =
        LocationRequest.create().setSmallestDisplacement(1f).setPriority(100).setInterval(10000L)

    @SuppressLint("MissingPermission")
    private fun addGpsStatusListener() {
        // Registered at most once; later start calls reuse it until stopLocationUpdates clears the
        // field.
        if (gpsStatusListener == null) {
            // GpsStatus listeners are refused from Android 12 on (API 31 target), so the GNSS status
            // callback reports the same GPS started/stopped events.
            gpsStatusListener = object : GnssStatusCompat.Callback() {
                override fun onStopped() {
                    // Only the first stop after an active period refreshes, and clearing the flag
                    // lets the next start re-run the settings check.
                    if (gpsActive) {
                        gpsActive = false
                        refreshOnGpsLoss()
                    }
                }

                override fun onStarted() = startTracking()
            }
            LocationManagerCompat.registerGnssStatusCallback(locationManager, gpsStatusListener!!, Handler(Looper.getMainLooper()))
        }
    }

    private fun refreshOnGpsLoss() {
        emitRefresh()
    }

    private fun requestLocationUpdates() {
        // One callback per instance; stopLocationUpdates clears it, so a later start can register
        // again.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Only the newest fix of each result is kept.
                    lastLocation = locationResult.lastLocation
                    emitRefresh()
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
     * Publishes a snapshot at once, then asks the settings client; its answer changes the state
     * only through updateHint.
     */
    private fun checkLocationSettings() {
        emitRefresh()
        // An unusable or failed check sets BAD_SETTINGS; a usable one clears an earlier hint.
        checkLocationSettingsWith { enabled ->
            updateHint(if (!enabled) Hint.BAD_SETTINGS else null)
        }
    }

    private fun startTracking() {
        // Repeated onStarted events or start calls while active do not repeat the settings check.
        if (!gpsActive) {
            gpsActive = true
            checkLocationSettings()
        }
    }

    private fun emitRefresh() {
        triggerSubject.onNext(Any())
    }

    /**
     * Checks run in order: permission and provider, then whether a fix exists, then accuracy, then
     * field and target.
     */
    private fun computeLocationInfo(): LocationInfo {
        if (!hasLocationPermission() || !isLocationProviderEnabled) {
            return buildInfo(null, LocationState.NOT_AVAILABLE)
        }

        val lastLocation = lastLocation ?: return buildInfo(null, LocationState.AWAITING)

        // Fixes with an accuracy of 30 m or worse are not trusted
        val accuracyOk = lastLocation.accuracy < 30
        val currentLocation = LatLng(
            lastLocation.latitude,
            lastLocation.longitude
        )
        // Without an outline inField is false, so the result is OUT_OF_FIELD or
        // OUT_OF_FIELD_AND_POINT, never LOCATION_OK.
        val inField = accuracyOk && fieldShape?.let { MapLayerUtils.contains(it, currentLocation) } ?: false

        // Null when no target is set or accuracy is poor, and the when treats null like being
        // inside. False means farther than TARGET_AREA_RADIUS metres: a fix 20 m from the target
        // gives false, one 10 m away gives true.
        val inTargetPoint = if (accuracyOk) {
            targetPoint?.let {
                val currentLoc = Point.fromLngLat(lastLocation.longitude, lastLocation.latitude)
                val toLoc = Point.fromLngLat(it.longitude, it.latitude)
                TurfMeasurement.distance(currentLoc, toLoc, "meters") <= TARGET_AREA_RADIUS
            }
        } else {
            null
        }

        // Branch order sets priority. Example: accuracy 12 m, inside the outline and 20 m from the
        // target gives OUT_OF_POINT; the same fix with no target set gives LOCATION_OK.
        return when {
            !accuracyOk -> buildInfo(lastLocation, LocationState.BAD_ACCURACY)
            !inField && inTargetPoint == false -> buildInfo(lastLocation, LocationState.OUT_OF_FIELD_AND_POINT)
            !inField -> buildInfo(lastLocation, LocationState.OUT_OF_FIELD)
            inTargetPoint == false -> buildInfo(lastLocation, LocationState.OUT_OF_POINT)
            else -> buildInfo(lastLocation, LocationState.LOCATION_OK)
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * The two listeners reduce the task outcome to a Boolean: true only for a usable response,
     * false for any failure.
     */
    private fun checkLocationSettingsWith(callback: (Boolean) -> Unit) {
        LocationServices.getSettingsClient(context)
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(createLocationRequest())
                    .setAlwaysShow(true)
                    .build()
            )
            .addOnSuccessListener(LocationSettingsSuccessListener(callback))
            .addOnFailureListener(LocationSettingsFailureListener(callback))
    }

    private fun subscribeLocationUpdates() {
        // Each trigger maps to a fresh LocationInfo on Schedulers.single(), so recomputes run one
        // at a time in order before results are posted on the main thread.
        subscription = triggerSubject.observeOn(Schedulers.single())
            .map { computeLocationInfo() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.single())
            .subscribeWith(object : DefaultObserver<LocationInfo>() {
                // An error ends the stream, so FAILED is the last snapshot this instance
                // publishes.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.error(ReportLocationHandler::class.java, e)
                    mutableState.value = buildInfo(null, LocationState.FAILED)
                }

                override fun onNext(data: LocationInfo) {
                    super.onNext(data)
                    mutableState.value = data
                }
            })
    }

    private fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    private fun updateHint(hint: Hint?) {
        // Comparing with the current hint stops repeated identical settings outcomes from emitting
        // refreshes.
        this.hint.let { current ->
            if (hint != current) {
                this.hint = hint
                emitRefresh()
            }
        }
    }

    /**
     * BAD_SETTINGS can return only from a later settings check, which runs when startTracking next
     * turns gpsActive on.
     */
    fun clearHint() {
        updateHint(null)
    }

    /**
     * Can be called again: listener registration is skipped when already done. Without permission
     * or an enabled provider it only publishes NOT_AVAILABLE.
     */
    fun start() {
        if (hasLocationPermission()) {
            addGpsStatusListener()
            requestLocationUpdates()
            if (isLocationProviderEnabled) {
                startTracking()
            } else {
                emitRefresh()
            }
        } else {
            emitRefresh()
        }
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }

    /**
     * Disposing first stops snapshot delivery before the listeners are removed; onCleared calls
     * this too.
     */
    fun release() {
        disposeSubscription()
        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
        gpsStatusListener?.let { LocationManagerCompat.unregisterGnssStatusCallback(locationManager, it) }
        gpsStatusListener = null
    }

    /**
     * equals and hashCode both cover location, state and hint, keeping the two consistent.
     */
    class LocationInfo(
        val location: Location?,
        val state: LocationState,
        val hint: Hint?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocationInfo) return false

            if (location != other.location) return false
            if (state != other.state) return false
            if (hint != other.hint) return false

            return true
        }

        override fun hashCode(): Int {
            var result = location?.hashCode() ?: 0
            result = 31 * result + state.hashCode()
            result = 31 * result + (hint?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "LocationInfo(location=$location, state=$state, hint=$hint)"
    }

    /**
     * FAILED comes only from a pipeline error, NOT_AVAILABLE from missing fine-location permission
     * or a disabled provider, AWAITING from having no fix yet.
     */
    enum class LocationState {
        FAILED, AWAITING, BAD_ACCURACY, OUT_OF_FIELD, OUT_OF_POINT, OUT_OF_FIELD_AND_POINT, LOCATION_OK, NOT_AVAILABLE
    }

    enum class Hint { BAD_SETTINGS }

    companion object {
        /**
         * Metres in the distance test, and also the radius passed to toBounds for targetBounds.
         */
        private const val TARGET_AREA_RADIUS = 15

        /**
         * Scoped to the activity, so all callers with the same activity share one instance, one
         * set of listeners and one snapshot stream.
         */
        fun of(activity: FragmentActivity): LocationViewModel =
            ViewModelProviders.of(activity)[LocationViewModel::class.java]

        fun get(activity: FragmentActivity): LocationViewModel = of(activity)
    }

    /** Gets the activity's shared instance; attach only makes sure it exists. */
    object FACTORY {
        fun get(activity: FragmentActivity): LocationViewModel = of(activity)

        fun create(activity: FragmentActivity): LocationViewModel = of(activity)

        /**
         * Creating the instance runs init, which subscribes and starts tracking.
         */
        fun attach(activity: FragmentActivity) {
            of(activity)
        }
    }
}
