package com.quavilio.operations.ui.agro.operation.machinetask

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import agro.OperationLockChecker
import com.bumptech.glide.Glide
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.nonBlankList
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.Machine
import com.quavilio.operations.remote.api.model.MachineTask
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.MachineTaskItemBaseBinding
import app.databinding.RecyclerBaseBinding
import app.ui.fragment.BaseBindingFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.observeNonNull
import java.io.Serializable
import java.time.temporal.TemporalAccessor

class AgroOperationMachineTasksFragment : BaseBindingFragment<RecyclerBaseBinding>() {

    companion object {
        fun newInstance(args: Arguments): AgroOperationMachineTasksFragment {
            val fragment = AgroOperationMachineTasksFragment()
            fragment.withDefaultArguments(args)
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_agro_operation_machine_tasks

    private val viewModel by viewModels<ViewModel>(
        factoryProducer = viewModelFactory { ViewModel(args.agroOperationId) }
    )

    /**
     * The cast throws unless the stored arguments are an Arguments instance, as newInstance stores
     * them.
     */
    private val args get() = getDefaultArguments() as Arguments

    private fun bindApplications(data: ViewModel.Data) {
        val currAdapter = rj.a_2<MachineTaskListItem>()
        currAdapter.g(data.items.map { MachineTaskListItem(it, data.fieldId, data.editable) })
        val adapter = qj.b_2.w.f(currAdapter)
        binding.applications.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.applications.layoutManager = LinearLayoutManager(requireContext())
        viewModel.data.observeNonNull(viewLifecycleOwner) {
            bindApplications(it)
            // Hides the whole fragment view, not only the list, so an operation without machine
            // tasks shows no empty section.
            view.isVisible = it.items.isNotEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ViewModel(private val agroOperationId: Int) : androidx.lifecycle.ViewModel() {

        data class Data(val items: List<MachineTaskItemData>, val fieldId: Int, val editable: Boolean)

        data class MachineTaskItemData(
            val machineTask: MachineTask,
            val machine: Machine,
            val avatarUrl: String?,
        )

        private val mutableData = r1.o_2<Data>()
        val data: LiveData<Data> = mutableData

        /**
         * Loads only once per ViewModel instance. A recreated view observes the same data, and
         * coming back from MachineTaskActivity does not reload it.
         */
        init {
            viewModelScope.launch(ep.t0_2.c()) {
                mutableData.o(loadMachineTasks())
            }
        }

        // Loads the operation's machine tasks together with their machines and avatar thumbnails.
        private suspend fun loadMachineTasks() = withContext(ep.t0_2.a()) {
            val db = DatabaseProvider.getInstance()
            val agroOperation = db.getAgroOperationDao().getById(agroOperationId)
            // Machine tasks are matched by the operation's serverId, not by the local
            // agroOperationId this ViewModel was created with.
            val machineTask = db.getMtAoMappingItemDao().getMachineTasks(agroOperation.serverId, db.getMachineTaskDao())

            // Runs two queries per task: one for the machine, and one for its avatar when there is
            // one.
            val machineTaskItemData = machineTask.map { task ->
                val machine = db.getMachineDao().getById(task.machineId)
                // This is null when the machine has no avatarId. The view holder passes it to
                // Glide as is.
                val avatarUrl = machine.avatarId?.let { db.getAvatarDao().getById(it).getAvatar("thumb") }
                MachineTaskItemData(task, machine, avatarUrl)
            }

            // Editability is computed once here. Every list item and each MachineTaskActivity it
            // opens carries this value, so a lock change made after loading is not picked up.
            Data(machineTaskItemData, agroOperation.fieldId, OperationLockChecker.isEditable(agroOperation))
        }

    }

    data class MachineTaskListItem(
        val info: ViewModel.MachineTaskItemData,
        val fieldId: Int,
        val editable: Boolean,
    ) : sj.a_2<MachineTaskListItem.MachineTaskViewHolder>() {

        private val layoutId: Int = R.layout.list_item_machine_task

        override val type: Int = l()

        override fun l(): Int = layoutId

        override fun m(v: View): MachineTaskViewHolder = MachineTaskViewHolder(MachineTaskItemBaseBinding.bind(v))

        inner class MachineTaskViewHolder(private val binding: MachineTaskItemBaseBinding) : qj.b_2.b_3<MachineTaskListItem>(binding.root) {

            override fun Q(item: MachineTaskListItem, payloads: List<Any>) {
                val machineTask = item.info.machineTask
                // For example, id 42 is shown as "#42".
                binding.idValue.text = "#" + machineTask.id.toString()
                binding.dateValue.text = format(machineTask.parseStartTime(), machineTask.parseEndTime())

                val machine = item.info.machine
                binding.machineSubtitle.text =
                    nonBlankList(machine.registrationNumber, machine.inventoryNumber).joinToString(", ")
                binding.machineSubtitle.hideIfEmpty()
                binding.machineTitle.text = machine.name

                Glide.with(binding.root)
                    .v(item.info.avatarUrl)
                    .a(
                        g4.e_2.y0()
                            .f0(R.drawable.ic_machine_task)
                            .n(R.drawable.ic_machine_task)
                    )
                    .I0(binding.machineIcon)

                // Set again on every bind, so a recycled row opens its current task with that
                // item's fieldId and editable flag.
                binding.root.setOnClickListener {
                    MachineTaskActivity.start(
                        it.context,
                        MachineTaskActivity.Arguments(
                            machineTask.id,
                            this@MachineTaskListItem.fieldId,
                            this@MachineTaskListItem.editable,
                        ),
                    )
                }
            }

            override fun T(item: MachineTaskListItem) = Unit

        }

        companion object {
            // Start and end time, each on its own line.
            fun format(startTime: TemporalAccessor, endTime: TemporalAccessor): String {
                val formatter = OperationLockChecker
                    .dateTimeFormatter()
                val formattedTime = listOf(
                    formatter.format(startTime),
                    formatter.format(endTime),
                )
                return formattedTime.joinToString("\n")

            }
        }
    }

    data class Arguments(val agroOperationId: Int) : Serializable

}
