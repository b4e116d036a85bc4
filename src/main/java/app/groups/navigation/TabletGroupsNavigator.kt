/*
 * Navigates the groups screen on a tablet by showing detail fragments inside the activity. The
 * page area holds either the fields list or a date feed, and activity.showFragment places the map,
 * field, report, operation, task or empty details panel. Reports and operations are published to
 * the shared SyncViewModel before their fragment is shown. The badge count is reused as the
 * selected field id. Tags such as fields_map_fragment, field_fragment and report_fragment are how
 * close, selectTab and forwardActivityResult find those fragments later, so each tag must match
 * between the place that shows a fragment and the place that looks it up.
 */
package app.groups.navigation

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.EmptyDetailsFragment
import app.field.FieldArgumentsListener
import app.field.FieldHost
import app.field.tabs.FieldPagerFragment
import app.scout.fieldlist.FieldListLoader
import app.sync2.SyncViewModel
import app.ui.toolbar.FabProvider
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewFragment
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.field.card.info.FieldInfoFieldSummaryCardFragment
import com.quavilio.operations.ui.field.container.FieldTab
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.field.list.FieldsFragment
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewFragment
import com.quavilio.operations.ui.scout.task.ScoutingTaskInfoFragment
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import app.ui.listener.EmptyFragment
import toolbar.ToolbarFragment
import java.util.Date

/**
 * Навигация экрана групп на планшете: карточки полей, отчётов, операций и задач
 * показываются фрагментами внутри экрана групп.
 */
