package com.quavilio.operations.ui.scout.report.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.activities.StarterActivity
import app.ui.callback.ReportCallback
import com.quavilio.operations.common.interfaces.TitleHost
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.cynorix.cropio.R

/**
 * Hosts one report fragment in R.id.fragment_container of [layoutResId]. The layout's R.id.toolbar,
 * when there is one, becomes the action bar whose title the report parts set.
 */
abstract class BaseReportActivity : StarterActivity(), ReportCallback, TitleHost {

    @get:LayoutRes
    protected abstract val layoutResId: Int

    /** The id of the report (or report type) this screen works on, if it has one. */
    abstract val reportTypeId: Int?

    protected abstract fun createReportFragment(): BaseReportFragment<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        findViewById<Toolbar?>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // After recreation the fragment manager restores the report fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, createReportFragment(), REPORT_FRAGMENT_TAG)
                .commitNow()
        }
    }

    override fun getReportFragment(): BaseReportFragment<*> =
        supportFragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) as BaseReportFragment<*>

    override fun getFieldId(): FieldId? = null

    /** Back goes through the report fragment, which may ask before leaving unsaved changes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) as BaseReportFragment<*>?
        if (fragment != null) fragment.onBackPressed() else super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        @Suppress("DEPRECATION")
        onBackPressed()
        return true
    }

    /**
     * Screens started by this activity (small request codes) report to the report fragment.
     * Results of fragments' own requests come back through the result registry with codes from
     * 0x10000 up and reach those fragments directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode < 0x10000) {
            @Suppress("DEPRECATION")
            supportFragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        supportActionBar?.title = title
    }

    /** Report parts pass their subtitle (such as the report date) here. */
    override fun showFragment(fragment: Fragment, tag: String) {
        supportActionBar?.subtitle = tag
    }

    override fun findToolbar(fragment: Fragment): Toolbar? = findViewById(R.id.toolbar)

    companion object {
        const val REPORT_FRAGMENT_TAG = "report_fragment"
    }
}
