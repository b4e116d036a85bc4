package com.quavilio.operations.ui.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.activities.StarterActivity
import com.cynorix.cropio.R

/**
 * Sign-in screen hosting [LoginFragment].
 */
open class LoginActivity : StarterActivity() {

    /**
     * Safely locks the screen to portrait orientation if it's phone.
     */
    private fun lockPhoneOrientation() {
        // on a tablet in real orientation, leave it as is
        // this way, only phone gets locked to portrait mode
        if (!resources.getBoolean(R.bool.isRealTablet)) {
            // Sensor portrait still allows upside-down portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    /**
     * Left empty so the base class registers nothing for this screen.
     */
    override fun registerShutdownReceiver(register: Boolean) {
        // do not register this activity in any way
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockPhoneOrientation()
        setContentView(R.layout.activity_login)
        var fragment: Fragment?
        if (savedInstanceState == null) {
            fragment = LoginFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_frame, fragment!!)
                    .commit()
        }

    }

    companion object Navigator {

        fun launch(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // If LoginActivity is already in the task, the activities above it are removed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
