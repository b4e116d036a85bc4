/*
 * Shows the details of one machine task. A private view model reads the task, its machine, its
 * optional driver and its optional implement from the database off the main thread, then publishes
 * them as one combined record. The fragment binds that record into the card layout. newInstance
 * stores a serializable Arguments holding the task id, and the view model factory reads that id
 * back from the fragment arguments. The root view stays hidden until the loaded record has been
 * bound.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.Logger
import app.ui.fragment.BaseBindingFragment
import com.bumptech.glide.Glide
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.ImplementCardBaseBinding
import com.bumptech.glide.request.RequestOptions
import java.io.Serializable
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.observeOnce
import localization.Localization

class MachineTaskDetailsFragment : BaseBindingFragment<ImplementCardBaseBinding>() {
  companion object FACTORY {
    fun newInstance(args: Arguments) = MachineTaskDetailsFragment().withDefaultArguments(args)
  }

  /**
   * Loading starts in init, so the queries run once per view model instance rather than on each
   * view creation.
   */
  private class ViewModel(
    private val machineTaskId: Int
  ) : androidx.lifecycle.ViewModel() {
    data class MachineTaskInfo(
      val machineName: String,
      val status: String,
      val startDate: LocalDateTime,
      val endDate: LocalDateTime,
      val driverName: String?,
      val implement: ImplementInfo?
    )

    data class ImplementInfo(
      val name: String,
      val width: Double?,
      val avatarUrl: String?
    )

    private val _info = MutableLiveData<MachineTaskInfo>()
    val info: LiveData<MachineTaskInfo> = _info

    init {
      viewModelScope.launch(Dispatchers.Main) {
        _info.value = loadData()
      }
    }

    /**
     * Runs the lookups on the Default dispatcher. The task and the machine are always queried,
     * while the driver, implement and avatar are only queried when the task or implement carries
     * their id.
     */
    private suspend fun loadData(): MachineTaskInfo = withContext(Dispatchers.Default) {
      val dbProvider = DatabaseProvider.get()
      val machineTask = dbProvider.machineTaskDao.findById(machineTaskId)
      val machine = dbProvider.machineDao.findById(machineTask.machineId)
      val driver = machineTask.driverId?.let { dbProvider.userDao.findById(it) }
      val implement = machineTask.implementId?.let { dbProvider.implementDao.findById(it) }
      // The task's real implement width takes precedence over the implement's own width: 5.5 on
      // the task and 6.0 on the implement gives 5.5, and a null task value falls back to 6.0.
      val implementInfo = implement?.let { implement ->
        ImplementInfo(
          implement.name,
          machineTask.realImplementWidth ?: implement.width,
          implement.avatarId?.let { dbProvider.avatarDao.findById(it)?.getAvatar("thumb") }
        )
      }
      MachineTaskInfo(
        machine.name,
        machineTask.status,
        machineTask.parseStartTime().toLocalDateTime(),
        machineTask.parseEndTime().toLocalDateTime(),
        driver?.userName,
        implementInfo
      )
    }

  }

  data class Arguments(val machineTaskId: Int) : Serializable

  override val layoutId: Int = R.layout.fragment_machine_task_details

  /**
   * The cast holds only because newInstance stored an Arguments instance; any other stored value
   * makes it throw ClassCastException.
   */
  @Suppress("UNCHECKED_CAST") private fun readArguments(): Arguments = defaultArguments as Arguments

  private val viewModel: ViewModel by viewModels(
    factoryProducer = viewModelFactory {
      ViewModel(readArguments().machineTaskId)
    }
  )

  private fun bindDetails(binding: ImplementCardBaseBinding, info: ViewModel.MachineTaskInfo) {
    binding.name.text = info.machineName
    // A status that Localization cannot map throws IllegalArgumentException, which is logged so
    // the card shows a dash instead of crashing.
    binding.status.text = try {
      Localization.localize(info.status, requireContext())
    } catch (e: IllegalArgumentException) {
      Logger.logError(binding::class.java, e)
      "-"
    }
    binding.driver.text = info.driverName.orEmpty()
    binding.driver.hideIfEmpty()
    binding.driverTitle.hideIfEmpty(binding.driver)
    binding.date.text = AgroOperationMachineTasksFragment.MachineTaskListItem
      .format(info.startDate, info.endDate)
    bindImplement(binding, info)
  }

  private fun bindImplement(binding: ImplementCardBaseBinding, info: ViewModel.MachineTaskInfo) {
    binding.implement.isVisible = info.implement != null
    info.implement?.let {
      binding.implementsTitle.text = it.name
      // A missing width shows a dash; a width of 5.5 shows as 5.5 followed by the short metre
      // string.
      binding.widthValue.text = it.width?.let { "$it ${getString(R.string.pref_meter_short)}" } ?: "-"
      // Without an avatar URL no image request is made, so the avatar view keeps whatever image
      // the layout gives it.
      if (it.avatarUrl != null) {
        Glide.with(binding.root)
          .load(it.avatarUrl)
          .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_machine_task).error(R.drawable.ic_machine_task))
          .into(binding.implementAvatar)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Hidden first so the card is not shown with empty fields while the database load is still
    // running.
    view.isVisible = false
    // The observed value arrives as the lambda receiver, hence the info alias for this.
    viewModel.info.observeOnce(this) {
      val info = this
      bindDetails(binding, info)
      view.isVisible = true
    }
  }
}
