/*
 * Shows a searchable list of SelectableItem entries in an AlertDialog and reports the user's
 * choice back to the target fragment through ListChoiceHandler. The Arguments object carries the
 * key, the title, the items, the initially checked values and the single or multiple selection
 * mode, and createAdapter picks the adapter class from that mode. A SearchTextWatcher passes every
 * edit of the search field to the adapter's filter. OK sends the adapter's selected items under
 * the key, the clear button sends an empty list, and cancel sends nothing. Checked values are
 * saved as strings when the dialog is recreated and take precedence over the argument values on
 * restore.
 */
package com.quavilio.operations.ui.customfield.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.BaseDialogFragment
import fragment.DialogSetup
import app.choice.MultiSelectAdapter
import app.choice.SingleSelectAdapter
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.SelectableItem
import com.quavilio.operations.ui.customfield.dialog.adapter.base.ChoiceAdapter
import com.cynorix.cropio.R
import java.io.Serializable
import watcher.SimpleTextWatcher

class ChoiceDialogFragment : BaseDialogFragment() {
    data class Arguments(
        val key: String,
        val title: String,
        val items: ArrayList<SelectableItem>,
        val checked: ArrayList<String>,
        val multiselect: Boolean
    ) : Serializable

    interface ListChoiceHandler {
        fun onValuesSelected(key: String, items: List<SelectableItem>)
    }

    companion object {
        /**
         * The type bound makes the handler both a Fragment and a ListChoiceHandler, so it can be
         * set as the target fragment here and cast back later in choiceHandler.
         */
        fun <T> newInstance(
            args: Arguments,
            choiceHandler: T
        ): ChoiceDialogFragment where T : Fragment, T : ListChoiceHandler {
            val listDialog = ChoiceDialogFragment().withDefaultArguments(args)
            listDialog.setTargetFragment(choiceHandler, 0)
            return listDialog
        }
    }

    private val arguments: Arguments
        get() = defaultArguments as Arguments

    /**
     * This cast relies on newInstance having set the target, so a dialog created any other way
     * fails here when a button is pressed.
     */
    private val choiceHandler: ListChoiceHandler
        get() = targetFragment as ListChoiceHandler

    private fun createAdapter(): ChoiceAdapter<*> {
        val all = arguments.items
        return if (arguments.multiselect) MultiSelectAdapter(all) else SingleSelectAdapter(all)
    }

    private class SearchTextWatcher(private val adapter: ChoiceAdapter<*>) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            adapter.setFilter(editable.toString())
        }
    }

    private lateinit var adapter: ChoiceAdapter<*>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        DialogSetup.setUp(this)
        val contentView = LayoutInflater.from(requireContext()).inflate(
            R.layout.dialog_choice, null
        )

        val list = contentView.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())

        adapter = createAdapter()
        // A saved "checked" list from a recreated dialog takes precedence over the initial values
        // in the arguments, so selections made before recreation are kept.
        adapter.setCheckedValues(savedInstanceState?.getStringArrayList("checked") ?: arguments.checked)
        list.adapter = adapter

        contentView.findViewById<EditText>(R.id.search_edit).addTextChangedListener(SearchTextWatcher(adapter))

        return AlertDialog.Builder(requireContext())
            .setView(contentView)
            .setTitle(arguments.title)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                choiceHandler.onValuesSelected(arguments.key, adapter.getSelectedItems())
            }
            .setNeutralButton(R.string.dialog_clear_value) { dialog, which ->
                choiceHandler.onValuesSelected(arguments.key, emptyList<SelectableItem>())
            }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter is only created in onCreateDialog, so state can be saved before it exists.
        // In that case nothing is written, and arguments.checked is used again on restore.
        if (::adapter.isInitialized) {
            val checkedList = ArrayList<String>()
            for (item in adapter.getSelectedItems()) {
                checkedList.add(item.value)
            }
            outState.putStringArrayList("checked", checkedList)
        }
    }

}
