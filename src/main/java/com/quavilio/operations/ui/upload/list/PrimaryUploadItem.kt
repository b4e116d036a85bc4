/*
 * Shows one top-level upload row whose status is folded from its child rows and which opens and
 * closes those children through a Groupie ExpandableGroup. getUploadStatus drives the status views
 * in bind, whether the action menu opens and which entries it shows, and whether children are
 * marked selected at construction and on each refresh. A full bind sets texts, icons and click
 * handlers, while a rebind carrying PAYLOAD_MARKER stops after the status views. Each menu entry
 * is shown only when MenuClickListener returns an action for it, and a click runs that action.
 */
package com.quavilio.operations.ui.upload.list

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.ui.agro.operation.list.OperationsAdapter
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.cynorix.cropio.R
import app.databinding.StatusItemBindingBase
import app.util2.DateUtils2
import scout.tasks.ScoutTaskListItem
import analytics.Logger
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import syncitem.ItemContext

class PrimaryUploadItem(
    contextEntity: ItemContext,
    private val children: List<UploadSecondaryItem>,
    private val menuItemClickListener: MenuClickListener
) : UploadItem<StatusItemBindingBase>(contextEntity), ExpandableItem {

    /**
     * Set by the owning ExpandableGroup through setExpandableGroup; while null the row reports
     * itself collapsed and toggling leaves the group untouched.
     */
    private var toggleListener: ExpandableGroup? = null

    init {
        expandIfFailed()
    }

    override fun getLayout(): Int = R.layout.list_item_upload_primary

    // Combined status of the children, checked in order of priority
    fun getUploadStatus(): DetailedUploadStatus {
        // IN_PROGRESS outranks FAILED, and FAILED outranks PENDING; for example children UPLOADED,
        // FAILED, PENDING give FAILED. An empty child list fails every any check and passes all,
        // so it yields UPLOADED. Each check calls resolveUploadStatus again on the children it
        // scans.
        return when {
            children.any { it.resolveUploadStatus() == DetailedUploadStatus.IN_PROGRESS } ->
                DetailedUploadStatus.IN_PROGRESS
            children.any { it.resolveUploadStatus() == DetailedUploadStatus.FAILED } ->
                DetailedUploadStatus.FAILED
            children.any { it.resolveUploadStatus() == DetailedUploadStatus.PENDING } ->
                DetailedUploadStatus.PENDING
            children.all { it.resolveUploadStatus() == DetailedUploadStatus.UPLOADED } ->
                DetailedUploadStatus.UPLOADED
            else -> {
                // Reached only when no child is IN_PROGRESS, FAILED or PENDING yet not all are
                // UPLOADED; the mix is logged and the row falls back to PENDING.
                val statuses = children.map { it.resolveUploadStatus() }.joinToString()
                Logger.logError(
                    PrimaryUploadItem::class.java,
                    IllegalStateException("Unknown status: $statuses")
                )
                DetailedUploadStatus.PENDING
            }
        }
    }

    private fun expandIfFailed() {
        // Only marks children selected; nothing here unselects them when the status later leaves
        // FAILED.
        if (getUploadStatus() == DetailedUploadStatus.FAILED) {
            children.forEach { it.setSelected(true) }
        }
    }

    private fun showPopupMenu(context: Context, view: View) {
        // No menu opens while any child is uploading.
        if (getUploadStatus() == DetailedUploadStatus.IN_PROGRESS) return

        val popupMenu = PopupMenu(context, view).apply {
            inflate(R.menu.activity_upload_primary)
        }

        configurePopupMenu(popupMenu)

        popupMenu.setOnMenuItemClickListener { menuItem ->
            val menuId = menuItem.itemId
            // The action is looked up again at click time with the current entity, so a null
            // result makes the click do nothing; returning true marks the click handled either
            // way.
            val action = menuItemClickListener.resolveAction(menuId, entity)
            action?.invoke()
            true
        }

        popupMenu.show()
    }

    private fun configurePopupMenu(menu: PopupMenu) {
        val handlerAvailable = { menuItem: MenuItem ->
            menuItemClickListener.resolveAction(menuItem.itemId, entity) != null
        }

        menu.menu.findItem(R.id.move_field).apply {
            // Moving is offered only for new entities rejected with error code 403 or 422
            val errorCode = statusInfo?.errorCode
            // Both parts must hold; for example error 422 on an entity with serverId 12 keeps the
            // entry hidden.
            isVisible = (errorCode == 403 || errorCode == 422) && entity.serverId == 0 &&
                handlerAvailable(this)
        }

        menu.menu.findItem(R.id.open).apply {
            isVisible = !entity.isDeleted && handlerAvailable(this)
        }

        menu.menu.findItem(R.id.undo).apply {
            // Reads the modification status from itemContext.entity, not from an itemState
            // override; the entry is hidden when nothing is modified or the combined status is
            // already UPLOADED.
            isVisible = itemContext.entity.modificationStatus != ModificationStatus.NONE &&
                getUploadStatus() != DetailedUploadStatus.UPLOADED &&
                handlerAvailable(this)

            // The title is replaced on each menu build, whether or not the entry is visible.
            title = CropioApplication.context
                .getString(R.string.discard_upload)
        }
    }

    private fun isExpanded(): Boolean = toggleListener?.isExpanded == true

    private fun toggleExpanded(view: ImageView) {
        toggleListener?.setExpanded(!isExpanded())
        updateExpandIcon(view)
    }

    private fun updateExpandIcon(view: ImageView) {
        view.setImageResource(
            if (isExpanded()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        )
    }

    override fun refreshItem() {
        super.refreshItem()
        expandIfFailed()
    }

    override fun bind(binding: StatusItemBindingBase, i: Int, payloads: List<Any>) {
        // Local copy so the when below can smart-cast; the entity property is a getter that
        // prefers the itemState entity.
        val entity = entity
        val status = getUploadStatus()

        binding.root.context.let { context ->
            binding.icon.setColorFilter(
                if (status == DetailedUploadStatus.FAILED)
                    context.getColorCompat(R.color.sync_center_item_unsynced)
                else
                    0
            )

            // Runs on every bind, payload rebinds included; with force false a PENDING status
            // hides both the status image and the progress bar.
            updateUploadStatusView(status, false, binding.status, binding.progressBar)

            // Partial rebinds from refreshItem stop here, keeping the texts, icons and click
            // listeners from the last full bind.
            if (payloads.contains(UploadItem.PAYLOAD_MARKER)) return

            // Only these six entity types can head a primary row; any other throws, and
            // AgroRecommendation gets an empty subtitle that hideIfEmpty then hides.
            val (title, subtitle) = when (entity) {
                is ScoutReport -> {
                    val title = context.getString(R.string.scout_report)
                    val date = DateUtils2.format(entity.getReportTime(), DateUtils2.dateTimeFormat)
                    // itemContext.data must be a non-null String here and a non-null Field for
                    // agro operations; any other type fails the cast.
                    val secondary = (itemContext.data.requireNotNull() as String) + "\n" + date
                    title to secondary
                }

                is AgroOperation -> {
                    val date = OperationsAdapter.joinNonEmpty(
                        OperationsAdapter.formatDateOrDash(entity.plannedStartDate),
                        OperationsAdapter.formatDateOrDash(entity.planedEndDate))
                    val fieldName = (itemContext.data.requireNotNull() as Field).name
                    val secondary = fieldName + "\n" + date
                    context.getString(R.string.agro_operation) to secondary
                }

                is AgroRecommendation ->
                    context.getString(R.string.agro_recommendation) to ""

                is ScoutingTask ->
                    context.getString(R.string.scouting_task) to ScoutTaskListItem.formatTaskDates(entity)

                is LocalGroup ->
                    context.getString(R.string.field_group) to entity.name

                is MtfmiMixItem ->
                    context.getString(
                        R.string.agro_operation_application
                    ) to entity.applicableType.capitalize()

                else -> throw IllegalArgumentException("Unsupported class : ${entity.javaClass}")
            }

            binding.apply {
                this.subtitle.text = subtitle
                this.subtitle.hideIfEmpty()
                this.title.text = title

                updateTypeIcon(typeImage, itemContext)
                updateModificationIcon(stateIcon, entity)

                // The arrow is set from the group's current state so a recycled view shows the
                // right direction.
                updateExpandIcon(expandedState)

                // Tapping anywhere on the row toggles the children, while the action button opens
                // the menu.
                root.setOnClickListener { toggleExpanded(expandedState) }
                actionButton.setOnClickListener { showPopupMenu(context, it) }
            }
        }
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        toggleListener = onToggleListener
    }

    interface MenuClickListener {
        /**
         * Returns the action for a menu entry id and entity, or null when none applies; null both
         * hides the entry and makes its click a no-op.
         */
        fun resolveAction(id: Int, entity: SyncEntity): (() -> Unit)?
    }
}
