/*
 * Lists local groups as single-choice rows for a searchable list. Each row shows only a radio
 * button and the group name. The radio button is checked when the group's id equals selectedId,
 * and the name highlights the current query. Filtering matches names case-insensitively.
 */
package com.quavilio.operations.ui.field.creation.group

import android.view.View
import app.databinding.SelectableItemBaseBinding
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.ui.search.SimpleSearchAdapter
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

class LocalGroupsAdapter(items: List<LocalGroup>, itemLayoutRes: Int) :
    SimpleSearchAdapter<LocalGroup, SelectableItemBaseBinding>(items, itemLayoutRes) {

    /**
     * -1 means nothing is selected. Rows read this value only when they are bound, so changing it
     * alone does not redraw visible rows.
     */
    var selectedId = -1

    override fun getItemId(position: Int): Long {
        // The local group id is used as the stable id, which the isolated mode of ConcatAdapter
        // requires.
        return getItem(position).id.toLong()
    }

    init {
        // ConcatAdapter's isolated stable-id mode needs every sub-adapter to declare stable ids.
        setHasStableIds(true)
        itemBinder = { item, binding ->
            binding.placeholder.visibility = View.GONE
            binding.checkbox.visibility = View.GONE
            binding.checkImage.visibility = View.GONE

            binding.radiobutton.visibility = View.VISIBLE
            binding.groupName.visibility = View.VISIBLE

            binding.radiobutton.isChecked = (selectedId == item.id)
            binding.groupName.text =
                TextHighlighter.highlight(item.name, query = query)
            binding.root.setBackgroundResource(R.color.md_grey_50)
        }

        // For example, the query "nor" keeps a group named "North Field".
        filter = { item, query ->
            item.name.contains(query, ignoreCase = true)
        }
    }
}
