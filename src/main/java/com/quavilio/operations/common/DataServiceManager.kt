package com.quavilio.operations.common

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.async.runOnMainDelayed
import app.util.DateUtils
import app.util.NetworkUtils
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.ApiWorkersContainer.ScopeSet
import com.quavilio.operations.remote.ApiWorkersManager.LoadState
import com.quavilio.operations.service.update.UpdateService
import com.quavilio.operations.service.upload.UploadService
import com.cynorix.cropio.R
import java.util.Date
import java.util.Random

/**
 * Starts data updates and uploads depending on the connection type and exposes their state to the UI.
 *
 * A slow connection asks for confirmation first; without a connection a toast is shown instead.
 */
object DataServiceManager {

    private val appContext: Context
        get() = CropioApplication.context

    /** State of a data service as shown in the UI. */
    sealed class UiState {
        object Idle : UiState()
        data class Running(val progressPercents: Int) : UiState()
        data class Failure(val e: Throwable) : UiState()
        object Done : UiState()
    }

    /** Wi-Fi is recommended; other connections are slow and ask before syncing; without a connection nothing starts. */
    enum class ConnectionType { RECOMMENDED, SLOW, NO_CONNECTION }

    /** Runs [func] at once on a recommended connection, after confirmation on a slow one, and otherwise shows a no-connection toast. */
    private fun Context.withProperConnection(func: () -> Unit) {
        when (getConnectionType()) {
            ConnectionType.RECOMMENDED -> func()
            // func runs only after Yes; No dismisses the dialog without further action.
            ConnectionType.SLOW -> showSlowConnectionDialog(this) { func() }
            ConnectionType.NO_CONNECTION -> showConnectionMissingToast()
        }
    }

    /** Whether an upload or an update is currently running. */
    val isAnyServiceActive: Boolean
        get() = (uploadLiveData.value is UiState.Running
                || updateLiveData.value is UiState.Running)

    /** Starts an update over a recommended connection if the last update was not on the same day. */
    fun updateIfDue() {
        val lastUpdate = SharedPreferencesHandler.getInstance().lastDataUpdateTime
        val now = Date()

        // There is no prompt here: on a slow connection, or on the same day as the last update,
        // nothing starts.
        if (getConnectionType() == ConnectionType.RECOMMENDED && !DateUtils.isSameDay(now, lastUpdate)) {
            startUpdate()
        }
    }

    /** True when any network is reachable; shows [R.string.no_connection] otherwise if [showToast]. */
    fun ensureConnected(showToast: Boolean): Boolean {
        // Only isConnected is consulted here, so this can return false where getConnectionType
        // reports SLOW through hasMobileConnection.
        if (NetworkUtils.isConnected(appContext)) {
            return true
        }

        if (showToast) {
            showConnectionMissingToast()
        }
        return false
    }

    /** True when no update is running; warns the user otherwise if [showToast]. */
    fun checkUpdateIdle(showToast: Boolean = true): Boolean {
        // Idle, Done, Failure and a value not yet set all count as idle.
        val active = updateLiveData.value is UiState.Running
        if (active && showToast) {
            showUpdateActiveToast()
        }
        return !active
    }

    /** True when no upload is running; warns the user otherwise if [showToast]. */
    fun checkUploadIdle(showToast: Boolean = true): Boolean {
        // The upload's own state, not the LiveData copy, which reaches the main thread later: the
        // update that an upload starts when it ends must not find the upload still running.
        val active = UploadService.statusSubject.value?.status is UiState.Running
        if (active && showToast) {
            showUploadActiveToast()
        }
        return !active
    }

    /** Random number from 10000 up to, but not including, 30000. */
    fun nextRandomNumber(): Int = 10000 + Random().nextInt(20000)

    /**
     * Current connection type: Wi-Fi is recommended, any other connection is slow, and without
     * any connection it is [ConnectionType.NO_CONNECTION].
     */
    fun getConnectionType(): ConnectionType {
        // NO_CONNECTION needs both checks to fail. A mobile connection that isConnected does not
        // report still counts, and ends up SLOW because it is not Wi-Fi.
        if (!NetworkUtils.isConnected(appContext)
            && !NetworkUtils.hasMobileConnection(appContext)
        ) {
            return ConnectionType.NO_CONNECTION
        }
        return if (NetworkUtils.isWifiConnected(appContext)) {
            ConnectionType.RECOMMENDED
        } else {
            ConnectionType.SLOW
        }
    }

