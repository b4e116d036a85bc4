/*
 * Shows a field-info card that lists only the operations carrying a recommendation, built on the
 * parent operations card. The parent hands list items to onDataReady, and this subclass filters
 * them before passing them back up. createAdapter supplies the timeline adapter for what remains.
 * Tapping anywhere on the card opens the recommendations screen for the card's field.
 */
package app.productivity.card

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.fragment.BaseFragment
import app.list.OperationListItem
import app.operations.timeline.OperationTimelineAdapter
import com.quavilio.operations.ui.agro.recommendation.RecommendationsActivity
import com.quavilio.operations.ui.field.card.operation.FieldInfoOperationsCardFragment
import com.cynorix.cropio.R

class RecommendationsCardFragment : FieldInfoOperationsCardFragment() {

    override fun createAdapter(opList: List<OperationListItem>): OperationTimelineAdapter {
        return OperationTimelineAdapter(opList, requireContext(), true)
    }

    // Only operations that carry a recommendation are shown on this card
    override fun onDataReady(listItems: List<OperationListItem>) {
        // A null operation or a null agro operation counts as having no recommendation, so such
        // items are dropped rather than failing.
        super.onDataReady(listItems.filter { it.operation?.agroOperation?.hasRecommendation() ?: false })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BaseFragment.checkNewInstance(this)

        binding.secondaryButton.apply {
            setText(R.string.show_all)
            visibility = View.GONE
        }

        // The whole root layout is the tap target, so there is no separate button for opening the
        // screen.
        binding.rootLayout.setOnClickListener {
            RecommendationsActivity.start(requireContext(), fieldId)
        }

        binding.titleText.setText(R.string.recommendations)
    }

    companion object {
        fun newInstance(id: Int): FieldInfoOperationsCardFragment {
            val f = RecommendationsCardFragment()
            // The id is bundled under the "fieldId" key together with the pair returned by
            // BaseFragment.getNewInstanceFlag().
            f.arguments = bundleOf("fieldId" to id, BaseFragment.getNewInstanceFlag())
            return f
        }
    }
}
