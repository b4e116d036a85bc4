/*
 * Base screen for editing a report. It inflates the pager layout, then picks PhoneReportStrategy
 * when the binding has a pager and ContentReportSection otherwise, and sends the save button, back
 * navigation and point clicks through that strategy. A save from the FAB or the save-changes
 * dialog goes to saveReport, which checks computeSaveStatus, sets the activity result with the
 * skip-upload flag and calls save. save first copies edits from the properties and custom-fields
 * child fragments into the current report data. The view model's saveState shows or dismisses a
 * non-cancellable progress dialog, found by tag in the parent fragment manager. That observer
 * touches saveFab, which is set only in onViewCreated.
 */
package com.quavilio.operations.ui.scout.report.base

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import analytics.AnalyticsTracker

import app.databinding.PagerBinding2
import app.report.section.ContentReportSection
import app.report.section.ReportSection
import callback.NavigationCallback
import app.ui.fragment.BaseFragment
import app.util.observeData

import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.findFragment
import com.quavilio.operations.ui.scout.report.customfield.CustomFieldsEditFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.point.ReportPointEditFragment
import com.quavilio.operations.ui.scout.report.season.properties.ReportPropertiesEditFragment
import com.quavilio.operations.ui.scout.report.strategy.PhoneReportStrategy
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R

import pa.ReportPointAdapter
import ui.report.ReportPhotoViewModel
import insets.ViewInsetsListener
import view.setInsetsListener
import view.setVisible

