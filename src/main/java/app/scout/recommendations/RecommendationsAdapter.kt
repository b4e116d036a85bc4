/*
 * Shows report recommendations in a RecyclerView, one row per item. The constructor copies the
 * given items, and onBindViewHolder fetches each item by position. bind then fills the row's
 * title, status icon, planned dates and consultant name from the item's operation. Clicking a row
 * starts AgroOperationViewActivity with that operation's id, using the context passed to the
 * constructor.
 */
package app.scout.recommendations

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRowBinding
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.ui.agro.operation.list.OperationsAdapter
import com.quavilio.operations.ui.agro.operation.view.AgroOperationViewActivity
import com.quavilio.operations.ui.scout.report.view.recommendation.ReportRecommendationsViewModel.ReportRecommendationItem
import com.cynorix.cropio.R

/**
 * Lists the recommendations of a report; clicking a row opens the
 * recommended operation in [AgroOperationViewActivity].
 */
class RecommendationsAdapter(
    /**
     * The host context used for starting [AgroOperationViewActivity] when an
     * operation row is clicked.
     */
    val context: Context,
    items: List<ReportRecommendationItem>,
) : RecyclerView.Adapter<RecommendationsAdapter.RecommendationViewHolder>() {
    private val items: ArrayList<ReportRecommendationItem>

    init {
        // Copying into a new ArrayList means later changes to the caller's list do not change what
        // the adapter shows or counts.
        this.items = ArrayList(items)
    }

    private fun bind(
        item: ReportRecommendationItem,
        binding: ItemRowBinding,
    ) {
        val operation: AgroOperation = item.operation
        binding.type.setText(OperationsAdapter.formatOperationTitle(operation))
        OperationsAdapter.setStatusIcon(binding.statusIcon, operation.getStatus())
        // The planned start and end dates are formatted separately and then passed together to
        // joinNonEmpty to make the one text.
        binding.startEndDate.setText(
            OperationsAdapter.joinNonEmpty(
                OperationsAdapter.formatDateOrDash(operation.getPlannedStartDate()),
                OperationsAdapter.formatDateOrDash(operation.getPlanedEndDate()),
            ),
        )
        binding.consultantName.setText(item.consultantName)
        // The listener is set again on every bind because holders are reused. It captures this
        // item's operation, so a recycled row opens the operation it currently shows.
        binding.getRoot()
            .setOnClickListener(
                View.OnClickListener({ v ->
                    AgroOperationViewActivity.start(context, operation.id)
                }),
            )
    }

    /**
     * A position outside 0 until getItemCount makes ArrayList.get throw IndexOutOfBoundsException.
     */
    fun getItem(position: Int): ReportRecommendationItem = items.get(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecommendationViewHolder =
        RecommendationViewHolder(
            parent.inflateBinding<ItemRowBinding>(R.layout.list_item_report_recommendation),
        )

    override fun onBindViewHolder(
        holder: RecommendationViewHolder,
        position: Int,
    ) {
        bind(getItem(position), holder.binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Binding holder for the recommendation rows used by
     * [RecommendationsAdapter].
     */
    class RecommendationViewHolder(
        val binding: ItemRowBinding,
    ) : RecyclerView.ViewHolder(binding.getRoot())
}
