/*
 * Shows a paged, searchable list of folders and groups in a RecyclerView, with folders drawn as
 * headers and all other items as group rows. Two sources are read side by side at the same
 * position: the paged list, which holds null for rows not loaded yet, and the listStructure items
 * of the current GroupsChooserDataSource. Each new paged list replaces listStructure and the
 * search query, recomputes the checked position and rebinds every row. Clicks on a row or its
 * checkbox go to the ItemClickListener, which decides how the selection changes.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import chooser.ChooserItem
import chooser.FolderItem
import chooser.NamedChooserItem
import chooser.RootFolderItem
import com.quavilio.operations.ui.chooser.GroupsChooserDataSource
import com.quavilio.operations.ui.chooser.model.ItemType
import com.cynorix.cropio.R
import app.databinding.CheckableItemBinding
import app.databinding.SelectableItemBaseBinding
import text.highlight.TextHighlighter
import app.search.query.SearchQuery
import app.util.visibleOrGone

open class GroupChooserAdapter(
    listStructure: GroupsChooserDataSource.ListStructure,
    checkable: Boolean,
    private val itemClickedListener: ItemClickListener
) :
    PagedListAdapter<ChooserItem, GroupChooserAdapter.BaseItemHolder>(ChooserDefaults.diffCallback) {
    /**
     * Position of the first checked item in checkable mode. It is -1 when nothing is checked, and
     * -1 matches no row, so no check image shows.
     */
    private var checkedPosition: Int? = null

    /**
     * Replaced in onCurrentListChanged with the structure behind the current paged list, so
     * positions here line up with getItem(position).
     */
    private var listStructure: GroupsChooserDataSource.ListStructure = listStructure

    private fun getItems() = listStructure.items

    private var searchQuery: SearchQuery? = null

    private var checkable = checkable

    init {
        // Runs the same path as a later mode change, which computes the first checkedPosition.
        setCheckable(checkable)
        // Ids come from getItemId, which keeps folder and group ids apart.
        setHasStableIds(true)
    }

    abstract inner class BaseItemHolder(
        v: View
    ) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            v.setOnClickListener(this)
            // The checkbox shares this handler, so tapping it reports the same item as tapping the
            // row.
            v.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            // NO_POSITION while the holder is being removed or not yet laid out; such clicks are
            // dropped.
            if (position == RecyclerView.NO_POSITION) return
            val item = getItems()[position]
            val chooserItem = getItem(position)

            // A null item is a placeholder for a page not loaded yet; only named items are
            // reported.
            if (chooserItem == null || chooserItem !is NamedChooserItem) {
                return
            }

            // Folders that are not expandable are ignored here, as in isItemSelectable.
            if (!isItemSelectable(item)) {
                return
            }

            itemClickedListener.onItemClicked(this@GroupChooserAdapter, item, chooserItem)
        }
    }

    inner class GroupHolder(
        val binding: SelectableItemBaseBinding
    ) : BaseItemHolder(binding.root)

    inner class HeaderHolder(
        val binding: CheckableItemBinding
    ) : BaseItemHolder(binding.root)

    interface ItemClickListener {
        fun onItemClicked(
            adapter: GroupChooserAdapter,
            item: ChooserItem,
            namedItem: NamedChooserItem
        )
    }

    companion object ChooserDefaults {
        /**
         * Both checks use equals, so how ChooserItem defines equality decides whether a changed
         * item counts as the same row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ChooserItem>() {
            override fun areItemsTheSame(oldItem: ChooserItem, newItem: ChooserItem) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ChooserItem, newItem: ChooserItem) =
                oldItem == newItem
        }
    }

    /**
     * The checkbox shows only when the adapter is not checkable. In checkable mode the check image
     * marks the selected row instead.
     */
    private val shouldShowCheckbox: Boolean
        get() = !isCheckable()

    private fun findSelectedPosition() = getItems().indexOfFirst { it.isChecked }

    /**
     * A folder and a group can share an id, so the type is matched too; returns -1 if no group has
     * it.
     */
    fun findGroupPosition(id: Int) =
        getItems().indexOfFirst { it.type == ItemType.GROUP && it.itemId == id }

    /**
     * The root folder path is shown plain; other folders get the search query highlighted.
     */
    private fun formatTitle(folder: FolderItem): CharSequence {
        return if (folder is RootFolderItem) {
            folder.folderPath
        } else {
            TextHighlighter.highlight(folder.folderPath, searchQuery?.query, true)
        }
    }

    /**
     * Example: with checkedPosition 4, only the row at 4 shows the image, and only if it is
     * selectable and the adapter is checkable.
     */
    protected open fun computeCheckImageVisibility(position: Int, item: ChooserItem): Int {
        val shouldShow =
            checkedPosition == position && isItemSelectable(item) && isCheckable()
        return shouldShow.visibleOrGone
    }

    override fun onCurrentListChanged(
        previousList: PagedList<ChooserItem>?,
        currentList: PagedList<ChooserItem>?
    ) {
        super.onCurrentListChanged(previousList, currentList)

        // A null list keeps the previous structure and query.
        if (currentList != null) {
            // The cast requires every list to come from a GroupsChooserDataSource, as the view
            // models build it.
            val dataSource = currentList.dataSource as GroupsChooserDataSource
            searchQuery = dataSource.searchRequest
            listStructure = dataSource.listStructure
            if (checkable) {
                checkedPosition = findSelectedPosition()
            }
            // A full rebind, since checked state and highlighting can change on rows that DiffUtil
            // sees as unchanged.
            notifyDataSetChanged()
        }
    }

    open fun isCheckable(): Boolean {
        return checkable
    }

    /**
     * A folder can be chosen only when it is expandable; any other item always can.
     */
    protected open fun isItemSelectable(item: ChooserItem): Boolean {
        return if (item is FolderItem) {
            item.isExpandable
        } else {
            true
        }
    }

    protected open fun bindItem(holder: GroupHolder, position: Int) {
        val binding = holder.binding

        // Checked state comes from listStructure before the null check, so placeholder rows carry
        // it too.
        binding.checkbox.isChecked = getItems()[position].isChecked

        val item = getItem(position)

        // The page is not loaded yet, so the placeholder stands in until the paged list fills the
        // row.
        if (item == null) {
            binding.content.visibility = View.INVISIBLE
            binding.placeholder.visibility = View.VISIBLE

            return
        }

        binding.content.visibility = View.VISIBLE
        binding.placeholder.visibility = View.GONE

        binding.checkbox.visibility = shouldShowCheckbox.visibleOrGone

        binding.checkImage.visibility = computeCheckImageVisibility(position, item)
        // Group rows must hold a NamedChooserItem; the cast throws otherwise and gives access to
        // the title.
        item as NamedChooserItem
        binding.groupName.text = TextHighlighter.highlight(item.title, searchQuery?.query)
    }

    private fun bindHeader(holder: HeaderHolder, position: Int) {
        val folder = getItems()[position] as FolderItem
        val binding = holder.binding
        binding.groupPath.text = formatTitle(folder)
        binding.checkbox.visibility = (folder.isExpandable && shouldShowCheckbox).visibleOrGone
        binding.checkbox.isChecked = folder.isChecked

        binding.checkImage.visibility = computeCheckImageVisibility(position, folder)

        // A frozen root gets the search header color and is not clickable.
        val isFrozenRoot = (folder is RootFolderItem) && folder.isFrozen

        val resource = if (isFrozenRoot) {
            R.color.groups_chooser_search_header
        } else {
            R.color.groups_chooser_simple_header
        }

        binding.root.isClickable = isItemSelectable(folder) && !isFrozenRoot
        binding.groupPath.setTextColor(ContextCompat.getColor(holder.itemView.context, resource))
    }

    /**
     * Picks the binder by the holder class that onCreateViewHolder made for this view type.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        if (holder is HeaderHolder) {
            bindHeader(holder, position)
        } else if (holder is GroupHolder) {
            bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val inflater = LayoutInflater.from(parent.context)

        // These numbers must match getItemViewType: 0 for headers, 1 for groups.
        return when (viewType) {
            0 -> {
                val bind = DataBindingUtil.bind<CheckableItemBinding>(
                    inflater.inflate(
                        R.layout.list_item_group_chooser_header,
                        parent,
                        false
                    )
                )!!

                HeaderHolder(bind)
            }

            1 -> {
                val bind = DataBindingUtil.bind<SelectableItemBaseBinding>(
                    inflater.inflate(
                        R.layout.list_item_group_chooser_simple,
                        parent,
                        false
                    )
                )!!

                GroupHolder(bind)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Enabling recomputes checkedPosition. Disabling leaves it stale, which is harmless because
     * computeCheckImageVisibility also requires isCheckable.
     */
    open fun setCheckable(checkable: Boolean) {
        this.checkable = checkable

        if (checkable) {
            checkedPosition = findSelectedPosition()
        }

        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        val item = getItems()[position]

        // Folder ids are negated, so folder 5 gets -5 and group 5 keeps 5, and the stable ids stay
        // distinct.
        return item.itemId.toLong().let { if (item is FolderItem) -it else it }
    }

    // Folders are shown as headers (view type 0), all other items as groups (view type 1)
    override fun getItemViewType(position: Int): Int {
        return if (getItems()[position] is FolderItem) {
            0
        } else {
            1
        }
    }
}
