/*
 * Shows a single local field. The field id comes from the intent's default arguments, and the
 * title is set from the stored field name. A bottom bar switches the content area between a map of
 * the field and its reports list, creating a new fragment each time a tab is selected. The
 * floating button opens report creation for the same field.
 */
package com.quavilio.operations.ui.field.local

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import app.activities.StarterActivity
import app.databinding.MainBinding3
import app.util.observeOnce
import com.quavilio.operations.common.utils.applySupportActionBar
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.quavilio.operations.ui.scout.report.list.ReportsListFragment
import com.cynorix.cropio.R
import com.roughike.bottombar.OnTabSelectListener
import java.io.Serializable

class LocalFieldActivity : StarterActivity(), OnTabSelectListener {

    private val viewModel: LocalFieldViewModel by viewModels()
    private lateinit var binding: MainBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_field)
        applySupportActionBar(binding.toolbar) {
            it.setDisplayHomeAsUpEnabled(true)
            // `observeOnce` takes only the first value, so the title is set once. Inside the
            // lambda, `this` is the loaded field.
            viewModel.getLocalField(getArguments().localFieldId).observeOnce(this@LocalFieldActivity) {
                setTitle(this.name)
            }
        }
        binding.bottomBar.setOnTabSelectListener(this)
        binding.fab.setOnClickListener {
            ReportCreateActivity.launcher.start(
                this@LocalFieldActivity,
                ReportCreateActivity.Arguments(LocalFieldId(getArguments().localFieldId))
            )
        }
    }

    override fun onTabSelected(@IdRes tabId: Int) {
        with(getArguments()) {
            // Makes the `LocalFieldId` the receiver, so each `this` passed to the fragment
            // arguments below is that id.
            with(LocalFieldId(localFieldId)) {
                val tag: String
                val fragment = when (val position = binding.bottomBar.findPositionForTabWithId(tabId)) {
                    // Position 0 shows the map with the report button visible. Position 1 shows
                    // the reports list with the button hidden. Any other position throws.
                    0 -> {
                        tag = "reports_list_Fragment"
                        binding.fab.show()
                        LocalFieldMapFragment.createFragment(
                            LocalFieldMapFragment.Arguments(
                                this
                            )
                        )
                    }
                    1 -> {
                        tag = "field_map_fragment"
                        binding.fab.hide()
                        ReportsListFragment.newInstance(
                            ReportsListFragment.Arguments(
                                this
                            )
                        )
                    }
                    else -> throw IllegalArgumentException("No fragment at position: $position")
                }
                // Replaces the fragment already in the container, so only one tab's fragment
                // exists at a time.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .commit()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this activity instead of going to a parent screen.
        finish()
        return true
    }

    /**
     * Throws if the intent carries no arguments, so the activity has to be started through
     * `createIntent` or `start`.
     */
    private fun getArguments() = getDefaultArguments<Arguments>()!!

    data class Arguments(val localFieldId: Int) : Serializable

    companion object {
        /**
         * Packs the arguments into the intent, then passes it through `withRequiredStarter` before
         * it is used.
         */
        fun createIntent(context: Context, args: Arguments) =
            StarterActivity.withRequiredStarter(Intent(context, LocalFieldActivity::class.java).withDefaultArguments(args))

        fun start(context: Context, args: Arguments) = context.startActivity(createIntent(context, args))
    }
}
