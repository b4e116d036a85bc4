/*
 * Runs a location lookup for a near-fields category: it resolves location settings, then requests
 * a location and pushes each fix into a single-event live data. Progress and failures are shown on
 * the category view. requestLocation registers a settings-result receiver, sets the view to
 * LOADING and subscribes on the main thread, and the subscription is disposed at the fragment's
 * ON_DESTROY. cancelLocationRequest undoes all three: it unregisters the receiver, disposes the
 * subscription and clears the requested flag. If the user accepts a settings dialog, the receiver
 * callback hides the GPS prompt and starts a request unless one is already running.
 */
package com.quavilio.operations.ui.field.favs.category

import android.app.Activity
import android.location.Location
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.async.DefaultObserver
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.location.LocationResolver
import com.quavilio.operations.common.location.LocationSettingsResolver
import com.quavilio.operations.common.location.LocationSettingsResolver.LocationSettingsResolverException
import com.quavilio.operations.common.location.LocationSettingsResolver.LocationSettingsResolverException.Reason
import com.quavilio.operations.common.location.LocationSettingsResolver.SettingsResultReceiver
import com.cynorix.cropio.R
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import livedata.SingleLiveEvent
import analytics.Logger
import app.location.settings.NearFieldCategoryView

class NearFieldsLocationHelper(
    val fragment: Fragment,
    val categoryView: NearFieldCategoryView,
) {

    val locationLiveData = SingleLiveEvent<Location>()

    private var disposable: Disposable? = null
    /**
     * Set by requestLocation and cleared by cancelLocationRequest; ensureLocationRequested reads
     * it so a second subscription is not started while one is active.
     */
    private var locationRequested = false

    private val settingsReceiver = SettingsResultReceiver(this::onLocationUserChoice)

    private val appContext get() = CropioApplication.appContext

    /**
     * Only RESULT_OK acts; any other result code leaves the view and the request flag unchanged.
     */
    private fun onLocationUserChoice(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // Location settings are updated
            categoryView.updateGpsVisibility(false)
            ensureLocationRequested()
        }
    }

    private fun showLocationError(e: Throwable) {
        Logger.logError(NearFieldsLocationHelper::class.java, e)
        Toast.makeText(appContext, R.string.location_determination_failed, Toast.LENGTH_SHORT).show()
    }

    fun ensureLocationRequested() {
        if (!locationRequested) {
            requestLocation(true)
        }
    }

    fun requestLocation(silentFail: Boolean) {
        locationRequested = true
        settingsReceiver.register(appContext)

        val settingsResolver = LocationSettingsResolver(fragment)
        categoryView.state = FieldCategoryView.State.LOADING
        // The resolver needs the fragment's activity, so it is built only when the deferred
        // observable is subscribed after settings resolve; a settings failure never reaches
        // requireActivity.
        val locationResolverLazy = lazy {
            LocationResolver(fragment.requireActivity())
        }
        // The previous disposable is overwritten without being disposed here; callers reach this
        // through ensureLocationRequested or after cancelLocationRequest.
        disposable = settingsResolver
            .resolve(silentFail)
            .andThen(Observable.defer { locationResolverLazy.value.requestLocation(null) })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(fragment.lifecycle, Lifecycle.Event.ON_DESTROY))
            .subscribeWith(object : DefaultObserver<Location>() {
                override fun onNext(location: Location) {
                    super.onNext(location)
                    categoryView.updateGpsVisibility(false)
                    locationLiveData.value = location
                }

                // Completion releases the receiver and subscription but does not change the
                // category state, which stays whatever it was last set to.
                override fun onComplete() {
                    super.onComplete()
                    categoryView.updateGpsVisibility(false)
                    cancelLocationRequest()
                }

                // NO_GPS passes false as a second argument to updateGpsVisibility, while
                // NO_PERMISSION and RESOLVE_PENDING show the prompt. Unresolvable settings trigger
                // a toast asking for a manual change. Other reasons and non-settings errors are
                // logged and shown in a toast. Every path then cancels the request and resets the
                // state to EMPTY.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is LocationSettingsResolverException) {
                        when (e.reason) {
                            Reason.NO_GPS -> categoryView.updateGpsVisibility(true, false)
                            Reason.NO_PERMISSION -> categoryView.updateGpsVisibility(true)
                            Reason.RESOLVE_PENDING -> categoryView.updateGpsVisibility(true)
                            Reason.NOT_AUTO_RESOLVABLE_SETTINGS -> Toast.makeText(
                                appContext,
                                R.string.location_settings_resolve_manually,
                                Toast.LENGTH_SHORT
                            ).show()
                            else -> showLocationError(e)
                        }
                    } else {
                        showLocationError(e)
                    }
                    cancelLocationRequest()
                    categoryView.state = FieldCategoryView.State.EMPTY
                }
            })
    }

    fun cancelLocationRequest() {
        settingsReceiver.unregister(appContext)
        disposable?.dispose()
        locationRequested = false
    }
}
