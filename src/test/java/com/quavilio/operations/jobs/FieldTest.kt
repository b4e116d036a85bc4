package com.quavilio.operations.jobs

import android.widget.EditText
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
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.field.FieldMapFragment
import com.quavilio.operations.ui.scout.report.list.ReportsListFragment
import database.DatabaseProvider
import fieldhistory.FieldHistoryPagerFragment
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
    @get:Rule
    val device = Device()

    private fun fieldsTab() {
        device.launch()
        device.signIn()
        device.untilShown(GroupsActivity::class.java)
        device.until("the seeded fields") { device.texts().containsAll(listOf("Field 1", "Field 2", "Field 3")) }
        device.back() // the drawer opens at the first start
    }

    private fun openField(name: String) {
        fieldsTab()
        device.clickText(name)
        device.untilShown(FieldActivity::class.java)
        device.until("the field's title") { device.view<Toolbar>(R.id.toolbar).title == name }
    }

    private val fieldFragment get() =
        (device.activity as FragmentActivity).supportFragmentManager.findFragmentByTag(FieldFragment.TAG)!!

    private fun shownTab(): Fragment? = fieldFragment.childFragmentManager.findFragmentById(R.id.field_fragment_frame)

    private fun menu(id: Int) {
        val menu = device.view<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(id).isVisible)
        menu.performIdentifierAction(id, 0)
        device.step()
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun search(text: String) {
        device.view<EditText>(R.id.search_edit).setText(text)
        device.step()
    }

    @Test
    fun fieldListIsGroupedAndSearchable() {
        fieldsTab()
        val list = device.view<RecyclerView>(R.id.list)
        val fields = (list.adapter as ConcatAdapter).adapters.filterIsInstance<FieldsAdapter>().single()
        assertEquals(listOf("North block", "River block"), fields.getSections().map { (it as FieldGroupHeader).groupName })

        search("Field 3")
        device.until("only Field 3") { "Field 3" in device.texts() && "Field 1" !in device.texts() }
        search("no such field")
        device.until("the empty state") { device.app.getString(R.string.no_data) in device.texts() }
        search("")
        device.until("all fields again") { device.texts().containsAll(listOf("Field 1", "Field 2", "Field 3")) }

        device.clickText("Field 2")
        device.untilShown(FieldActivity::class.java)
        device.until("the field's title") { device.view<Toolbar>(R.id.toolbar).title == "Field 2" }
        device.until("the info tab") { shownTab() is FieldInfoFragment }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onTabletAFieldOpensBesideTheList() {
        fieldsTab()
        device.clickText("Field 3")
        val activity = device.activity as FragmentActivity
        device.until("the field pager") { activity.supportFragmentManager.findFragmentById(R.id.details_content) is FieldPagerFragment }
        device.until("its info") { "RB-03" in device.texts() }
        assertEquals(GroupsActivity::class.java, device.activity!!.javaClass)
    }

    @Test
    fun favouriteAndRecentFields() {
        openField("Field 2")
        menu(R.id.menu_favourite_unselected)
        assertTrue(SharedPreferencesHandler.getInstance().isFavouriteField(2))
        device.until("the starred icon") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_favourite_selected).isVisible }
        device.back()
        device.untilShown(GroupsActivity::class.java)
        device.clickText(device.app.getString(R.string.tab_title_favourites))
        // Rows by category (1 near, 2 recent, 3 saved): Field 2 was opened and starred.
        val rows = {
            val list = device.view<RecyclerView>(R.id.list)
            val adapter = list.adapter as FavouritesAdapter
            (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) >= 0 }
                .map { adapter.getHeaderId(list.getChildAdapterPosition(it)) to texts(it).firstOrNull() }
        }
        device.until("Field 2 as recent and saved") { rows().containsAll(listOf(2L to "Field 2", 3L to "Field 2")) }
        device.clickText("Field 2")
        device.untilShown(FieldActivity::class.java)
    }

    @Test
    fun fieldScreenTabsMenuAndFab() {
        openField("Field 1")
        device.until("the info tab") { shownTab() is FieldInfoFragment }
        val fab = device.activity!!.findViewById<android.view.View>(R.id.add_fab)
        val tabs = listOf(R.string.tab_title_history to FieldHistoryPagerFragment::class.java, R.string.tab_title_map to FieldMapFragment::class.java,
            R.string.tab_title_reports to ReportsListFragment::class.java, R.string.tab_title_operations to OperationsPagerFragment::class.java)
        for ((title, page) in tabs) {
            device.clickText(device.app.getString(title))
            device.until("$page") { page.isInstance(shownTab()) }
            device.settle(300)
            val withFab = page == ReportsListFragment::class.java || page == OperationsPagerFragment::class.java
            assertEquals("$page fab", withFab, fab.isShown)
            // The season menu only on the info and map tabs.
            assertEquals(page == FieldMapFragment::class.java, device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_season).isVisible)
        }
        fab.performClick()
        device.untilShown(AgroOperationCreateActivity::class.java)
        device.back()
        device.untilShown(FieldActivity::class.java)
        device.clickText(device.app.getString(R.string.info))
        device.until("the info tab") { shownTab() is FieldInfoFragment }
        menu(R.id.menu_season)
        device.until("the season picker") { (device.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("season_picker") != null }
    }

    @Test
    fun infoCards() {
        openField("Field 1")
        val cards = listOf("NB-01", "Winter wheat", "2025", "Corn", "Spraying", "Soil sampling, spring", "0.69", "109 °C")
        device.until("the cards") { device.texts().containsAll(cards) }
    }

    @Test
    fun fullScreenCharts() {
        openField("Field 1")
        // The precipitation and soil-moisture cards do not load their series yet (see the note).
        val charts = listOf(R.id.vegetation to VegetationChartsActivity::class.java, R.id.temperature to TemperatureChartsActivity::class.java)
        for ((card, chart) in charts) {
            val content = fieldFragment.childFragmentManager.findFragmentByTag("field_info_fragment")!!.childFragmentManager.findFragmentById(card)!!
            device.until("$chart card") { content.view?.findViewById<android.view.View>(R.id.content)?.isShown == true }
            content.requireView().findViewById<android.view.View>(R.id.content).performClick()
            device.untilShown(chart)
            device.settle(500)
            device.back()
            device.untilShown(FieldActivity::class.java)
        }
    }

    @Test
    fun fieldInfoFetchRefreshesTheSeries() {
        openField("Field 1")
        val db = DatabaseProvider.get()
        device.until("the field's series fetched") { db.fieldDao.queryForId(1).historyItemsDateLastUpdate != null }
        device.until("the group's weather history fetched") { db.groupDao.queryForId(1).historyItemsDateLastUpdate != null }
    }

    @Test
    fun history() {
        openField("Field 1")
        device.clickText(device.app.getString(R.string.tab_title_history))
        device.until("the crop rotation") { device.texts().containsAll(listOf("Winter wheat", "Corn")) }
        device.clickText(device.app.getString(R.string.area_shapes_title))
        device.settle(1000)
        device.clickText(device.app.getString(R.string.field_history_title))
        device.settle(1000)
    }

    @Test
    fun weatherForecast() {
        openField("Field 1")
        device.until("the weather card") { device.texts().any { it.startsWith("12°, ") } }
        val card = fieldFragment.childFragmentManager.findFragmentByTag("field_info_fragment")!!.childFragmentManager.findFragmentByTag("field_info_weather_fragment")!!
        card.requireView().performClick()
        device.step()
        device.untilShown(WeatherActivity::class.java)
        device.settle(1000)
        assertNotNull(device.server.requests().firstOrNull { "weathers" in it })
    }
}
