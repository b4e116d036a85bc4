/*
 * Shows a single scouting task, reached either by a local database id or by a server id from a
 * push notification. It first shows a progress bar. A local id adds the task fragment straight
 * away. A server id is looked up in the database through the view model, which leads to either the
 * task fragment or an empty-text view. If a data service is active, the lookup waits until the
 * service reports it is no longer active. The activity also provides the toolbar and title for
 * hosted fragments, and it closes when the info fragment asks to hide the task.
 */
package com.quavilio.operations.ui.scout.task

import app.activities.StarterActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.cynorix.cropio.R
import app.databinding.ActivityScoutingTaskViewBinding
import app.util.provider.FragmentVisibilityListener
import app.util.provider.ResultProvider
import app.ui.toolbar.FragmentNavigator
import app.util.getSerializable
import app.util.observeNullableOnce
import app.util.observeSelectedOnce
import java.io.Serializable

class ScoutingTaskViewActivity : StarterActivity(),
    ResultProvider,
    FragmentVisibilityListener,
    FragmentNavigator,
    ScoutingTaskInfoFragment.TaskHideCallback {

    /**
     * Must stay Serializable because it travels as the "params" intent extra and is read back by
     * the parameters getter.
     */
    data class Parameters(
        val source: DataSource,
    ) : Serializable

    companion object {
        fun createIntent(context: Context, params: Parameters): Intent {
            return Intent(context, ScoutingTaskViewActivity::class.java).apply {
                putExtra("params", params)
            }
        }

        fun start(context: Context, params: Parameters) {
            context.startActivity(createIntent(context, params))
        }
    }

    private val viewModel: ScoutingTaskViewActivityViewModel by viewModels()

    private lateinit var binding: ActivityScoutingTaskViewBinding

    override fun findToolbar(fragment: Fragment): Toolbar = binding.toolbar

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        requireSupportActionBar().title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scouting_task_view)

        setSupportActionBar(binding.toolbar)
        requireSupportActionBar().run {
            setDisplayHomeAsUpEnabled(true)
        }

        // Loading is shown before branching, because the push-notification path fills the screen
        // only after an asynchronous lookup.
        showLoading()

        // Only a fresh start adds the task fragment. After recreation the fragment manager
        // restores the existing one, so adding it again would create a duplicate.
        val isFirstTimeCreated = savedInstanceState == null
        val source = parameters.source

        when (source) {
            is LocalSource -> {
                showTaskFragment(isFirstTimeCreated, taskId = source.localId)
            }

            is PushNotificationSource -> {
                val taskServerId = source.serverId

                // While a data service is active, the pushed task may not yet be in the local
                // database, so the lookup is put off until that activity ends.
                if (DataServiceManager.isAnyServiceActive) {
                    awaitSyncThenLoad(isFirstTimeCreated, taskServerId)
                } else {
                    loadScoutingTask(taskServerId, isFirstTimeCreated)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button simply finishes this activity instead of navigating to a parent
            // screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun hide() {
        finish()
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
    }

    /**
     * The activity reports itself as the visibility listener that fragments obtain through
     * ResultProvider.
     */
    override val result: FragmentVisibilityListener get() = this

    private val parameters: Parameters get() = intent.getSerializable<Parameters>("params")

    private fun awaitSyncThenLoad(isFirstTimeCreated: Boolean, taskServerId: Int) {
        // The selector negates the active flag, so the callback is aimed at the point when no data
        // service is active, and it fires once.
        DataServiceManager.anyServiceActiveLiveData.observeSelectedOnce(this, { !this }) {
            reloadScoutingTask(taskServerId, isFirstTimeCreated)
        }
    }

    private fun loadScoutingTask(taskServerId: Int, isFirstTimeCreated: Boolean) {
        // A task missing from the database comes back as null, and in that case only the empty
        // text is shown.
        viewModel.getScoutingTask(taskServerId).observeNullableOnce(this) {
            val task = this
            if (task != null) {
                showTaskFragment(isFirstTimeCreated, taskId = task.id)
            } else {
                showEmptyTextOnly()
            }
        }
    }

    private fun reloadScoutingTask(taskServerId: Int, isFirstTimeCreated: Boolean) {
        loadScoutingTask(taskServerId, isFirstTimeCreated)
    }

    private fun showTaskFragment(isFirstTimeCreated: Boolean, taskId: Int) {
        if (isFirstTimeCreated) {
            supportFragmentManager.beginTransaction()
                .add(R.id.scouting_task_fragment, ScoutingTaskViewFragment.newInstance(taskId))
                .commitNow()
        }

        showContent()
    }

    private fun showLoading() {
        updateVisibility(isContainerVisible = false, isEmptyVisible = false, isLoadingVisible = true)
    }

    private fun showContent() {
        updateVisibility(isContainerVisible = true, isEmptyVisible = false, isLoadingVisible = false)
    }

    private fun showEmptyTextOnly() {
        updateVisibility(isContainerVisible = false, isEmptyVisible = true, isLoadingVisible = false)
    }

    /**
     * Updates visibility settings of a loading progress bar, a container with the task views and
     * an empty text view (displayed when the task is not found).
     */
    private fun updateVisibility(isContainerVisible: Boolean, isEmptyVisible: Boolean, isLoadingVisible: Boolean) {
        // Each of the three callers turns on exactly one of these views, so loading, content and
        // empty are mutually exclusive.
        binding.scoutingTaskFragment.visibility = if (isContainerVisible) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (isEmptyVisible) View.VISIBLE else View.GONE
        binding.progressbar.visibility = if (isLoadingVisible) View.VISIBLE else View.GONE
    }
}
