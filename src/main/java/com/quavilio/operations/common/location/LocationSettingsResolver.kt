/*
 * Checks location prerequisites in order (GPS hardware, fine-location permission, then system
 * location settings) and reports the outcome as a Completable. resolve requests or checks the
 * permission, then checkSettings registers a result receiver and queries the settings client.
 * Success completes a shared CompletableSubject, and a resolvable failure launches the system
 * settings dialog. The host must pass its activity results to dispatchResult, which rebroadcasts
 * them to SettingsResultReceiver; that receiver routes the user's choice to onLocationUserChoice,
 * which completes or fails the same subject.
 */
package com.quavilio.operations.common.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import device.GpsUtils
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import permissions.PermissionRequester
import receiver.ActionReceiver

class LocationSettingsResolver(private val activity: FragmentActivity, fragmentManager: FragmentManager = activity.supportFragmentManager) {

    /**
     * Carries a Reason so callers can tell which prerequisite failed; the cause is null for
     * NO_GPS, NO_PERMISSION and NOT_ENABLED.
     */
    class LocationSettingsResolverException(val reason: Reason, cause: Throwable?) : Exception(cause) {
        enum class Reason {
            NO_GPS,
            NO_PERMISSION,
            NOT_ENABLED,
            NOT_AUTO_RESOLVABLE_SETTINGS,
            UNKNOWN_ERROR,
            RESOLVE_PENDING, INSUFFICIENT_SETTINGS
        }
    }

    companion object {

        /**
         * Returns true only for RC_LOCATION_SETTINGS_CHECK, and only then sends a broadcast
         * carrying the original extras plus the result code for SettingsResultReceiver; any other
         * request code returns false and nothing is sent.
         */
        fun dispatchResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            val handled = requestCode == RC_LOCATION_SETTINGS_CHECK
            if (handled) {
                context.sendBroadcast(Intent(ACTION_LOCATION_SETTINGS_CHECK_RESULT)
                        .also {
                            if (data != null) it.putExtras(data)
                        }
                        .apply {
                            putExtra(EXTRA_LOCATION_SETTINGS_RESULT_CODE, resultCode)
                        })
            }
            return handled
        }

