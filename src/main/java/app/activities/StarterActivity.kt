/*
 * Base activity that applies the saved locale on creation, finishes itself when a "shutdown"
 * action arrives, and forwards every activity result to LocationSettingsResolver. Its companion
 * helpers put a boolean "starter_flag" extra on intents. requireStarted throws when an activity's
 * intent lacks that flag, so a checked activity must be started with an intent passed through one
 * of the helpers.
 */
package app.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import receiver.ActionReceiver
import app.util2.LocaleHelper
import com.quavilio.operations.common.location.LocationSettingsResolver

open class StarterActivity : AppCompatActivity() {

    private val shutdownReceiver = object : ActionReceiver("shutdown") {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    /**
     * Open so subclasses can change how the shutdown receiver is handled. It is called with true
     * from onCreate and with false from onDestroy.
     */
    protected open fun registerShutdownReceiver(register: Boolean) {
        if (register) {
            shutdownReceiver.register(this)
        } else {
            shutdownReceiver.unregister(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs after the default handling for every request code, not only location ones.
        LocationSettingsResolver.dispatchResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.applySavedLocale(this)
        registerShutdownReceiver(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        registerShutdownReceiver(false)
    }

    companion object {
        // The "starter_flag" extra marks intents that went through the starter helpers
        @JvmStatic
        fun addStarterFlag(intent: Intent) {
            intent.putExtra("starter_flag", true)
        }

        @JvmStatic
        fun withRequiredStarter(intent: Intent): Intent {
            return intent.putExtra("starter_flag", true)
        }

        @JvmStatic
        fun requireStarted(activity: Activity) {
            // A missing extra counts as false, so an intent that never got the flag fails here.
            if (!activity.intent.getBooleanExtra("starter_flag", false)) {
                throw IllegalArgumentException("Activity wasn't started with start() method")
            }
        }
    }
}
