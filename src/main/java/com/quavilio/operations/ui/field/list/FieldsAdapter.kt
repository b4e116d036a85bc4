/*
 * Adapts a paged list of field records for a RecyclerView with sticky group headers, a section
 * index and a selected field. Lists given to submitPagedList go to an AsyncPagedListDiffer, which
 * reports back through onCurrentListChanged. There the newer FieldsDataSource supplies the
 * highlight query and the list structure behind headers, sections, stable ids and field lookup. A
 * row's record comes from the paged list, while its group and id come from listStructure at the
 * same index, and selectedFieldId, set according to SelectionMode, drives row selection and text
 * coloring.
 */
package com.quavilio.operations.ui.field.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import android.widget.TextView
import analytics.Logger
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.AsyncPagedListDiffer.PagedListListener
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.decor.StickyHeaderAdapter
import app.fieldlist.FieldGroupHeader
import app.fieldlist.FieldListContent
import app.fieldmodel.FieldRecord
import app.search.query.SearchQuery
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.selectNewer
import com.cynorix.cropio.R
import kotlinx.coroutines.CoroutineScope
import text.highlight.TextHighlighter
import units.UnitFormatter

class FieldsAdapter(
    scope: CoroutineScope,
    context: Context,
    fieldClickListener: FieldsAdapterBase.FieldClickListener,
    listStructure: FieldListContent,
    private val selectionMode: SelectionMode
) : FieldsAdapterBase(scope, context, fieldClickListener), SectionIndexer, StickyHeaderAdapter<FieldsAdapter.FieldGroupViewHolder>,
    PagedListListener<FieldRecord> {

    /**
     * NO_INDICATION forwards every click and marks nothing, INDICATION marks the clicked field and
     * drops clicks on the field already selected, and INDICATION_RESELECTABLE marks it and
     * forwards every click.
     */
    enum class SelectionMode(private val indicate: Boolean) {
        NO_INDICATION(false), INDICATION(true), INDICATION_RESELECTABLE(true);

        val isIndicating: Boolean
            get() = indicate
    }

    class FieldGroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.field_group_name)
        val areaView: TextView = v.findViewById(R.id.field_group_area)
    }

    /**
     * The differ dispatches list updates to this adapter and compares records with DIFF_CALLBACK.
     */
    private val pagedListDiffer: AsyncPagedListDiffer<FieldRecord> = AsyncPagedListDiffer(this, DIFF_CALLBACK)

    private val pagedList: PagedList<FieldRecord>?
        get() = pagedListDiffer.getCurrentList()

    private var listStructure: FieldListContent
    private var selectedFieldId = 0
    private var measurementUnits: SearchQuery? = null
    private var sections: Array<Any>

    /**
     * Stable ids are turned on because getItemId derives them from listStructure, and the adapter
     * listens to the differ so that later lists also replace the structure.
     */
    init {
        this.listStructure = listStructure
        sections = toSectionArray(listStructure)
        pagedListDiffer.addPagedListListener(this)
        setHasStableIds(true)
    }

    private fun toSectionArray(listStructure: FieldListContent): Array<Any> {
        return listStructure.groupHeaders.toTypedArray<Any>()
    }

    private fun setListStructure(p: FieldListContent) {
        listStructure = p
        sections = toSectionArray(p)
    }

    /**
     * Caps an index at the last item: with itemCount 10, 12 becomes 9 and 4 stays 4; negatives
     * pass through, and an empty list gives -1.
     */
    private fun clampPosition(position: Int) =
        if (position >= itemCount) itemCount - 1 else position

    private fun bindAreaText(view: TextView, header: FieldGroupHeader?) {
        // A null header leaves the text empty before hideIfEmpty is applied; otherwise the area is
        // shown as a formatted number followed by its unit.
        view.text =
            if (header != null)
                UnitFormatter.makeArea(context, header.groupArea)
                    .let { "${UnitFormatter.formatNumber(it.value)} ${it.unit}" }
            else
                ""
        view.hideIfEmpty()
    }

    private fun bindGroupName(view: TextView, header: FieldGroupHeader?) {
        view.text = header?.groupPath ?: "[${context.getString(R.string.group_is_loading)}]"
    }

    /**
     * The header comes from the item at this position in listStructure, and any exception while
     * binding shows "-" in both views and is logged instead of propagating.
     */
    override fun onBindHeaderHolder(fieldGroupViewHolder: FieldGroupViewHolder, position: Int) {
        try {
            val header = listStructure.items[position].header
            bindGroupName(fieldGroupViewHolder.nameView, header)
            bindAreaText(fieldGroupViewHolder.areaView, header)
            with (fieldGroupViewHolder) {
                val colorInt = itemView.context.getColorCompat(R.color.field_header_text)
                nameView.setTextColor(colorInt)
                itemView.setBackgroundResource(R.color.field_header_bg)
            }
        } catch (e: Exception) {
            fieldGroupViewHolder.nameView.text = "-"
            fieldGroupViewHolder.areaView.text = "-"
            Logger.error(FieldsAdapter::class.java, e)
        }
    }

    override fun onCreateHeaderHolder(viewGroup: ViewGroup): FieldGroupViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val v = inflater.inflate(R.layout.list_item_field_group, viewGroup, false)
        return FieldGroupViewHolder(v)
    }

    fun setSelectedFieldId(fieldId: Int) {
        // A real change rebinds every row, because both the previously and the newly selected
        // field change their look.
        if (fieldId != selectedFieldId) {
            selectedFieldId = fieldId
            notifyDataSetChanged()
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<FieldRecord> = object : DiffUtil.ItemCallback<FieldRecord>() {
            override fun areItemsTheSame(oldItem: FieldRecord, newItem: FieldRecord): Boolean {
                return oldItem.id == newItem.id
            }

            // Contents count as equal whenever the ids match, so the differ reports no change for
            // a record edited under the same id.
            override fun areContentsTheSame(oldItem: FieldRecord, newItem: FieldRecord): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    fun submitPagedList(pagedList: PagedList<FieldRecord>) {
        pagedListDiffer.submitList(pagedList)
    }

    /**
     * Example in INDICATION with field 5 selected: clicking 5 forwards nothing and the selection
     * stays 5, while clicking 7 forwards the click, selects 7 and rebinds all rows.
     */
    override fun onFieldClicked(fieldItem: FieldRecord) {
        val id = fieldItem.id

        // In INDICATION mode a click on the already selected field is not forwarded
        val callback: Boolean
        when (selectionMode) {
            SelectionMode.NO_INDICATION -> callback = true
            SelectionMode.INDICATION -> callback = selectedFieldId != id
            SelectionMode.INDICATION_RESELECTABLE -> callback = true
        }
        if (callback) {
            super.onFieldClicked(fieldItem)
        }

        if (selectionMode.isIndicating) {
            setSelectedFieldId(id)
        }
    }

    /**
     * The selectNewer result is cast to FieldsDataSource. When it is non-null, its filter options
     * become the highlight query and its structure replaces headers and sections, then loaders
     * reload and all rows rebind.
     */
    override fun onCurrentListChanged(previousList: PagedList<FieldRecord>?, currentList: PagedList<FieldRecord>?) {
        (selectNewer(previousList, currentList) as FieldsDataSource?)?.let { newList ->
            measurementUnits = newList.filterOptions
            setListStructure(newList.listStructure)
            reloadLoaders()
            notifyDataSetChanged()
        }
    }

    override fun findFieldIndex(fieldItem: FieldRecord): Int {
        val id = fieldItem.id
        return listStructure.items.indexOfFirst { it.ids.fieldId == id }
    }

    override fun getFieldDescription(field: FieldRecord): CharSequence? {
        return field.cropType?.let {
            TextHighlighter.highlight(it, measurementUnits?.query, colorText = field.id == selectedFieldId)
        }
    }

    /**
     * Example: with 20 items, position 25 clamps to 19 and item 19's group is looked up among the
     * headers; a position outside the items, or a group without a header, gives section 0.
     */
    override fun getSectionForPosition(position: Int): Int {
        val clampedPosition = clampPosition(position)
        if (clampedPosition !in listStructure.items.indices) {
            return 0
        }
        val groupId = listStructure.items[clampedPosition].ids.fieldGroupId
        return listStructure.groupHeaders.indexOfFirst { it.groupId == groupId }.takeIf { it >= 0 } ?: 0
    }

    override fun getSections(): Array<Any> {
        return sections
    }

    /**
     * The header id is the row's field group id from listStructure, and positions past the item
     * list get NO_ID.
     */
    override fun getHeaderId(position: Int): Long {
        val p = clampPosition(position)
        if (p >= listStructure.items.size) {
            return RecyclerView.NO_ID
        }
        return listStructure.items[p].ids.fieldGroupId.toLong()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return 0
    }

    override fun formatCropInfo(cropInfo: String): CharSequence {
        return TextHighlighter.highlight(cropInfo, measurementUnits?.query)
    }

    override fun getFieldItemAt(index: Int): FieldRecord? {
        // Throws if no list has been submitted; PagedList.get returns null for a placeholder that
        // is not loaded yet.
        return pagedList!![index]
    }

    override fun getFieldName(field: FieldRecord): CharSequence {
        val fieldName = field.fieldName
        return TextHighlighter.highlight(fieldName, measurementUnits?.query, colorText = field.id == selectedFieldId)
    }

    override fun getFallbackFieldItem(index: Int): FieldRecord? {
        // Unlike getFieldItemAt, the differ's getItem also asks the paged list to load around this
        // index.
        return pagedListDiffer.getItem(index)
    }

    override fun getItemCount(): Int {
        return pagedListDiffer.getItemCount()
    }

    override fun bindViewHolder(viewHolder: FieldsAdapterBase.FieldViewHolder, field: FieldRecord, position: Int) {
        super.bindViewHolder(viewHolder, field, position)
        val v = viewHolder.itemView
        v.isSelected = (selectionMode.isIndicating && field.id == selectedFieldId)
    }

    /**
     * The stable id is the field id at this position in listStructure, so an item with fieldId 42
     * gives 42, and positions outside the items give NO_ID.
     */
    override fun getItemId(position: Int): Long {
        if (position !in listStructure.items.indices) {
            return RecyclerView.NO_ID
        }
        return listStructure.items[position].ids.fieldId.toLong()
    }

    fun clearSelection() {
        setSelectedFieldId(0)
    }
}
