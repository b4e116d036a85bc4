/*
 * Shows the season and crop header of a scout report and lets the user change them. It observes
 * report data events from the report fragment's view model, keeping only full or season updates,
 * and redraws the subtitle, crop name and crop icon, looking the crop up through its own view
 * model. A click opens a season dialog, but only when the report's task has no season; the picked
 * season returns through onSeasonSelected and goes through applyNewSeason. That step may clear the
 * template, or ask the user through the nested confirmation dialog before resetting growth stages.
 * Each applied change writes the shared ReportData, notifies the report view model with a reason,
 * and calls markDirty.
 */
package com.quavilio.operations.ui.scout.report.season

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import com.quavilio.operations.ui.scout.report.base.reportData
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.view.ReportViewModel.Reason
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.TitleImageBaseBinding
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.resource.lookup.CropIconMapper
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.report.ReportBaseFragment

class ReportSeasonFragment : ReportBaseFragment() {
    private lateinit var binding: TitleImageBaseBinding
    /**
     * This local view model does crop lookups and compatibility checks; it is separate from the
     * report fragment's view model, which carries the report events.
     */
    private val viewModel: ReportSeasonFragmentViewModel by viewModels(factoryProducer = viewModelFactory {
        ReportSeasonFragmentViewModel(DatabaseProvider.getDaoHelper())
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BaseFragment.checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_season, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every matching event replaces the root click listener, so the click is only active after
        // the first full or season event arrives. updateUi is a suspend function because of the
        // crop lookup, so it runs in a coroutine.
        createReportFragment().viewModel.reportDataEvents.observeFiltered(viewLifecycleOwner, { it.reason.matchesAny(Reason.FULL, Reason.SEASON) }) {
            lifecycleScope.launch(Dispatchers.Main) {
                updateUi(it.data)
            }
            bindSeasonClick()
        }
    }

    /**
     * With a null cropId, the title falls back to a "crop not defined" string and no crop lookup
     * happens. In both branches the title view is made visible afterwards.
     */
    internal suspend fun updateUi(data: ReportData) {
        binding.subtitleView.text = getString(R.string.season_title) + ": " + data.season
        val cropId = data.cropId
        if (cropId == null) {
            binding.titleView.setText(R.string.field_crop_not_defined)
            binding.imageView.setImageResource(CropIconMapper.iconForCropName(""))
        } else {
            val crop = viewModel.getCrop(cropId)
            binding.titleView.text = crop.name
            binding.imageView.setImageResource(CropIconMapper.iconForCropName(crop.standardName))
        }
        binding.titleView.isVisible = true
    }

    private fun bindSeasonClick() {
        binding.root.setOnClickListener {
            // Clicks are ignored when the task already defines a season.
            if (reportData.hasNoTaskSeason)
                showSeasonDialog()
        }
    }

    private fun showSeasonDialog() {
        val data = reportData
        val template = data.taskTemplate
        val templateId = template?.id
        // templateId is null when the report has no task template.
        val arguments = ReportSeasonDialog.Arguments(data.fieldId, data.season, data.reportYear, templateId)
        val dialog = ReportSeasonDialog.newInstance(arguments)
        // The request code tags this fragment as the dialog's target.
        dialog.setTargetFragment(this, REQUEST_SEASON_DIALOG)
        dialog.show(parentFragmentManager, null)
    }

    /**
     * A change only counts if the season differs. For example, going from 2023 to 2023 with a
     * different crop does nothing. Going from 2023 to 2024 with the same crop just stores the
     * season and notifies SEASON. A new crop also runs the template and growth scale checks.
     */
    internal suspend fun applyNewSeason(newSeason: Int, newCropId: Int?) = withContext(Dispatchers.Main) {
        val reportFragment = createReportFragment()
        val viewModel = reportFragment.viewModel
        val data = reportData
        val seasonChanged = newSeason != data.season
        if (!seasonChanged) return@withContext
        val cropChanged = data.cropId != newCropId
        if (!cropChanged) {
            data.season = newSeason
            viewModel.notifyReportDataChanged(Reason.SEASON)
            markDirty()
        } else {
            // If the template doesn't fit the new crop, a template from the task blocks the change
            // with a toast. Otherwise the template is cleared, the reasons it returns are
            // broadcast, and the report is marked edited only if something was cleared.
            if (!this@ReportSeasonFragment.viewModel.isTemplateCompatible(data.template, newCropId)) {
                if (!data.hasNoTaskTemplate) {
                    Toast.makeText(requireContext(), R.string.report_template_not_editable, Toast.LENGTH_LONG).show()
                    return@withContext
                }
                val reasons = data.clearTemplate()
                viewModel.notifyReasons(reasons)
                if (reasons.isNotEmpty())
                    markDirty()
            }
            // If the scale is incompatible, applying the change waits for the confirmation dialog.
            // Cancelling leaves season and crop as they were, but any template clearing done above
            // stays.
            val growthScaleCropId = data.growthScale?.id
            val isGrowthScaleCompatible = this@ReportSeasonFragment.viewModel.isScaleCompatible(growthScaleCropId, newCropId)
            if (!isGrowthScaleCompatible) {
                showScaleChangeDialog(ScaleChangeConfirmationDialog.Season(newSeason, newCropId))
            } else {
                // Growth stage not changed
                applySeason(newSeason, newCropId)
            }
        }
    }

    private fun showScaleChangeDialog(season: ScaleChangeConfirmationDialog.Season) {
        val dialog = ScaleChangeConfirmationDialog.newInstance(season)
        dialog.show(childFragmentManager, null)
    }

    fun onSeasonSelected(seasonData: ReportSeasonDialogViewModel.SeasonData) {
        // applyNewSeason switches to the main dispatcher itself.
        lifecycleScope.launch {
            applyNewSeason(seasonData.year, seasonData.crop?.id)
        }
    }

    private fun applySeason(season: Int, cropId: Int?) {
        val reportFragment = createReportFragment()
        val viewModel = reportFragment.viewModel
        val data = reportData
        // The crop is written before the season, and a single SEASON notification then triggers
        // the observer above to redraw.
        markDirty()
        data.cropId = cropId
        data.season = season
        viewModel.notifyReportDataChanged(Reason.SEASON)
    }

    // Flags the report as edited unless the report fragment already is in edit mode
    private fun markDirty() {
        val reportFragment = createReportFragment()
        // The cast throws if the report fragment is not an EditableReportFragment.
        if (!(reportFragment as EditableReportFragment<*>).isReportEditable())
            createReportFragment().viewModel.reportEdited.value = true
    }

    companion object {
        private const val REQUEST_SEASON_DIALOG = 1

        fun newInstance() = ReportSeasonFragment().withArguments()
    }

    /**
     * It is shown with childFragmentManager, so parentFragment is the ReportSeasonFragment that
     * the positive button casts to.
     */
    internal class ScaleChangeConfirmationDialog : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.report_season_change_title)
                .setMessage(getString(R.string.report_season_change_msg))
                .setPositiveButton(R.string.report_season_change_yes) { dialog, which ->
                    val fragment = requireNotNull(parentFragment) as ReportSeasonFragment
                    val season = defaultArguments as Season
                    // Growth stages are reset first, so GROWTH_STAGE is notified before SEASON.
                    fragment.resetGrowthStage()
                    fragment.applySeason(season.season, season.cropId)
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
        }

        companion object {
            fun newInstance(season: Season) = ScaleChangeConfirmationDialog().withDefaultArguments(season)
        }

        /**
         * It is Serializable so it can be stored in the dialog's arguments and read back as
         * defaultArguments.
         */
        internal data class Season(val season: Int, val cropId: Int?) : Serializable
    }

    private fun resetGrowthStage() {
        val reportFragment = createReportFragment()
        val viewModel = reportFragment.viewModel
        val data = reportData
        // This removes the point tasks tied to the old growth scale before observers hear
        // GROWTH_STAGE.
        data.clearPointTasks()
        viewModel.notifyReportDataChanged(Reason.GROWTH_STAGE)
    }
}