        internal const val RC_LOCATION_SETTINGS_CHECK = 40
        internal const val ACTION_LOCATION_SETTINGS_CHECK_RESULT = "location_settings_check_result"
        internal const val EXTRA_LOCATION_SETTINGS_RESULT_CODE = "location_settings_result_code"
    }

    class SettingsResultReceiver(private val onLocationUserChoice: (code: Int) -> Any) : ActionReceiver(ACTION_LOCATION_SETTINGS_CHECK_RESULT) {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra defaults to 0, which equals Activity.RESULT_CANCELED, so it is
            // treated as the user declining.
            val resultCode = intent.getIntExtra(EXTRA_LOCATION_SETTINGS_RESULT_CODE, 0)
            onLocationUserChoice(resultCode)
            // Unregisters after the first result, so one registration handles one dialog outcome.
            unregister(context)
        }
    }

    private val rxPermissions: PermissionRequester = PermissionRequester(fragmentManager)
    /**
     * One subject per instance: the success listener, the failure handler and the user-choice
     * callback all terminate it, and every Completable returned by checkSettings is built on it.
     */
    private var settingsSubject: CompletableSubject = CompletableSubject.create()
    private val locationRequest: LocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10000)
    /**
     * Bound method reference; the receiver calls it and discards the Boolean it returns.
     */
    private val locationSettingsReceiver = SettingsResultReceiver(this::onLocationUserChoice)

    /**
     * For use from a fragment: permission requests go through the child fragment manager, and the
     * host activity is used for settings queries and dialogs.
     */
    constructor(fragment: Fragment) : this(fragment.requireActivity(), fragment.childFragmentManager)

    private fun checkSettings(resolutionPending: Boolean): Completable {
        // Registered before the query so that a dialog result broadcast can arrive; the doFinally
        // below unregisters it when the Completable terminates or is disposed.
        locationSettingsReceiver.register(activity)
        LocationServices.getSettingsClient(activity)
                .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build())
                .addOnSuccessListener { _ ->
                    settingsSubject.onComplete()
                }
                .addOnFailureListener { e ->
                    handleSettingsFailure(resolutionPending, e)
                }
        return settingsSubject.doFinally {
            locationSettingsReceiver.unregister(activity)
        }
    }

    private fun handleSettingsFailure(resolutionPending: Boolean, e: Exception) {
        // Settings-client failures are cast to ApiException, and for RESOLUTION_REQUIRED the
        // exception is further cast to ResolvableApiException to launch the dialog.
        when ((e as ApiException).statusCode) {
            CommonStatusCodes.RESOLUTION_REQUIRED -> {
                // With resolutionPending true a dialog has already been shown, so the call fails
                // with RESOLVE_PENDING instead of showing another one.
                if (!resolutionPending)
                    startResolution(e as ResolvableApiException)
                else
                    emitError(settingsSubject, LocationSettingsResolverException.Reason.RESOLVE_PENDING, e)
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                emitError(settingsSubject, LocationSettingsResolverException.Reason.NOT_AUTO_RESOLVABLE_SETTINGS, e)
            }
            else -> emitError(settingsSubject, LocationSettingsResolverException.Reason.UNKNOWN_ERROR, e)
        }
    }

    private fun makeNoPermissionsException(): LocationSettingsResolverException {
        return LocationSettingsResolverException(LocationSettingsResolverException.Reason.NO_PERMISSION, null)
    }

    private fun onLocationUserChoice(choice: Int): Boolean {
        return when (choice) {
            // RESULT_OK arrives through dispatchResult when the user accepts the settings dialog.
            Activity.RESULT_OK -> {
                // The user was asked to change settings, and chose to change them.
                // Indicate successful location settings resolution
                settingsSubject.onComplete()
                true
            }
            Activity.RESULT_CANCELED -> {
                // The user was asked to change settings, but chose not to
                val error = LocationSettingsResolverException.Reason.NOT_ENABLED
                emitError(settingsSubject, error, null)
                false
            }
            else -> false
        }
    }

    private fun emitError(subject: CompletableSubject, reason: LocationSettingsResolverException.Reason, e: Exception?) {
        subject.onError(LocationSettingsResolverException(reason, e))
    }

    private fun startResolution(e: ResolvableApiException) {
        try {
            // Show the dialog; the result comes back through dispatchResult().
            e.startResolutionForResult(activity, RC_LOCATION_SETTINGS_CHECK)
        } catch (sendEx: IntentSender.SendIntentException) {
            // If the dialog cannot be launched, the stream fails with NOT_AUTO_RESOLVABLE_SETTINGS
            // and the resolvable exception as its cause.
            emitError(settingsSubject, LocationSettingsResolverException.Reason.NOT_AUTO_RESOLVABLE_SETTINGS, e)
        }
    }

    /**
     * resolutionPending true means a settings dialog was already shown: the permission is only
     * checked, never requested, and a resolution that is still required fails with
     * RESOLVE_PENDING. With false, the permission is requested first, and once it is granted a
     * dialog may be launched.
     */
    fun resolve(resolutionPending: Boolean): Completable {
        // Checked before any permission work, so a device without GPS fails at once with NO_GPS.
        if (!GpsUtils.hasGps(activity)) {
            return Completable.error(LocationSettingsResolverException(LocationSettingsResolverException.Reason.NO_GPS, null))
        } else {
            return if (resolutionPending) {
                if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION))
                    checkSettings(resolutionPending)
                else
                    Completable.error(makeNoPermissionsException())
            } else
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).flatMapCompletable {
                    if (it)
                        checkSettings(resolutionPending)
                    else
                        Completable.error(makeNoPermissionsException())
                }
        }
    }

}
