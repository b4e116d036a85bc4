/*
 * Shows the version-migration screen while app data is migrated. If no migration is needed it
 * forwards at once. Otherwise it observes the migration service's state and switches between two
 * views: a spinning icon with a progress bar, or an idle view with an optional message and an
 * action button. That button starts the service through ActionClickListener. On success, or after
 * enough long presses on the icon, it opens the groups or login screen and finishes.
 */
package com.quavilio.operations.ui.migration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.activities.StarterActivity
import app.databinding.ActionIconBindingBase
import app.util.observe
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.service.migration.MigrationService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.LoginActivity
import com.cynorix.cropio.R
import migration.VersionMigration

class MigrationActivity: StarterActivity() {

    private var animating: Boolean = false

    private lateinit var binding: ActionIconBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This path returns before the layout is inflated, so binding stays uninitialized and no
        // method that touches it may run.
        if (!VersionMigration.needsMigration()) {
            navigateAfterLogin()
            return
        }

        val binding = DataBindingUtil.setContentView<ActionIconBindingBase>(this, R.layout.activity_migration)
        this.binding = binding
        setupListeners()
        binding.progressbar.isIndeterminate = true
        binding.actionButton.visibility = View.GONE
        binding.subtitle.visibility = View.GONE

        // Each state update drives the whole UI. Loading makes the action button INVISIBLE, which
        // keeps its layout space, while Inactive shows it again.
        observe(MigrationService.getStateLiveData(), this) { state ->
            when (state) {
                is MigrationService.MigrationState.Success -> {
                    setProgressVisible(false)
                    stopSpinner()
                    navigateAfterLogin()
                }

                is MigrationService.MigrationState.Loading -> {
                    setProgressVisible(true)
                    startSpinner()
                    binding.actionButton.visibility = View.INVISIBLE
                }
                is MigrationService.MigrationState.Inactive -> {
                    setProgressVisible(false)
                    stopSpinner()
                    state.message?.let {
                        binding.subtitle.text = it
                    }
                    // The text is replaced only when a message exists, so a null message hides the
                    // subtitle but leaves its old text in place.
                    binding.subtitle.visibility = if (state.message == null) View.GONE else View.VISIBLE
                    binding.actionButton.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener(ActionClickListener)

        // Repeated long presses on the icon skip the migration screen.
        var clicks = 0
        binding.iconView.setOnLongClickListener {
            // clicks counts earlier presses and is checked before it is incremented. Presses one
            // to three see 0, 1 and 2, so navigation first happens on the fourth long press and on
            // every press after it.
            if (clicks >= 3) {
                navigateAfterLogin()
            }
            clicks += 1

            true
        }
    }
    
    private fun setProgressVisible(visible: Boolean) {
        binding.progressbar.isVisible = visible 
    }
    
    /**
     * The stored login flag picks the destination, and finish() keeps the back button from
     * returning to this screen.
     */
    private fun navigateAfterLogin() {
        if (SharedPreferencesHandler.getInstance().loggedIn) {
            GroupsActivity.start(this, true)
        } else {
            LoginActivity.launch(this)
        }
        finish()
    }

    private fun startSpinner() {
        // The flag keeps repeated Loading states from restarting the rotation from zero.
        if (animating) return

        animating = true
        // Turns the icon one full turn counterclockwise about its centre every 700 ms, at constant
        // speed and without end.
        val rotation = RotateAnimation(
            0f,
            -360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 700
        }
        binding.iconView.startAnimation(rotation)
    }

    private fun stopSpinner() {
        if (!animating) return

        animating = false
        binding.iconView.clearAnimation()
    }

    

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MigrationActivity::class.java)
            StarterActivity.addStarterFlag(intent)
            context.startActivity(intent)
        }
    }

}
