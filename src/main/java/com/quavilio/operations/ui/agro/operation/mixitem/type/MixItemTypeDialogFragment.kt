/*
 * Shows a dialog listing the three mix item types, marks the type passed in Arguments as selected,
 * scrolls to it and hands picks to a TypeSelectAdapter.SelectionListener. newInstance stores
 * Arguments through withDefaultArguments, and readArguments reads them back with
 * getDefaultArguments. onCreateDialog copies the listener into the adapter only once, so
 * setListener has to be called before the dialog is created. A later call changes only the field.
 * The listener lives in a plain field and is not in any saved state. The Cancel button only closes
 * the dialog.
 */
package com.quavilio.operations.ui.agro.operation.mixitem.type

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.cynorix.cropio.R
import app.databinding.RecyclerListBinding
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.ui.typeselect.TypeSelectAdapter
import java.io.Serializable

class MixItemTypeDialogFragment : BaseDialogFragment() {

    data class Arguments(val selectedType: String?) : Serializable

    private val readArguments: Arguments
        get() = getDefaultArguments()

    private var listener: TypeSelectAdapter.SelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)
        val binding = DataBindingUtil.inflate<RecyclerListBinding>(
            LayoutInflater.from(context),
            R.layout.fragment_dialog_list, null, false
        )
        binding.recyclerView.run {
            val ctx = context
            layoutManager = LinearLayoutManager(ctx)
            setAllowNoEmpty(true)
            bindViews(binding.root)
        }

        // Prepare adapter and set initial seleted value
        val items = listOf("Chemical", "Fertilizer", "Seed")
        val adapter = TypeSelectAdapter(requireContext(), items)
        adapter.selectType(readArguments.selectedType)
        // Copies the current listener reference, which may be null, so a pick made in the list
        // reaches only the listener set by this point.
        adapter.selectionListener = listener
        binding.recyclerView.run {
            setAdapter(adapter)
            // Scrolls so that the preselected row is visible when the dialog opens, rather than
            // left off screen in a long list.
            scrollToPosition(adapter.selectedIndex)
        }

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.mix_item_type)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    fun setListener(listener: TypeSelectAdapter.SelectionListener?) {
        this.listener = listener
    }

    companion object {
        fun newInstance(args: Arguments): MixItemTypeDialogFragment {
            val fragment = MixItemTypeDialogFragment()
            return fragment.withDefaultArguments(args)
        }
    }
}
