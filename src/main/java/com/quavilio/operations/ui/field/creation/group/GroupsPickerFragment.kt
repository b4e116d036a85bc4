/*
 * Lets the user pick one group. Local groups are listed above server groups in a single
 * ConcatAdapter, and the choice is reported to the hosting context through Listener. A preselected
 * server group is passed to the view model as the filter and marks its row in the chooser adapter.
 * A preselected local group sets the local adapter's selectedId once both adapters are ready.
 * Search text goes to the base class and to the local list, and the add button is shown only when
 * the view model allows group creation.
 */
package com.quavilio.operations.ui.field.creation.group

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chooser.GroupChooserAdapter
import app.databinding.FabCoordinatorBinding
import chooser.ChooserItem
import chooser.NamedChooserItem
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.ui.chooser.BaseGroupsChooserFragment
import groups.GroupSelection
import com.quavilio.operations.ui.chooser.GroupsChooserDataSource
import com.quavilio.operations.ui.field.creation.model.ExistingGroup
import com.quavilio.operations.ui.field.creation.model.ExistingLocalGroup
import com.quavilio.operations.ui.field.creation.model.Group
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import java.io.Serializable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ui.chooser.groups.GroupsSelectAdapter

class GroupsPickerFragment : BaseGroupsChooserFragment<FabCoordinatorBinding>() {

    /**
     * The view model is created lazily on first access, and the factory reads the fragment
     * arguments through getFilterParams. The arguments must therefore already be set, as
     * newInstance does.
     */
    override val viewModel: GroupPickerViewModel by viewModels(
        factoryProducer = viewModelFactory {
            val daoHelper: DAOHelper = get()
            GroupPickerViewModel(
                daoHelper.groupDao,
                daoHelper.groupFolderDao,
                getFilterParams()
            )
        }
    )

    /**
     * The host Activity must implement this, because onAttach casts the context to Listener and
     * throws a ClassCastException otherwise.
     */
    interface Listener {
        fun onGroupSelected(group: Group)
        fun onCreateRequested()
    }

    override val layoutId: Int
        get() = R.layout.fragment_groups_chooser

    override val screenName: String
        get() = "groups_picker"

    /**
     * Holds the local-groups adapter so search and a preselected local group can reach it. It
     * stays null until createRecyclerAdapter has run.
     */
    private var groupsAdapter: LocalGroupsAdapter? = null

    private lateinit var listener: Listener

    /**
     * Stored in the fragment arguments by newInstance. selectedGroup may be a local group, a
     * server group or null.
     */
    class Arguments(val selectedGroup: Group?) : Serializable

    private val args: Arguments
        get() = getDefaultArguments()

    override fun getFilterParams(): GroupSelection {
        val groupId = selectedGroupId
        // Without a server group, -1 is passed. A preselected local group or no selection gives
        // GroupSelection.of(-1).
        return GroupSelection.of(groupId ?: -1)
    }

    // Server id of the preselected group, if it is not a local one
    private val selectedGroupId: Int?
        get() {
            // Only an ExistingGroup yields an id. A local group or null gives null.
            return args.selectedGroup?.let {
                if (it !is ExistingGroup) {
                    null
                } else {
                    it.serverId
                }
            }
        }

    override fun createChooserAdapter(listStructure: GroupsChooserDataSource.ListStructure): GroupChooserAdapter {
        val selectedGroupId = selectedGroupId?.toLong()
        return GroupsSelectAdapter(listStructure, this, selectedGroupId)
    }

    // Local groups are shown above the server groups
    override suspend fun createRecyclerAdapter(
        chooserAdapter: GroupChooserAdapter
    ): RecyclerView.Adapter<*> {
        // Isolated stable ids keep each sub-adapter's ids separate, so a local group and a server
        // group with the same numeric id do not collide.
        val stableIdsConfig = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).build()
        // Suspends until the local groups are read on the IO dispatcher, so the combined adapter
        // is built with the full local list.
        val localGroups = viewModel.getLocalGroups()
        val localAdapter = LocalGroupsAdapter(
            localGroups,
            R.layout.list_item_group_chooser_simple
        ).apply {
            // A tap on a local row reports an ExistingLocalGroup built from that row's name and
            // local id.
            itemClickListener = { item ->
                listener.onGroupSelected(
                    ExistingLocalGroup(
                        item.name,
                        item.id
                    )
                )
            }
        }
        groupsAdapter = localAdapter
        return ConcatAdapter(
            stableIdsConfig,
            localAdapter,
            chooserAdapter
        )
    }

    /**
     * The groupsAdapter parameter is the server chooser adapter. this.groupsAdapter is the local
     * list.
     */
    override fun onAdapterReady(list: AdvancedRecyclerView, groupsAdapter: GroupChooserAdapter) {
        when (val selectedGroup = args.selectedGroup) {
            is ExistingLocalGroup -> {
                // Marks the local row's radio button. No scrolling is done, since local rows are
                // at the top.
                this.groupsAdapter?.selectedId = selectedGroup.localGroupId
            }
            is ExistingGroup -> {
                val groupPosition = groupsAdapter.findGroupPosition(selectedGroup.serverId)
                // A negative position means the group was not found, so the list does not scroll.
                // For example, with 3 local groups and server position 5, the list scrolls to 8.
                if (groupPosition >= 0) {
                    // Server groups follow the local groups in the list
                    list.scrollToPosition(groupPosition + (this.groupsAdapter?.itemCount ?: 0))
                }
            }
            else -> {}
        }
    }

    override fun onSearchQuery(request: String, searchBarManager: SearchBarManager) {
        super.onSearchQuery(request, searchBarManager)

        // If the local adapter has not been created yet, the query is not applied to the local
        // list.
        lifecycleScope.launch {
            groupsAdapter?.setSearchQuery(request)
        }
    }

    override fun onItemClicked(
        adapter: GroupChooserAdapter,
        structureItem: ChooserItem,
        item: NamedChooserItem
    ) {
        // A server row reports an ExistingGroup using the item's title and itemId.
        listener.onGroupSelected(ExistingGroup(item.title, item.itemId))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fab = binding.fab
        with(fab) {
            // The button starts hidden, so users without permission never see it while the check
            // is still running.
            visibility = View.GONE
            setImageResource(R.drawable.ic_add)
            setOnClickListener { listener.onCreateRequested() }
        }
        // Runs in the view's lifecycle scope, so the check is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.fab.isVisible = viewModel.isGroupCreationAllowed()
        }
    }

    companion object {
        fun newInstance(args: Arguments): GroupsPickerFragment {
            return GroupsPickerFragment().withDefaultArguments(args)
        }
    }
}
