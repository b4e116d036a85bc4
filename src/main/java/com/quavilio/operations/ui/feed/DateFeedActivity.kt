/*
 * Shows the feed for one date and category. start packs both values into the launching intent as
 * serializable extras, and onCreate reads them back to add a date-specific FeedContainerFragment.
 * The activity then acts as the fragment's toolbar host and as its click listener, opening report
 * or operation detail screens.
 */
package com.quavilio.operations.ui.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.activities.ToolbarActivity
import app.ui.toolbar.FragmentNavigator
import app.util.getSerializable
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import ui.feed.adapter.GroupsFeedAdapter.GroupItemClickListener
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.cynorix.cropio.R
import java.util.Date

/**
 * Feed item by date
 */
class DateFeedActivity : ToolbarActivity(), FragmentNavigator, GroupItemClickListener {

    companion object Launcher {

        fun start(context: Context, date: Date, feedCategory: FeedCategory) {
            val i = Intent(context, DateFeedActivity::class.java)
            // These extra keys must match the ones read in onCreate.
            i.putExtra("date", date)
            i.putExtra("category", feedCategory)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_feed)

        // Both casts throw if either extra is missing, as happens when the activity is launched
        // without going through start.
        val date: Date = intent.getSerializable("date") as Date
        val category: FeedCategory = intent.getSerializable("category") as FeedCategory

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.date_feed_fragment, FeedContainerFragment.createDateFragment(date, category))
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Any call throws NotImplementedError, so a fragment hosted here must not forward group
     * clicks.
     */
    override fun onItemClick(date: Date, category: FeedCategory) = throw NotImplementedError()

    override fun onReportClick(report: ScoutReport) {
        val args = ReportViewActivity.Arguments(report.id)
        ReportViewActivity.start(this, args)
    }

    override fun onOperationClick(operation: AgroOperation) {
        AgroOperationViewActivity.start(this, operation.id)
    }

    override fun findToolbar(fragment: Fragment): Toolbar {
        // Every fragment gets the activity's single toolbar, whatever fragment is passed.
        return findViewById(R.id.toolbar)!!
    }

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        // The fragment's title becomes the activity title.
        setTitle(title)
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
        // Nothing is added or replaced here; the method only updates the action bar subtitle.
        requireSupportActionBar().subtitle = subtitle
    }
}
