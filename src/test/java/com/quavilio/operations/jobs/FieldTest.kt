/*
 * Drives the signed-in app through the field screens under Robolectric. Each test reaches its
 * starting screen through fieldsTab or openField, then polls the Device rule until the visible
 * texts, the shown fragments or the stored rows match the seeded fields, groups and forecasts. The
 * helpers read the toolbar menu, the field fragment's current tab and the favourites rows straight
 * from views and adapters, so the checks follow what is drawn. Tests with the landscape 1280x800
 * dp qualifier run the same flows on the tablet layout, where a field opens beside the list and
 * the forecast opens in a dialog activity.
 */
package com.quavilio.operations.jobs

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.EditText
import com.quavilio.operations.ui.field.chart.mpchart.CenterVerticalLineChart
import com.quavilio.operations.ui.field.precipitation.PrecipitationChartsActivity
import com.quavilio.operations.ui.field.soilmoisture.SoilMoistureChartsActivity
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.field.tabs.FieldPagerFragment
import app.fieldinfo.FieldInfoFragment
import app.fieldlist.FieldGroupHeader
import app.lorlaren.OperationsPagerFragment
import com.cynorix.cropio.R
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.field.favs.FavouritesAdapter
import com.quavilio.operations.ui.field.list.FieldsAdapter
import com.quavilio.operations.ui.field.ndvi.VegetationChartsActivity
import com.quavilio.operations.ui.field.temperature.TemperatureChartsActivity
import com.quavilio.operations.ui.field.weather.WeatherActivity
import com.quavilio.operations.ui.field.weather.WeatherDialogActivity
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.field.FieldMapFragment
import com.quavilio.operations.ui.scout.report.list.ReportsListFragment
import database.DatabaseProvider
import fieldhistory.FieldHistoryPagerFragment
import java.time.Year
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The field list, favourites, the field screen with its tabs, info cards, charts, history and weather. */
@RunWith(AppRunner::class)
class FieldTest {
    /**
     * Every helper and test goes through this one Device rule, and JUnit builds a new test object
     * for each test method, so no device state carries from one test to the next.
     */
    @get:Rule
    val device = Device()

    /**
     * Leaves the device on the main screen's field list with the seed loaded. Its wait for all of
     * Field 1, Field 2 and Field 3 means later clicks never land on a half-filled list.
     */
    private fun fieldsTab() {
        device.signedIn()
        device.until("the seeded fields") { device.texts().containsAll(listOf("Field 1", "Field 2", "Field 3")) }
        device.back() // the drawer opens at the first start
    }

    /**
     * Opens a field from the list by its visible name. It returns only once FieldActivity is shown
     * and the toolbar title equals that name, so callers can look up fieldFragment straight away.
     */
    private fun openField(name: String) {
        fieldsTab()
        device.clickText(name)
        device.untilShown(FieldActivity::class.java)
        device.until("the field's title") { device.view<Toolbar>(R.id.toolbar).title == name }
    }

    /**
     * Looked up again from the current activity on every read. The !! throws if that activity
     * holds no fragment under FieldFragment.TAG, for example after navigating away from
     * FieldActivity, and the cast throws if the activity is not a FragmentActivity.
     */
    private val fieldFragment get() =
        (device.activity as FragmentActivity).supportFragmentManager.findFragmentByTag(FieldFragment.TAG)!!

    /**
     * The tab page now attached to the field fragment's frame, or null before one is attached;
     * tests compare its class to learn which tab is showing.
     */
    private fun shownTab(): Fragment? = fieldFragment.childFragmentManager.findFragmentById(R.id.field_fragment_frame)

