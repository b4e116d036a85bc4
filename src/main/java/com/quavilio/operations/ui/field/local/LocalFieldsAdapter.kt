/*
 * Binds local field items into a searchable list in which every row sits under one sticky header.
 * The init block hands SimpleSearchAdapter two callbacks: a binder that fills each row's views
 * from the item and the current query, and a filter that decides which items match. The header
 * methods inflate and style that single shared header.
 */
package com.quavilio.operations.ui.field.local

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FieldItemBaseBinding
import app.decor.StickyHeaderAdapter
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.ui.field.list.FieldsAdapter
import com.quavilio.operations.ui.field.list.FieldsFragmentViewModel
import com.quavilio.operations.ui.search.SimpleSearchAdapter
import com.cynorix.cropio.R
import text.highlight.TextHighlighter

class LocalFieldsAdapter(private val context: Context,
                         data: List<FieldsFragmentViewModel.LocalFieldItem>,
                         layoutId: Int) : SimpleSearchAdapter<FieldsFragmentViewModel.LocalFieldItem, FieldItemBaseBinding>(data, layoutId),
        StickyHeaderAdapter<FieldsAdapter.FieldGroupViewHolder> {

    init {
        // Stable ids rely on getItemId, which uses each item's id, so items must carry distinct
        // ids.
        setHasStableIds(true)
        itemBinder = { item, binding ->
            binding.distance.visibility = View.GONE
            binding.ndviText.visibility = View.GONE
            binding.fieldsItemName.text = TextHighlighter.highlight(item.field.name, query)
            binding.fieldImage.setImageResource(R.drawable.ic_field_group)
            binding.fieldsItemArea.text = item.area
            binding.fieldsItemArea.hideIfEmpty()
            binding.fieldImage.setImageBitmap(item.shapePreview)
            val color = context.getColorCompat(R.color.field_preview)
            binding.fieldImage.imageTintList = ColorStateList.valueOf(color)
            binding.fieldsItemCropName.text = context.getString(R.string.local_field_group, item.groupName)
        }
        // Case-insensitive substring match on the field name only; for example the query "north"
        // keeps a field named "North Plot" but not one whose group name alone contains it.
        filter = { item, query ->
            item.field.name.contains(query, ignoreCase = true)
        }
    }

    override fun onCreateHeaderHolder(parent: ViewGroup): FieldsAdapter.FieldGroupViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_field_group, parent, false)
        return FieldsAdapter.FieldGroupViewHolder(v)
    }

    /**
     * The position is ignored because every header looks the same: a blank area and the new fields
     * title in white on the accent color.
     */
    override fun onBindHeaderHolder(holder: FieldsAdapter.FieldGroupViewHolder, position: Int) {
        val context = holder.itemView.context
        holder.areaView.text = ""
        holder.nameView.text = context.getString(R.string.new_fields)
        holder.nameView.setTextColor(context.getColorCompat(R.color.md_white_1000))
        holder.itemView.setBackgroundResource(R.color.accent)
    }

    // All items share a single header
    override fun getHeaderId(position: Int): Long = -100

    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

}
