/*
 * Binds one child row of the upload list: a status subtitle, a title chosen by entity kind, an
 * optional round photo thumbnail, and tree lines whose depth comes from sticky-header positions.
 * bind first sets padding, subtitle and status, which also runs for payload-marker updates, then
 * returns early for those; full binds go on to set the title, photo, icons, guideline and lines.
 * ErrorMessageFormatter turns a localized upload error into a bold-titled spannable for the
 * subtitle. The upload status is taken from itemState's exception status when one exists,
 * otherwise from the entity.
 */
package com.quavilio.operations.ui.upload.list

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import app.databinding.ProgressItemBaseBinding
import com.bumptech.glide.Glide
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.dpToPixels
import com.quavilio.operations.common.utils.hideIfEmpty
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
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.upload.UploadActivity
import com.quavilio.operations.upload.error.model.UploadError
import com.quavilio.operations.upload.model.DetailedUploadStatus
import com.cynorix.cropio.R
import com.bumptech.glide.request.RequestOptions
import localizederror.LocalizedUploadError
import syncitem.ItemContext
import threats.ThreatResources

class UploadSecondaryItem(
    contextEntity: ItemContext,
    private val positionResolver: UploadActivity.StickyPositionResolver
) : UploadItem<ProgressItemBaseBinding>(contextEntity) {

    /**
     * Passed to updateUploadStatusView on each bind; changed only through setSelected.
     */
    private var selected: Boolean = false

    private val errorFormatter = ErrorMessageFormatter(CropioApplication.appContext)

    /**
     * level is 1 for line1 and 2 for line2; a line shows only when this row's sticky depth reaches
     * its level, and is half height when the next row is shallower, so the line stops mid-row.
     * Example: depth 2, next depth 1 gives level 2 visible at 0.5 and level 1 visible at 1.0.
     */
    private fun updateLineView(lineView: View, stickyPosition: Int, nextStickyPosition: Int, level: Int) {
        val weight = if (stickyPosition >= level && nextStickyPosition < level) {
            0.5f
        } else {
            1f
        }
        // The cast needs a ConstraintLayout parent; the params are assigned back so the new
        // percent height is applied.
        val lp = lineView.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintPercentHeight = weight
        lineView.layoutParams = lp
        lineView.visibility = if (stickyPosition >= level) View.VISIBLE else View.GONE
    }

    override fun bind(binding: ProgressItemBaseBinding, position: Int, payloads: List<Any>) {
        with(binding) {
            val context = root.context

            val nextPosition = position + 1

            // Extra gap only before the next group's sticky header; the else sets 0 so a recycled
            // row loses padding from an earlier bind.
            val bottomPadding = if (positionResolver.isStickyHeader(nextPosition)) {
                context.resources.getDimensionPixelOffset(R.dimen.upload_activity_tree_distance)
            } else {
                0
            }

            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomPadding)

            val entity = this@UploadSecondaryItem.entity

            val statusName = resolveUploadStatus()
            // Uploaded rows show no subtitle; other rows show the formatted error, and a null
            // error leaves an empty, hidden subtitle.
            val valueText: CharSequence? = if (statusName == DetailedUploadStatus.UPLOADED) {
                null
            } else {
                errorFormatter.formatError(statusInfo)
            }
            subtitle.text = valueText ?: ""

            subtitle.hideIfEmpty()

            updateUploadStatusView(statusName, selected, status, progressBar)

            // Partial updates refresh only the status part; title, photo, icons and lines keep
            // what the last full bind set.
            if (payloads.contains(UploadItem.PAYLOAD_MARKER)) {
                return
            }

            // Each entity class must have a branch here, since an unlisted class throws while
            // binding.
            val mainText: String = when (entity) {
                is ScoutReport -> context.getString(R.string.entity_base_info)
                is AgroOperation -> context.getString(R.string.entity_base_info)
                is AgroRecommendation -> context.getString(R.string.entity_base_info)
                is ScoutingTask -> context.getString(R.string.entity_base_info)
                is Photo -> context.getString(R.string.upload_item_photo)
                is MixItem -> {
                    entity.applicableType
                }
                is ScoutReportPoint -> context.getString(R.string.entity_point)
                is ScoutReportPointIssue -> {
                    // The title comes from the context data, which is expected to be a
                    // PlantThreat.
                    val threat = itemContext.data as PlantThreat
                    val titleRes = ThreatResources.getTypeLabel(threat.threatType)
                    context.getString(titleRes)
                }
                is ScoutReportPointIssuePlantPart -> context.getString(R.string.entity_plant_part)
                is ScoutReportPointMeasurement -> {
                    // The context data is expected to be the measurement type whose name
                    // labels the row.
                    val measurementType = itemContext.data as ScoutReportMeasurementType
                    measurementType.humanName
                }
                is LocalField -> context.getString(R.string.field)
                is LocalGroup -> context.getString(R.string.entity_base_info)
                is MtfmiMixItem -> context.getString(R.string.entity_base_info)
                else -> throw IllegalArgumentException("Unhandled class: ${entity::class.java}")
            }

            title.text = mainText

            // The image is cleared before the async load so a recycled row does not briefly show
            // an older photo; the click opens the viewer with just this photo.
            if (entity is Photo) {
                photo.setImageResource(0)
                photo.visibility = View.VISIBLE

                Utils.buildPhotoRequest(
                    Glide.with(context),
                    entity,
                    entity.preview400url
                ).apply(
                    RequestOptions.circleCropTransform()
                )
                    .into(photo)

                rootLayout.setOnClickListener {
                    ReportPhotosActivity.startWithIds(context, listOf(entity), entity.id)
                }
            } else {
                // Clearing cancels any pending load for this view so a late result cannot land in
                // a non-photo row.
                Glide.with(context).clear(photo)
                photo.visibility = View.GONE
                // A recycled row drops the photo viewer listener from its previous bind.
                rootLayout.setOnClickListener(null)
                rootLayout.isClickable = false
            }

            updateTypeIcon(typeImage, itemContext)

            updateModificationIcon(stateIcon, entity)

            val thisStickyPosition = positionResolver.getStickyHeaderPosition(position)
            // Indent is 72dp plus 30dp per sticky depth: depth 0 gives 72dp, depth 2 gives 132dp.
            guideline.setGuidelineBegin(context.resources.dpToPixels(30 * thisStickyPosition + 72))

            // The next row's depth decides whether each line is cut to half height.
            val nextStickyPosition = positionResolver.getStickyHeaderPosition(nextPosition)

            updateLineView(line1, thisStickyPosition, nextStickyPosition, 1)
            updateLineView(line2, thisStickyPosition, nextStickyPosition, 2)
        }
    }

    class ErrorMessageFormatter(private val context: Context) {

        // Bold title, optionally followed by the message on a new line
        private fun buildMessage(title: String, message: CharSequence?): CharSequence {
            // With a message the result is bold "Title." then " \n" and the message, e.g. bold
            // "Error." followed by the network text on the next line; without one it is just the
            // bold title.
            return if (message != null) {
                SpannableStringBuilder()
                    .bold { append(title).append(".") }
                    .append(" \n").append(message)
            } else {
                SpannableStringBuilder()
                    .bold { append(title) }
            }
        }

        fun formatError(error: LocalizedUploadError?): CharSequence? {
            // A missing error gives null, which bind shows as an empty, hidden subtitle.
            if (error == null) {
                return null
            }
            return when (error.getType()) {
                // Connection errors use a fixed network message with a trailing period.
                UploadError.Type.CONNECTION -> buildMessage(
                    context.getString(R.string.status_error),
                    context.getString(R.string.status_network_error) + "."
                )
                // The entity id is appended in parentheses so the missing photo can be identified.
                UploadError.Type.PHOTO_NOT_FOUND -> buildMessage(
                    context.getString(R.string.status_error),
                    context.getString(R.string.photo_file_not_found) + " (" + error.getEntityId() + ")"
                )
                // API errors get their own title but still show the localized message.
                UploadError.Type.API -> buildMessage(
                    context.getString(R.string.status_error_api),
                    error.getLocalizedMessage()
                )
                else -> buildMessage(
                    context.getString(R.string.status_error),
                    error.getLocalizedMessage()
                )
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.list_item_upload_secondary
    }

    fun resolveUploadStatus(): DetailedUploadStatus {
        // The exception status wins only when itemState is non-null and its exceptionUploadStatus
        // is non-null; otherwise the entity's upload status is mapped.
        return itemState?.let { it.exceptionUploadStatus } ?: DetailedUploadStatus.fromUploadStatus(
            entity.getUploadStatus()
        )
    }

    fun setSelected(selected: Boolean) {
        // The flag is read on the next bind, where it is passed to the status view.
        this.selected = selected
        refreshItem()
    }
}
