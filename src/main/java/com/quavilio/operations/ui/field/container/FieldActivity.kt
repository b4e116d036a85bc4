/*
 * Hosts the field screen on phones and finishes at once on tablets. On first creation it puts a
 * FieldBottomBarFragment, built from the Arguments carried in the intent, into the frame under
 * FieldFragment.TAG. As FragmentNavigator it lets fragments use its toolbar and set the action bar
 * title and subtitle. As FieldHost it forwards tab selection to that tagged fragment. Callers
 * build the intent through createIntent, which stores the Arguments under the key that
 * fieldArguments reads back.
 */
package com.quavilio.operations.ui.field.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.activities.StarterActivity
import app.activities.ToolbarActivity
import app.field.FieldHost
import app.field.tabs.FieldBottomBarFragment
import app.ui.toolbar.FragmentNavigator
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.cynorix.cropio.R

class FieldActivity : ToolbarActivity(), FieldHost, FragmentNavigator {

    /**
     * Throws if the intent lacks this extra; createIntent is how the shown code supplies it.
     */
    private val fieldArguments: FieldFragment.Arguments
        get() = intent.getSerializableExtra("fieldArguments") as FieldFragment.Arguments

    /**
     * Up closes the activity instead of navigating to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun findToolbar(fragment: Fragment): Toolbar =
        findViewById<Toolbar>(R.id.toolbar)!!

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        supportActionBar!!.title = title
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
        supportActionBar!!.subtitle = subtitle
    }

    /**
     * The cast assumes the fragment registered under FieldFragment.TAG is a FieldFragment and
     * throws if it is missing or of another type.
     */
    override fun selectTab(fieldTab: FieldTab) {
        val fragment = Utils.findFragmentByTag(
            supportFragmentManager,
            FieldFragment.TAG
        ) as FieldFragment

        fragment.selectTab(fieldTab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The field screen is not shown as a separate activity on tablets.
        if (resources.getBoolean(R.bool.isTablet)) {
            finish()
        } else {
            setContentView(R.layout.activity_field)

            // After recreation the fragment manager restores the existing fragment, so a new one
            // is created only on first start and the restored one keeps its state.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_frame,
                        FieldBottomBarFragment.newInstance(fieldArguments),
                        FieldFragment.TAG
                    )
                    .commit()
            }
        }
    }

    companion object {

        fun createIntent(context: Context, arguments: FieldFragment.Arguments) =
            Intent(context, FieldActivity::class.java).apply {
                putExtra("fieldArguments", arguments)
                StarterActivity.addStarterFlag(this)
            }

        fun start(context: Context, arguments: FieldFragment.Arguments) {
            context.startActivity(createIntent(context, arguments))
        }
    }
}
