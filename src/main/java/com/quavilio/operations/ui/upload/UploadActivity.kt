/*
 * Lists pending uploads as expandable groups, one per loaded item tree, and lets the user start an
 * upload or open, move or revert single entries. Each resume asks the view model to load entities.
 * Each loaded result rebuilds the adapter through ItemsManager and swaps the status subscription
 * for one bound to the new trees. Each status set is routed to the matching rows and their group
 * header, and the upload button is recomputed after it. ItemsManager indexes rows by
 * DependencySpec for that routing, and PositionResolver answers sticky-header queries against the
 * same adapter.
 */
package com.quavilio.operations.ui.upload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.activities.StarterActivity
import app.databinding.AbstractExtendedFabBinding
import app.upload.tree.DaoNodeFactory
import app.util.observe
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.quavilio.operations.ui.upload.fieldmover.ReportFieldMoverDialog
import com.quavilio.operations.ui.upload.list.PrimaryUploadItem
import com.quavilio.operations.ui.upload.list.UploadItem
import com.quavilio.operations.ui.upload.list.UploadSecondaryItem
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.cynorix.cropio.R
import database.DatabaseProvider
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import syncitem.ItemState
import tree.ItemTree
import wb.DependencySpec
import kotlin.math.max

class UploadActivity : StarterActivity(), PrimaryUploadItem.MenuClickListener {

