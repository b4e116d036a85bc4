/*
 * Base fragment that calls the overridable hooks onGroupUpdated and onDateSelected when either of
 * two broadcast actions arrives, or when an upload or update sync state becomes Idle. The receiver
 * is registered in onViewCreated and unregistered in onDestroyView, so it is active only while a
 * view exists. The LiveData observers are tied to viewLifecycleOwner for the same span.
 */
package com.quavilio.operations.ui.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import receiver.ActionReceiver
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.common.DataServiceManager
import java.util.Date

abstract class UpdatableFragment : BaseFragment() {

    private val syncReceiver = object : ActionReceiver(
            "group_updated",
            "selected_date") {
        override fun onReceive(
                context: Context,
                intent: Intent
        ) {
            // Broadcasts can still arrive while the fragment is detached, and the hooks must not
            // run then.
            if (!isAdded) return

            when (intent.action) {
                "group_updated" -> onGroupUpdated()
                "selected_date" -> onDateSelected(Broadcast.getDate(intent))
            }
        }
    }

    private fun handleSyncEvent(status: DataServiceManager.UiState) {
        // Only Idle triggers a refresh, and all other states are ignored. Both the upload and
        // update feeds route here, so finishing either one calls onGroupUpdated.
        when (status) {
            is DataServiceManager.UiState.Idle -> onGroupUpdated()
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so each view lifetime holds exactly one
        // registration.
        syncReceiver.unregister(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        syncReceiver.register(context)

        DataServiceManager.uploadLiveData.observe(viewLifecycleOwner, Observer(::handleSyncEvent))
        DataServiceManager.updateLiveData.observe(viewLifecycleOwner, Observer(::handleSyncEvent))
    }

    protected open fun onGroupUpdated() {}

    protected open fun onDateSelected(date: Date) {}
}