    /** Asks the user to confirm syncing over a slow connection, calling [onAccept] only on Yes. */
    fun showSlowConnectionDialog(context: Context, onAccept: () -> Unit) {
        // [context] must be an activity; a dialog cannot be shown with the application context.
        AlertDialog.Builder(context)
            .setTitle(R.string.connection_low_speed_title)
            .setMessage(R.string.connection_low_speed_message)
            .setPositiveButton(R.string.yes) { _, _ -> onAccept() }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
    }

    /** Confirms the entity was saved locally and will be uploaded later. */
    fun showSavedLaterToast(context: Context) {
        Toast.makeText(context, R.string.entity_saved_upload_later, Toast.LENGTH_LONG).show()
    }

    fun cancelUpdate() {
        UpdateService.LAUNCHER.cancel(appContext)
    }

    /**
     * No connection check or confirmation happens here, unlike in updateNow. The application
     * context is used.
     */
    fun startUpdate(scope: ScopeSet = ScopeSet.FACTORY.create()) {
        UpdateService.LAUNCHER.start(appContext, UpdateService.Arguments(scope))
    }

    /** Starts an update, asking for confirmation over a slow connection or showing a no-connection toast without one. */
    fun updateNow(context: Context, scope: ScopeSet = ScopeSet.FACTORY.create()) {
        context.withProperConnection {
            UpdateService.LAUNCHER.start(context, UpdateService.Arguments(scope))
        }
    }

    /**
     * Notifies the user that [subjects] were saved. Starts an immediate upload when on a recommended connection and
     * [uploadLater] is false; otherwise, or if the upload did not start, confirms the entities will be uploaded later.
     */
    fun notifySaved(subjects: List<UploadService.Subject<*>>, uploadLater: Boolean, context: Context) {
        // The conditions short-circuit in this order, so UploadService.start runs only when
        // uploadLater is false and the connection is recommended. A false return from start falls
        // back to the upload-later message.
        val toastResId = if (uploadLater
            || getConnectionType() != ConnectionType.RECOMMENDED
            || !UploadService.start(context, UploadService.Params(subjects), checkIdle = false)
        ) {
            R.string.entity_saved_upload_later
        } else {
            R.string.entity_saved_uploading
        }
        Toast.makeText(context, toastResId, Toast.LENGTH_LONG).show()
    }

    /** Uploads changes, asking for confirmation over a slow connection or showing a no-connection toast without one. */
    fun uploadNow(context: Context) {
        context.withProperConnection {
            // Default Params with no subjects, and forced is left at its default.
            UploadService.start(context, UploadService.Params())
        }
    }

    /* Observables. */
    val anyServiceActiveLiveData: LiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            // The emitted state is ignored and both sources are read again, so a change in either
            // one updates the combined flag.
            val listener = Observer<UiState> {
                value = isAnyServiceActive
            }

            // Reading uploadLiveData and updateLiveData here creates their lazy instances if they
            // do not exist yet.
            addSource(uploadLiveData, listener)
            addSource(updateLiveData, listener)
        }
    }

    val updateLiveData: LiveData<UiState> by lazy {
        MediatorLiveData<UiState>().apply {
            addSource(
                UpdateService.LAUNCHER.resultData,
                Observer<LoadState> { state ->
                    value = when (state) {
                        is LoadState.Progress -> UiState.Running(progressPercents = state.fraction.toInt())
                        // Started counts as running at 0%, while Loading maps to Idle.
                        LoadState.Started -> UiState.Running(progressPercents = 0)
                        LoadState.Loading -> UiState.Idle
                        LoadState.Completed -> UiState.Done
                        is LoadState.Failed -> UiState.Failure(e = state.e)
                    }
                }
            )
        }
    }

    val uploadLiveData: LiveData<UiState> by lazy {
        MediatorLiveData<UiState>().apply {
            addSource(
                UploadService.statusLiveData,
                Observer<UploadService.UploadState> { value = it.status }
            )
        }
    }

    /* Toasts. */
    private fun showConnectionMissingToast() {
        runOnMainDelayed {
            // Toasts use the application context, so they need no activity and hold no reference
            // to one.
            Toast.makeText(
                appContext,
                R.string.no_connection,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showUpdateActiveToast() {
        runOnMainDelayed {
            Toast.makeText(
                appContext,
                R.string.logout_await_data,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showUploadActiveToast() {
        runOnMainDelayed {
            Toast.makeText(
                appContext,
                R.string.logout_await_upload,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
