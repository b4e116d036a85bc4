/*
 * Shows one agro operation as a set of child fragments: info, plan, recommendation, machine tasks,
 * and applications only while the operation has active mix items. It also drives the edit items on
 * the host toolbar. onAttach finds the FragmentNavigator host, and onCreateView reads operationId.
 * onViewCreated adds the children on first creation and then calls loadAndSetData. That reads from
 * the ViewModel, sets the title, currentSeason and canEdit, and invalidates the menu so
 * onCreateOptionsMenu applies them. A receiver, registered in onViewCreated and unregistered in
 * onDestroyView, reloads data and refreshes Refreshable children after this operation is saved.
 */
package com.quavilio.operations.ui.agro.operation.view

import agroplan.AgroPlanFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.ui.operation2.ApplicationsFragment2
import app.remote.callback.Refreshable
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.ui.agro.operation.edit.AgroOperationEditActivity
import com.quavilio.operations.ui.agro.operation.machinetask.AgroOperationMachineTasksFragment
import com.quavilio.operations.ui.agro.recommendation.RecommendationViewCardFragment
import com.cynorix.cropio.R
import app.databinding.FrameContainerBinding2
import app.util2.DateUtils2
import app.ui.fragment.BaseFragment
import app.util.observeOnce
import app.ui.operation.OperationInfoFragment
import app.util.provider.ResultProvider
import receiver.ActionReceiver
import app.ui.toolbar.FragmentNavigator

class AgroOperationViewFragment : BaseFragment() {

    private lateinit var viewModel: AgroOperationViewFragmentViewModel
    private lateinit var binding: FrameContainerBinding2
    private lateinit var titleHost: FragmentNavigator

    private var operationId = 0

    /**
     * Stays null until the operation data arrives, which keeps both edit items hidden.
     */
    private var canEdit: Boolean? = null
    private var currentSeason: Boolean = false

