/*
 * Builds an operations list that shows only items whose agro operation reports a recommendation.
 * Everything else is inherited from AgroOperationsListFragment.
 */
package app.operations.filter

import app.list.OperationListItem
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.agro.operation.list.AgroOperationsListFragment
import com.quavilio.operations.ui.agro.operation.list.OperationsAdapter

class FilteredOperationsListFragment : AgroOperationsListFragment() {

    /**
     * Items with a null operation or null agroOperation are also dropped, because the safe-call
     * chain then yields null, which is not equal to true.
     */
    override fun createAdapter(list: List<OperationListItem>): OperationsAdapter {
        // leave only recommendation operations
        val filteredList = list.filter { it.operation?.agroOperation?.hasRecommendation() == true }

        return super.createAdapter(filteredList)
    }

    companion object {
        /**
         * Returns the base type, so it fits wherever an AgroOperationsListFragment factory is
         * expected. The given args are attached through withDefaultArguments.
         */
        fun FACTORY(args: AgroOperationsListFragment.Arguments): AgroOperationsListFragment =
            FilteredOperationsListFragment().withDefaultArguments(args)
    }
}
