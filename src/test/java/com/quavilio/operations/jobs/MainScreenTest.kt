/*
 * Signs in through the app's own login flow, then checks the main screen on a phone and on a
 * landscape 1280x800 dp tablet. Both use one shared routine: the three seeded fields appear, the
 * navigation drawer starts open and closes on back, and each of five tabs puts its fragment in
 * either the page frame or the details pane.
 */
package com.quavilio.operations.jobs

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.cynorix.cropio.R
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.drawer.NavigationDrawerFragment
import com.quavilio.operations.ui.feed.fragment.FeedContainerFragment
import com.quavilio.operations.ui.field.favs.FavouritesFragment
import com.quavilio.operations.ui.field.list.FieldsFragment
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.task.TasksListFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The main screen after sign-in: the seeded fields, the five tabs and the drawer, on a phone and a tablet. */
@RunWith(AppRunner::class)
class MainScreenTest {
    @get:Rule
    val device = Device()

    /**
     * Unlike device.signedIn, this starts from launch and goes through sign-in, so the whole
     * first-start path is covered.
     */
    private fun mainScreenWorks() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { device.texts().containsAll(listOf("Field 1", "Field 2", "Field 3")) }
        val activity = device.activity as FragmentActivity
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.left_drawer_fragment) is NavigationDrawerFragment)
        val drawer = device.view<DrawerLayout>(R.id.drawer_layout)
        // The drawer must be open right after sign-in; back is then expected to close it.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        device.back()
        device.until("the drawer to close") { !drawer.isDrawerOpen(GravityCompat.START) }
        val tabs = listOf(R.string.tab_title_feed to FeedContainerFragment::class.java, R.string.tab_title_favourites to FavouritesFragment::class.java,
            R.string.tab_title_map to GroupsMapFragment::class.java, R.string.tab_title_tasks to TasksListFragment::class.java,
            R.string.tab_title_fields to FieldsFragment::class.java)
        for ((title, page) in tabs) {
            device.clickText(device.app.getString(title))
            device.settle(300)
            // The tablet shows the map in its details pane, beside the field list.
            val shown: List<Class<*>?> = listOf(R.id.page_frame, R.id.details_content).map { activity.supportFragmentManager.findFragmentById(it)?.javaClass }
            assertTrue("$page in $shown", page in shown)
        }
    }

    @Test
    fun onPhone() = mainScreenWorks()

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onTablet() = mainScreenWorks()
}
