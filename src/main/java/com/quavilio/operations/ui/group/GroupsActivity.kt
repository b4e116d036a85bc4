/*
 * Hosts the main screen: a five-position bottom bar whose tabs swap a page fragment in page_frame,
 * and a details area (details_content) whose content and toolbar are driven through a navigator
 * picked once from the isTablet resource. onCreate picks that navigator before super.onCreate, may
 * send the user to MigrationActivity and stop, then wires the layout, buttons, observers and the
 * bottom bar. Tab changes go through onTabSelected, which calls the tablet navigator, when
 * present, around each page swap. Badge counts come from two view models: tasks and pending
 * uploads from GroupsActivityViewModel, and a shared integer LiveData from SyncViewModel.
 */
package com.quavilio.operations.ui.group

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.activities.BroadcastActivity
import analytics.AnalyticsTracker
import app.ui.fragment.BaseFragment
import app.ui.callback.ReportCallback
import app.databinding.MainActivityBaseBinding
import app.ui.EmptyDetailsFragment
import app.fieldmodel.FieldRecord
import app.field.tabs.FieldPagerFragment
import app.map.foreground.SyncNotifier
import app.login.LoginNotifications
import migration.VersionMigration
import app.groups.navigation.BaseGroupsNavigator
import app.groups.navigation.PhoneGroupsNavigator
import app.groups.navigation.TabletGroupsNavigator
import app.util.provider.ResultProvider
import datepicker.SeasonPickerDialog
import app.sync2.BottomBarOffsetListener
import app.sync2.SyncViewModel
import app.util.observe
import app.util.visibleOrGone
import com.quavilio.operations.common.AppPlayUpdateManager
import com.quavilio.operations.common.AuthManager
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.ui.chooser.GroupsChooserActivity
import com.quavilio.operations.ui.drawer.NavigationDrawerFragment
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.field.favs.FavouritesFragment
import com.quavilio.operations.ui.field.list.FieldsAdapterBase
import com.quavilio.operations.ui.field.list.FieldsFragment
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.migration.MigrationActivity
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.view.ReportViewFragment
import com.quavilio.operations.ui.scout.task.ScoutingTaskViewFragment
import com.quavilio.operations.ui.task.TasksListFragment
import com.quavilio.operations.ui.upload.UploadActivity
import com.cynorix.cropio.R
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabSelectListener

