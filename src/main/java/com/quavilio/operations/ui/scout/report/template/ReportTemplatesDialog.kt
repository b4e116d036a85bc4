/*
 * Shows a dialog listing the report templates for a season and field as radio rows, with a "not
 * selected" entry first. The templates come from the view model once, and the placeholder is
 * prepended before the list adapter is built. The row matching the preselected template id, or the
 * placeholder when none is given, is checked. Tapping a row dismisses the dialog and passes the
 * chosen template, or null for the placeholder, to the parent fragment.
 */
package com.quavilio.operations.ui.scout.report.template

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportTemplate
import com.quavilio.operations.ui.search.SimpleAdapter
import com.cynorix.cropio.R
import app.databinding.AdvancedRecyclerBinding
import app.databinding.RadioRowBinding
import app.ui.fragment.BaseDialogFragment
import fragment.DialogSetup
import java.io.Serializable
import app.util.observeOnce

class ReportTemplatesDialog : BaseDialogFragment() {
    private val viewModelLazy = viewModels<ReportTemplatesDialogViewModel>()

    private lateinit var binding: AdvancedRecyclerBinding

    // Placeholder entry shown first in the list for "no template"
    private lateinit var NO_TEMPLATE: ReportTemplate

    private val args: Arguments
        get() = getDefaultArguments()

    private val viewModel: ReportTemplatesDialogViewModel
        get() = viewModelLazy.value

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        DialogSetup.prepare(this)
        binding = LayoutInflater.from(requireContext())
            .inflateBinding(R.layout.fragment_report_templates, null)
        binding.list.bindViews(binding.root)

        NO_TEMPLATE = ReportTemplate(
            getString(R.string.template_not_selected),
            "",
            listOf(),
            listOf(),
            -1
        )

        viewModel.getTemplates(args.season, args.fieldId)
            .observeOnce(this) {
                val newTemplates = toMutableList()
                newTemplates.add(0, NO_TEMPLATE)
                showTemplates(newTemplates)
            }

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.report_template)
            .setView(binding.root)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun notifyTemplateSelected(template: ReportTemplate?) {
        (requireParentFragment() as OnTemplateSelectedListener)
            .onTemplateSelected(template)
    }

    private fun newAdapter(templates: List<ReportTemplate>): SimpleAdapter<*, *> {
        // A null preselection falls back to the placeholder's id, so the "not selected" row starts
        // checked.
        val selectedTemplateId = args.selectedTemplateId ?: NO_TEMPLATE.id

        return SimpleAdapter<ReportTemplate, RadioRowBinding>(
            templates,
            R.layout.list_item_report_template
        ).apply {
            itemBinder = { item, binding ->
                binding.text1.text = item.name
                binding.text2.text = item.description
                binding.text2.hideIfEmpty()
                binding.radioButton.isChecked = selectedTemplateId == item.id
                binding.radioButton.isClickable = false
            }
            itemClickListener = { item ->
                dismiss()
                // Picking the placeholder means no template is selected
                notifyTemplateSelected(
                    item.takeIf { it != NO_TEMPLATE }
                )
            }
        }
    }

    private fun showTemplates(templates: List<ReportTemplate>) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = newAdapter(templates)
    }

    interface OnTemplateSelectedListener {
        fun onTemplateSelected(template: ReportTemplate?)
    }

    /**
     * Serializable so the values can travel through the fragment's arguments bundle.
     */
    class Arguments(
        val season: Int,
        val fieldId: FieldId,
        val selectedTemplateId: Int?,
    ) : Serializable

    companion object {
        fun newInstance(args: Arguments) = ReportTemplatesDialog().withDefaultArguments(args)
    }
}
