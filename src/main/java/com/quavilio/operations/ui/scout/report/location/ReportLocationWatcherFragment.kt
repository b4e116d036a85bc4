/*
 * Shows a location status overlay on a report screen, driven by the state stream of a
 * LocationViewModel. Each state passes through the user's ignore flags and is mapped to a message
 * type. That type is rendered on a later main-loop pass into the button bar's text, icon, buttons
 * and progress bar. A nested countdown timer runs while accuracy is bad, and until it expires the
 * wait message cannot be dismissed. The timer must be built in onViewCreated before setupListeners
 * starts observing, and the ignore choices survive recreation through the saved instance state.
 */
package com.quavilio.operations.ui.scout.report.location

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.databinding.ButtonBarBinding
import app.util.observe
import com.quavilio.operations.common.location.LocationSettingsResolver
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.ui.scout.report.location.LocationViewModel.Hint
import com.quavilio.operations.ui.scout.report.location.LocationViewModel.LocationState
import com.cynorix.cropio.R
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.ui.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.report.ReportBaseFragment

open class ReportLocationWatcherFragment : ReportBaseFragment() {

    private lateinit var viewModel: LocationViewModel
    private lateinit var binding: ButtonBarBinding

    /**
     * Created in onViewCreated because its listener writes to binding, so any use before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var timeoutHandler: TimeoutTimer
    /**
     * Set by the Ignore button and read by applyIgnoreOverrides; saved and restored under the
     * companion keys so a recreated fragment keeps the choice.
     */
    private var outOfFieldIgnored = false
    private var badAccuracyIgnored = false
    /**
     * Bound to the looper of the thread that constructs the fragment; postMessage queues all
     * rendering on it.
     */
    private val handler = Handler()

    /**
     * Subclasses may override this to supply the binding; the default binds the fragment's root
     * view, and the !! turns a null result into a NullPointerException.
     */
    protected open val bindingObj: ButtonBarBinding
        get() = DataBindingUtil.bind<ButtonBarBinding>(requireView())!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseFragment.checkNewInstance(this)
        viewModel = LocationViewModel.FACTORY.create(requireActivity())

        if (savedInstanceState != null) {
            outOfFieldIgnored = savedInstanceState.getBoolean(KEY_OUT_OF_FIELD_IGNORED)
            badAccuracyIgnored = savedInstanceState.getBoolean(KEY_BAD_ACCURACY_IGNORED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_report_location_watcher, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending ticks so the timer listener does not write to a binding whose view is
        // gone.
        timeoutHandler.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_OUT_OF_FIELD_IGNORED, outOfFieldIgnored)
        outState.putBoolean(KEY_BAD_ACCURACY_IGNORED, badAccuracyIgnored)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = bindingObj
        // The progress max is the timeout in seconds. On timeout the bar turns indeterminate and
        // the current state is redrawn, which now finds the timer stopped and offers the Ignore
        // button for a bad-accuracy or awaiting state.
        timeoutHandler = TimeoutTimer(object : TimeoutTimer.TimeoutListener {
            override fun onStart(timeoutSeconds: Int) {
                binding.progressBar.isIndeterminate = false
                binding.progressBar.max = timeoutSeconds
                binding.progressBar.progress = 0
            }

            override fun onProgress(elapsedSeconds: Int) {
                binding.progressBar.progress = elapsedSeconds
            }

            override fun onTimeout() {
                binding.progressBar.isIndeterminate = true
                refreshLocationState()
            }
        })

        // Must follow the timer setup, since each state emission starts, stops or reads the timer.
        setupListeners()
    }