class GroupsActivity : BroadcastActivity(), ResultProvider,
    FieldsAdapterBase.FieldClickListener, OnTabSelectListener, ReportCallback {

    /**
     * Assigned in onCreate only after the migration check, so it is set once the activity goes on
     * to show its own layout.
     */
    lateinit var binding: MainActivityBaseBinding

    /**
     * Looked up in onCreate after stray fragments are removed; onBackPressed asks it first to
     * close an open drawer.
     */
    lateinit var drawerFragment: NavigationDrawerFragment

    /**
     * Layout mode in effect when state was last saved (or at first launch). It is compared with
     * isTabletLayout() to detect a layout change across recreation.
     */
    private var isTablet: Boolean = false
    /**
     * Bottom bar position of the page currently built; -1 matches no tab, so the first
     * onTabSelected always builds a page.
     */
    private var fragmentIndex: Int = -1
    /**
     * Exactly one of these two is non-null after initStrategy; the nullable copies let
     * layout-specific calls run through ?. only in that layout.
     */
    private var tabletStrategy: TabletGroupsNavigator? = null
    private var phoneStrategy: PhoneGroupsNavigator? = null
    private lateinit var playUpdateManager: AppPlayUpdateManager
    /**
     * Same object as whichever of tabletStrategy or phoneStrategy was created.
     */
    private lateinit var strategy: BaseGroupsNavigator
    /**
     * Both menu references stay null until onCreateOptionsMenu runs, so updateBadge skips them
     * before then.
     */
    private var countView: TextView? = null
    private var uploadMenuItem: MenuItem? = null

    private val viewModel: GroupsActivityViewModel by viewModels()
    /**
     * Activity-scoped; its getPendingCount() LiveData is written here with a count, with null, and
     * in onFieldClick with a field id.
     */
    val tabletViewModel: SyncViewModel by lazy { ViewModelProvider(this)[SyncViewModel::class.java] }

    private lateinit var bottomBar: BottomBar

    public override fun currentDateText(): String {
        return super.currentDateText()
    }

    /**
     * A group change only refreshes the toolbar titles.
     */
    protected override fun onGroupUpdated(intent: Intent) {
        refreshContent()
    }

    private fun isTabletLayout(): Boolean {
        return resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Toolbar visibility is set from the incoming fragment and its menu is cleared so items from
     * the previous details fragment do not linger. commitNow attaches the fragment before
     * returning, so getDetailsFragment sees it immediately.
     */
    fun showFragment(fragment: BaseFragment, tag: String? = null) {
        updateToolbarVisibility(fragment)
        binding.tintedToolbar?.menu?.clear()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.details_content, fragment, tag)
            .commitNow()
    }

    /**
     * With addToBackStack the swap is committed asynchronously and can be undone with back.
     * Otherwise the whole back stack is popped first (null name with POP_BACK_STACK_INCLUSIVE pops
     * every entry) and the swap commits synchronously, so back never returns to a page of another
     * tab.
     */
    fun replacePageFragment(fragment: BaseFragment, tag: String? = null, addToBackStack: Boolean = false) {
        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(R.id.page_frame, fragment, tag)

        if (addToBackStack) {
            transaction.addToBackStack(null).commit()
        } else {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            transaction.commitNow()
        }
    }

    /**
     * Stores the count in the shared LiveData, then moves the bar to position 2, the fields page
     * in onTabSelected.
     */
    fun selectTabWithCount(count: Int) {
        tabletViewModel.getPendingCount().value = count
        bottomBar.selectTabAtPosition(2)
    }

    fun getBadgeCount(): Int? {
        return tabletViewModel.getPendingCount().value
    }

    /**
     * Lets fragments reach the active navigator through ResultProvider.
     */
    override val result: BaseGroupsNavigator
        get() = strategy

    fun getDetailsFragment(): Fragment? {
        return Utils.findFragmentById(supportFragmentManager, R.id.details_content)
    }

    override fun getReportFragment(): ReportViewFragment {
        return Utils.findFragmentByTag(supportFragmentManager, "report_fragment")
    }

    /** The groups screen does not keep the field of the report it shows. */
    override fun getFieldId(): FieldId? = null

    /**
     * Results reach the tablet navigator only in tablet layout, then the update manager created at
     * the end of onCreate.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        tabletStrategy?.forwardActivityResult(requestCode, resultCode, data)
        AppPlayUpdateManager.onActivityResult(requestCode, resultCode, playUpdateManager)
    }

    /**
     * Back is consumed in order by an open drawer, then by the map fragment if present, and only
     * then by the default handling.
     */
    override fun onBackPressed() {
        if (drawerFragment.closeDrawerIfOpen()) return

        val mapFragment = findMapFragment()
        if (mapFragment != null && mapFragment.handleBackPress()) return

        super.onBackPressed()
    }

    /**
     * The navigator is created before super.onCreate; in phone layout the shared count is reset to
     * null right away.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        initStrategy()
        if (phoneStrategy != null) {
            clearBadge()
        }
        // Orientation is read from isRealTablet, a different resource from the isTablet flag used
        // for the layout, and is requested before super.onCreate.
        if (!resources.getBoolean(R.bool.isRealTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        SyncNotifier.cancelIfPresent(this, LoginNotifications.NOTIFICATION_TYPE)
        // Unless launched through start(context, true), a pending migration hands off to
        // MigrationActivity and finishes before any layout is set.
        if (!intent.getBooleanExtra(UPDATED, false) && VersionMigration.needsMigration()) {
            MigrationActivity.start(this)
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_groups)
        strategy.showLeftDrawer()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        updateToolbarTitles()
        // Titles are refreshed each time an upload reports Running.
        observe(DataServiceManager.uploadLiveData, this) { state ->
            if (state is DataServiceManager.UiState.Running) {
                refreshContent()
            }
        }
        binding.fabGroups.backgroundTintList = ColorStateList.valueOf(getColorCompat(R.color.accent))
        binding.fabGroups.setOnClickListener { GroupsChooserActivity.start(this@GroupsActivity) }
        binding.newFieldFab.setOnClickListener { view ->
            val mapFragment = findMapFragment()
            mapFragment?.onClick(view)
        }
        AuthManager.getInstance().schedulePeriodicCheck()
        bottomBar = findViewById(R.id.bottomBar)
        // On recreation the saved tab and layout mode are restored, so the bar reopens the same
        // page; a fresh launch opens position 2.
        if (savedInstanceState != null) {
            updateToolbarVisibility(getDetailsFragment())
            isTablet = savedInstanceState.getBoolean(TABLET)
            fragmentIndex = savedInstanceState.getInt(FRAGMENT_INDEX)
            bottomBar.setDefaultTabPosition(fragmentIndex)
        } else {
            isTablet = isTabletLayout()
            bottomBar.setDefaultTabPosition(2)
        }
        // The listener is attached after the default position is set, so the position it sees is
        // the restored or default one.
        bottomBar.setOnTabSelectListener(this)
        // Needs isTablet from the branch above.
        removeStrayFragments()
        drawerFragment = Utils.findFragmentById(supportFragmentManager, R.id.left_drawer_fragment)
        // The bottom bar listener treats the app bar as expanded only at offset 0, fully expanded.
        binding.appBar.addOnOffsetChangedListener(object : BottomBarOffsetListener(bottomBar) {
            override fun isExpanded(verticalOffset: Int): Boolean {
                return verticalOffset == 0
            }
        })
        setupDrawer()
        val tasksTab = bottomBar.getTabWithId(R.id.tab_tasks)
        observe(viewModel.tasksCount, this) { count ->
            tasksTab.setBadgeCount(count)
        }
        observe(viewModel.pendingCount, this) { count ->
            updateBadge(count)
        }
        // Created last; onActivityResult passes it on and relies on it being assigned here.
        playUpdateManager = AppPlayUpdateManager(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_groups, menu)
        val uploadItem = menu.findItem(R.id.menu_upload)
        // The upload item uses a custom action view, wired in setupUploadMenuItem.
        setupUploadMenuItem(uploadItem)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_season -> {
                // The season picker logs an analytics event before opening; both handled items
                // return true.
                AnalyticsTracker.getInstance().logEvent(
                    "date_picker", "source", "groups_activity"
                )
                SeasonPickerDialog.showSeasonPicker(supportFragmentManager, this)
            }
            R.id.menu_upload -> UploadActivity.start(this)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The tablet back stack listener is installed only after super.onPostCreate, once the
        // activity has finished creating.
        tabletStrategy?.setupBackStackListener()
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(FRAGMENT_INDEX, fragmentIndex)
        // Saves the current layout mode rather than the field, so the next creation compares
        // against the layout in effect at save time.
        outState.putBoolean(TABLET, isTabletLayout())
    }

    protected fun refreshContent() {
        updateToolbarTitles()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        updateToolbarTitles()
    }

    /**
     * In tablet layout on the map or fields tab, the field id is written to the shared LiveData.
     * On the map tab the map selects the field. Otherwise the navigator opens it, with trackRecent
     * false only from position 1.
     */
    override fun onFieldClick(field: FieldRecord) {
        val fieldId = field.id
        val onMapTab = bottomBar.currentTabPosition == 3
        val onSecondTab = bottomBar.currentTabPosition == 2
        if (tabletStrategy != null && (onMapTab || onSecondTab)) {
            tabletViewModel.getPendingCount().value = fieldId
        }
        if (onMapTab) {
            requireMapFragment().selectField(fieldId)
        } else {
            // Fields opened from the favourites tab are not added to the recent fields.
            strategy.openField(FieldFragment.Arguments(fieldId, trackRecent = bottomBar.currentTabPosition != 1))
        }
    }

    /**
     * Example: state saved with fragmentIndex 3 in tablet layout, now restored in phone layout.
     * Reselecting 3 passes the early return and rebuilds the map. Any other reselect only lets the
     * tablet navigator ensure its home fragment, then returns.
     */
    override fun onTabSelected(tabId: Int) {
        val tabPosition = bottomBar.findPositionForTabWithId(tabId)
        val isMapTab = tabPosition == 3
        phoneStrategy?.setToolbarVisible(isMapTab)
        if (tabPosition == 3) {
            binding.pageFrame?.requestApplyInsets()
            binding.newFieldFab.show()
        } else {
            binding.newFieldFab.hide()
        }

        if (tabPosition == fragmentIndex) {
            tabletStrategy?.ensureHomeFragment()
            // a reselected tab is only rebuilt for the map tab after the layout changed
            if (isTablet == isTabletLayout() || tabPosition != 3) {
                return
            }
        }
        fragmentIndex = tabPosition
		tabletStrategy?.handleTabSelection(tabPosition)

        // Positions 0 to 4 each build one page; any other position throws.
        when (tabPosition) {
            0 -> replacePageFragment(FeedContainerFragment.createGroupsFragment(BaseFeedFragment.FeedCategory.ALL))
            1 -> replacePageFragment(FavouritesFragment.FACTORY.create())
            2 -> {
                val arguments = FieldsFragment.Arguments(false)
                replacePageFragment(FieldsFragment.newInstance(arguments), "field_fragment")
				tabletStrategy?.openSelectedField()
            }
            3 -> {
                // The app bar is expanded without animation before the navigator places the map.
                binding.appBar.setExpanded(true, false)
                val fragment = GroupsMapFragment.newInstance()
                strategy.showGroupsMap(fragment)
            }
            4 -> replacePageFragment(TasksListFragment())
            else -> throw IllegalArgumentException("No fragment at position: $tabPosition")
        }
		tabletStrategy?.ensureHomeFragmentFor(tabPosition)

        // The groups button is hidden only on the favourites tab.
        if (tabPosition != 1) {
            binding.fabGroups.show()
        } else {
            binding.fabGroups.hide()
        }
    }

    // Drops detail fragments restored from a tablet layout when the activity now runs in phone layout.
    private fun removeStrayFragments() {
        // Runs only when saved state was from tablet layout and the current layout is phone; at a
        // fresh launch the two flags match and it returns.
        if (!isTablet || isTabletLayout()) {
            return
        }
        val strays: List<Fragment> = supportFragmentManager.getFragments().filter { f ->
            f is FieldPagerFragment || f is ScoutingTaskViewFragment
        }
        if (strays.isEmpty()) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        for (stray in strays) {
            transaction.remove(stray)
        }
        transaction.commitNow()
    }

    private fun updateToolbarVisibility(details: Fragment?) {
        // Empty details or the map means a full-screen map, so the toolbar is gone; any other
        // fragment, or null, shows it.
        val fullMap = details is EmptyDetailsFragment || details is GroupsMapFragment
        binding.tintedToolbar?.visibility = visibleOrGone(!fullMap)
    }

    private fun findMapFragment(): GroupsMapFragment? {
        return Utils.findFragmentByTag(supportFragmentManager, "map_fragment")
    }

    private fun setupDrawer() {
        // On first use the drawer is opened to introduce it. The flag is persisted only once the
        // drawer has actually finished opening, and the listener then removes itself so it fires
        // once.
        if (SharedPreferencesHandler.getInstance().drawerIntroduced) {
            return
        }
        binding.drawer.openDrawer(Gravity.LEFT)
        binding.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                SharedPreferencesHandler.getInstance().drawerIntroduced = true
                binding.drawer.removeDrawerListener(this)
            }
        })
    }

    private fun requireMapFragment(): GroupsMapFragment {
        return findMapFragment().requireNotNull()
    }

    private fun clearBadge() {
        tabletViewModel.getPendingCount().value = null
    }

    private fun initStrategy() {
        // Resources are readable before super.onCreate, which is why onCreate can call this first.
        strategy = if (isTabletLayout()) {
            TabletGroupsNavigator(this).also { tabletStrategy = it }
        } else {
            PhoneGroupsNavigator(this).also { phoneStrategy = it }
        }
    }

    private fun setupUploadMenuItem(item: MenuItem) {
        uploadMenuItem = item
        val menuLayout = item.actionView
        countView = menuLayout.findViewById(R.id.count)
        // A custom action view does not route clicks to onOptionsItemSelected, so the icon starts
        // UploadActivity itself.
        menuLayout.findViewById<View>(R.id.icon).setOnClickListener {
            UploadActivity.start(this@GroupsActivity)
        }
        // The pending count may have been observed before the menu existed, so its current value
        // is applied now.
        viewModel.pendingCount.value?.let { count ->
            updateBadge(count)
        }
    }

    /**
     * Examples: 0 hides the upload item; 7 shows it with "7"; 12 shows it with "9+".
     */
    private fun updateBadge(count: Int) {
        if (uploadMenuItem != null) {
            uploadMenuItem!!.setVisible(count > 0)
        }
        if (countView != null) {
            countView!!.text = if ((count > 9)) "9+" else count.toString()
        }
    }

    companion object Launcher {
        private const val FRAGMENT_INDEX: String = "fragment_index"
        private const val TABLET: String = "tablet"
        private const val UPDATED: String = "updated"

        /**
         * The updated flag becomes the UPDATED extra that lets onCreate skip the migration check.
         */
        fun start(context: Context, updated: Boolean) {
            val intent: Intent = Intent(context, GroupsActivity::class.java)
            intent.putExtra(UPDATED, updated)
            context.startActivity(intent)
        }
    }
}