abstract class EditableReportFragment<VM : ReportPhotoViewModel> : BaseReportFragment<VM>(),
		NavigationCallback, ReportPointAdapter.ReportPointListener, MenuItem.OnMenuItemClickListener {

	abstract fun isReportEditable(): Boolean

	/**
	 * The two outcomes of the save-changes dialog: the positive button calls onSave through
	 * SaveClickListener, and the negative button calls onDiscard through DiscardClickListener.
	 */
	interface SaveCommands {
		fun onSave()

		fun onDiscard()
	}

	/**
	 * Progress dialog shown while saving. Because isCancelable is false, back presses and outside
	 * touches can't dismiss it; it closes only when the observer calls dismiss on Failure.
	 */
	class SavingDialogFragment : DialogFragment() {
		override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = ProgressDialog(context).apply {
			setMessage(getString(R.string.report_saving))
		}

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			isCancelable = false
		}
	}

	lateinit var binding: PagerBinding2

	protected lateinit var locationViewModel: LocationViewModel

	protected lateinit var saveFab: FloatingActionButton
	/**
	 * Returns null until the fragment has a view.
	 */
	override fun getProgressBar(): ProgressBar? = view?.findViewById(R.id.progress)
	/**
	 * Assigned in onViewCreated, so it must not be used before then.
	 */
	protected lateinit var strategy: ReportSection

	private lateinit var insetsListener: ViewInsetsListener

	/**
	 * Kept so that a second setupInsets call, when the view is recreated, can unregister the
	 * earlier callbacks instead of stacking duplicates.
	 */
	private var insetsCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

	/**
	 * The content fragment the strategy currently shows; setupInitialState treats null as "no
	 * content yet".
	 */
	val activeFragment: Fragment?
		get() = strategy.getContentFragment()

	/**
	 * Non-null only when the shown content is the custom-fields editor, so custom fields are
	 * collected only from that editor.
	 */
	val customFieldsFragment: CustomFieldsEditFragment?
		get() = activeFragment as? CustomFieldsEditFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		BaseFragment.checkNewInstance(this)
		super.onCreate(savedInstanceState)
		// Leaving without a successful saveReport reports a cancel; saveReport replaces this with
		// RESULT_OK.
		setActivityResult(Activity.RESULT_CANCELED)
		locationViewModel = LocationViewModel.FACTORY.get(requireActivity())
		// Keeps the shared location view model's field shape in step with each report data event.
		viewModel.reportDataEvents.observeData(this) { event ->
			locationViewModel.fieldShape = event.data.shape
		}
		viewModel.saveState.observe(this) {
			val manager = parentFragmentManager
			var dialog = manager.findFragment(SAVE_DIALOG_TAG) as SavingDialogFragment?
			when (it) {
				// Disabling the FAB blocks a second save. The tag lookup keeps a dialog that is
				// already shown, for example one restored after recreation, from being added
				// twice.
				ReportViewModel.SaveState.Saving -> {
					saveFab.isClickable = false
					if (dialog == null) {
						SavingDialogFragment().show(manager, SAVE_DIALOG_TAG)
					}
				}
				is ReportViewModel.SaveState.Failure -> {
					// A failed save makes the FAB clickable again; states other than Saving and
					// Failure leave the dialog as it is.
					saveFab.isClickable = true
					if (dialog != null) {
						dialog.dismiss()
					}
				}
				else -> {}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
			DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_report_edit, container, false).apply {
				// The layout's binding must be a PagerBinding2, or this cast throws.
				binding = this as PagerBinding2
			}.root

	override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
		android.R.id.home -> {
			onBackPressed()
			true
		}
		else -> super.onOptionsItemSelected(item)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		strategy = binding.pager?.let {
			PhoneReportStrategy(it, this)
		} ?: ContentReportSection(this)
		saveFab = binding.fab
		saveFab.setOnClickListener(this::onFabClick)
		// The inset listener and child-fragment callbacks are set up before the strategy's
		// onViewCreated, so child views created from then on are covered.
		setupInsets()
		strategy.onViewCreated(view, savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		with(strategy) {
			onSaveState(outState)
		}
		// Pending edits in the child editors are copied into the current report data while the
		// state is saved.
		applyReportData()
		super.onSaveInstanceState(outState)
	}

	override fun onAddNewClick() {
		// For example, with three points the index is 2; with an empty list lastIndex is -1, and
		// that is the value selectPoint receives.
		val index = viewModel.reportData.pointsView.lastIndex
		viewModel.selectPoint(index)
		openNewPoint()
	}

	private fun findInsetsRootView(): View = requireView().findViewById(R.id.screen_content)

	private fun findPropertiesFragment(): ReportPropertiesEditFragment? =
			childFragmentManager.fragments.filterIsInstance<ReportPropertiesEditFragment>().firstOrNull()

	override fun setupInitialState(savedInstanceState: Bundle?) {
		// Adds content only when none is attached yet, for example when the child fragment manager
		// has not already restored a content fragment.
		if (activeFragment == null) {
			strategy.addInitialContent(savedInstanceState)
		}
		super.setupInitialState(savedInstanceState)
	}

	override fun onBackPressed() {
		if (viewModel.isReportEdited()) {
			confirmDiscard()
		} else {
			finishActivity()
		}
	}

	private fun attemptSave(skipUpload: Boolean) {
		// Saves only when strategy.canSkip() returns false; otherwise this press does nothing
		// here.
		if (!strategy.canSkip()) {
			saveReport(skipUpload)
		}
	}

	@CallSuper
	override fun save(skipUpload: Boolean) {
		// Child editor contents must reach the report data before the base save runs.
		applyReportData()
		super.save(skipUpload)
	}

	private fun applyReportData() {
		// Does nothing when there is no current report data. Each editor writes only if it is
		// present among the child fragments.
		viewModel.currentReportData?.let { data ->
			findPropertiesFragment()?.applyToReportData(data)
			customFieldsFragment?.collectCustomFields(data)
		}
	}

	@CallSuper
	override fun setProgressVisible(isVisible: Boolean) {
		super.setProgressVisible(isVisible)
		binding.progressBar?.setVisible(!isVisible)
	}

	protected fun setSaveFabVisible(visible: Boolean) {
		Utils.setFabTint(saveFab, visible)
	}

	protected fun confirmDiscard() {
		// "Yes" saves with upload. "No" logs report_dismissed and finishes the activity without
		// saving.
		showSaveDialog(object : SaveCommands {
			override fun onSave() = saveReport(false)

			override fun onDiscard() {
				AnalyticsTracker.instance.logSimpleEvent("report_dismissed")
				finishActivity()
			}
		})
	}

	fun showSaveDialog(commands: SaveCommands) {
		AlertDialog.Builder(requireContext())
				.setTitle(R.string.save_changes_a)
				.setPositiveButton(R.string.yes, SaveClickListener(commands))
				.setNegativeButton(R.string.no, DiscardClickListener(commands))
				.create().show()
	}

	@CallSuper
	open fun onFabClick(view: View) {
		attemptSave(false)
	}

	private fun setupInsets() {
		val root = findInsetsRootView()
		insetsListener = ViewInsetsListener(root)
		findInsetsRootView().setInsetsListener(insetsListener)
		// Created on the calling thread's looper, so the posted requestLayout runs on that thread
		// after the current inset dispatch.
		val handler = Handler()
		binding.pager?.let { pager ->
			with(pager) {
				// Passes the insets on unchanged and only schedules a re-layout of the pager.
				setOnApplyWindowInsetsListener { v, insets ->
					// re-layout the pager once the insets have been dispatched
					handler.post {
						pager.requestLayout()
					}
					insets
				}
			}
		}
		insetsCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
		val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
			private fun hasToolbarWrapper(v: View): Boolean = v.findViewById<View>(R.id.toolbar_wrapper) != null

			override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
				super.onFragmentViewCreated(fm, f, v, savedInstanceState)
				// Only child fragment views that contain a toolbar_wrapper get the insets applied.
				if (hasToolbarWrapper(v)) {
					insetsListener.applyInsets(v)
				}
			}
		}
		insetsCallbacks = callbacks
		// With false, only fragments directly in childFragmentManager trigger the callback, not
		// their nested children.
		childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
	}

	fun refreshStrategy() {
		strategy.onReady()
	}

	protected open fun saveReport(skipUpload: Boolean) {
		// For example, an unedited report gives NOT_EDITED: report_save_denied is logged,
		// showSaveError shows nothing, and the activity result stays canceled.
		val status = computeSaveStatus()
		when (status) {
			SaveStatus.ALLOWED -> {
				setActivityResult(Activity.RESULT_OK, Intent().putExtra(SKIP_UPLOAD_EXTRA, skipUpload))
				save(skipUpload)
			}
			else -> {
				AnalyticsTracker.instance.logSimpleEvent("report_save_denied")
				showSaveError(status)
			}
		}
	}

	protected open fun computeSaveStatus(): SaveStatus = when {
		// The order of checks matters: an unedited report with unfilled measurements yields
		// NOT_EDITED, not NOT_FILLED_MEASUREMENTS.
		!viewModel.isReportEdited() -> SaveStatus.NOT_EDITED
		!viewModel.reportData.isReadyForSubmit -> SaveStatus.NOT_FILLED_MEASUREMENTS
		else -> SaveStatus.ALLOWED
	}

	@CallSuper
	protected open fun showSaveError(saveStatus: SaveStatus) {
		// Only NOT_FILLED_MEASUREMENTS gives the user feedback, a long toast; every other status
		// is silent.
		when (saveStatus) {
			SaveStatus.NOT_FILLED_MEASUREMENTS -> Toast.makeText(requireContext(), R.string.report_unfilled_measurements, Toast.LENGTH_LONG).show()
			else -> {
				// ignore
			}
		}
	}

	override fun onMenuItemClick(item: MenuItem): Boolean {
		// Returns false, so menu item clicks are never consumed here.
		return false
	}

	fun showFragment(fragment: Fragment) {
		strategy.setContentFragment(fragment)
	}

	override fun onNavigateBack() {
		// As with the FAB, back is handled only when the strategy reports it can't skip.
		if (!strategy.canSkip()) {
			onBackPressed()
		}
	}

	enum class SaveStatus {
		ALLOWED,
		NOT_EDITED,
		NOT_FILLED_MEASUREMENTS
	}

	fun openNewPoint() {
		// The editor is created without arguments; onAddNewClick and onPointClick select the point
		// on the view model before calling this.
		showFragment(ReportPointEditFragment.newInstance())
	}

	override fun onPointClick(item: ReportPointData, absoluteIndex: Int) {
		viewModel.selectPoint(absoluteIndex)
		openNewPoint()
	}

	companion object {
		private const val SAVE_DIALOG_TAG = "save_dialog"
		private const val SKIP_UPLOAD_EXTRA = "skip_upload"
	}
}
