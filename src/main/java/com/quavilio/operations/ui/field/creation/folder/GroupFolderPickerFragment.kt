/*
 * Shows a searchable radio list for picking one group folder, with an extra leading "no folder"
 * row that is reported to the host as null. The view model loads the folders. On each emission the
 * fragment builds a fresh adapter, checks the folder passed in the arguments and scrolls to it.
 * Search text from the search bar is applied to whichever adapter is current, and clicks go
 * straight to the host activity.
 */
package com.quavilio.operations.ui.field.creation.folder

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentFoldersPickerBinding
import app.databinding.RadioItemBinding
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.BaseFragment
import app.util.observe
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.ui.field.creation.model.GroupFolderItem
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.search.SimpleSearchAdapter
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import java.io.Serializable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import text.highlight.TextHighlighter

internal class GroupFolderPickerFragment : BaseBindingFragment<FragmentFoldersPickerBinding>() {

	// region Listener
	interface OnFolderSelectedListener {
		/**
		 * A null item means the user chose the "no folder" row.
		 */
		fun onFolderSelected(item: GroupFolderItem?)
	}
	// endregion

	// region Fragment Creation
	companion object {
		/**
		 * The arguments stored here are read back by readArguments on every folder emission.
		 */
		fun newInstance(args: Arguments) = GroupFolderPickerFragment().withDefaultArguments(args)
	}
	// endregion

	// region Arguments
	data class Arguments(
		val selectedItem: GroupFolderItem?
	) : Serializable
	// endregion

	// region View Model
	private val viewModel: GroupFolderPickerViewModel by viewModels(
		factoryProducer = viewModelFactory {
			// DAOHelper is resolved from the Koin container when the factory first builds the view
			// model.
			val daoHelper: DAOHelper = get()
			GroupFolderPickerViewModel(daoHelper.groupFolderDao)
		}
	)
	// endregion

	// region UI
	private lateinit var list: AdvancedRecyclerView

	override val layoutId = R.layout.fragment_folders_picker
	// endregion

	// region Callbacks
	private lateinit var listener: OnFolderSelectedListener
	// endregion

	// region Fragment Lifecycle Methods
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException unless the hosting context implements
		// OnFolderSelectedListener, so the fragment works only in such hosts.
		listener = context as OnFolderSelectedListener
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		BaseFragment.checkNewInstance(this)
		setupUi(view)
		// Must run after setupUi, because it passes the lateinit list, which setupUi assigns.
		setupSearchBar(binding.root)

		observe(viewModel.folders, viewLifecycleOwner) { folders ->
			val selectedItem = readArguments().selectedItem
			val adapter = createAdapter(folders, selectedItem)
			list.adapter = adapter

			if (selectedItem != null) {
				scrollToSelected(folders, selectedItem)
			}
		}
	}
	// endregion

	// region UI Setup
	private fun setupUi(view: View) {
		list = view.findViewById(R.id.list)
		list.layoutManager = LinearLayoutManager(requireContext())
		list.bindViews(view)
	}

	private fun setupSearchBar(view: View) {
		// The screen name labels the search events of this list.
		SearchBarManager(
			view = view,
			list = list,
			screenEventName = "group_folder_picker_list",
			dividerMode = SearchBarManager.DividerMode.ALWAYS,
			textCallback = { query -> applySearchQuery(query) }
		)
	}

	private fun createAdapter(
		folders: List<GroupFolderItem>,
		selectedItem: GroupFolderItem?
	): SimpleSearchAdapter<GroupFolderItem, RadioItemBinding> {
		val allItems = folders.toMutableList()
		// The sentinel row uses id -1. With no selected item, selectedFolderId also falls back to
		// -1, so the "no folder" row starts checked.
		val noChoiceFolder = GroupFolderItem(getString(R.string.no_folder), -1)
		val selectedFolderId = selectedItem?.id ?: -1
		// Inserting at index 0 shifts every real folder down by one row, which scrollToSelected
		// accounts for.
		allItems.add(0, noChoiceFolder)

		return SimpleSearchAdapter<GroupFolderItem, RadioItemBinding>(
			items = allItems,
			layoutResId = R.layout.list_item_folder_picker
		).apply {
			// The name is highlighted with the adapter's current query, so matches stay marked
			// while filtering.
			itemBinder = { item, binding ->
				binding.textView.text = TextHighlighter.highlight(item.name, query)
				binding.checkbox.isChecked = item.id == selectedFolderId
				// Show the "no folder" item in bold
				val labelStyleType = if (item.id != -1) Typeface.NORMAL else Typeface.BOLD
				binding.textView.setTypeface(null, labelStyleType)
			}
			// This is a case-insensitive substring match, applied to the sentinel row's label as
			// well.
			filter = { item, query ->
				item.name.contains(query, ignoreCase = true)
			}
			// The sentinel row reports null instead of its placeholder item.
			itemClickListener = { item ->
				val selected = if (item == noChoiceFolder) null else item
				listener.onFolderSelected(selected)
			}
		}
	}

	/**
	 * Yields null before the first folder emission has set an adapter.
	 */
	private fun getSearchAdapter(): SimpleSearchAdapter<*, *>? = list.adapter as SimpleSearchAdapter<*, *>?
	// endregion

	// region Arguments
	private fun readArguments(): Arguments = getDefaultArguments()
	// endregion

	// region Helper methods
	private fun scrollToSelected(folders: List<GroupFolderItem>, selectedItem: GroupFolderItem) {
		// Searches the folders without the sentinel row. If the selected id is not among the
		// loaded folders, the result is -1 and no scroll happens.
		val selectedPosition = folders.indexOfFirst { it.id == selectedItem.id }
		if (selectedPosition >= 0) {
			// Offset by one for the "no folder" row at position 0.
			list.scrollToPosition(selectedPosition + 1)
		}
	}

	/**
	 * Applies the search query to the search adapter if it exists.
	 * @param query The search query to filter by
	 */
	private fun applySearchQuery(query: String) {
		val adapter = getSearchAdapter()
		if (adapter != null) {
			// Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
			// destroyed.
			lifecycleScope.launch {
				adapter.setSearchQuery(query)
			}
		}
	}
	// endregion
}
