/*
 * Hosts a two-step picker for a report's growth stage: a scale list fragment, then a stage list
 * fragment. Both sit in page_frame and share one activity-scoped ReportGrowthStageViewModel. The
 * intent Arguments give the view model the season date and field id, and a preset scale skips
 * straight to the stage list. Picking a scale stores it and swaps in the stage fragment on the
 * back stack. Picking a stage stores it and returns the built stage data as RESULT_OK, while
 * backing out of every fragment finishes with RESULT_CANCELED.
 */
package com.quavilio.operations.ui.scout.report.stage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import app.activities.ToolbarActivity
import app.databinding.AbstractToolbarBinding
import app.ui.growthstage.GrowthStageAdapter.StageSelectionListener
import app.util.getSerializable
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.scale.ReportGrowthScaleEditFragment
import com.cynorix.cropio.R
import java.io.Serializable
import java.util.Date
import scales.ScalesAdapter.ItemClickListener as ScaleSelectionListener

class ReportGrowthStageEditActivity : ToolbarActivity(), ScaleSelectionListener, StageSelectionListener {

    private lateinit var binding: AbstractToolbarBinding

    /**
     * Scoped to this activity, so ReportGrowthStageEditFragment gets the same instance through
     * requireActivity() and sees the scale and report context set here.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(ReportGrowthStageViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen before super.onCreate and setContentView so that it applies to the
        // inflated layout. isTablet is read first because later toolbar steps depend on it.
        isTablet = resources.getBoolean(R.bool.isTablet)
        if (!isTablet) {
            setTheme(R.style.AppTheme)
        }
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_growth_stage_edit)
        setSupportActionBar(binding.toolbar)

        // Default result, so leaving by any path other than returnStageData reports cancellation.
        setResult(Activity.RESULT_CANCELED)
        if (isTablet) {
            val nav = R.drawable.ic_close
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(nav)
        }
        requireSupportActionBar().title = getString(R.string.growth_scale)

        getViewModel().setReportContext(getArguments().reportSeasonDate, getArguments().fieldId);

        // Runs only on first creation: after recreation the fragment manager restores page_frame
        // itself, and adding again would stack a duplicate fragment.
        if (savedInstanceState == null) {
            getArguments().scale?.let {
                // A preset scale skips the scale list and adds no back stack entry, so back from
                // here closes the activity.
                showStageFragment(it, false)
            } ?: supportFragmentManager.beginTransaction().apply {
                replace(R.id.page_frame, ReportGrowthScaleEditFragment.newInstance(), SCALE_FRAGMENT_TAG)
            }.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Pops the stage fragment or finishes. The title is then reset because popping
                // returns to the scale list.
                onBackPressed()
                invalidateOptionsMenu()
                requireSupportActionBar().title = getString(R.string.growth_scale)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getViewModel(): ReportGrowthStageViewModel = viewModelLazy.value

    override fun onScaleSelected(scale: GrowthScale) {
        showStageFragment(scale, true)
    }

    override fun onStageSelected(growthStage: GrowthStage, name: CharSequence) {
        getViewModel().setSelectedGrowthStage(growthStage)
        returnStageData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Checked after super has popped or finished: an empty fragment list means nothing is left
        // to show, so the activity ends cancelled.
        if (supportFragmentManager.fragments.isEmpty()) {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        } else if (isTablet) {
            val nav = R.drawable.ic_close
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(nav)
        }
    }


    private fun showStageFragment(scale: GrowthScale, withBackStack: Boolean = false) {
        // Stored before the fragment is added so that the stage fragment's loads see the chosen
        // scale.
        getViewModel().setSelectedScale(scale)
        supportFragmentManager.beginTransaction().apply {
            if (withBackStack)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            add(R.id.page_frame, ReportGrowthStageEditFragment.newInstance(), STAGE_FRAGMENT_TAG)
            if (withBackStack)
                addToBackStack(null)
            // Removed in the same transaction. With a back stack entry, pressing back reverses
            // this and re-adds the scale fragment.
            supportFragmentManager.findFragmentByTag(SCALE_FRAGMENT_TAG)?.let {
                remove(it)
            }
        }.commit()

        invalidateOptionsMenu()
        requireSupportActionBar().title = scale.localizedOrStandardName

        if (withBackStack && isTablet){
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back)
        }
    }

    private fun returnStageData() {
        Intent().apply {
            // Built from the stage stored in onStageSelected, and the caller reads it under this
            // key.
            putExtra("report_stage_data", getViewModel().buildReportStageData())
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    /**
     * Serializable so it can travel as the "arguments" extra that getArguments reads back.
     */
    data class Arguments(val reportSeasonDate: Date,
                         val fieldId: FieldId,
                         val scale: GrowthScale?) : Serializable

    companion object {
        private const val STAGE_FRAGMENT_TAG = "report_growth_stage_edit_fragment"
        private const val SCALE_FRAGMENT_TAG = "report_growth_scale_edit_fragment"

        fun start(activity: Activity, arguments: Arguments) {
            val intent = Intent(activity, ReportGrowthStageEditActivity::class.java)
            intent.putExtra("arguments", arguments)
            // The caller receives the outcome in onActivityResult under request code 12.
            activity.startActivityForResult(intent, 12)
        }
    }

    /**
     * Overwritten from resources at the start of onCreate, before any use.
     */
    private var isTablet = true


    private fun getArguments(): Arguments = intent.getSerializable("arguments")
}
