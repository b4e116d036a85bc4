/*
 * Shows one scouting task as a two-page tabbed pager plus a points map, with a title built from
 * the task's server id. The task id from the arguments goes to the view model, and its data
 * LiveData drives both the title and a one-time insertion of the map child fragment. A
 * MediatorLiveData merges change notifications from the task, report and assignment DAOs, so a
 * change in any of them triggers a reload. When a user is picked in the user picker, the loaded
 * task is taken from the view model and an assignment is queued through
 * ScoutingTaskResponsibleService.
 */
package com.quavilio.operations.ui.scout.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.fragment.BaseFragment
import app.compat.BundleBuilder
import database.DatabaseProvider
import app.databinding.PagerTabsBinding
import com.quavilio.operations.common.interfaces.TitleHost
import app.util.observeChanges
import app.util.observeData
import app.util.observeOnce
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.ScoutingTaskUserAssignment
import com.quavilio.operations.remote.api.model.User
import com.quavilio.operations.service.scouttask.ScoutingTaskResponsibleService
import com.quavilio.operations.ui.scout.task.points.ScoutingTaskPointsMapFragment
import com.quavilio.operations.ui.scout.task.userpicker.UserPickerFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.cynorix.cropio.R

class ScoutingTaskViewFragment : BaseFragment(), UserPickerFragment.OnUserPickedListener {
    private val viewModel: ScoutingTaskViewFragmentViewModel by viewModels()
    /**
     * Read from the arguments that newInstance sets, on every access; requireArguments throws if
     * the fragment was created without arguments.
     */
    private val taskId: Int
        get() = requireArguments().getInt(TASK_ID_ARG)

    private lateinit var titleHost: TitleHost
    private lateinit var binding: PagerTabsBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The hosting context is cast to TitleHost here; the plain label shown now is replaced by
        // showTitle once data arrives.
        titleHost = Utils.castContext(requireContext(), TitleHost::class.java)
        titleHost.setFragmentTitle(this, getString(R.string.scouting_task))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scouting_task, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pager.adapter = PagerAdapter(this)
        // ViewPager2 keeps one page alive on each side of the current one, so with only two tabs
        // both pages stay created.
        binding.pager.setOffscreenPageLimit(1)
        // The tab strategy's positions must match PagerAdapter.createFragment's order, or tabs get
        // the wrong labels.
        TabLayoutMediator(binding.tabLayout, binding.pager, ScoutingTaskTabConfigurer).attach()

        // The setter starts a load only when the id differs from the view model's current id, so
        // recreating the view does not reload an already loaded task.
        viewModel.taskId = taskId
        viewModel.data.observeData(this) { setData(it) }
        DatabaseProvider.getHelper().let {
            // Reload whenever tasks, reports or assignments change
            val changes = MediatorLiveData<Void>()
            changes.addSource(it.scoutingTaskDao.daoLiveData) { value -> changes.value = value }
            changes.addSource(it.scoutReportDao.daoLiveData) { value -> changes.value = value }
            changes.addSource(it.scoutingTaskUserAssignmentDao.daoLiveData) { value -> changes.value = value }
            changes.observeChanges(this, true) { viewModel.reloadData() }
        }
    }

    private fun setData(it: ScoutingTaskViewFragmentViewModel.Data) {
        showTitle(it)
        // The map is added only when no fragment with this tag exists yet, so later data updates
        // do not replace it and it keeps the field id from the first load.
        childFragmentManager.findFragmentByTag(POINTS_MAP_TAG) ?: childFragmentManager.beginTransaction()
            .replace(
                R.id.points_map,
                ScoutingTaskPointsMapFragment.newInstance(it.scoutingTask.fieldId, taskId),
                POINTS_MAP_TAG
            )
            .commit()
    }

    private fun showTitle(it: ScoutingTaskViewFragmentViewModel.Data) {
        var title = getString(R.string.scouting_task)
        // A server id of 0 or less is left out of the title; for example, id 57 gives the scouting
        // task label followed by (#57).
        if (it.scoutingTask.serverId > 0) {
            title += " (#${it.scoutingTask.serverId})"
        }
        titleHost.setFragmentTitle(this, title)
    }

    private fun assignUser(user: User, task: ScoutingTask) {
        val assignment = ScoutingTaskUserAssignment()
        assignment.responsibleUserId = user.id
        // The assignment points to the task by its server id, not by the local taskId.
        assignment.scoutingTaskServerId = task.serverId
        val context = requireContext()
        ScoutingTaskResponsibleService.enqueue(context, assignment)
    }

    override fun onUserPicked(user: User) {
        // The task comes from the view model's data through observeOnce, so the assignment uses
        // the loaded task's server id rather than anything held in the fragment.
        observeOnce(viewModel.data, this) { assignUser(user, it.scoutingTask) }
    }

    class PagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
        /**
         * Must equal the number of positions handled by createFragment and
         * ScoutingTaskTabConfigurer; any larger count reaches their throwing branch.
         */
        override fun getItemCount(): Int = TAB_ITEM_COUNT

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ScoutingTaskInfoFragment.newInstance()
                1 -> ScoutingTaskResponsibleFragment.create()
                else -> throw IllegalArgumentException()
            }
        }

        companion object {
            private const val TAB_ITEM_COUNT = 2
        }
    }

    companion object {
        private const val TASK_ID_ARG = "task_id"
        private const val POINTS_MAP_TAG = "points_map"

        fun newInstance(taskId: Int): ScoutingTaskViewFragment {
            val fragment = ScoutingTaskViewFragment()
            // The new-instance flag travels in the arguments along with the task id, and
            // onCreateView passes the fragment to checkNewInstance.
            fragment.arguments = BundleBuilder.build(
                TASK_ID_ARG to taskId,
                BaseFragment.getNewInstanceFlag()
            )
            return fragment
        }
    }
}