class TabletGroupsNavigator(
    activity: GroupsActivity,
) : BaseGroupsNavigator(activity), FieldHost, FieldArgumentsListener, FabProvider, GroupsMapFragment.SheetCloseListener, ScoutingTaskInfoFragment.TaskHideCallback {

    /**
     * A getter, so the view model is read from the activity on every access rather than captured
     * at construction.
     */
    private val tabletViewModel: SyncViewModel
        get() = activity.tabletViewModel

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    override fun findToolbar(fragment: Fragment): Toolbar {
        // Report, operation and field pager fragments get the tinted details toolbar, with its
        // menu cleared so items from a previously shown fragment do not remain. The binding's
        // tintedToolbar is nullable, and the !! throws if the layout has none.
        if (fragment is ReportViewFragment || fragment is AgroOperationViewFragment || fragment is FieldPagerFragment) {
            return binding().tintedToolbar!!.apply { menu.clear() }
        }
        return binding().toolbar
    }

    /** Заголовок выставляется только для фрагментов поля, отчёта, операции и задачи. */
    override fun setFragmentTitle(fragment: Fragment, title: String) {
        if (fragment is FieldPagerFragment ||
            fragment is ReportViewFragment ||
            fragment is AgroOperationViewFragment ||
            fragment is ScoutingTaskViewFragment
        ) {
            binding().titleText?.text = title
        }
    }

    /** Подзаголовок выставляется для всех фрагментов, кроме фрагмента поля. */
    override fun showFragment(fragment: Fragment, subtitle: String) {
        if (fragment !is FieldPagerFragment) {
            activity.requireSupportActionBar().subtitle = subtitle
        }
    }

    override fun onReportClick(report: ScoutReport) {
        // Published to the sync view model first, then shown under the tag report_fragment, which
        // is the tag forwardActivityResult looks up.
        tabletViewModel.getSyncEntity().setValue(report)
        val args = ReportViewFragment.Arguments(report.id, FieldInfoFieldSummaryCardFragment.FieldNavButton.FIELD_INFO)
        activity.showFragment(ReportViewFragment.newInstance(args), "report_fragment")
    }

    override fun close() {
        // When no fragment has the fields_map_fragment tag, the lookup yields null and nothing
        // happens.
        val fields = Utils.findFragmentByTag(fragmentManager, "fields_map_fragment") as FieldsFragment?
        if (fields != null) {
            fields.clearSelection()
        }
    }

    override val fab: FloatingActionButton
        get() = activity.findViewById(R.id.fab_map_layers)

    override fun onItemClick(date: Date, category: BaseFeedFragment.FeedCategory) {
        // Requests a back stack entry, which the listener registered in setupBackStackListener
        // reacts to.
        activity.replacePageFragment(FeedContainerFragment.createDateFragment(date, category), addToBackStack = true)
    }

    override fun hide() {
        showHomeFragment()
    }

    override fun onFieldChosen(fieldId: Int) {
        // Opens no screen and only passes the id to selectTabWithCount, unlike the phone
        // navigator, which starts FieldActivity.
        activity.selectTabWithCount(fieldId)
    }

    /**
     * Assumes a fragment tagged field_fragment exists and is a FieldFragment; if it is missing or
     * of another type, the non-null cast throws.
     */
    override fun selectTab(fieldTab: FieldTab) {
        (Utils.findFragmentByTag(fragmentManager, "field_fragment") as FieldFragment).selectTab(fieldTab)
    }

    override fun showGroupsMap(mapFragment: GroupsMapFragment) {
        // Order matters: the fields list replaces the page first, then the map is shown, then the
        // saved badge count, if there is one, selects a field on the map.
        val arguments = FieldsFragment.Arguments(true)
        activity.replacePageFragment(FieldsFragment.newInstance(arguments), "fields_map_fragment")
        activity.showFragment(mapFragment, "map_fragment")
        // The badge count is read back as a field id, so a stored 42 selects field 42; toInt keeps
        // only the low 32 bits of a wider value.
        activity.getBadgeCount()?.let { fieldId ->
            mapFragment.selectField(fieldId.toInt())
        }
    }

    override fun onFieldArguments(arguments: FieldFragment.Arguments) {
        activity.selectTabWithCount(arguments.fieldId)
        activity.showFragment(FieldPagerFragment.newInstance(arguments))
    }

    override fun showLeftDrawer() {
        // Content is laid out behind the status bar, and that layout stays stable when the system
        // bars show or hide.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        bindClickListener(R.id.content, EmptyFragment())
        bindClickListener(R.id.left_drawer_fragment, EmptyFragment())
        bindClickListener(R.id.toolbar, ToolbarFragment(true))
        bindClickListener(R.id.toolbar_details, ToolbarFragment(true))
        setToolbarVisible(true)
    }

    override fun openField(fieldArguments: FieldFragment.Arguments) {
        activity.showFragment(createFieldFragment(fieldArguments), "field_fragment")
    }

    override fun onOperationClick(operation: AgroOperation) {
        tabletViewModel.getSyncEntity().setValue(operation)
        activity.showFragment(AgroOperationViewFragment.newInstance(operation.id, true))
    }

    override fun onTaskClick(taskItem: FieldListLoader.ListItem) {
        activity.showFragment(ScoutingTaskViewFragment.newInstance(taskItem.scoutingTaskId))
    }

    /** Передаёт результат во фрагмент отчёта, если он открыт. */
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the fragment tagged report_fragment receives the result; if there is none, the
        // result is dropped.
        val child = Utils.findFragmentByTag<Fragment>(fragmentManager, "report_fragment")
        child?.onActivityResult(requestCode, resultCode, data)
    }

    fun createFieldFragment(fieldArguments: FieldFragment.Arguments): FieldFragment =
        FieldPagerFragment.newInstance(fieldArguments)

    fun openSelectedField() {
        // Does nothing when no badge count is set; otherwise it opens that field under the same
        // field_fragment tag that openField uses.
        activity.getBadgeCount()?.let { fieldId ->
            activity.showFragment(createFieldFragment(FieldFragment.Arguments(fieldId.toInt())), "field_fragment")
        }
    }

    fun handleTabSelection(position: Int) {
        // Positions 2 and 3 keep the pending count, and every other position clears it to null;
        // every position except 0 resets the entity. For example, position 0 clears the pending
        // count but keeps the entity, and position 3 keeps the count but resets the entity.
        if (position != 2 && position != 3) {
            tabletViewModel.getPendingCount().setValue(null)
        }
        if (position != 0) {
            tabletViewModel.resetEntity()
        }
    }

    /** Показать пустую панель деталей, если никакая не открыта. */
    fun ensureHomeFragment() {
        if (activity.getDetailsFragment() == null) {
            showHomeFragment()
        }
    }

    fun ensureHomeFragmentFor(position: Int) {
        // Position 3 never switches to the empty panel; for example, with no badge count at
        // position 1 the empty panel is shown, but at position 3 the current panel stays.
        if (activity.getBadgeCount() == null && position != 3) {
            showHomeFragment()
        }
    }

    private fun showHomeFragment() {
        // The type check keeps an already empty panel from being replaced by a new instance.
        if (activity.getDetailsFragment() !is EmptyDetailsFragment) {
            activity.showFragment(EmptyDetailsFragment())
        }
    }

    fun setupBackStackListener() {
        // On each back stack change, a non-zero count gives the toolbar a back arrow that pops one
        // entry and switches the drawer to its back arrow. At zero only the drawer switches to the
        // menu icon, and the toolbar keeps its last navigation icon and listener. Every call adds
        // another listener, so call this once.
        val toolbar = binding().toolbar
        fragmentManager.addOnBackStackChangedListener {
            if (fragmentManager.backStackEntryCount > 0) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                toolbar.setNavigationOnClickListener { fragmentManager.popBackStack() }
                activity.drawerFragment.showBackArrow()
            } else {
                activity.drawerFragment.showMenuIcon()
            }
        }
    }
}
