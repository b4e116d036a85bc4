/*
 * Shows a form for a new group's name and optional folder, and hands the result to the host
 * activity. The chosen folder lives in a LiveData that drives the folder field's text and is kept
 * across recreation in the state bundle under the "folder" key. Folder picking is delegated
 * through Listener: the picker gets the current choice and a callback that writes back into the
 * LiveData. Tapping the FAB validates the name and, only when it is non-empty, builds a
 * NewLocalGroup and submits it through the listener.
 */
package com.quavilio.operations.ui.field.creation.group.description

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.syncHeight
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.field.creation.model.GroupFolderItem
import com.quavilio.operations.ui.field.creation.model.NewLocalGroup
import com.cynorix.cropio.R
import app.databinding.TextInputFormBinding
import watcher.SimpleTextWatcher

class NewGroupDescriptionFragment : BaseBindingFragment<TextInputFormBinding>() {

    private val folderSelection = MutableLiveData<GroupFolderItem>()

    private lateinit var listener: Listener

    override val layoutId: Int = R.layout.fragment_new_group_description

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener, or this cast throws ClassCastException when
        // the fragment attaches.
        this.listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseFragment.checkNewInstance(this)
        savedInstanceState?.let {
            // Restores a folder chosen before recreation; when none was saved the LiveData stays
            // empty and so does the folder field.
            it.getSerializableAs<GroupFolderItem>(FOLDER)?.let {
                folderSelection.value = it
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A folder is written only when one is set, so onCreate finds nothing to restore
        // otherwise.
        folderSelection.value?.let {
            outState.putSerializable(FOLDER, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The overlay covers the folder field and opens the folder picker on click
        syncHeight(binding.folderInput, binding.folderInputOverlay)

        binding.folderInputOverlay.setOnClickListener {
            // The callback's value goes into folderSelection, which fires the observer below and
            // refreshes the folder text; a null result clears the field.
            listener.pickFolder(folderSelection.value) {
                folderSelection.value = it
            }
        }

        // Bound to the view lifecycle, so this also fires after recreation with the restored
        // folder.
        folderSelection.observe(viewLifecycleOwner) { selection ->
            binding.folderInput.setText(selection?.name.orEmpty())
        }

        binding.fab.setOnClickListener {

            // validateName returns true for an invalid name, so submission happens only when it
            // returns false.
            val invalid = validateName()
            if (!invalid) {
                listener.onGroupSubmitted(buildNewGroup())
            }
        }

        binding.nameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The required-field error disappears as soon as the user edits the name.
                binding.nameInputLayout.error = null
            }
        })
    }

    /**
     * Example: empty name text sets the required-field error and returns true; any non-empty text
     * clears the error and returns false.
     */
    private fun validateName(): Boolean {
        val invalid: Boolean
        if (binding.nameInput.text.isNullOrEmpty()) {
            binding.nameInputLayout.error = getString(R.string.report_template_value_required)
            invalid = true
        } else {
            binding.nameInputLayout.error = null
            invalid = false
        }
        return invalid
    }

    private fun buildNewGroup(): NewLocalGroup {
        // The folder may be null when the user never picked one.
        return NewLocalGroup(
            binding.nameInput.text?.toString().orEmpty(),
            folderSelection.value
        )
    }

    interface Listener {
        fun pickFolder(selected: GroupFolderItem?, onSelected: (GroupFolderItem?) -> Unit)
        fun onGroupSubmitted(group: NewLocalGroup)
    }

    companion object {

        private const val FOLDER = "folder"

        fun create() = NewGroupDescriptionFragment().withArguments()
    }
}
