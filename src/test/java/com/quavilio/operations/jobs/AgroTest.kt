/*
 * Drives the app on a Robolectric device through sign-in, a field's screen and the agro operation
 * screens, then checks what the local database and the test server hold. Each test gets a fresh
 * app process from AppRunner, and the Device rule advances it through step, until and settle,
 * opening the activities the app starts. The private helpers chain in a fixed order: openField
 * signs in and opens the field, operationsTab switches to its operations pager, createUpToPlan
 * walks the create stepper to the plan step, and saveNamed finishes it. Assertions rest on the
 * server's seeded records: field 1, operations 1 and 3, recommendation 1 and mix item 1.
 */
package com.quavilio.operations.jobs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import app.field.tabs.FieldPagerFragment
import org.robolectric.annotation.Config
import androidx.appcompat.widget.Toolbar
import com.cynorix.cropio.R
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.agro.operation.edit.AgroOperationEditActivity
import com.quavilio.operations.ui.agro.operation.machinetask.MachineTaskActivity
import com.quavilio.operations.ui.agro.operation.machinetask.MtfmiMixItemEditActivity
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.upload.UploadActivity
import com.quavilio.operations.ui.view.scout.report.customfield.editable.types.primitive.FloatCustomFieldView
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.agro.recommendation.RecommendationsActivity
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.view.agro.operation.MaterialSpinner
import com.quavilio.operations.upload.ModificationStatus
import com.stepstone.stepper.StepperLayout
import database.DatabaseProvider
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Agro operations: create, edit, view, the field's operations and recommendations, machine tasks. */
@RunWith(AppRunner::class)
class AgroTest {
    /**
     * Before each test body, the rule starts the server and points the app's URLs at it.
     * Afterwards it closes activities and services and stops the server, so no state carries into
     * the next test.
     */
    @get:Rule
    val device = Device()

    /**
     * Strings are read from the app's own resources, so assertions compare against exactly what
     * its screens show.
     */
    private fun str(id: Int) = device.app.getString(id)

    /** Signs in and opens the field's screen from the field list. */
    private fun openField(name: String = "Field 1") {
        // signedIn ends on the main screen with its drawer open at a first start, so back has to
        // close the drawer before the field list can take a click.
        device.signedIn()
        device.back() // closes the drawer
        device.clickText(name)
        // clickText only performs the click and runs one step; untilShown keeps stepping until
        // FieldActivity is the top activity.
        device.untilShown(FieldActivity::class.java)
    }

    private fun operationsTab() {
        device.click(R.id.tab_field_operations)
        // The pause is at least 25 steps of 20 ms device time, so the tab's pager can build its
        // pages before texts are read.
        device.settle(500)
    }

    private fun pickDate(id: Int) {
        // The date view is a compound whose child with id main opens a DatePickerDialog. The step
        // between is needed because without it getLatestDialog would not yet return the picker.
        // The positive button then accepts the picker's preset date.
        device.view<View>(id).findViewById<View>(R.id.main).performClick()
        device.step()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.step()
    }

    private fun menu(id: Int) {
        // The item's action is run through the toolbar's menu with no view to tap; the step then
        // runs whatever the action posts.
        device.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        device.step()
    }

    private fun completedLabel(): String {
        // The label only starts with "Completed " and carries more text after it, so it is found
        // by prefix instead of being built. until waits until the pager shows it.
        device.until("the Completed page's tab") { device.texts().any { it.startsWith("Completed ") } }
        return device.texts().first { it.startsWith("Completed ") }
    }

    /** Opens the done operation 3 (field 1) from the field's Operations tab. */
    private fun openDoneOperation() {
        openField()
        operationsTab()
        // The label's nearest clickable parent opens the view screen. Seeing "#3" confirms that
        // operation 3 is the one loaded.
        device.clickText(completedLabel())
        device.untilShown(AgroOperationViewActivity::class.java)
        device.until("the operation") { device.texts().contains("#3") }
    }