    private fun isCurrentSeason(): Boolean {
        return currentSeason
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is either a FragmentNavigator itself or a ResultProvider whose result is one;
        // any other host throws a ClassCastException here.
        titleHost = context as? FragmentNavigator
            ?: (context as ResultProvider).result as FragmentNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(AgroOperationViewFragmentViewModel::class.java)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(ownMenu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(ownMenu, inflater)
        // Items go into the host toolbar's menu, not ownMenu; with no toolbar, no edit items are
        // set up.
        val toolbar = titleHost.findToolbar(this) ?: return
        toolbar.inflateMenu(R.menu.activity_operation_view)
        val menu = toolbar.menu
        val editItem: MenuItem = menu.findItem(R.id.edit)
        val editLockedItem: MenuItem = menu.findItem(R.id.edit_locked)
        editItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                openEditor()
                return true
            }
        })
        editLockedItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                showLockedMessage()
                return true
            }
        })
        // Edit needs both a season within a year of now and canEdit true. The locked item depends
        // only on canEdit being false, so a locked operation from an old season still shows the
        // locked item. Both stay hidden while canEdit is null.
        editItem.isVisible = isCurrentSeason() && canEdit == true
        editLockedItem.isVisible = canEdit == false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_agro_operation_view, container, false)
        // Read here so operationId is set before onViewCreated builds the children and queries the
        // ViewModel.
        operationId = requireArguments().getInt(KEY_OPERATION_ID)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so broadcasts stop once the view is gone.
        operationUpdatedReceiver.unregister(context)
    }

    private fun openEditor() {
        AgroOperationEditActivity.start(requireContext(), operationId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup fragments
        if (savedInstanceState == null) {
            run {
                val showFieldNavigation = requireArguments().getBoolean(KEY_FIELD_NAV_ALLOWED)
                val fm = childFragmentManager
                fm.beginTransaction().run {
                    // Info section
                    replace(
                        R.id.main_info_container,
                        OperationInfoFragment.newInstance(operationId, showFieldNavigation),
                        OperationInfoFragment.TAG
                    )
                    // Plan section
                    replace(
                        R.id.agro_plan_container,
                        AgroPlanFragment.newInstance(operationId),
                        AgroPlanFragment.TAG
                    )
                    add(
                        R.id.recommendation_container,
                        RecommendationViewCardFragment.newInstance(operationId)
                    )
                    // Operation machine tasks
                    run {
                        val args = AgroOperationMachineTasksFragment.Arguments(operationId)
                        val fr = AgroOperationMachineTasksFragment.newInstance(args)
                        add(R.id.machine_tasks_container, fr)
                    }
                }.commit()
            }
        }
        // Runs on every view creation, including after recreation, because canEdit and
        // currentSeason are plain fields and are not restored.
        loadAndSetData()
        operationUpdatedReceiver.register(context)
    }

    fun loadAndSetData() {
        // Toggle applications section
        observeOnce(viewModel.hasMixItems(operationId), this, this::toggleApplications)

        // Sets the title to "#" and the server id, so serverId 42 gives "#42".
        observeOnce(viewModel.loadOperationData(operationId), this) {
            val operation = it.operation
            val name = "#" + operation.serverId
            titleHost.setFragmentTitle(this, name)

            // Check if this is current season and setup options appropriately
            val year = DateUtils2.currentYear()
            // The season counts as current when it is at most one year from the current year in
            // either direction: a difference of 1 gives true, and 2 gives false.
            currentSeason = Math.abs(year - operation.season) <= 1
            // Manager and admin can edit always
            val status = it.user.status
            // Editing is allowed when the operation is unlocked, or when the user's status is
            // null, "manager" or "admin". A locked operation and any other status give false,
            // which shows the locked item.
            canEdit = !it.operation.isLockedToEdit ||
                status == null || status == "manager" || status == "admin"
            // Makes onCreateOptionsMenu run again so the new visibility rules take effect.
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Only children that implement Refreshable are asked to reload; the others keep their current
     * data.
     */
    private fun refreshChildFragments() {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is Refreshable) {
                fragment.refresh()
            }
        }
    }

    private fun showLockedMessage() {
        AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.ok, null)
            .setMessage(R.string.agro_operation_locked_for_edit)
            .create()
            .show()
    }

    private val operationUpdatedReceiver: ActionReceiver =
        object : ActionReceiver("operation_updated") {
            override fun onReceive(context: Context, intent: Intent) {
                // The cast throws if the extra is missing or is not a Broadcast.OperationInfo.
                val operationInfo = intent.getSerializableExtra(
                    "operation_info"
                ) as Broadcast.OperationInfo
                // Ignores updates for other operations and updates that are not marked justSaved.
                if (operationId == operationInfo.operationId && operationInfo.justSaved) {
                    loadAndSetData()
                    refreshChildFragments()
                }
            }
        }

    /**
     * With mix items present, replace puts in a fresh ApplicationsFragment2 on each call, so it
     * also reloads after a broadcast. Without them, the tagged fragment is removed if present.
     */
    private fun toggleApplications(hasMixItems: Boolean) {
        if (hasMixItems) {
            val fragment = ApplicationsFragment2.newInstance7(operationId)
            childFragmentManager.beginTransaction()
                .replace(R.id.applications_container, fragment, ApplicationsFragment2.TAG)
                .commit()
        } else {
            val fm = childFragmentManager
            val fragment = fm.findFragmentByTag(ApplicationsFragment2.TAG)
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commit()
            }
        }
    }

    companion object Factory {

        private const val KEY_OPERATION_ID = "agro_operation_id"
        private const val KEY_FIELD_NAV_ALLOWED = "field_nav_allowed"

        /**
         * @param showFieldNavigation true if the hosting activity allows going torm some field
         */
        fun newInstance(
            operationId: Int,
            showFieldNavigation: Boolean
        ): AgroOperationViewFragment {
            val fragment = AgroOperationViewFragment()
            val args = Bundle()
            // These keys are read back in onCreateView and onViewCreated.
            args.putInt(KEY_OPERATION_ID, operationId)
            args.putBoolean(KEY_FIELD_NAV_ALLOWED, showFieldNavigation)
            // Starter arguments pair with BaseFragment.checkNewInstance in onCreateView.
            BaseFragment.putNewInstanceFlag(args)
            fragment.arguments = args

            return fragment
        }
    }

}
