/*
 * Hosts the report map fragment under a toolbar whose up button just finishes the activity. start
 * packs the fragment arguments into the intent under the key "arguments", and onCreate reads them
 * back under the same key. The fragment is added only on first creation.
 */
package com.quavilio.operations.ui.scout.report.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.cynorix.cropio.R
import app.util.getSerializable

/**
 * Start and init-container for [ReportMapFragment].
 *
 * Opened with a [ReportMapFragment.Arguments] instance through [start].
 */
class ReportsMapActivity : StarterActivity() {
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reports_map)

        setSupportActionBar(findViewById(R.id.toolbar))

        requireSupportActionBar().setDisplayHomeAsUpEnabled(true)

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            // A missing or different-typed extra makes this cast throw.
            val arguments = intent.getSerializable("arguments") as ReportMapFragment.Arguments
            val fm = supportFragmentManager.beginTransaction()

            fm.replace(
                R.id.fragment_container,
                ReportMapFragment.newInstance(arguments)
            )

            // Commits synchronously, so the fragment is attached before onCreate returns.
            fm.commitNow()
        }
    }

    companion object {
        fun start(context: Context, arguments: ReportMapFragment.Arguments) {
            val starter = Intent(context, ReportsMapActivity::class.java)
            starter.putExtra("arguments", arguments)
            // The intent also goes through StarterActivity.withRequiredStarter before it is
            // launched.
            StarterActivity.withRequiredStarter(starter)

            context.startActivity(starter)
        }
    }
}