    /**
     * Asks for the location settings to be resolved and restarts the view model on success and on
     * error alike. The subscription is disposed at ON_DESTROY.
     */
    private fun triggerLocationSettings() {
        val resolver = LocationSettingsResolver(this)
        resolver.resolve(false).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ viewModel!!.start() }, { viewModel!!.start() })
    }

    /**
     * Redraws from the view model's latest state with the ignore overrides applied, and does
     * nothing while no state exists yet.
     */
    private fun refreshLocationState() {
        val state = viewModel!!.locationState
        if (state != null) {
            showLocationOverlay(state)
        }
    }

    private fun observeLocation() {
        // Holds the previous state after overrides, kept across emissions of this one observer.
        // The timer starts only on entry into BAD_ACCURACY: AWAITING then BAD_ACCURACY starts it,
        // and a second BAD_ACCURACY does not.
        var prevState: LocationState? = null
        viewModel!!.stateLiveData.observe(viewLifecycleOwner) { locationInfo ->
            if (locationInfo.hint === Hint.BAD_SETTINGS) {
                viewModel!!.clearHint()
                triggerLocationSettings()
            }

            val interceptedState = applyIgnoreOverrides(locationInfo.state)
            // Started before rendering so the first bad-accuracy message sees isRunning true and
            // shows the wait that cannot be dismissed. Only LOCATION_OK stops the timer; other
            // states leave it running.
            if (prevState !== LocationState.BAD_ACCURACY && interceptedState === LocationState.BAD_ACCURACY) {
                timeoutHandler.start()
            }
            if (interceptedState === LocationState.LOCATION_OK) {
                timeoutHandler.stop()
            }

            // Passes false because the overrides were already applied above.
            showLocationOverlay(interceptedState, false)
            prevState = interceptedState
        }
    }

    // States the user chose to ignore are treated as a good location.
    private fun applyIgnoreOverrides(state: LocationState): LocationState {
        // Example: OUT_OF_FIELD with outOfFieldIgnored becomes LOCATION_OK, but
        // OUT_OF_FIELD_AND_POINT is never overridden and still shows the point-zone message.
        if (state === LocationState.OUT_OF_FIELD && outOfFieldIgnored
                || (state === LocationState.BAD_ACCURACY || state === LocationState.AWAITING) && badAccuracyIgnored) {
            return LocationState.LOCATION_OK
        } else {
            return state
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupListeners() {
        binding.buttonGps.setOnClickListener { triggerLocationSettings() }

        // Sets the flag for the raw view-model state, not the overridden one. The redraw then maps
        // that state to LOCATION_OK and hides the overlay.
        binding.buttonIgnore.setOnClickListener {
            val state = viewModel!!.locationState
            if (state != null) {
                when (state) {
                    // A timed-out wait shows the same message as bad accuracy and sets the same flag.
                    LocationState.BAD_ACCURACY, LocationState.AWAITING -> badAccuracyIgnored = true
                    LocationState.OUT_OF_FIELD -> outOfFieldIgnored = true
                    else -> {
                    }
                }
            }
            refreshLocationState()
        }
        // Hides the overlay until a state is rendered; because it is posted, it runs before any
        // render posted later.
        postMessage(MessageType.NONE)

        observeLocation()
    }

    /**
     * needRespectIgnores is false only when the caller has already applied applyIgnoreOverrides.
     */
    private fun showLocationOverlay(state: LocationState, needRespectIgnores: Boolean = true) {
        var state = state
        if (needRespectIgnores) state = applyIgnoreOverrides(state)

        val messageType = when (state) {
            LocationState.AWAITING -> {
                // While the timer runs the wait cannot be ignored; before the timer starts or
                // after it times out, the Ignore button is offered.
                if (!timeoutHandler.isRunning) MessageType.WAITING_LOCATION_IGNORABLE else MessageType.WAITING_LOCATION
            }
            LocationState.OUT_OF_POINT -> MessageType.OUT_OF_POINT_ZONE
            // An out-of-field position can be ignored only when the shared preference allows
            // reports outside the field.
            LocationState.OUT_OF_FIELD -> if (SharedPreferencesHandler.getInstance().reportsOutsideOfFieldAllowed)
                MessageType.OUT_OF_FIELD_ZONE_IGNORABLE
            else
                MessageType.OUT_OF_FIELD_ZONE
            LocationState.BAD_ACCURACY -> if (!timeoutHandler.isRunning) MessageType.WAITING_LOCATION_IGNORABLE else MessageType.WAITING_LOCATION
            LocationState.LOCATION_OK -> MessageType.NONE
            LocationState.OUT_OF_FIELD_AND_POINT -> MessageType.OUT_OF_POINT_ZONE
            LocationState.NOT_AVAILABLE -> MessageType.GPS_UNAVAILABLE
            LocationState.FAILED -> MessageType.FAILED
        }
        postMessage(messageType)
    }

    private fun postMessage(messageType: MessageType) {
        // Rendering is deferred to the handler, so messages apply in the order they were posted.
        handler.post { this.renderMessage(messageType) }
    }

    private fun renderMessage(messageType: MessageType) {
        // NONE hides the whole bar and skips the rest, so the widgets keep their previous content
        // while hidden.
        binding.root.setVisibility(if (messageType !== MessageType.NONE) View.VISIBLE else View.GONE)
        if (messageType !== MessageType.NONE) {
            val resId = when (messageType) {
                MessageType.OUT_OF_POINT_ZONE -> R.string.out_of_point_zone
                MessageType.OUT_OF_FIELD_ZONE, MessageType.OUT_OF_FIELD_ZONE_IGNORABLE -> R.string.out_of_field
                MessageType.GPS_UNAVAILABLE -> R.string.favs_list_gps_unavailable
                MessageType.WAITING_LOCATION, MessageType.WAITING_LOCATION_IGNORABLE -> R.string.wait_for_location
                MessageType.FAILED -> R.string.gps_resolution_failed
                else -> 0
            }

            if (resId != 0) {
                binding.message.setText(resId)
            } else {
                binding.message.setText("")
            }

            // The settings button shows only for GPS_UNAVAILABLE, Ignore only for the two
            // ignorable types, and the progress bar only while waiting. FAILED shows just its text
            // and the searching icon.
            binding.buttonGps.setVisibility(if (messageType.oneOf(MessageType.GPS_UNAVAILABLE)) View.VISIBLE else View.GONE)
            binding.buttonIgnore.setVisibility(if (messageType.oneOf(MessageType.WAITING_LOCATION_IGNORABLE, MessageType.OUT_OF_FIELD_ZONE_IGNORABLE)) View.VISIBLE else View.GONE)
            binding.progressBar.setVisibility(if (messageType.oneOf(MessageType.WAITING_LOCATION, MessageType.WAITING_LOCATION_IGNORABLE)) View.VISIBLE else View.GONE)

            val drawableRes = when (messageType) {
                MessageType.OUT_OF_POINT_ZONE -> R.drawable.ic_out_of_zone
                MessageType.OUT_OF_FIELD_ZONE, MessageType.OUT_OF_FIELD_ZONE_IGNORABLE -> R.drawable.ic_out_of_field
                MessageType.GPS_UNAVAILABLE -> R.drawable.ic_location_unavailable
                MessageType.WAITING_LOCATION, MessageType.WAITING_LOCATION_IGNORABLE, MessageType.FAILED -> R.drawable.ic_location_searching
                MessageType.NONE -> 0
            }
            binding.image.setImageResource(drawableRes)
        }
    }

    /**
     * Counts seconds on its own handler and reports progress and timeout to its listener; the
     * fragment reuses one instance for each wait.
     */
    private class TimeoutTimer(private val listener: TimeoutListener) {

        private val handler: Handler = Handler()
        private val tickRunnable: Runnable = Runnable {  this.tick() }

        private var elapsedSeconds: Int = 0
        private var running: Boolean = false

        interface TimeoutListener {
            fun onStart(timeoutSeconds: Int)

            fun onProgress(elapsedSeconds: Int)

            fun onTimeout()
        }

        val isRunning: Boolean
            get() = running

        fun start() {
            // Repeated start calls while running are ignored, so the countdown is not reset.
            if (running) return
            running = true
            elapsedSeconds = 0
            listener.onStart(TIMEOUT_SECONDS)
            tick()
        }

        /**
         * Clears the flag and removes any pending tick; when idle, this only clears the flag.
         */
        fun stop() {
            running = false
            handler.removeCallbacks(tickRunnable)
        }

        private fun tick() {
            // Ticks report 0 through TIMEOUT_SECONDS minus 2, one second apart. With 30, progress
            // reaches 28 of 30 and the timeout fires on the tick about 29 seconds after start.
            if (elapsedSeconds < TIMEOUT_SECONDS - 1) {
                listener.onProgress(elapsedSeconds)
                elapsedSeconds++
                handler.postDelayed(tickRunnable, 1000L)
            } else {
                // running is cleared before onTimeout so the listener's redraw sees the timer
                // stopped.
                running = false
                listener.onTimeout()
            }
        }

        companion object {
            private val TIMEOUT_SECONDS = 30
        }
    }

    /**
     * Each _IGNORABLE variant differs from its base only by showing the Ignore button.
     */
    private enum class MessageType {
        OUT_OF_POINT_ZONE,
        OUT_OF_FIELD_ZONE,
        OUT_OF_FIELD_ZONE_IGNORABLE,
        NONE,
        GPS_UNAVAILABLE,
        WAITING_LOCATION,
        WAITING_LOCATION_IGNORABLE,
        FAILED
    }

    /**
     * Bundle keys for the two ignore flags.
     */
    companion object {
        private const val KEY_OUT_OF_FIELD_IGNORED = "out_of_field_ignored"
        private const val KEY_BAD_ACCURACY_IGNORED = "bad_accuracy_ignored"
    }
}
