/*
 * Base for upload list rows built on Groupie's data-binding BindableItem. A row wraps an
 * ItemContext, and an ItemState given through setItemState overrides its entity and error; entity
 * and statusInfo read the override first and fall back to the context. Setting a state calls
 * refreshItem, which notifies with PAYLOAD_MARKER so subclasses can rebind only their status
 * views. The protected helpers map modification status, upload status and entity type to icons and
 * colors for subclasses to call from their own bind.
 */
package com.quavilio.operations.ui.upload.list

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementType
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.ScoutingTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.cynorix.cropio.R
import com.xwray.groupie.databinding.BindableItem
import localizederror.LocalizedUploadError
import wb.DependencySpec
import syncitem.ItemContext
import syncitem.ItemState
import threats.ThreatResources

abstract class UploadItem<T : ViewDataBinding>(
    val itemContext: ItemContext
) : BindableItem<T>() {

    /**
     * The marker is a plain Any, so it matches only itself; subclasses test payloads.contains with
     * it to skip the full rebind.
     */
    companion object {
        // Payload used for partial rebinds of an item
        protected val PAYLOAD_MARKER = Any()
    }

    /**
     * Only changed through setItemState, which also refreshes the row.
     */
    var itemState: ItemState? = null
        private set

    val viewState = DependencySpec.create(entity)

    open fun refreshItem() {
        // Overrides must call super, as PrimaryUploadItem does, or the view is never notified.
        notifyChanged(PAYLOAD_MARKER)
    }

    /**
     * Uses the state's entity when a state is set and its entity is non-null, otherwise the
     * context entity; statusInfo resolves the error the same way.
     */
    val entity: SyncEntity
        get() = itemState?.entity ?: itemContext.entity

    val statusInfo: LocalizedUploadError?
        get() = itemState?.error ?: itemContext.error

    protected fun updateModificationIcon(imageView: ImageView, syncEntity: SyncEntity) {
        val iconId = when (syncEntity.modificationStatus) {
            ModificationStatus.DELETED -> R.drawable.item_state_del
            ModificationStatus.CREATED -> R.drawable.item_state_new
            ModificationStatus.EDITED -> R.drawable.item_state_edit
            // 0 clears the image, so unmodified entities show no badge.
            ModificationStatus.NONE -> 0
        }
        imageView.setImageResource(iconId)
    }

    protected fun updateUploadStatusIcon(syncStatus: DetailedUploadStatus, statusImage: ImageView) {
        val context = statusImage.context
        // Only PENDING, UPLOADED and FAILED have icons; IN_PROGRESS and any other value throw, so
        // IN_PROGRESS must go through updateUploadStatusView.
        val (iconId, colorId) = when (syncStatus) {
            DetailedUploadStatus.PENDING ->
                R.drawable.ic_upload_status_pending to R.color.upload_status_pending
            DetailedUploadStatus.UPLOADED ->
                R.drawable.ic_upload_status_synced to R.color.upload_status_synced_self
            DetailedUploadStatus.FAILED ->
                R.drawable.ic_upload_status_failed to R.color.upload_status_failed
            else -> throw IllegalArgumentException("Unsupported status: $syncStatus")
        }
        statusImage.backgroundTintList = ColorStateList.valueOf(context.getColorCompat(colorId))
        statusImage.setImageResource(iconId)
    }

    protected fun updateUploadStatusView(
        uploadStatus: DetailedUploadStatus,
        force: Boolean,
        statusImage: ImageView,
        progressBar: ProgressBar
    ) {
        // With force true a PENDING status skips this and falls through to the pending icon and
        // color.
        if (uploadStatus == DetailedUploadStatus.PENDING && !force) {
            statusImage.visibility = View.GONE
            progressBar.visibility = View.GONE
            return
        }

        // The icon is cleared but the background is tinted primary, with the progress bar shown
        // over it.
        if (uploadStatus == DetailedUploadStatus.IN_PROGRESS) {
            val context = statusImage.context
            statusImage.setImageResource(0)
            statusImage.backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.primary))
            progressBar.visibility = View.VISIBLE
            statusImage.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
            statusImage.visibility = View.VISIBLE
            updateUploadStatusIcon(uploadStatus, statusImage)
        }
    }

    protected fun updateTypeIcon(imageView: ImageView, contextEntity: ItemContext) {
        // Measurements and issues take their icon from itemContext.data, which must be a
        // ScoutReportMeasurementType or a PlantThreat respectively; several other types share the
        // report point icon, and unlisted types throw.
        val iconId = when (contextEntity.entity) {
            is AgroOperation -> R.drawable.ic_agro_operation
            is MixItem -> R.drawable.ic_mix_item
            is ScoutReport -> R.drawable.ic_reports_bottom_nav
            is Photo -> R.drawable.ic_photo
            is ScoutReportPointMeasurement -> ThreatResources.getMeasurementIcon(
                (contextEntity.data.requireNotNull() as ScoutReportMeasurementType).systemName
            )
            is ScoutReportPointIssue -> ThreatResources.getTypeIcon(
                (contextEntity.data.requireNotNull() as PlantThreat).threatType
            )
            is ScoutReportPoint -> R.drawable.ic_report_point
            is ScoutReportPointIssuePlantPart -> R.drawable.ic_plant_part
            is ScoutingTask, is AgroRecommendation, is LocalField, is LocalGroup, is MtfmiMixItem -> R.drawable.ic_report_point
            else -> throw IllegalArgumentException("Unhandled: ${contextEntity.entity::class.java.simpleName}")
        }
        imageView.setImageResource(iconId)
    }

    /**
     * Passing null drops the override, so entity and statusInfo return to the context values.
     */
    fun setItemState(state: ItemState?) {
        itemState = state
        refreshItem()
    }

    override fun bind(viewBinding: T, position: Int) {
        // Subclasses override the payload-taking bind instead; this variant throws if reached.
        throw NotImplementedError()
    }
}
