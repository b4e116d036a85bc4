/*
 * Lists favourite fields grouped by category, with a sticky header per category and a placeholder
 * row for any category that has no field rows. All rows sit in one items list of CategoryItem,
 * kept sorted by category id so that each category's rows are contiguous under its header. The
 * constructor seeds placeholders for categories whose view is not in DATA state. updateCategory
 * later replaces a category's rows with its fields or with a placeholder. Placeholder view types
 * are offset by CATEGORY_VIEW_TYPE_BASE and are built and bound by their FieldCategoryView, while
 * field rows go to FieldsAdapterBase.
 */
package com.quavilio.operations.ui.field.favs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBaseBinding
import app.decor.StickyHeaderAdapter
import app.fieldmodel.FieldRecord
import app.location.settings.FieldCategoryItems
import com.quavilio.operations.ui.field.favs.category.FieldCategoryView
import com.quavilio.operations.ui.field.list.FieldsAdapterBase
import com.cynorix.cropio.R
import kotlinx.coroutines.CoroutineScope

class FavouritesAdapter(
        scope: CoroutineScope,
        context: Context,
        fieldClickListener: FieldsAdapterBase.FieldClickListener,
        categories: Map<Int, FieldCategoryView>
) : FieldsAdapterBase(scope, context, fieldClickListener), StickyHeaderAdapter<FavouritesAdapter.FavouriteGroupViewHolder> {
    /**
     * Every row in display order; fieldItem is null for placeholder rows, and viewType tells the
     * two kinds of row apart.
     */
    private val items = ArrayList<CategoryItem>()
    /**
     * Copied into a HashMap, so header and placeholder lookups use this adapter's own snapshot of
     * the map it was given.
     */
    private val categories = HashMap<Int, FieldCategoryView>(categories)

    /**
     * Categories that are not in DATA state start with a placeholder row; categories in DATA state
     * get rows only through updateCategory.
     */
    init {
        for ((categoryId, categoryView) in categories) {
            if (categoryView.state != FieldCategoryView.State.DATA)
                addCategory(categoryId)
        }

        sortItems()
    }

    /**
     * Using the category id as the header id lets consecutive rows of one category share a single
     * sticky header.
     */
    override fun getHeaderId(position: Int): Long {
        return categoryIdAt(position).toLong()
    }

    override fun getItemId(position: Int): Long {
        return requireFieldItem(position).id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Replaces one category's rows as a whole. For example, position 2 with three fields removes
     * every category-2 row, adds three field rows with viewType 2 and re-sorts. With no fields, it
     * adds one placeholder of view type 12 instead. The whole list is then redrawn.
     */
    fun updateCategory(categoryData: FieldCategoryItems) {
        val categoryId = categoryData.position

        removeItemsByCategory(categoryId)

        val fields = categoryData.items

        if (fields.isNotEmpty()) {
            val categoryItems = fields.map { field ->
                CategoryItem(categoryId, categoryId, field)
            }

            items.addAll(categoryItems)
        } else {
            addCategory(categoryId)
        }

        sortItems()

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (isCategoryViewType(viewType)) {
            val categoryView = categoryViewFor(viewType)
            val view = categoryView.createView(parent)
            CategoryViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onCreateHeaderHolder(parent: ViewGroup): FavouriteGroupViewHolder {
        val layoutInflater = LayoutInflater.from(context)

        val binding: ImageTextBaseBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.list_item_favourite_group,
                parent,
                false)

        return FavouriteGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewType = getItemViewType(position)

        if (isCategoryViewType(viewType)) {
            val categoryView = categoryViewFor(viewType)
            categoryView.bindEmptyView((holder as CategoryViewHolder).itemView)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindHeaderHolder(holder: FavouriteGroupViewHolder, position: Int) {
        val categoryId = categoryIdAt(position)
        // The !! requires every category id that appears in items to be a key of the map passed to
        // the constructor.
        val categoryView = categories[categoryId]!!

        holder.binding.icon.setImageResource(categoryView.hintResId)

        holder.binding.groupTitle.text = context.getString(categoryView.titleResId)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A row matches only when its field id equals the record's id and its category id equals the
     * Int held in the record's extra; the method returns -1 when no row matches.
     */
    override fun findFieldIndex(fieldItem: FieldRecord): Int {
        items.forEachIndexed { index, item ->
            val idMatch = fieldItem.id == item.fieldItem?.id

            if (idMatch && fieldIdOf(fieldItem) == categoryIdOf(item))
                return index
        }

        return -1
    }

    override fun getFieldItemAt(position: Int): FieldRecord? {
        return getFallbackFieldItem(position)
    }

    override fun getFallbackFieldItem(position: Int): FieldRecord? {
        return items[position].fieldItem
    }

    private fun requireFieldItem(position: Int): FieldRecord {
        return getFallbackFieldItem(position)!!
    }

    private fun categoryViewFor(viewType: Int): FieldCategoryView {
        return categories[viewTypeToCategoryId(viewType)]!!
    }

    private fun sortItems() {
        if (items.size > 1) {
            // sortWith is stable, so categories come out in ascending id order while the rows
            // inside each category keep the order they were added in.
            items.sortWith(Comparator { first, second ->
                val firstCategoryId = categoryIdOf(first)
                val secondCategoryId = categoryIdOf(second)

                compareValues(firstCategoryId, secondCategoryId)
            })
        }
    }

    private fun addCategory(categoryId: Int) {
        val viewType = categoryIdToViewType(categoryId)
        val item = CategoryItem(viewType, categoryId, null)
        items.add(item)
    }

    private fun categoryIdAt(position: Int): Int {
        return categoryIdOf(items[position])
    }

    private fun removeItemsByCategory(categoryId: Int) {
        items.removeAll { item ->
            item.categoryId == categoryId
        }
    }

    /**
     * Category 3 maps to view type 13, and 13 > 10 marks it as a placeholder, while a field row
     * carries its bare category id as its view type.
     */
    private fun isCategoryViewType(viewType: Int): Boolean {
        return viewType > CATEGORY_VIEW_TYPE_BASE
    }

    private fun categoryIdToViewType(categoryId: Int): Int {
        return categoryId + CATEGORY_VIEW_TYPE_BASE
    }

    private fun viewTypeToCategoryId(viewType: Int): Int {
        return viewType - CATEGORY_VIEW_TYPE_BASE
    }

    private fun categoryIdOf(c: CategoryItem): Int {
        return c.categoryId
    }

    private fun fieldIdOf(fieldItem: FieldRecord): Int {
        // Returns the category id that the record carries in extra, cast to Int.
        return fieldItem.extra as Int
    }

    private class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class CategoryItem(val viewType: Int, val categoryId: Int, val fieldItem: FieldRecord?)

    // view holder for the category headers
    class FavouriteGroupViewHolder(val binding: ImageTextBaseBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val CATEGORY_VIEW_TYPE_BASE = 10
    }
}
