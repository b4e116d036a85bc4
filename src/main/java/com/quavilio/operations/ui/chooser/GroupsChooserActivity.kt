/*
 * Activity that hosts GroupsChooserFragment and acts as its selection listener. When groups are
 * chosen, it logs an analytics event with the selected count, saves the selection and title to
 * preferences, sends a group-updated broadcast and finishes. onCreate adds the fragment only when
 * none exists under its class-name tag, so a recreated activity keeps the restored fragment.
 */
package com.quavilio.operations.ui.chooser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import analytics.AnalyticsTracker
import app.activities.ToolbarActivity
import app.chooser.GroupChooserViewModel
import app.databinding.ContainerBinding
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.cynorix.cropio.R
import org.koin.android.ext.android.inject

class GroupsChooserActivity : ToolbarActivity(), GroupsChooserFragment.GroupSelectionListener {
    private val analytics by inject<AnalyticsTracker>()
    private val prefs by inject<SharedPreferencesHandler>()

    /**
     * Up navigation closes the screen without saving anything.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onGroupsChosen(selection: GroupChooserViewModel.SelectedGroupsInfo) {
        // The event value is the number of selected ids, or -1 when ids is null. For example, 3
        // ids log "3".
        analytics.logEvent(
                "groups_chooser",
                "groups_selected",
                (selection.selectedGroups.ids?.size ?: -1).toString())

        // Preferences are written before the broadcast, so any receiver that reads them on that
        // broadcast sees the new selection.
        prefs.setSelectedGroups(selection.selectedGroups)
        prefs.title = selection.title

        Broadcast.sendGroupUpdated(this)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = DataBindingUtil.setContentView<ContainerBinding>(this, R.layout.activity_groups_chooser)
        val fragmentManager = supportFragmentManager
        // The same class-name tag is used for the lookup and for the add, which prevents a
        // duplicate fragment after a configuration change.
        var fragment = Utils.findFragmentByTag(fragmentManager, GroupsChooserFragment::class.java.name) as GroupsChooserFragment?
        if (fragment == null) {
            fragment = GroupsChooserFragment.newInstance(GroupsChooserFragment.Arguments())
            fragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, GroupsChooserFragment::class.java.name)
                    .commit()
        }
    }

    companion object {
        fun start(context: Context) {
            val i = Intent(context, GroupsChooserActivity::class.java)
            context.startActivity(i)
        }
    }
}