    /** The row showing [text] on the stepper's shown page (the pages beside it hold texts too), or null. */
    private fun rowOnStep(text: String): View? {
        val stepper = device.view<StepperLayout>(R.id.stepper_layout)
        // findStep gives the fragment at the current position. A fragment with no view yet yields
        // null, so callers inside until simply wait.
        val step = (stepper.adapter.findStep(stepper.currentStepPosition) as Fragment?)?.view ?: return null
        // The TextView's parent is returned as the row, because the caller clicks the row rather
        // than the text.
        return device.find(step) { it is TextView && it.text.toString() == text }?.parent as View?
    }

    /** Runs the create stepper from the field's Operations tab up to the plan step, with the plan's shape and season chosen. */
    private fun createUpToPlan(group: String = "Crop protection", type: String = "Spraying") {
        openField()
        operationsTab()
        device.click(R.id.add_fab)
        device.untilShown(AgroOperationCreateActivity::class.java)
        device.until("work type groups") { device.texts().contains(group) }
        device.clickText(group)
        // Texts of neighbouring stepper pages are also on screen, so the work type is looked up
        // only on the current step through rowOnStep.
        device.until("work types") { rowOnStep(type) != null }
        rowOnStep(type)!!.performClick()
        device.settle(300)
        device.clickText(str(R.string.agro_operation_planned))
        // Choosing the planned status leads to the plan step. It is recognised by the plan title
        // being the first text on screen.
        device.until("the plan step") { device.texts().firstOrNull() == str(R.string.agro_plan_title) }
        device.view<MaterialSpinner>(R.id.shape_spinner).setSelection(1)
        device.view<MaterialSpinner>(R.id.season_spinner).setSelection(2)
        // The step lets the spinners' selection listeners run before the caller picks dates.
        device.step()
    }

    /** From the stepper's last input step: the name step, the name, save, back on the field. */
    private fun saveNamed(name: String) {
        device.clickText("Next")
        // The pause lets the stepper finish its page change before the name field is looked up.
        device.settle(300)
        device.view<EditText>(R.id.operation_name).setText(name)
        device.click(R.id.agro_operation_save_fab)
        // Saving finishes the create activity; the next steps close it and bring FieldActivity
        // back on top.
        device.untilShown(FieldActivity::class.java)
    }

    @Test
    fun createOperationFromFieldIsSavedAndUploaded() {
        createUpToPlan()
        pickDate(R.id.planned_start_date)
        pickDate(R.id.planned_end_date)
        device.clickText("Next")
        device.until("the applications step") { device.texts().firstOrNull() == "Spraying" }
        // The add item belongs to the applications step's options menu, so it is fired through the
        // activity's shadow.
        shadowOf(device.activity!!).clickMenuItem(R.id.add)
        device.click(R.id.type_spinner)
        device.until("the product types") { device.texts().contains("Chemical") }
        device.clickText("Chemical")
        device.click(R.id.name_spinner)
        device.until("the products") { device.texts().contains("Tebuconazole 250") }
        device.clickText("Tebuconazole 250")
        device.view<EditText>(R.id.rate_plan).setText("0.5")
        device.clickText("Next")
        device.settle(300)
        device.view<EditText>(R.id.water_rate_plan).setText("150")
        saveNamed("Second fungicide pass")
        val dao = DatabaseProvider.getHelper().agroOperationDao
        device.until("the upload") {
            // The upload counts as done only when the row has a server id above 0 and its status
            // is back to NONE.
            dao.queryForAll().any { it.customName == "Second fungicide pass" && it.serverId > 0 && it.modificationStatus == ModificationStatus.NONE }
        }
        // single fails if the operation reached the server twice or not at all.
        val sent = device.server.list("agro_operations").single { it.path("custom_name").asText() == "Second fungicide pass" }
        assertEquals(1, sent.path("field_id").asInt())
        assertEquals(2, sent.path("work_type_id").asInt())
        assertEquals("planned", sent.path("status").asText())
        assertEquals(150.0, sent.path("planned_water_rate").asDouble(), 0.0)
        // Products are sent after their operation and point to its server id, so this waits a
        // second time.
        device.until("the product upload") {
            device.server.list("application_mix_items").any { it.path("agro_operation_id").asInt() == sent.path("id").asInt() }
        }
        val item = device.server.list("application_mix_items").single { it.path("agro_operation_id").asInt() == sent.path("id").asInt() }
        assertEquals("Chemical", item.path("applicable_type").asText())
        assertEquals(2, item.path("applicable_id").asInt())
        // The planned amount is the rate per hectare times the plan's area, as the comment gives
        // it: 0.5 × 62 = 31.0.
        assertEquals(31.0, item.path("planned_amount").asDouble(), 1e-6) // 0.5 per ha on the plan's 62 ha
    }

