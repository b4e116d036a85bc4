/*
 * Obtains one device location through the fused provider and hands it out as an Observable that
 * emits a single fix and then completes. requestLocation starts high-accuracy updates every 10 s
 * and arms a 30 s timeout on a Handler. An update with accuracy under 30 m is published at once,
 * while weaker ones are collected and reported through ProgressCallback. After the timeout, the
 * next update publishes the most accurate collected fix, or the last known location is fetched if
 * none arrived; ending or disposing the stream removes the updates and the pending timeout.
 */
package com.quavilio.operations.common.location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.quavilio.operations.common.utils.requireNotNull
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.cynorix.cropio.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LocationResolver(val activity: FragmentActivity) {
    companion object {
        /**
         * Radius in meters below which a fix is accepted at once; 25 m passes, but exactly 30 m
         * does not because the check is strict.
         */
        private const val MIN_ACCURACY_METERS = 30
        private const val TIMEOUT_MS = 30_000
    }

    fun interface ProgressCallback {
        fun onProgress(message: String)
    }

    private var locationRequest: LocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10000)

    private var fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * resolver.
     */
    private val handler: Handler = Handler()
    /**
     * Shared by every requestLocation call on this instance; startTimeout resets it, and both the
     * timeout runnable and the update callback read it.
     */
    private var timedOut = false
    private var timeoutRunnable: Runnable? = null

    private fun stopLocationUpdates(callback: LocationCallback) {
        fusedClient.removeLocationUpdates(callback)
        cancelTimeout()
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
    }

    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation(subject: PublishSubject<Location>) {
        fusedClient.lastLocation.addOnCompleteListener(object : OnCompleteListener<Location> {
            override fun onComplete(task: Task<Location>) {
                // task.result is read only after success; a successful task with a null result and
                // a failed task both end in NoLocationException, the latter carrying
                // task.exception.
                val location = if (task.isSuccessful) task.result else null
                if (task.isSuccessful && location != null)
                    publishLocation(subject, location)
                else
                    subject.onError(NoLocationException(task.exception))
            }
        })
    }


    /**
     * Completing the subject triggers doOnTerminate in requestLocation, which stops updates and
     * cancels the timeout.
     */
    private fun publishLocation(subject: PublishSubject<Location>, location: Location) {
        subject.onNext(location)
        subject.onComplete()
    }

    private fun startTimeout(receivedLocations: List<Location>, subject: PublishSubject<Location>) {
        // Clears any earlier timer so that only one timeout per instance is pending.
        cancelTimeout()
        timedOut = false
        val runnable = Runnable {
            timedOut = true
            // If inaccurate fixes were already collected, nothing is published here; the next
            // update callback sees timedOut and publishes the best one.
            if (receivedLocations.isEmpty()) {
                // Nothing was received by location update receiver for a required/grace period.
                // Will request the last known location directly.
                requestCurrentLocation(subject)
            }
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, TIMEOUT_MS.toLong())
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(progressCallback: ProgressCallback?): Observable<Location> {
        val locationSubject = PublishSubject.create<Location>()
        val locations = ArrayList<Location>()

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation ?: return
                // A 12.5 m fix is published directly, while a 48.7 m fix is stored and shown in
                // the progress message as 48.
                if (location.accuracy < MIN_ACCURACY_METERS) {
                    publishLocation(locationSubject, location)
                } else {
                    locations.add(location)
                    if (!timedOut) {
                        progressCallback?.onProgress(activity.getString(R.string.location_improving_accuracy, location.accuracy.toInt()))
                    } else {
                        // Timed out, return the most accurate location received.
                        val l = locations.minByOrNull { it.accuracy }.requireNotNull()
                        publishLocation(locationSubject, l)
                    }
                }
            }
        }

        // Updates are delivered on the looper of the calling thread.
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
        startTimeout(locations, locationSubject)

        // Both hooks are needed: doOnTerminate covers completion or error from the subject, and
        // doOnDispose covers a subscriber cancelling before any fix arrives.
        return locationSubject.doOnTerminate {
            stopLocationUpdates(locationCallback)
        }.doOnDispose {
            stopLocationUpdates(locationCallback)
        }
    }

    class NoLocationException(cause: Throwable?) : Exception(cause)
}
