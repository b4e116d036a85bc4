/*
 * Base fragment for report screens that keeps a report's data in a ReportViewModel: it loads or
 * restores that data on creation, saves it, watches the save result and can hand the saved report
 * to the upload service. On creation onPrepare runs first, then the view model gets either the
 * data restored from saved state or fresh data from initReportData. A save sets savingData, asks
 * the view model to save and observes saveState until it reports success or failure; success goes
 * to the subclass's onSaveFinished, which may call upload. Both the report data and the savingData
 * flag survive recreation through the saved-state bundle.
 */
package com.quavilio.operations.ui.scout.report.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import analytics.AnalyticsTracker
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.interfaces.TitleHost
import app.upload.scouting2.ScoutingTaskNode
import app.util.provider.ResultProvider
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.service.upload.UploadService
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.quavilio.operations.upload.node.root.ScoutReportNode
import com.cynorix.cropio.R

abstract class BaseReportFragment<VM : ReportViewModel> : BaseFragment() {
  protected lateinit var titleHost: TitleHost
  abstract val viewModel: VM

  /** Id of the stored report shown here; 0 for a report not saved yet. */
  open val reportId: Int get() = 0

  /**
   * True from the start of save until saveState reports success or failure; it is kept in saved
   * state so a recreated fragment resumes watching the save.
   */
  private var savingData = false

  companion object {
    private const val SAVING_DATA_STATE = "saving_data"
    private const val REPORT_DATA_STATE = "report_data"
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host that is not a TitleHost must be a ResultProvider whose result is one; otherwise a
    // cast throws ClassCastException during attach.
    titleHost = context as? TitleHost
      ?: (context as ResultProvider).result as TitleHost
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Runs before setReportData or initReportData, so any setup a subclass does here is in place
    // before report data is set.
    onPrepare()
    if (savedInstanceState != null) {
      savingData = savedInstanceState.getBoolean(SAVING_DATA_STATE)

      val data: ReportData? = savedInstanceState.getSerializableAs(REPORT_DATA_STATE)

      // Saved state without stored report data (currentReportData was null when it was saved)
      // falls back to fresh data from initReportData.
      if (data != null) viewModel.setReportData(data) else viewModel.initReportData()
    } else {
      viewModel.initReportData()
    }

    if (savingData) {
      // The save was still running when state was saved; skipUpload is not stored, so the resumed
      // observer passes false.
      observeSaveFinish(false)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Only non-null data is stored; onCreate treats its absence by initialising fresh data.
    viewModel.currentReportData?.let {
      outState.putSerializable(REPORT_DATA_STATE, it)
    }

    outState.putBoolean(SAVING_DATA_STATE, savingData)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setProgressVisible(false)
  }

  protected open fun onPrepare() {
  }

  protected open fun setupInitialState(savedInstanceState: Bundle?) {
    setProgressVisible(true)
  }

  protected fun finishActivity() {
    requireActivity().finish()
  }

  protected fun invalidateMenu() {
    requireActivity().invalidateOptionsMenu()
  }

  open fun onBackPressed() {
    finishActivity()
  }

  protected open fun save(skipUpload: Boolean) {
    AnalyticsTracker.logSimpleEvent("report_save")

    // Set before saveReportData so that a recreation during the save restores the flag and
    // reattaches the observer in onCreate.
    savingData = true

    viewModel.saveReportData()

    observeSaveFinish(skipUpload)
  }

  protected open fun setProgressVisible(visible: Boolean) {
    if (visible) {
      getProgressBar()?.visibility = View.GONE
    } else {
      getProgressBar()?.visibility = View.VISIBLE
    }
  }

  // Handles save results until a final success or failure state arrives
  private fun observeSaveFinish(skipUpload: Boolean) {
    // The lambda returns true only for Success and Failure and false for any other state, and that
    // value is returned to the saveState observe call.
    viewModel.saveState.observe(this) { state ->
      when (state) {
        is ReportViewModel.SaveState.Success -> {
          // Cleared on both final states, so a later recreation does not reattach the observer.
          savingData = false

          onSaveFinished(state.reportId, skipUpload)

          true
        }
        is ReportViewModel.SaveState.Failure -> {
          savingData = false

          Toast.makeText(requireContext(),
              R.string.report_save_failed,
              Toast.LENGTH_LONG).show()

          true
        }
        else -> false
      }
    }
  }

  protected abstract fun getProgressBar(): ProgressBar?

  protected abstract fun onSaveFinished(reportId: Int, skipUpload: Boolean)

  protected fun setActivityResult(resultCode: Int, intent: Intent? = null) {
    requireActivity().setResult(resultCode, intent)
  }

  protected fun upload(id: Int, immediate: Boolean) {
    // A report on a local field is not sent here; the user only sees the saved-later toast.
    if (viewModel.reportData.fieldId is LocalFieldId) {
      val context = requireContext()
      DataServiceManager.showSavedLaterToast(context)
    } else {
      val subjectReport = UploadService.Subject(ScoutReportNode::class.java, id)
      // Without a reportId no task subject is built, and only the report subject is passed on.
      val subjectTask = viewModel.reportId?.let {
        UploadService.Subject(ScoutingTaskNode::class.java, it)
      }

      AnalyticsTracker.logSimpleEvent("report_upload")
      // For example id 42 with viewModel.reportId 7 passes a ScoutReportNode subject for 42 and a
      // ScoutingTaskNode subject for 7; the immediate flag is passed on unchanged.
      DataServiceManager.notifySaved(listOfNotNull(subjectReport, subjectTask), immediate,
          requireContext())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only OK results that carry an Intent reach the view model, and reportEdited is set only when
    // handleResult returns true.
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (viewModel.handleResult(requestCode, data)) {
        viewModel.reportEdited.value = true
      }
    }
  }
}