    /**
     * Fires a toolbar action as a tap would, but first asserts that the item is visible, so a
     * hidden entry fails the test instead of running. An id missing from the menu makes findItem
     * return null and isVisible throw.
     */
    private fun menu(id: Int) {
        val menu = device.view<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(id).isVisible)
        menu.performIdentifierAction(id, 0)
        device.step()
    }

    /**
     * Collects the text of every shown TextView under a view, depth first in child order. EditText
     * and Button are TextViews too, so their text counts, and views that are not shown add
     * nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Sets the query directly on the search box, then runs one device step so the list can react
     * before the caller starts waiting.
     */
    private fun search(text: String) {
        device.view<EditText>(R.id.search_edit).setText(text)
        device.step()
    }

    @Test
    fun fieldListIsGroupedAndSearchable() {
        fieldsTab()
        val list = device.view<RecyclerView>(R.id.list)
        // The list's ConcatAdapter must hold exactly one FieldsAdapter; single() throws if it
        // holds none or several.
        val fields = (list.adapter as ConcatAdapter).adapters.filterIsInstance<FieldsAdapter>().single()
        // The sections are compared as an ordered list, so both group names and their order (North
        // block before River block) must match.
        assertEquals(listOf("North block", "River block"), fields.getSections().map { (it as FieldGroupHeader).groupName })

        // Each query is followed by a wait on the rendered texts: a match for Field 3 must hide
        // Field 1, an unmatched query shows the no_data string, and clearing the query brings all
        // three fields back.
        search("Field 3")
        device.until("only Field 3") { "Field 3" in device.texts() && "Field 1" !in device.texts() }
        search("no such field")
        device.until("the empty state") { device.app.getString(R.string.no_data) in device.texts() }
        search("")
        device.until("all fields again") { device.texts().containsAll(listOf("Field 1", "Field 2", "Field 3")) }

        device.clickText("Field 2")
        device.untilShown(FieldActivity::class.java)
        device.until("the field's title") { device.view<Toolbar>(R.id.toolbar).title == "Field 2" }
        // On a phone, picking a field from the list starts FieldActivity, and the info tab is its
        // first page.
        device.until("the info tab") { shownTab() is FieldInfoFragment }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onTabletAFieldOpensBesideTheList() {
        fieldsTab()
        device.clickText("Field 3")
        // Captured before the wait so that the final check proves the click started no new
        // activity: the field pager lands in GroupsActivity's details_content pane instead.
        val activity = device.activity as FragmentActivity
        device.until("the field pager") { activity.supportFragmentManager.findFragmentById(R.id.details_content) is FieldPagerFragment }
        device.until("its info") { "RB-03" in device.texts() }
        assertEquals(GroupsActivity::class.java, device.activity!!.javaClass)
    }

    @Test
    fun favouriteAndRecentFields() {
        openField("Field 2")
        // Tapping the unselected star stores field id 2 as a favourite right away; that stored
        // flag is asserted before the toolbar swaps in the selected icon.
        menu(R.id.menu_favourite_unselected)
        assertTrue(SharedPreferencesHandler.getInstance().isFavouriteField(2))
        device.until("the starred icon") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_favourite_selected).isVisible }
        device.back()
        device.untilShown(GroupsActivity::class.java)
        device.clickText(device.app.getString(R.string.tab_title_favourites))
        // Field 2 was opened and starred.
        device.until("Field 2 as recent and saved") { favouriteRows().containsAll(listOf(2L to "Field 2", 3L to "Field 2")) }
        device.clickText("Field 2")
        device.untilShown(FieldActivity::class.java)
    }

    @Test
    fun nearFieldsByLocation() {
        // The returned object takes the simulated fixes sent in the wait below.
        val locations = device.gpsOn()
        fieldsTab()
        device.clickText(device.app.getString(R.string.tab_title_favourites))
        // The device stands about 7 km south-east of Field 3; Fields 1 and 2 lie beyond the 10 km search box.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.80; longitude = -97.505; accuracy = 5f; time = System.currentTimeMillis() }
        // Kept outside the wait so the failure message can report the last rows that were read.
        var rows = emptyList<Pair<Long, String?>>()
        runCatching {
            // Each poll sends a fresh copy of the fix stamped with the elapsed realtime of that
            // poll, then passes only if category 1 (near) holds Field 3 and nothing else.
            device.until("Field 3 as the only near field") {
                locations.simulateLocation(Location(here).apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
                rows = favouriteRows()
                rows.filter { it.first == 1L }.map { it.second } == listOf("Field 3")
            }
        }.onFailure { throw AssertionError("rows $rows; toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", it) }
    }

    /** The favourites rows shown: (category: 1 near, 2 recent, 3 saved) to the field's name. */
    private fun favouriteRows(): List<Pair<Long, String?>> {
        val list = device.view<RecyclerView>(R.id.list)
        val adapter = list.adapter as FavouritesAdapter
        // Only attached children with an adapter position of zero or more count, because a view
        // that is being removed reports NO_POSITION (-1). The header id of each position is taken
        // as its category, and the first shown text in the row as the field name, or null if the
        // row shows none.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) >= 0 }
            .map { adapter.getHeaderId(list.getChildAdapterPosition(it)) to texts(it).firstOrNull() }
    }

    @Test
    fun fieldScreenTabsMenuAndFab() {
        openField("Field 1")
        device.until("the info tab") { shownTab() is FieldInfoFragment }
        // Looked up once and reused across tabs, because the same button is shown or hidden as the
        // tabs change.
        val fab = device.activity!!.findViewById<android.view.View>(R.id.add_fab)
        val tabs = listOf(R.string.tab_title_history to FieldHistoryPagerFragment::class.java, R.string.tab_title_map to FieldMapFragment::class.java,
            R.string.tab_title_reports to ReportsListFragment::class.java, R.string.tab_title_operations to OperationsPagerFragment::class.java)
        for ((title, page) in tabs) {
            device.clickText(device.app.getString(title))
            device.until("$page") { page.isInstance(shownTab()) }
            device.settle(300)
            // Only the reports and operations tabs show the add button; the history and map tabs
            // must hide it.
            val withFab = page == ReportsListFragment::class.java || page == OperationsPagerFragment::class.java
            assertEquals("$page fab", withFab, fab.isShown)
            // The season menu only on the info and map tabs.
            assertEquals(page == FieldMapFragment::class.java, device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_season).isVisible)
        }
        // The loop ends on the operations tab, so this click opens the operation creation screen.
        fab.performClick()
        device.untilShown(AgroOperationCreateActivity::class.java)
        device.back()
        device.untilShown(FieldActivity::class.java)
        // The info tab's title comes from R.string.info, not from a tab_title string.
        device.clickText(device.app.getString(R.string.info))
        device.until("the info tab") { shownTab() is FieldInfoFragment }
        menu(R.id.menu_season)
        device.until("the season picker") { (device.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("season_picker") != null }
    }

    @Test
    fun infoCards() {
        openField("Field 1")
        // One text per info card from Field 1's seed; containsAll ignores order and any extra
        // texts.
        val cards = listOf("NB-01", "Winter wheat", "2025", "Corn", "Spraying", "Soil sampling, spring", "0.69", "109 °C")
        device.until("the cards") { device.texts().containsAll(cards) }
    }

    @Test
    fun fullScreenCharts() {
        openField("Field 1")
        val charts = listOf(R.id.vegetation to VegetationChartsActivity::class.java, R.id.temperature to TemperatureChartsActivity::class.java,
            R.id.precipitation to PrecipitationChartsActivity::class.java, R.id.soil_moisture to SoilMoistureChartsActivity::class.java)
        for ((card, chart) in charts) {
            // Each card is a child fragment of field_info_fragment, held under the card's own
            // container id. Either !! fails at once if the info page or that card is missing.
            val content = fieldFragment.childFragmentManager.findFragmentByTag("field_info_fragment")!!.childFragmentManager.findFragmentById(card)!!
            device.until("$chart card") { content.view?.findViewById<android.view.View>(R.id.content)?.isShown == true }
            // The click goes to the card's inner content view, whose shown state the wait just
            // above checked.
            content.requireView().findViewById<android.view.View>(R.id.content).performClick()
            device.untilShown(chart)
            // The full-screen chart gets its series.
            device.until("$chart series") { (chartIn(device.activity!!.window.decorView)?.data?.entryCount ?: 0) > 0 }
            // Going back to FieldActivity keeps the same field fragment, so the next card is
            // looked up from it.
            device.back()
            device.untilShown(FieldActivity::class.java)
        }
    }

    /**
     * Searches the view tree depth first for the first CenterVerticalLineChart and returns null if
     * none is attached yet; the caller's elvis operator then counts that as zero entries.
     */
    private fun chartIn(view: android.view.View): CenterVerticalLineChart? = when (view) {
        is CenterVerticalLineChart -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { chartIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun fieldInfoFetchRefreshesTheSeries() {
        openField("Field 1")
        val db = DatabaseProvider.get()
        // Polls row 1 of the field table and then row 1 of the group table until each has a
        // non-null historyItemsDateLastUpdate.
        device.until("the field's series fetched") { db.fieldDao.queryForId(1).historyItemsDateLastUpdate != null }
        device.until("the group's weather history fetched") { db.groupDao.queryForId(1).historyItemsDateLastUpdate != null }
    }

    @Test
    fun history() {
        openField("Field 1")
        device.clickText(device.app.getString(R.string.tab_title_history))
        device.until("the crop rotation") { device.texts().containsAll(listOf("Winter wheat", "Corn")) }
        // The field's shape since three years ago with its areas, then its history item.
        device.clickText(device.app.getString(R.string.area_shapes_title))
        // The expected dates are built from the current year at run time; a run in 2025 expects
        // "01 Jan 2022 - ...".
        device.until("the shape's areas") { device.texts().containsAll(listOf("01 Jan ${Year.now().value - 3} - ...", "62 ha", "63.5 ha")) }
        device.clickText(device.app.getString(R.string.field_history_title))
        device.until("the history item") { device.texts().contains("From 01 Jan ${Year.now().value - 3}") }
    }

    @Test
    fun weatherForecast() {
        openField("Field 1")
        // Field 1's group forecast reads 12° now, so the card's text starts with "12°, ".
        device.until("the weather card") { device.texts().any { it.startsWith("12°, ") } }
        // The weather card is a child fragment of the info page, found by its tag so that its root
        // view can be clicked.
        val card = fieldFragment.childFragmentManager.findFragmentByTag("field_info_fragment")!!.childFragmentManager.findFragmentByTag("field_info_weather_fragment")!!
        card.requireView().performClick()
        device.step()
        device.untilShown(WeatherActivity::class.java)
        // The group's seeded forecast: wind, hourly temperatures and the week's highs, lows and rain chances.
        device.until("the forecast") { device.texts().containsAll(listOf("14.4 km/h", "9°", "11°", "15°", "3°", "18°", "70%")) }
        // Also requires that the harness server recorded a request whose text contains "weathers".
        assertNotNull(device.server.requests().firstOrNull { "weathers" in it })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onTabletTheForecastOpensAsADialog() {
        fieldsTab()
        device.clickText("Field 3")
        // Field 3's group (River block) has its own forecast: 13° now, highs up to 19°.
        var now = ""
        // The whole current-weather text, such as "13°, ...", is saved during the wait so that the
        // click can target that exact string.
        device.until("the weather card") { device.texts().firstOrNull { it.startsWith("13°, ") }?.also { now = it } != null }
        device.clickText(now)
        device.untilShown(WeatherDialogActivity::class.java)
        device.until("the forecast") { device.texts().containsAll(listOf("16°", "19°", "70%")) }
    }
}
