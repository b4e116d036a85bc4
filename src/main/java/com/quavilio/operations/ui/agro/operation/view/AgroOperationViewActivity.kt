/*
 * Hosts AgroOperationViewFragment for the operation id carried by the launching intent, and acts
 * as its FragmentNavigator: titles and subtitles go to the support action bar, and toolbar lookups
 * return the layout's toolbar. start has to be used to launch it, because it puts both the id
 * extra and the starter flag that pairs with StarterActivity.requireStarted in onCreate. Field
 * arguments from child screens open FieldActivity.
 */
package com.quavilio.operations.ui.agro.operation.view

import app.activities.StarterActivity
import app.activities.ToolbarActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.ui.field.container.FieldActivity
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.cynorix.cropio.R
import app.field.FieldArgumentsListener
import app.ui.toolbar.FragmentNavigator

class AgroOperationViewActivity : ToolbarActivity(), FragmentNavigator, FieldArgumentsListener {

    /**
     * Falls back to 0 when the intent has no id extra.
     */
    private val operationId: Int
        get() = intent.getIntExtra(KEY_OPERATION_ID, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        StarterActivity.requireStarted(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agro_operation_view)

        // Field navigation is offered only on non-tablet layouts.
        val showFieldNavigation = !resources.getBoolean(R.bool.isTablet)
        val fragment = AgroOperationViewFragment.newInstance(operationId, showFieldNavigation)
        // The fragment is built on every onCreate but added only on first creation; after
        // recreation the fragment manager restores the earlier one and this instance is dropped.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.agro_operation_wrapper, fragment)
                .commit()
        }
    }

    override fun findToolbar(fragment: Fragment): Toolbar {
        // Throws if the layout has no view with the toolbar id.
        return findViewById<Toolbar>(R.id.toolbar)!!
    }

    override fun setFragmentTitle(fragment: Fragment, title: String) {
        val actionBar = requireSupportActionBar()
        actionBar.title = title
    }

    /**
     * Only the subtitle is applied; the fragment is not shown or swapped here.
     */
    override fun showFragment(fragment: Fragment, subtitle: String) {
        val actionBar = requireSupportActionBar()
        actionBar.subtitle = subtitle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up button closes the screen. Every other item returns false without calling
        // super.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onFieldArguments(arguments: FieldFragment.Arguments) {
        FieldActivity.start(this, arguments)
    }

    companion object Launcher {

        private const val KEY_OPERATION_ID = "agro_operation_id"

        fun start(context: Context, operationId: Int) {
            val intent = Intent(context, AgroOperationViewActivity::class.java)
            intent.putExtra(KEY_OPERATION_ID, operationId)
            StarterActivity.addStarterFlag(intent)
            context.startActivity(intent)
        }
    }

}
