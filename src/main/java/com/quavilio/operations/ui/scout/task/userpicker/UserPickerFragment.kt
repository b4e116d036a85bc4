/*
 * Shows a dialog listing the users that the view model loads for a task, narrows the list through
 * a search bar, and hands the picked user to the parent fragment. onCreateDialog inflates the
 * binding first, then wires the search bar and waits for the users. Only when that list arrives
 * does setupList build the adapter, so any search text typed before then is dropped. A click calls
 * the parent, which must implement OnUserPickedListener, and then dismisses the dialog.
 */
package com.quavilio.operations.ui.scout.task.userpicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListSearchBinding
import app.databinding.TextItemBinding
import app.ui.fragment.BaseDialogFragment
import app.util.observeOnce
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.User
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.search.SimpleSearchAdapter
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import kotlinx.coroutines.launch
import java.io.Serializable
import text.highlight.TextHighlighter

class UserPickerFragment : BaseDialogFragment() {

    /**
     * Serializable so that it can be stored through withDefaultArguments and read back by
     * readArguments.
     */
    data class Arguments(val taskId: Int) : Serializable

    interface OnUserPickedListener {
        fun onUserPicked(user: User)
    }

    companion object {

        fun newInstance(args: Arguments): UserPickerFragment {
            return UserPickerFragment().withDefaultArguments(args)
        }
    }

    private fun readArguments(): Arguments = getDefaultArguments() as Arguments

    private fun updateSearchQuery(query: String) {
        // Does nothing while adapter is still null, that is, before the users have loaded; the
        // launched coroutine is tied to the fragment's lifecycle.
        adapter?.let { it ->
            lifecycleScope.launch {
                it.setSearchQuery(query)
            }
        }
    }

    /**
     * The factory reads the task id from the arguments only when the view model is first created.
     */
    private val viewModel by viewModels<UserPickerViewModel>(factoryProducer = viewModelFactory { UserPickerViewModel(readArguments().taskId) })

    private fun setupList(users: List<User>) {
        // Each row highlights the current query in both the name and the position; a blank
        // position becomes empty text so that hideIfEmpty hides the second line.
        adapter = SimpleSearchAdapter<User, TextItemBinding>(
            users,
            R.layout.list_item_user
        ).also { adapter ->
            adapter.itemBinder = { user, item ->
                val name = TextHighlighter.highlight(user.userName, adapter.query)
                val position = TextHighlighter.highlight(user.position, adapter.query)

                item.text1.text = name
                item.text2.text = if (position.isBlank()) "" else position
                item.text2.hideIfEmpty()
            }
            // Case-insensitive substring match on either field, so the query "Eng" matches the
            // position "Field engineer".
            adapter.filter = { user, query ->
                val lowercaseQuery = query.lowercase()
                user.userName.lowercase().contains(lowercaseQuery) ||
                        user.position.lowercase().contains(lowercaseQuery)
            }
            // The cast throws at click time if the parent fragment does not implement
            // OnUserPickedListener.
            adapter.itemClickListener = { user ->
                (requireParentFragment() as OnUserPickedListener).onUserPicked(user)
                dismiss()
            }
        }
        (binding.list as AdvancedRecyclerView).apply {
            setAllowNoEmpty(true)
            bindViews(binding.root)
            layoutManager = LinearLayoutManager(context)
            // The qualified this selects the fragment's adapter field rather than the
            // RecyclerView's own adapter property.
            adapter = this@UserPickerFragment.adapter
        }
    }

    private var adapter: SimpleSearchAdapter<User, TextItemBinding>? = null
    private lateinit var binding: ListSearchBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.fragment_user_picker, null, false)

        SearchBarManager(
            view = binding.root,
            list = binding.list as AdvancedRecyclerView, screenEventName = "user_picker_list",
            dividerMode = SearchBarManager.DividerMode.ALWAYS,
            textCallback = { query ->
                updateSearchQuery(query)
            }
        )
        // The lambda's receiver is the loaded list, and setupList needs the binding already
        // inflated above.
        viewModel.users.observeOnce(this) {
            setupList(this)
        }
        return AlertDialog.Builder(requireContext()).run {
            setView(binding.root)
            // A null listener means Cancel just closes the dialog without notifying the parent.
            setNegativeButton(android.R.string.cancel, null)
            setTitle(getString(R.string.scouting_task_add_responsible))
            create()
        }
    }
}
