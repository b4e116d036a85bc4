/*
 * Shows a field summary card and, for a field with a server id, puts a small map of that field
 * into the card's map container. The layout comes from layoutId and the arguments from the base
 * class, which the factory fills. Local fields get no embedded map.
 */
package com.quavilio.operations.ui.field.card.info

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.field.card.FieldSummaryBaseCardFragment
import com.quavilio.operations.ui.map.field.small.SmallFieldMapFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.cynorix.cropio.R

open class FieldInfoFieldSummaryCardFragment : FieldSummaryBaseCardFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_card_field_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vgMapFragment: FrameLayout = view.findViewById(R.id.small_field_map_fragment)

        super.onViewCreated(view, savedInstanceState)

        val fieldId = args.fieldId
        // When the fragment is restored from saved state, the child fragment manager brings back
        // the map fragment it already holds, so the map is only created the first time.
        if (savedInstanceState == null && fieldId is FieldServerId) {
            val fragment = SmallFieldMapFragment.newInstance(fieldId.value)
            this.childFragmentManager.beginTransaction()
                .replace(R.id.small_field_map_fragment, fragment)
                .commit()
        }
    }

    enum class FieldNavButton{
        SAT_IMAGES,
        FIELD_INFO,
        NONE
    }

    companion object Factory {
        /**
         * Builds the card with the given arguments attached.
         */
        fun create(args: FieldSummaryBaseCardFragment.Arguments) = FieldInfoFieldSummaryCardFragment().withDefaultArguments(args)
    }
}
