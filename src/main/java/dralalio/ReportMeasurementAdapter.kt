/*
 * Shows a list of report measurements in a RecyclerView, one SectionedFormBinding row each, and
 * sends taps to a Callbacks object. Rows are filled by the static bindItem, which chooses between
 * a template view and a data view for each measurement. Photo clicks and edit taps go from the
 * view holder to the callbacks. Edit taps look up the measurement by the holder's current adapter
 * position, so the list given to the constructor must stay in step with what the adapter displays.
 */
package dralalio

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionedFormBinding
import app.photo.ReportPhotoAdapter
import app.reportui.ReportIssueAdapter
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.cynorix.cropio.R
import threats.ThreatResources

/**
 * Holds the list by reference and never changes it, so any change must be followed by the matching
 * notify call on this adapter.
 */
class ReportMeasurementAdapter(
    private val measurements: List<ReportMeasurementData>,
    private val callbacks: Callbacks
) : RecyclerView.Adapter<ReportMeasurementAdapter.MeasurementViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder {
        return MeasurementViewHolder(parent.inflateBinding(R.layout.list_item_report_measurement))
    }

    override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) {
        // Delegates to the companion's bindItem, so rows here and any other caller of bindItem are
        // filled the same way.
        bindItem(holder.binding, measurements[position])
    }

    override fun getItemCount(): Int = measurements.size

    /**
     * Inner class, so it can reach the adapter's callbacks and measurements.
     */
    inner class MeasurementViewHolder(
        val binding: SectionedFormBinding
    ) : RecyclerView.ViewHolder(binding.root), ReportPhotoAdapter.PhotoActionListener {

        /**
         * Of the photo actions, only a plain photo click is passed on to the callbacks.
         */
        override fun onPhotoClick(photo: ReportPhoto) {
            callbacks.onPhotoClick(photo)
        }

        override fun onPhotoRemoveClick(photo: ReportPhoto) {
        }

        override fun onPhotoLongClick() {
        }

        override fun onAddPhotoClick() {
        }

        /**
         * The pencil and the add-value button both go through handleClick, so both open the editor
         * for the same measurement.
         */
        init {
            binding.edit.setOnClickListener { handleClick() }
            binding.addValueButton.setOnClickListener { handleClick() }
        }

        private fun handleClick() {
            // adapterPosition is NO_POSITION (-1) during removal or before layout; the tap is
            // ignored then.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                callbacks.onMeasurementEdit(measurements[position])
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so it can fill any SectionedFormBinding, not only rows created
         * by this adapter.
         */
        fun bindItem(binding: SectionedFormBinding, measurementData: ReportMeasurementData) {
            val isTemplate = measurementData.isTemplate
            // The template layout appears only for a template measurement with empty input. For
            // example, isTemplate true with some input entered shows the data group and the edit
            // control instead.
            val showTemplate = isTemplate && measurementData.isInputEmpty
            binding.run {
                templateGroup.visibility = if (showTemplate) View.VISIBLE else View.GONE
                dataGroup.visibility = if (!showTemplate) View.VISIBLE else View.GONE
                edit.visibility = if (!showTemplate) View.VISIBLE else View.GONE
                measurementData.type.run {
                    image.setImageResource(ThreatResources.getMeasurementIcon(systemName))
                    title.text = humanName
                    // A null template counts as not required, so the indicator is hidden.
                    requiredIndicator.visibility =
                        if (measurementData.getTemplate()?.required ?: false) View.VISIBLE else View.GONE
                    // Photos, description and value are bound only when the data group is visible.
                    if (!showTemplate) {
                        ReportIssueAdapter.bindPhotos(list, measurementData.photos)
                        // A null, empty or whitespace-only description hides the description
                        // section.
                        sectionDescription.visibility =
                            if (measurementData.description?.isNotBlank() ?: false) View.VISIBLE else View.GONE
                        sectionDescriptionText.text = measurementData.description
                        sectionValueTitle.text = unit
                        sectionValueText.text = measurementData.getDisplayValue()
                    }
                }
            }
        }
    }


    /**
     * Receives the row's actions; the adapter itself does not open or edit anything.
     */
    interface Callbacks {

        fun onPhotoClick(photo: ReportPhoto)

        fun onMeasurementEdit(measurement: ReportMeasurementData)
    }
}