    @Test
    fun createSowingThroughItsProductsAndSowingInputs() {
        createUpToPlan("Sowing", "Sowing")
        pickDate(R.id.planned_start_date)
        pickDate(R.id.planned_end_date)
        device.clickText("Next")
        // The products step is recognised by the toolbar's add item being visible. The next Next
        // moves to step position 5, the sowing inputs.
        device.until("the products step") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.add)?.isVisible == true }
        device.clickText("Next")
        device.until("the sowing step") { device.view<StepperLayout>(R.id.stepper_layout).currentStepPosition == 5 }
        device.view<EditText>(R.id.row_spacing).setText("70")
        device.view<EditText>(R.id.depth).setText("5")
        saveNamed("Spring sowing")
        val saved = DatabaseProvider.getHelper().agroOperationDao.queryForAll().single { it.customName == "Spring sowing" }
        assertEquals(1, saved.workTypeId)
        // Row spacing is typed in centimetres and stored in metres: 70 becomes 0.7.
        assertEquals(0.7, saved.plannedRowSpacing, 1e-9) // 70 cm
        assertEquals(5.0, saved.plannedDepth, 0.0)
    }

    @Test
    fun planWithoutDatesStopsTheStepper() {
        createUpToPlan()
        device.clickText("Next")
        device.settle(300)
        // With no dates set, Next shows the start-date error as a toast instead of advancing.
        assertEquals(str(R.string.start_time_empty_error), ShadowToast.getTextOfLatestToast())
        assertEquals(str(R.string.agro_plan_title), device.texts().first())
        // The table still holds its 3 rows, so nothing new was saved.
        assertEquals(3, DatabaseProvider.getHelper().agroOperationDao.queryForAll().size)
    }

    @Test
    fun viewOperationAndGoToItsField() {
        openDoneOperation()
        val texts = device.texts()
        // the source report's recommendation, the info card, the plan card's area, the machine task
        assertTrue(texts.toString(), texts.containsAll(listOf("Recommendation #1", "First signs of Septoria on lower leaves", "Field 1", "Crop protection/Spraying", "${str(R.string.agro_planned_area)}: 5.00 ha", "Tractor 8R 410")))
        device.clickText(str(R.string.agro_go_to_field))
        device.untilShown(FieldActivity::class.java)
        device.until("the field") { device.texts().contains("NB-01") }
        // the planned operation 1's products card: its product, the rate 31 l over 62 ha and the amount
        operationsTab()
        device.clickText(str(R.string.agro_operation_planned))
        device.settle(300)
        // The planned operation's row is reached through its date range text; completed rows are
        // left out by their prefix.
        device.clickText(device.texts().first { it.contains(" - ") && !it.startsWith("Completed") })
        device.untilShown(AgroOperationViewActivity::class.java)
        // The product row shows the rate 0.50 and the amount 31.00, which is 0.50 × 62 ha.
        device.until("the product") { device.texts().containsAll(listOf("Chemical/Tebuconazole 250", "0.50", "31.00")) }
    }

    @Test
    fun operationOfAFieldWithoutThisSeasonsCrop() {
        // Field 1's crop history has no entry for this season
        device.server.remove("history_items", 1)
        openDoneOperation()
        device.until("the field without a crop") { device.texts().containsAll(listOf("Field 1", str(R.string.field_crop_not_defined))) }
    }

    @Test
    fun fieldOperationsByStatusAndSoilTasks() {
        openField()
        operationsTab()
        val pager = device.view<ViewPager>(R.id.pager)
        fun page(title: Int): List<String> {
            device.clickText(str(title))
            device.settle(300)
            // instantiateItem hands back the fragment for the current position, so only the shown
            // page is read. Neighbouring pages the pager keeps are left out.
            val fragment = (pager.adapter as FragmentPagerAdapter).instantiateItem(pager, pager.currentItem) as Fragment
            return device.textsIn(fragment.requireView())
        }
        val planned = page(R.string.agro_operation_planned)
        assertTrue(planned.toString(), planned.any { it.startsWith("Crop protection") } && planned.none { it.startsWith("Completed") })
        // The planned page states its applications count, here formatted with 1.
        assertTrue(planned.toString(), planned.contains(device.app.getString(R.string.operation_applications_number, 1)))
        val done = page(R.string.agro_operation_completed)
        assertEquals(done.toString(), 1, done.count { it.startsWith("Completed") })
        assertTrue(page(R.string.agro_operation_canceled).contains(str(R.string.agro_no_items)))
        assertTrue(page(R.string.soil_sampler_title).contains("Soil sampling, spring"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun onTabletFieldOperationsByStatusFromTheDropdown() {
        device.signedIn()
        device.back() // the drawer opens at the first start
        device.clickText("Field 1")
        val activity = device.activity as FragmentActivity
        device.until("the field beside the list") { activity.supportFragmentManager.findFragmentById(R.id.details_content) is FieldPagerFragment }
        device.click(R.id.field_operations_see_all) // the info page's operations card
        device.until("the status dropdown") { device.texts().contains(str(R.string.operations_all)) }
        fun listed() = device.textsIn(device.view(R.id.operations_content))
        // With no status filter, both seeded crop protection operations are listed.
        device.until("all operations") { listed().count { it.startsWith("Crop protection") } == 2 }
        (device.view<View>(R.id.operations_content).parent as View).findViewById<Spinner>(R.id.spinner).setSelection(1) // completed
        // After position 1 of the dropdown is selected, only the one completed operation remains.
        device.until("the done operation only") { listed().let { t -> t.count { it.startsWith("Crop protection") } == 1 && t.any { it.startsWith("Completed ") } } }
    }

    @Test
    fun editOperationIsSavedAndUploaded() {
        openField()
        operationsTab()
        device.clickText(str(R.string.agro_operation_planned))
        device.settle(300)
        // the planned operation's date range (the screen's own date header is a single day)
        device.clickText(device.texts().first { it.contains(" - ") && !it.startsWith("Completed") })
        device.untilShown(AgroOperationViewActivity::class.java)
        device.until("the edit item") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.edit)?.isVisible == true }
        menu(R.id.edit)
        device.untilShown(AgroOperationEditActivity::class.java)
        // The edit screen loads the operation before its stepper can take Next, hence the longer
        // pause.
        device.settle(1000)
        device.clickText("Next")
        device.settle(500)
        // The planned area is on the stepper's second page, reached by the first Next.
        device.view<EditText>(R.id.planned_area).setText("40")
        device.clickText("Next")
        device.settle(500)
        device.click(R.id.edit_agro_operation_save_fab)
        device.untilShown(AgroOperationViewActivity::class.java)
        val dao = DatabaseProvider.getHelper().agroOperationDao
        // The edited row is operation 1; it counts as uploaded once its new area is kept and its
        // status is NONE.
        device.until("the upload") { dao.getById(1).let { it.plannedArea == 40.0 && it.modificationStatus == ModificationStatus.NONE } }
        assertEquals(40.0, device.server.get("agro_operations", 1).path("planned_area").asDouble(), 0.0)
    }

    @Test
    fun lockedOperationRefusesEditing() {
        // The server copy is locked before the app signs in, so the app receives the lock with its
        // sync.
        device.server.get("agro_operations", 3).put("locked_to_edit", true)
        openDoneOperation()
        device.until("the locked item") { device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.edit_locked)?.isVisible == true }
        assertFalse(device.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.edit).isVisible)
        // The locked item shows the locked message and keeps the view screen on top instead of
        // opening the editor.
        menu(R.id.edit_locked)
        assertTrue(device.texts().contains(str(R.string.agro_operation_locked_for_edit)))
        assertEquals(AgroOperationViewActivity::class.java, device.activity!!.javaClass)
    }

    @Test
    fun fieldRecommendations() {
        openField()
        device.clickText(str(R.string.recommendations))
        device.untilShown(RecommendationsActivity::class.java)
        // Field 1's recommendations list two crop protection operations.
        device.until("the recommended operations") { device.texts().count { it.startsWith("Crop protection") } == 2 }
        assertTrue(device.texts().contains(str(R.string.recommendations)))
    }

    /**
     * The machine task with its machine, implement, driver and applied product; the product's amount edited
     * from its row, uploaded from the main screen, after which the scoped update fetches the operation's products.
     */
    @Test
    fun machineTaskAppliedProductIsEditedAndUploaded() {
        openDoneOperation()
        device.until("the machine task") { device.texts().contains("Tractor 8R 410") }
        device.clickText("Tractor 8R 410")
        device.untilShown(MachineTaskActivity::class.java)
        device.until("the task") { device.texts().containsAll(listOf("Alex Morgan", "Sprayer 24 m", "Chemical/Tebuconazole 250", "2.50")) }
        device.click(R.id.edit)
        device.untilShown(MtfmiMixItemEditActivity::class.java)
        device.until("the product") { device.texts().contains("Tebuconazole 250") }
        // The float field wraps an input layout; typing goes into that layout's EditText.
        val fact = device.view<FloatCustomFieldView>(R.id.fact_edit).inputLayout.editText!!
        fact.setText("3.75")
        device.click(R.id.fab)
        device.untilShown(MachineTaskActivity::class.java)
        device.until("the new amount") { device.texts().contains("3.75") }
        val item = DatabaseProvider.getHelper().mtfmiMixItemDao.getById(1)
        // The edited item stays EDITED locally until it is uploaded.
        assertEquals(ModificationStatus.EDITED, item.modificationStatus)
        // The server works the applied amount into the operation's own products.
        val computed = device.server.get("application_mix_items", 1).deepCopy()
        computed.put("id", 3).put("agro_operation_id", 3).put("fact_amount", 3.75).remove("updated_at")
        device.server.put("application_mix_items", computed)
        // The three backs close MachineTaskActivity, AgroOperationViewActivity and FieldActivity,
        // leaving the main screen.
        repeat(3) { device.back() }
        device.untilShown(GroupsActivity::class.java)
        menu(R.id.menu_upload)
        device.untilShown(UploadActivity::class.java)
        device.until("the upload button") { device.activity!!.findViewById<View>(R.id.fab_upload).isShown }
        // The request count is taken before the upload, so only the requests it causes are checked
        // afterwards.
        val sent = device.server.requests().size
        device.click(R.id.fab_upload)
        device.until("the upload") { device.server.get("mtfmi_application_mix_items", 1).path("fact_amount").asDouble() == 3.75 }
        val mixes = DatabaseProvider.getHelper().mixItemDao
        device.until("the scoped update") { mixes.queryForAll().any { it.serverId == 3 && it.factAmount == 3.75 } }
        val after = device.server.requests().drop(sent)
        // A scoped update asks for application mix item changes and no field changes.
        assertTrue(after.toString(), after.any { "/application_mix_items/changes_ids" in it } && after.none { "/fields/changes_ids" in it })
    }
}
