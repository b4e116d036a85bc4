/*
 * Builds a read-only view of one report point: a section with title, photos, description and
 * stage, then one collapsible group per threat type among the point's issues, then one collapsible
 * group of active measurements if any exist. createPointCard drives the whole build, adding every
 * section in order to the card's content container. Each group is a header binding followed by an
 * ExpandableLayout whose content view holds the item rows. Clicking a header toggles its layout,
 * and ExpansionIconListener updates the header's arrow once the layout settles. The only state
 * kept between calls is the context and the inflater built from it.
 */
package app.report

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.databinding.CollapsibleItemBinding
import app.databinding.OperationListItemBinding
import app.databinding.PointItemBinding
import app.databinding.SectionedFormBinding
import app.reportui.ReportIssueAdapter
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.remote.api.model.ThreatLevel
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.data.model.ReportIssueData
import com.quavilio.operations.ui.scout.report.data.model.ReportMeasurementData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.stage.ReportStageFragment
import com.cynorix.cropio.R
import net.cachapa.expandablelayout.ExpandableLayout
import dralalio.ReportMeasurementAdapter
import threats.ThreatResources

class ReportCardBuilder(private val context: Context) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The card is inflated with viewGroup only as the layout-params parent and is not attached, so
     * the caller must add the returned view. The expanded flag sets the starting state of every
     * group, and index is used only in the fallback title.
     */
    fun createPointCard(pointData: ReportPointData, index: Int, viewGroup: ViewGroup, expanded: Boolean): View {
        val card = inflater.inflate(R.layout.list_item_attachment_view, viewGroup, false)
        val container = card.findViewById<ViewGroup>(R.id.content)

        // groupBy keeps each type in the order of its first issue, so groups appear in that order.
        // If any issue has a null threat type, this throws. A point with no issues gets no threat
        // groups.
        val entityThreatMap = pointData.issues.groupBy { it.plantThreat.threatType!! }

        container.addView(createPointSection(container, pointData, index).root)

        for ((type, issues) in entityThreatMap) {
            // groupBy never yields an empty list, so maxByOrNull always finds an issue here. It
            // picks the highest threatLevel ordinal, and on a tie it keeps the first issue.
            val level = issues.maxByOrNull { it.threatLevel.ordinal }.requireNotNull()
            val threatHeader = createThreatHeader(type, level.threatLevel, issues.size)
            val expandable = createExpandableLayout(threatHeader.collapsedIndicator, container)
            val expandableContent = expandable.findViewById<ViewGroup>(R.id.expandable_content)

            // Only the start state is set here; later changes come from header clicks.
            setExpanded(expanded, expandable)
            // The header is added before its layout so that it sits directly above the rows it
            // controls.
            container.addView(threatHeader.root)
            container.addView(expandable)
            threatHeader.root.setOnClickListener(IssueToggleListener(expandable))

            for ((i, issue) in issues.withIndex()) {
                val issueItem = createIssueItem(issue, i + 1)
                expandableContent.addView(issueItem.root)
            }
        }

        val measurements = pointData.activeMeasurements
        // With no active measurements, the measurement header and group are left out entirely.
        if (measurements.isNotEmpty()) {
            val measurHeader = createMeasurementHeader(measurements.size)
            container.addView(measurHeader.root)

            // measurement section
            val expandable = createExpandableLayout(measurHeader.collapsedIndicator, container)
            val expandableContent = expandable.findViewById<ViewGroup>(R.id.expandable_content)

            setExpanded(expanded, expandable)
            container.addView(expandable)
            measurHeader.root.setOnClickListener(MeasurementToggleListener(expandable))

            for (measurement in measurements) {
                val measurItem = createMeasurementItem(measurement)
                expandableContent.addView(measurItem.root)
            }
        }

        return card
    }

    /**
     * The group layout is inflated and the child with id expandable_layout is returned. If that
     * view is not an ExpandableLayout, the cast throws. The listener ties the header's indicator
     * image to this layout's expansion state.
     */
    private fun createExpandableLayout(view: ImageView, group: ViewGroup): ExpandableLayout {
        val expandable = inflater.inflate(
            R.layout.list_item_attachment_expandable_group, group, false
        ).findViewById<View>(
            R.id.expandable_layout
        ) as ExpandableLayout
        expandable.setOnExpansionUpdateListener(ExpansionIconListener(view))
        return expandable
    }

    private fun createPointSection(
        group: ViewGroup,
        data: ReportPointData,
        index: Int,
    ): PointItemBinding {
        val pointBinding = DataBindingUtil.inflate<PointItemBinding>(
            inflater, R.layout.list_item_attachment_point, group, false
        )!!

        // If nonBlankName is null, the title comes from report_point_title formatted with the
        // index; for example, index 3 fills that string with 3.
        pointBinding.title.text = data.nonBlankName
            ?: context.getString(R.string.report_point_title, index)

        ReportIssueAdapter.bindPhotos(pointBinding.list, data.photos)

        val description = data.description
        // A null or blank description hides both the description text and its title.
        val hasDescription = description.isNullOrBlank().not()
        val visibility = if (hasDescription) View.VISIBLE else View.GONE
        pointBinding.sectionDescriptionText.visibility = visibility
        pointBinding.sectionDescriptionText.text = description
        pointBinding.sectionDescriptionTitle.visibility = visibility

        val stageData = data.stageData
        val notNullableStage = stageData != null

        // The stage and scale texts are set only when stageData is present. Without it they keep
        // their layout text, but the lines below hide them.
        stageData?.let { stage ->
            pointBinding.sectionStageText.text = ReportStageFragment.formatStageTitle(stage.stage)
            pointBinding.sectionScaleText.text = stage.scale.localizedName
        }

        pointBinding.sectionStageTitle.visibility =
            if (notNullableStage) View.VISIBLE else View.GONE
        pointBinding.sectionStageText.visibility =
            if (notNullableStage) View.VISIBLE else View.GONE
        pointBinding.sectionScaleText.visibility =
            if (notNullableStage) View.VISIBLE else View.GONE

        return pointBinding
    }

    private fun createThreatHeader(
        type: ThreatType,
        level: ThreatLevel,
        count: Int,
    ): CollapsibleItemBinding {
        // Because the parent is null, the root's layout_ attributes from XML are not applied. The
        // content container supplies default params when the header is added.
        val header = DataBindingUtil.inflate<CollapsibleItemBinding>(
            inflater, R.layout.list_item_attachment_header, null, false
        )!!
        ReportIssueAdapter.bindThreatIcon(header.image, type, level)
        val threatDesc = context.getString(ThreatResources.getTypeLabel(type))
        // With three issues of one type, the title reads as the type label followed by " (3)".
        header.title.text = "$threatDesc ($count)"
        return header
    }

    /**
     * bindIssue runs first, so the hidden image and edit views and the threat-name title set after
     * it override whatever it bound.
     */
    private fun createIssueItem(data: ReportIssueData, count: Int): OperationListItemBinding {
        val issueBinding = DataBindingUtil.inflate<OperationListItemBinding>(
            inflater, R.layout.list_item_report_problem, null, false
        )!!
        ReportIssueAdapter.bindIssue(issueBinding, data)
        issueBinding.image.visibility = View.GONE
        issueBinding.edit.visibility = View.GONE
        val desc = data.plantThreat.name
        issueBinding.title.text = desc
        return issueBinding
    }

    private fun createMeasurementHeader(count: Int): CollapsibleItemBinding {
        val header = DataBindingUtil.inflate<CollapsibleItemBinding>(
            inflater, R.layout.list_item_attachment_header, null, false
        )!!

        // The measurement header reuses the threat header layout, with a fixed green tint and a
        // measurement icon in place of a threat icon.
        with(header.image) {
            backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.md_green_500))
            setImageResource(R.drawable.ic_measurement)
        }
        header.title.text = context.getString(R.string.report_view_measurement, count)

        return header
    }

    /**
     * As with issue items, the title and hidden views are set after bindItem so that they override
     * it.
     */
    private fun createMeasurementItem(data: ReportMeasurementData): SectionedFormBinding {
        val item = DataBindingUtil.inflate<SectionedFormBinding>(
            inflater, R.layout.list_item_report_measurement, null, false
        )!!
        ReportMeasurementAdapter.bindItem(item, data)
        item.title.text = data.type.humanName
        item.edit.visibility = View.GONE
        item.image.visibility = View.GONE
        return item
    }

    /**
     * Each group's layout gets its starting state from this before it is added to the container.
     */
    private fun setExpanded(expanded: Boolean, collapsibleLayout: ExpandableLayout) =
        if (expanded) {
            collapsibleLayout.expand()
        } else {
            collapsibleLayout.collapse()
        }

    /**
     * Toggling flips between expanded and collapsed, and ExpansionIconListener then updates the
     * arrow.
     */
    private class IssueToggleListener(private val layout: ExpandableLayout) :
        View.OnClickListener {
        override fun onClick(v: View) {
            layout.toggle()
        }
    }

    /**
     * Behaves like IssueToggleListener, but for the measurement group's layout.
     */
    private class MeasurementToggleListener(private val layout: ExpandableLayout) :
        View.OnClickListener {

        override fun onClick(v: View) {
            layout.toggle()
        }
    }

    private class ExpansionIconListener(private val imageView: ImageView) :
        ExpandableLayout.OnExpansionUpdateListener {

        /**
         * Only the settled COLLAPSED and EXPANDED states change the icon: a down arrow when
         * collapsed, an up arrow when expanded. During the animation's intermediate states the
         * icon stays as it was.
         */
        override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
            val icon = when (state) {
                ExpandableLayout.State.COLLAPSED -> R.drawable.ic_arrow_down
                ExpandableLayout.State.EXPANDED -> R.drawable.ic_arrow_up
                else -> null
            }
            if (icon != null) {
                imageView.setImageResource(icon)
            }
        }
    }
}
