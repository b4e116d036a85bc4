/*
 * Hosts the login loading screen: callers start it through Navigator with an Arguments value
 * placed in the intent, and onCreate reads that value back and passes it to a LoginLoadingFragment
 * added to the layout's container.
 */
package com.quavilio.operations.ui.login.loading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.cynorix.cropio.R
import ui.login.loading.LoginLoadingFragment
import java.io.Serializable

class LoginLoadingActivity : StarterActivity() {

    companion object Navigator {
        fun createIntent(context: Context, args: Arguments): Intent =
                Intent(context, LoginLoadingActivity::class.java).apply {
                    // With CLEAR_TOP, if this activity already exists in the task, the activities
                    // above it are closed and that instance receives the intent.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    withDefaultArguments(args)
                }

        fun start(context: Context, args: Arguments) {
            context.startActivity(createIntent(context, args))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_loading)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // The non-null assertion throws if the activity was started by an intent built
                // without createIntent.
                add(R.id.login_loading_fragment,
                        LoginLoadingFragment.newInstance(getDefaultArguments<Arguments>()!!))
                commit()
            }
        }
    }

    /**
     * Serializable so that it can be stored in an Intent or a Bundle.
     */
    data class Arguments(val resumeDownload: Boolean) : Serializable
}
