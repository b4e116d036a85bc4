/*
 * Base activity that listens for two named actions for as long as it exists. A "group_updated"
 * action goes to the subclass hook, and a "selected_date" action reads a Date from the intent and
 * refreshes the toolbar titles. Both receivers are registered in onCreate and unregistered in
 * onDestroy, so they stay active even while the activity is not visible.
 */
package app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import receiver.ActionReceiver
import com.quavilio.operations.common.Broadcast
import java.util.Date

abstract class BroadcastActivity : ToolbarActivity() {
    private val groupUpdatedReceiver: ActionReceiver = object : ActionReceiver("group_updated") {
        override fun onReceive(context: Context, intent: Intent) {
            onGroupUpdated(intent)
        }
    }
    private val selectedDateReceiver: ActionReceiver = object : ActionReceiver("selected_date") {
        override fun onReceive(context: Context, intent: Intent) {
            val date: Date = Broadcast.getDate(intent)
            onDateSelected(date)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    protected abstract fun onGroupUpdated(intent: Intent)

    /**
     * The date is received but only triggers updateToolbarTitles. This function is not open, so
     * subclasses cannot change this reaction.
     */
    fun onDateSelected(date: Date) {
        updateToolbarTitles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupUpdatedReceiver.register(this)
        selectedDateReceiver.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        groupUpdatedReceiver.unregister(this)
        selectedDateReceiver.unregister(this)
    }
}
