/*
 * Shows a dialog listing the fields near a report so the user can move the report to one of them.
 * onCreateDialog inflates the list layout and asks the view model for the field list once. When
 * the list arrives, onFieldsLoaded fills a SimpleAdapter whose clicks pass the report id and the
 * chosen field id back to the view model. The report id reaches the dialog through fragment
 * arguments set by newInstance.
 */
package com.quavilio.operations.ui.upload.fieldmover

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.ui.search.SimpleAdapter
import com.cynorix.cropio.R
import app.databinding.ListItemSimpleFieldBinding
import app.databinding.RecyclerProgressBaseBinding
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.util.observeOnce

class ReportFieldMoverDialog : BaseDialogFragment() {

    private lateinit var binding: RecyclerProgressBaseBinding
    private val viewModel: ReportFieldMoverDialogViewModel by viewModels()

    /**
     * Read from the arguments on every access. requireArguments throws if the dialog has no
     * arguments, so it must be created through newInstance.
     */
    private val reportId: Int get() = requireArguments().getInt("report_id")

    private fun onFieldsLoaded(list: List<Field>) {
        // observeOnce delivers only one emission, so a single adapter is built per dialog and
        // holds the loaded list.
        val adapter = SimpleAdapter<Field, ListItemSimpleFieldBinding>(list, R.layout.list_item_simple_field)
        adapter.itemBinder = { item, itemBinding ->
            itemBinding.text1.text = item.name
        }
        // Picking a field moves the report to it and closes the dialog
        adapter.itemClickListener = { field ->
            viewModel.moveReportField(reportId, field.id)
            dismiss()
        }
        binding.list.adapter = adapter
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.fragment_report_field_mover,
            null,
            false
        )
        binding.list.bindViews(binding.root)
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // Inside the lambda, this is the loaded list rather than the fragment, which is why it can
        // be passed straight to onFieldsLoaded.
        viewModel.loadFieldList(reportId).observeOnce(this) {
            onFieldsLoaded(this)
        }

        // The cancel button has no listener, so pressing it only closes the dialog. No move
        // happens unless a list item is clicked.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(R.string.report_move_to_field)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        /**
         * The "report_id" key must match the one the reportId property reads back.
         */
        fun newInstance(reportId: Int): ReportFieldMoverDialog =
            ReportFieldMoverDialog().withArguments(
                "report_id" to reportId
            )
    }
}
