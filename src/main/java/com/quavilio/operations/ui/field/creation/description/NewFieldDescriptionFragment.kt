/*
 * Collects a name, an optional description and a group for a new field and reports them to the
 * hosting activity through Listener. Picking the group is handed to the host via selectGroup,
 * whose callback writes groupData, and an observer on groupData fills the group input and clears
 * its error. groupData is saved under the "group" key and restored in onCreate, so the choice
 * survives recreation. Saving runs validateInput first and calls onDescriptionSaved only when both
 * the name and the group are present.
 */
package com.quavilio.operations.ui.field.creation.description

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.syncHeight
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.ui.field.creation.map.NewFieldMapCardFragment
import com.quavilio.operations.ui.field.creation.model.Group
import com.quavilio.operations.ui.field.creation.model.NewFieldDescription
import com.cynorix.cropio.R
import app.databinding.AbstractTextInputBinding
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.BaseFragment
import watcher.SimpleTextWatcher
import app.util.observe

class NewFieldDescriptionFragment: BaseBindingFragment<AbstractTextInputBinding>() {


    override val layoutId = R.layout.fragment_new_field_description

    /**
     * Holds the chosen group. It stays null until the host's selectGroup callback or restored
     * state sets it, and validateInput treats null as missing.
     */
    private val groupData = MutableLiveData<Group>()

    interface Listener {
        fun selectGroup(group: Group?, callback: (Group) -> Unit)
        fun onDescriptionSaved(description: NewFieldDescription)
    }

    private lateinit var listener: Listener

    // Returns true when a required value is missing.
    private fun validateInput(): Boolean {

        val nameInput = binding.nameInput
        // Both checks always run, so every missing value shows its error at once; an empty name
        // with no group sets two errors and returns true.
        var shouldDisplayError = false
        if (nameInput.text.isNullOrEmpty()) {
            shouldDisplayError = true
            binding.nameInputLayout.error = getString(R.string.report_template_value_required)
        } else {
            binding.nameInputLayout.error = null
        }
        if (groupData.value == null) {
            shouldDisplayError = true
            binding.groupInputLayout.error = getString(R.string.report_template_value_required)
        } else {
            binding.groupInputLayout.error = null
        }
        return shouldDisplayError
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement Listener, so any host
        // must implement it.
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance attaches the arguments from BaseFragment.getNewInstanceFlag, and here the
        // fragment is handed to BaseFragment.checkNewInstance.
        BaseFragment.checkNewInstance(this)

        savedInstanceState?.getSerializableAs<Group>("group")
            ?.let { groupData.value = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no group is chosen, so the restore in onCreate then leaves
        // groupData null.
        groupData.value?.let { outState.putSerializable("group", it) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            groupInputOverlay.setOnClickListener {
                // The current group is passed so the host can start from it. The picked group
                // comes back through the callback and reaches the input through the observer
                // below.
                listener.selectGroup(groupData.value) {
                    groupData.value = it
                }
            }
            syncHeight(groupInput, groupInputOverlay)
            groupData.observe(viewLifecycleOwner) {
                binding.groupInput.setText(it.name)
                binding.groupInputLayout.error = null
            }
            saveButton.setOnClickListener {
                // validateInput returns true on error, so not() means the form is complete. The
                // name is non-empty here, and a null description becomes an empty string.
                if (validateInput().not()) {
                    val description = NewFieldDescription(
                        nameInput.text.requireNotNull().toString(),
                        descriptionInput.text?.toString() ?: ""
                    )
                    listener.onDescriptionSaved(description)
                }
            }
            // Any edit clears the name error at once instead of waiting for the next save.
            nameInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    nameInputLayout.error = null
                }

            })
        }

        // This runs only on first creation. After recreation the child fragment manager restores
        // the map card itself, and replacing here again would rebuild it needlessly.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.shape_map_fragment, NewFieldMapCardFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Create instances here rather than with the constructor, so the arguments from
         * getNewInstanceFlag are present when onCreate runs.
         */
        fun newInstance(): NewFieldDescriptionFragment {
            return NewFieldDescriptionFragment().withArguments(BaseFragment.getNewInstanceFlag())
        }
    }
}