    private lateinit var binding: AbstractExtendedFabBinding
    /**
     * Detaches the observers of the status LiveData from the previous load; it is invoked before
     * subscribing again so that repeated loads don't stack observers that keep updating a
     * discarded ItemsManager.
     */
    private var removeStatusObserver: (() -> Unit)? = null
    /**
     * The factory builds the view model from the shared database and a DaoNodeFactory; viewModels
     * keeps the instance across configuration changes.
     */
    private val viewModel: UploadViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return UploadViewModel(
                    DatabaseProvider.get(),
                    DaoNodeFactory()
                ) as T
            }

        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Yields the action to run, or null when the menu id is unknown or the entity doesn't support
     * it, e.g. move_field on an AgroOperation gives null.
     */
    override fun resolveAction(itemId: Int, entity: SyncEntity): (() -> Unit)? {
        return when (itemId) {
            R.id.open -> onOpenItemClicked(entity)
            R.id.move_field -> onMoveFieldItemClicked(entity)
            R.id.undo -> onUndoItemClicked(entity)
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StarterActivity.requireStarted(this)
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_upload)
        setSupportActionBar(binding.toolbar)
        requireSupportActionBar().setDisplayHomeAsUpEnabled(true)
        val recyclerView = binding.list
        recyclerView.setInvisibleValue(View.INVISIBLE)
        recyclerView.bindActivityViews(this)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context))
        // Every emission rebuilds the whole list through onDataLoaded.
        viewModel.loadedLiveData.observe(this, ::onDataLoaded)
        DataServiceManager.uploadLiveData.observe(this) {
            // The button is disabled while the upload service reports Running, so a second upload
            // can't be triggered during one.
            binding.fabUpload.isEnabled = it !is DataServiceManager.UiState.Running
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is rebuilt each time the screen comes back to the
        // foreground.
        viewModel.loadEntities()
    }

    private fun onMoveFieldItemClicked(entity: SyncEntity): (() -> Unit)? {
        // Only scout reports can be moved to another field; any other entity gets no action.
        return if (entity is ScoutReport) {
            {
                showFieldMover(entity.id)
            }
        } else {
            null
        }
    }


    private fun onOpenItemClicked(entity: SyncEntity): (() -> Unit)? {
        // Scout reports and agro operations open their own view screens; other entity types get no
        // action.
        return when (entity) {
            is ScoutReport -> {
                {
                    ReportViewActivity.start(
                        this,
                        ReportViewActivity.Arguments(entity.id)
                    )
                }
            }

            is AgroOperation -> {
                { AgroOperationViewActivity.start(this, entity.id) }
            }

            else -> null
        }
    }

    /**
     * Last step before the revert: Continue leads to showUpdateDialog, which reverts at once,
     * while Cancel leaves the entity untouched.
     */
    private fun showDiscardDialog(entity: SyncEntity) {
        val title = getString(R.string.discard_upload)
        val description = getString(R.string.revert_description)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(getString(R.string.continue_)) { _, _ ->
                showUpdateDialog(entity)
            }.create().show()
    }

    /**
     * Undo is offered only when the view model says the entity can be reverted; the action itself
     * opens the discard confirmation.
     */
    private fun onUndoItemClicked(entity: SyncEntity): (() -> Unit)? {
        return if (viewModel.canRevert(entity)) {
            {
                onDiscardClicked(entity)
            }
        } else {
            null
        }
    }

    private fun onDiscardClicked(entity: SyncEntity) {
        showDiscardDialog(entity)
    }

    private fun showFieldMover(reportId: Int) {
        ReportFieldMoverDialog.newInstance(reportId).show(supportFragmentManager, null)
    }

    /**
     * A new adapter and ItemsManager are built per load; PositionResolver wraps the same adapter
     * so sticky-header queries see the items just set.
     */
    private fun onDataLoaded(trees: List<ItemTree>) {
        val adapter = GroupAdapter<GroupieViewHolder>()
        val itemsManager = ItemsManager(
            trees,
            PositionResolver(adapter),
            this
        )
        adapter.update(itemsManager.getTopLevelItems())
        binding.list.setAdapter(adapter)

        // The old subscription must be dropped before the new one starts, or statuses would also
        // reach rows that are no longer shown.
        removeStatusObserver?.invoke()
        val stateLiveData = viewModel.observeLoadedStatuses(trees)
        removeStatusObserver = { stateLiveData.removeObservers(this) }
        // Each status set updates the rows first and then the button, because the visibility check
        // reads the refreshed header statuses.
        stateLiveData.observe(this) { uploadStates ->
            onUploadStateUpdated(itemsManager, uploadStates)
            updateFabVisibility(adapter)
        }

        // The listener is reassigned on every load, which replaces the previous one.
        setupUploadButton()
        updateFabVisibility(adapter)
    }

    private fun setupUploadButton() {
        binding.fabUpload.setOnClickListener { DataServiceManager.uploadNow(this) }
    }

    // The upload button is hidden once every top-level item has been uploaded.
    private fun updateFabVisibility(adapter: GroupAdapter<GroupieViewHolder>) {
        // With no groups, all() is true, so an empty list also hides the button; the cast relies
        // on item 0 of every group being the header added by createPrimaryItem.
        val shouldHide = (0 until adapter.groupCount).all {
            val uploadItem = adapter.getTopLevelGroup(it).getItem(0) as PrimaryUploadItem
            uploadItem.getUploadStatus() == DetailedUploadStatus.UPLOADED
        }
        binding.fabUpload.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    /**
     * Applies each state to its row and, when the header's viewState equals the state's id, to the
     * header too. Groups go into a LinkedHashSet so a group with several changed entities is
     * refreshed once, in first-seen order, and fully uploaded groups collapse. getItem and
     * getPrimaryItem use getValue, so a state whose id is not among the loaded trees throws
     * NoSuchElementException.
     */
    private fun onUploadStateUpdated(itemsManager: ItemsManager, uploadStates: Set<ItemState>) {
        fun ExpandableGroup.getPrimaryItem(): PrimaryUploadItem = getItem(0) as PrimaryUploadItem

        val itemsToUpdate = LinkedHashSet<ExpandableGroup>()
        uploadStates.forEach { uploadItemState ->
            val viewItem = itemsManager.getItem(uploadItemState.id)
            viewItem.setItemState(uploadItemState)

            val primaryItem = itemsManager.getPrimaryItem(uploadItemState.id)
            val primaryItemItem: UploadItem<*> = primaryItem.getPrimaryItem()
            if (primaryItemItem.viewState == uploadItemState.id) {
                primaryItemItem.setItemState(uploadItemState)
            }

            itemsToUpdate.add(primaryItem)
        }

        itemsToUpdate.forEach { section ->
            val primaryItem = section.getPrimaryItem()
            if (primaryItem.getUploadStatus() == DetailedUploadStatus.UPLOADED) {
                section.isExpanded = false
            }
            primaryItem.refreshItem()
        }
    }

    private fun showUpdateDialog(entity: SyncEntity) {
        // The revert happens before the prompt, so choosing Later keeps the reverted entity and
        // only postpones the update.
        viewModel.revertEntity(entity)
        AlertDialog.Builder(this)
            .setMessage(R.string.update_to_reflect_changes)
            .setPositiveButton(R.string.update_now) { _, _ ->
                if (DataServiceManager.ensureConnected(true)) {
                    DataServiceManager.updateNow(this)
                }
            }
            .setNegativeButton(R.string.later, null)
            .create()
            .show()
    }

    /**
     * Turns item trees into header-plus-rows groups and keeps two lookups from an entity's
     * DependencySpec to its row and to its group.
     */
    internal class ItemsManager(
        originalItemTrees: List<ItemTree>,
        positionResolver: StickyPositionResolver,
        private val menuItemClickListener: PrimaryUploadItem.MenuClickListener
    ) {

        private val itemsById = LinkedHashMap<DependencySpec, UploadSecondaryItem>()
        private val primaryItemsById = LinkedHashMap<DependencySpec, ExpandableGroup>()
        private val primaryItems = ArrayList<ExpandableGroup>()

        init {
            originalItemTrees.forEach { itemTree ->
                val itemContextTree = listOf(itemTree.root) + itemTree.children
                val secondaryItems = itemContextTree.map { itemContext ->
                    UploadSecondaryItem(
                        itemContext,
                        positionResolver
                    )
                }
                val primaryItem = PrimaryUploadItem(
                    itemTree.root,
                    secondaryItems,
                    menuItemClickListener
                )
                val primarySection = createPrimaryItem(
                    primaryItem,
                    secondaryItems,
                )
                primaryItems.add(primarySection)
                secondaryItems.forEach { item ->
                    val spec = DependencySpec.of(item.itemContext.entity)
                    // A spec that occurs in more than one tree keeps the row and group of the last
                    // tree.
                    itemsById[spec] = item
                    primaryItemsById[spec] = primarySection
                }
            }
        }

        private fun createPrimaryItem(
            primaryUploadItem: PrimaryUploadItem,
            secondaryItems: List<UploadSecondaryItem>,
        ): ExpandableGroup {
            // Groups start expanded; the header gets its group before the rows are added.
            val section = ExpandableGroup(primaryUploadItem, true)
            primaryUploadItem.setExpandableGroup(section)
            section.addAll(secondaryItems)
            return section
        }

        fun getPrimaryItem(id: DependencySpec): ExpandableGroup {
            return primaryItemsById.getValue(id)
        }

        fun getTopLevelItems(): List<ExpandableGroup> {
            // Hands out the internal list itself, not a copy.
            return primaryItems
        }

        fun getItem(id: DependencySpec): UploadSecondaryItem {
            return itemsById.getValue(id)
        }
    }

    /**
     * Positions at or past the adapter's item count are treated as no header and as header
     * position 0.
     */
    class PositionResolver(private val adapter: GroupAdapter<*>) : StickyPositionResolver {

        override fun isStickyHeader(position: Int): Boolean {
            if (position >= adapter.itemCount) return false
            return adapter.getItem(position) is PrimaryUploadItem
        }

        override fun getStickyHeaderPosition(position: Int): Int {
            if (position >= adapter.itemCount) return 0
            val uploadItem = adapter.getItem(position) as UploadItem<*>
            // Uses the position stored in the item's context, minus one and clamped at zero: a
            // context position of 3 gives 2, and 0 gives 0.
            return uploadItem.itemContext.position.previousPosition()
        }

        private fun Int.previousPosition(): Int = max(this - 1, 0)
    }

    interface StickyPositionResolver {
        fun getStickyHeaderPosition(position: Int): Int

        fun isStickyHeader(position: Int): Boolean
    }

    /**
     * createIntent marks the intent with withRequiredStarter, which pairs with the requireStarted
     * call at the start of onCreate.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent = Intent(context, UploadActivity::class.java)
            .also { intent -> StarterActivity.withRequiredStarter(intent) }
    }

}
