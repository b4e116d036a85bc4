/*
 * Navigates the groups screen with a single toolbar and separate activities. Every toolbar request
 * resolves to the one toolbar from the layout, and both title and subtitle are set in
 * setFragmentTitle, which leaves showFragment empty. Clicks on reports, dates, fields, tasks and
 * operations each start their own activity through its start helper. Only the groups map stays
 * inside this activity, as a replaced page fragment.
 */
package app.groups.navigation

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.feed.DateFeedActivity
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.quavilio.operations.ui.scout.task.LocalSource
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewActivity
import app.scout.fieldlist.FieldListLoader
import com.cynorix.cropio.R
import app.ui.listener.EmptyFragment
import java.util.Date

/**
 * Навигация экрана групп на телефоне: единственный `Toolbar` из макета,
 * карта показывается через `replacePageFragment`, а карточки полей, отчётов,
 * операций и задач открываются самостоятельными экранами.
 */
class PhoneGroupsNavigator(
    activity: GroupsActivity,
) : BaseGroupsNavigator(activity) {

    /**
     * The fragment argument is ignored, so every fragment gets the same toolbar.
     */
    override fun findToolbar(fragment: Fragment): Toolbar = binding().toolbar

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        val bar = activity.requireSupportActionBar()
        // Only a FeedContainerFragment changes the subtitle: in GROUPS mode it shows the
        // activity's current date text, and in any other mode it is cleared. For other fragments
        // the previous subtitle stays as it was.
        if (fragment is FeedContainerFragment) {
            bar.subtitle = if (fragment.feedMode == FeedContainerFragment.Mode.GROUPS) {
                activity.currentDateText()
            } else {
                ""
            }
        }
        bar.title = title
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
        // На телефоне подзаголовок выставляется в setFragmentTitle.
    }

    override fun onReportClick(report: ScoutReport) {
        ReportViewActivity.start(activity, ReportViewActivity.Arguments(report.id))
    }

    override fun onItemClick(date: Date, category: BaseFeedFragment.FeedCategory) {
        DateFeedActivity.start(activity, date, category)
    }

    override fun onFieldChosen(fieldId: Int) {
        // Builds Arguments from the id alone, whereas openField passes the caller's Arguments
        // through unchanged.
        FieldActivity.start(activity, FieldFragment.Arguments(fieldId))
    }

    override fun onTaskClick(taskItem: FieldListLoader.ListItem) {
        // The task is identified only by its scoutingTaskId, wrapped in a LocalSource.
        ScoutingTaskViewActivity.start(activity, ScoutingTaskViewActivity.Parameters(LocalSource(taskItem.scoutingTaskId)))
    }

    override fun showGroupsMap(mapFragment: GroupsMapFragment) {
        // Uses the tag map_fragment, the same tag the tablet navigator uses when it shows the map.
        activity.replacePageFragment(mapFragment, "map_fragment")
    }

    override fun showLeftDrawer() {
        // Only the left drawer view gets a listener here, an EmptyFragment, while the tablet
        // navigator binds several views.
        bindClickListener(R.id.left_drawer_fragment, EmptyFragment())
    }

    override fun openField(fieldArguments: FieldFragment.Arguments) {
        FieldActivity.start(activity, fieldArguments)
    }

    override fun onOperationClick(operation: AgroOperation) {
        AgroOperationViewActivity.start(activity, operation.id)
    }
}
