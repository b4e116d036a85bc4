/*
 * Runs a two-step issue editor and returns the finished issue to the launching activity as its
 * result. The first screen is a threat list when the view model reports default data, and the edit
 * fragment otherwise; picking a threat pushes the edit fragment onto the back stack. The issue is
 * handed to the shared view model before super.onCreate, taken from saved state on recreation and
 * from the intent's arguments on first launch. Back-stack changes switch the tablet toolbar icon,
 * the phone done button and the menu, and every done path ends in submitIssue.
 */
package com.quavilio.operations.ui.scout.report.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import app.activities.ToolbarActivity
import app.databinding.ActivityReportIssueEditBinding
import app.reportui.ReportIssueViewModel
import app.ui.toolbar.FragmentNavigator
import app.util.getSerializable
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.threat.ThreatsListFragment
import com.cynorix.cropio.R
import java.io.Serializable

class ReportIssueEditActivity : ToolbarActivity(),
    ThreatsListFragment.ThreatSelectionListener,
    FragmentNavigator {

    companion object Launcher {
        private const val TAG_REPORT_ISSUE_EDIT = "report_issue_edit_fragment"
        private const val TAG_THREATS_LIST = "fragment_threats_list"

        fun start(activity: Activity, arguments: Arguments) {
            // Request code 10 comes back in the caller's onActivityResult; the result stays
            // RESULT_CANCELED unless submitIssue replaces it.
            activity.startActivityForResult(
                Intent(activity, ReportIssueEditActivity::class.java)
                    .putExtra("arguments", arguments),
                10
            )
        }
    }

    /**
     * The instance is scoped to this activity, so it outlives configuration changes and is shared
     * with fragments that ask for it by activity.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ReportIssueViewModel::class.java) }

    private lateinit var binding: ActivityReportIssueEditBinding
    /**
     * Holds true only until applyThemeForDevice reads the resource as the first step of onCreate.
     */
    private var isTablet: Boolean = true

    /**
     * Read from the intent on every access, never cached.
     */
    private val arguments: Arguments
        get() = intent.getSerializable<Arguments>("arguments")

    /**
     * Serializable because it travels whole as a single intent extra.
     */
    data class Arguments(
        val issueData: ReportIssueData?,
        val threatType: ThreatType,
        val cropId: Int,
        val fieldId: FieldId,
        val currentLocation: LatLngModel?
    ) : Serializable

    /**
     * Tablets submit through the menu item, so this decides that item's visibility.
     */
    private fun hasEditFragmentOnTablet(): Boolean {
        return isTablet && supportFragmentManager.findFragmentByTag(TAG_REPORT_ISSUE_EDIT) != null
    }

    /**
     * Phones submit through the floating button instead of the menu.
     */
    private fun hasEditFragmentOnPhone(): Boolean {
        return !isTablet && supportFragmentManager.findFragmentByTag(TAG_REPORT_ISSUE_EDIT) != null
    }

    /**
     * A count of zero means only the root fragment is shown. For example, after a threat is picked
     * the count becomes 1, so tablets show a back arrow and phones show the done button; popping
     * returns to the close icon or hides the button.
     */
    private fun addBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                if (isTablet) {
                    binding.toolbar.setNavigationIcon(R.drawable.ic_close)
                } else {
                    binding.fabDone.visibility = View.GONE
                }
            } else {
                if (isTablet) {
                    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                } else {
                    binding.fabDone.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * setTheme must run before super.onCreate and setContentView so the inflated views use it;
     * tablets keep the activity's declared theme.
     */
    private fun applyThemeForDevice() {
        isTablet = resources.getBoolean(R.bool.isTablet)
        if (!isTablet) {
            setTheme(R.style.AppTheme)
        }
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
    }

    override fun findToolbar(fragment: Fragment): Toolbar {
        return binding.toolbar
    }

    /**
     * The threat goes into the view model before the edit fragment is created. The back-stack
     * entry lets back return to the list.
     */
    override fun onThreatSelected(plantThreat: PlantThreat) {
        viewModel.setPlantThreat(plantThreat)
        val arguments = ReportIssueEditFragment.Arguments(arguments.fieldId)
        supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.page_frame, ReportIssueEditFragment.newInstance(arguments), TAG_REPORT_ISSUE_EDIT)
            .commit()
    }

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        requireSupportActionBar().title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeForDevice()
        // Any finish without submitIssue reports a cancellation with an empty intent.
        setResult(Activity.RESULT_CANCELED, Intent())
        // Saved state wins over the intent so edits survive recreation.
        val reportIssueData = if (savedInstanceState != null) {
            savedInstanceState.getSerializableAs<ReportIssueData>("issue")
        } else {
            arguments.issueData
        }
        // Loaded before super.onCreate, because super.onCreate recreates any saved fragments.
        viewModel.load(reportIssueData, arguments.threatType, arguments.cropId)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_issue_edit)

        if (isTablet) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close)
        }

        addBackStackListener()

        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            if (viewModel.usingDefaultData) {
                supportFragmentManager.beginTransaction().run {
                    replace(
                        R.id.page_frame,
                        ThreatsListFragment.newInstance(arguments.threatType, arguments.cropId),
                        TAG_THREATS_LIST
                    )
                    commit()
                }
            } else {
                supportFragmentManager.beginTransaction().run {
                    val argument = ReportIssueEditFragment.Arguments(arguments.fieldId)
                    replace(R.id.page_frame, ReportIssueEditFragment.newInstance(argument), TAG_REPORT_ISSUE_EDIT)
                    // Now, so that the done button below finds the edit fragment on phones
                    commitNowAllowingStateLoss()
                }
            }
        }

        binding.fabDone.apply {
            // This is visible only when the edit fragment is already attached, which the
            // synchronous commit above guarantees on first launch.
            visibility = if (hasEditFragmentOnPhone()) View.VISIBLE else View.GONE
            setOnClickListener {
                submitIssue()
            }
        }

        // Rebuilding the menu after each back-stack change re-evaluates hasEditFragmentOnTablet
        // for the done item.
        supportFragmentManager.addOnBackStackChangedListener { invalidateOptionsMenu() }

        LocationViewModel.FACTORY.attach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.done_menu, menu)
        // The done item is the first item of done_menu.
        menu.getItem(0).isVisible = hasEditFragmentOnTablet()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returns false when nothing is on the back stack, so the activity finishes with
                // the cancelled result.
                if (supportFragmentManager.popBackStackImmediate()) {
                    invalidateOptionsMenu()
                } else {
                    finish()
                }
                true
            }
            R.id.done -> {
                submitIssue()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Returns the issue to the caller once the edit fragment saved it or the issue is already valid
    fun submitIssue() {
        // This is null while the threat list is showing.
        val reportIssueFragment = supportFragmentManager.findFragmentByTag(TAG_REPORT_ISSUE_EDIT) as? ReportIssueEditFragment
        // The fragment's save runs first. If the fragment is absent or the save fails, the issue
        // already in the view model is accepted only when it is valid; otherwise the activity
        // stays open.
        if ((reportIssueFragment != null && reportIssueFragment.saveIssueData()) || viewModel.issue.isValid()) {
            reportIssueFragment?.enablePhotosEditing()
            val issue = viewModel.issue
            val currentLocation = arguments.currentLocation
            // The caller's location is written only when the view model reports default data and a
            // location was passed.
            if (viewModel.usingDefaultData && currentLocation != null) {
                issue.latLng = currentLocation
            }
            setResult(RESULT_OK, Intent().apply {
                putExtra("report_issue_data", issue)
            })
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back.
        outState.putSerializable("issue", viewModel.issue)
    }

}
