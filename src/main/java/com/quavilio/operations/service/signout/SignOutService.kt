/*
 * Runs sign-out as a foreground service and publishes its progress through LiveData. onCreate
 * shows an ongoing, indeterminate notification. It then starts two coroutines in lifecycleScope
 * that share one channel. The IO coroutine runs SignOutTask, which sends a message for each stage;
 * the other coroutine turns each message into a Progress state. When the task ends or fails, the
 * channel is closed. That ends the relay loop, which posts Idle and stops the service. Work begins
 * in onCreate, so start only has to launch the service.
 */
package com.quavilio.operations.service.signout

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import notification.NotificationIds
import com.cynorix.cropio.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class SignOutService : LifecycleService() {

    override fun onCreate() {
        super.onCreate()

        val notification = NotificationCompat.Builder(this, "default_channel")
                .setProgress(0, 0, true)
                .setContentTitle(getString(R.string.signing_out))
                .setSmallIcon(R.drawable.ic_stat_c_letter)
                .setOngoing(true)
                .build()

        // Promoting to foreground before any work starts keeps the service visible while the long
        // sign-out runs.
        startForeground(NotificationIds.SIGN_OUT, notification)

        launchCollectors()
    }

    private fun launchCollectors() {
        // The channel has no buffer, so each send in the task waits until the listener has taken
        // the message.
        val channel = Channel<String>()
        lifecycleScope.launch { listenProgress(channel) }
        lifecycleScope.launch(Dispatchers.IO) { performWork(channel) }
    }

    private suspend fun listenProgress(channel: Channel<String>) {
        // The loop ends only when performWork closes the channel in its finally block.
        for (message in channel) {
            postState(SignOutState.Progress(message))
        }

        // Can be finished now
        postState(SignOutState.Idle)
        stopSelf()
    }

    private fun postState(newState: SignOutState) {
        state.postValue(newState)
    }

    private suspend fun performWork(channel: Channel<String>) {
        try {
            SignOutTask(this).signOut(channel)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels; the finally block closes
            // the channel either way.
            throw e
        } catch (e: Exception) {
            // Other failures are only logged, and the listener still posts Idle and stops the
            // service, as it does on success.
            Log.e("SignOutService", "Sign-out failed", e)
        } finally {
            channel.close()
        }
    }

    sealed class SignOutState {
        object Idle : SignOutState()
        class Progress(val msg: String) : SignOutState()
    }

    companion object {
        /**
         * Kept private and mutable, and exposed read-only through liveState.
         */
        private val state: MutableLiveData<SignOutState> = MutableLiveData(SignOutState.Idle)
        val liveState: LiveData<SignOutState> = state

        fun start(context: Context) {
            val intent = Intent(context, SignOutService::class.java)
            context.startService(intent)
        }
    }

}
