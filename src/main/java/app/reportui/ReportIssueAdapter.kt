/*
 * Shows a read-only list of reported issues in a RecyclerView, one row per ReportIssueData, and
 * forwards taps to the Callbacks passed in. All row filling goes through the companion
 * IssueBinder. Its bindIssue sets the threat icon, title, photos, plant-part details and several
 * measurement lines, and shows each line only when the threat type fits and its value is present.
 * Photo lists keep their adapter across rebinds and read the current photos from the list's tag,
 * so a click handler made once still opens the right photos.
 */
package app.reportui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OperationListItemBinding
import app.databinding.SummaryBinding
import app.issuephoto.IssuePhotoAdapter
import app.photo.ReportPhotoAdapter
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatStage
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.ReportPlantPartData
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.cynorix.cropio.R
import java.util.Locale
import threats.ThreatResources
import threats.ThreatViewHelper

class ReportIssueAdapter(
    private val problems: List<ReportIssueData>,
    private val callbacks: Callbacks
) : RecyclerView.Adapter<ReportIssueAdapter.IssueViewHolder>() {

    /**
     * Each bind sets the visibility of every optional section, so a recycled row shows only what
     * fits the new issue.
     */
    override fun onBindViewHolder(
        holder: IssueViewHolder,
        position: Int
    ) = bindIssue(holder.binding, problems[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IssueViewHolder(parent.inflateBinding(R.layout.list_item_report_problem))

    override fun getItemCount(): Int = problems.size

    /**
     * Holds the row's binding. Of the photo actions, only photo clicks are forwarded to the
     * callbacks; remove, add and long-click do nothing, since this list does not edit photos.
     */
    inner class IssueViewHolder(
        val binding: OperationListItemBinding
    ) : RecyclerView.ViewHolder(binding.root),
        ReportPhotoAdapter.PhotoActionListener {

        init {
            binding.photoIcon.setOnClickListener {
                // The position is read at click time rather than captured when the holder is made,
                // because the holder is reused for other rows. NO_POSITION means the row is no
                // longer bound, and the click is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    callbacks.onProblemClick(problems[position])
                }
            }
        }

        override fun onPhotoClick(photo: ReportPhoto) {
            callbacks.onPhotoClick(photo)
        }

        override fun onPhotoRemoveClick(photo: ReportPhoto) = Unit

        override fun onAddPhotoClick() = Unit

        override fun onPhotoLongClick() = Unit
    }

    /**
     * Kept in a companion object so the binding functions need only a binding and data, not an
     * adapter instance.
     */
    companion object IssueBinder {

        fun bindThreatIcon(
            imageView: ImageView,
            threatType: ThreatType,
            threatLevel: ThreatLevel
        ) {
            // The icon comes from the threat type and its background tint from the threat level,
            // so one image shows both.
            imageView.setImageResource(ThreatResources.getTypeIcon(threatType))
            imageView.backgroundTintList = ColorStateList.valueOf(
                imageView.context.getColorCompat(ThreatResources.getLevelColor(threatLevel))
            )
        }

        fun bindIssue(binding: OperationListItemBinding, issue: ReportIssueData) {
            val root = binding.root
            val context = root.context
            bindPhotos(binding.list, issue.photos)

            val plantThreat = issue.plantThreat
            val threatType = plantThreat.threatType

            bindThreatIcon(binding.image, threatType, issue.threatLevel)

            val plantParts = issue.plantPartsView
            // Plant-part damage details appear only for insect, disease or nematode threats that
            // have at least one plant part.
            val isDetailsVisible =
                ThreatViewHelper.isInsectDiseaseOrNematode(threatType) && plantParts.isNotEmpty()

            with(binding.detailsLayout) {
                if (isDetailsVisible) {
                    // Old part views are cleared before the new ones are added, so rebinding a
                    // recycled row does not pile up rows from earlier issues.
                    removeAllViews()
                    plantParts.forEach {
                        addView(createPlantPartView(context, root, it).root)
                    }
                }
            }

            binding.sectionDamaged.isVisible = isDetailsVisible

            binding.title.text = plantThreat.name

            val description = issue.description
            // Hidden for null, empty or whitespace-only descriptions.
            binding.sectionDescription.isVisible = description.isNullOrBlank().not()
            binding.sectionDescriptionText.text = issue.description

            val amount = issue.amount
            binding.subtitleText.apply {
                // Shown only when an amount exists and the threat is an insect or a weed. Weeds
                // get the plants-per-square-meter text and others the insects text, with the
                // amount run through the shared decimal format.
                isVisible = amount != null && ThreatViewHelper.isInsectOrWeed(threatType)
                if (isVisible) {
                    val textId =
                        if (threatType.oneOf(ThreatType.WEED)) {
                            R.string.report_measurement_plants_square_meter_section
                        } else {
                            R.string.report_measurement_insects_square_meter_section
                        }
                    text = context.getString(textId, ThreatViewHelper.decimalFormat.format(amount))
                }
            }
            binding.value1.apply {
                val stage = issue.threatStage
                // Hidden for NOT_DEFINED stages and for threats other than insect damage. The
                // stage title is lowercased with the default locale so it fits inside the section
                // sentence.
                isVisible = (stage != ThreatStage.NOT_DEFINED) &&
                        ThreatViewHelper.isInsectDamage(threatType)
                if (isVisible) {
                    val stageName = context.getString(stage.titleRes)
                    text = context.getString(
                        R.string.report_measurement_pest_stage_section,
                        stageName.lowercase(Locale.getDefault())
                    )
                }
            }
            binding.titleText.apply {
                val pestInTrap = issue.numberPestsInTrap
                // A trap count appears only for insect pests, and only when the count is not null.
                isVisible = (pestInTrap != null) && ThreatViewHelper.isInsectPest(threatType)
                if (isVisible) {
                    text = context.getString(
                        R.string.issue_pest_in_trap_section,
                        pestInTrap.toString()
                    )
                }
            }
            binding.statusText.apply {
                val area = issue.damagedArea
                // The damaged area is shown only for common problems, formatted into the acres
                // text.
                isVisible = ThreatViewHelper.isCommonProblem(threatType) && area != null
                if (isVisible) {
                    text = context.getString(
                        R.string.report_measurement_area_acres_section,
                        ThreatViewHelper.decimalFormat.format(area)
                    )
                }
            }
            binding.value2.apply {
                val amountPerHundredPlants = issue.amountPerHundredPlants
                val affectedPlants = issue.affectedPlants
                val herbicideEfficiency = issue.herbicideEfficiency
                val measurement: CharSequence =
                    when {
                        ThreatViewHelper.isInsect(threatType) && amountPerHundredPlants != null -> {
                            context.getString(
                                R.string.report_measurement_amount_per_hundred_plants_section,
                                ThreatViewHelper.decimalFormat.format(amountPerHundredPlants)
                            )
                        }

                        ThreatViewHelper.isTechMistake(threatType) && affectedPlants != null -> {
                            context.getString(
                                R.string.report_measurement_affected_plants_section,
                                ThreatViewHelper.decimalFormat.format(affectedPlants)
                            )
                        }

                        ThreatViewHelper.isWeed(threatType) && herbicideEfficiency != null -> {
                            context.getString(
                                R.string.report_measurement_herbicide_efficiency_section,
                                ThreatViewHelper.decimalFormat.format(herbicideEfficiency)
                            )
                        }

                        else -> ""
                    }
                isVisible = measurement.isNotEmpty()
                if (isVisible) {
                    text = measurement
                }
            }
            // Visible exactly when the issue reports the threshold as exceeded.
            binding.value3.isVisible = issue.thresholdExceeded
        }

        fun bindPhotos(
            list: RecyclerView,
            photos: List<ReportPhoto>
        ) {
            // The tag always holds the latest photos. The click handler below reads the tag rather
            // than the photos captured when the adapter was made, which would be stale after
            // updatePhotos.
            list.tag = photos
            // An existing adapter is reused and given the new photos, so rebinding a recycled row
            // does not build a new adapter.
            var adapter = list.adapter as IssuePhotoAdapter?
            if (adapter == null) {
                adapter = IssuePhotoAdapter(photos, list.context).apply {
                    callbacks = object : ReportPhotoAdapter.NoOpPhotoActionListener() {

                        override fun onPhotoClick(photo: ReportPhoto) {
                            ReportPhotosActivity.start(
                                list.context,
                                list.tag as List<ReportPhoto>,
                                photo.uuid
                            )
                        }
                    }
                }
                list.adapter = adapter
            } else {
                adapter.updatePhotos(photos)
            }
            // The photo strip is hidden when the issue has no photos.
            list.isVisible = photos.isNotEmpty()
        }

        fun createPlantPartView(
            context: Context,
            root: View,
            plantPartData: ReportPlantPartData
        ): SummaryBinding {
            // Inflated with root as the parent only for layout parameters and not attached;
            // bindIssue adds the result to the details layout itself.
            val summaryBinding: SummaryBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.include_plant_part_item,
                    root as ViewGroup,
                    false
                )
            summaryBinding.apply {
                // For progress 40 and spread 15, the texts read 40% and 15%.
                plantPart.text = "${plantPartData.title}:"
                progress.text = "${plantPartData.progress}%"
                spread.text = "${plantPartData.spread}%"
            }
            return summaryBinding
        }
    }

    /**
     * Problem clicks come from a row's photo icon, and photo clicks are forwarded by the holder.
     */
    interface Callbacks {

        fun onProblemClick(problem: ReportIssueData)
        fun onPhotoClick(photo: ReportPhoto)
    }
}
