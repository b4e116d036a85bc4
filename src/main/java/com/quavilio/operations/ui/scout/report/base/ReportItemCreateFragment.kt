/*
 * Shows a cancellable dialog with a searchable list of items from a subclass, and reports the item
 * the user taps. onCreateDialog inflates the layout and wires a SearchBarManager whose query
 * callback feeds updateSearchQuery. It then builds the adapter in setupList from getItems and
 * wraps the view in an AlertDialog. Subclasses supply the title, hint, items, per-item display
 * through ItemDisplayProvider, and the selection handler.
 */
package com.quavilio.operations.ui.scout.report.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.common.utils.inflateBinding
import com.quavilio.operations.ui.search.SearchBarManager
import com.quavilio.operations.ui.search.SimpleSearchAdapter
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import app.databinding.AbstractIconTitleBinding
import app.databinding.FragmentReportItemCreateBinding
import app.ui.fragment.BaseDialogFragment
import text.highlight.TextHighlighter
import java.util.Locale
import kotlinx.coroutines.launch

abstract class ReportItemCreateFragment<T> : BaseDialogFragment() {
    private lateinit var binding: FragmentReportItemCreateBinding
    /**
     * Stays null until setupList runs, and updateSearchQuery ignores queries while it is null.
     */
    private var searchAdapter: SimpleSearchAdapter<T, AbstractIconTitleBinding>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        binding = inflater.inflateBinding(R.layout.fragment_report_item_create, null)

        val baseView = binding.root
        val list = binding.list as AdvancedRecyclerView

        // The search bar is created before setupList, so any query that arrives before the adapter
        // exists is dropped.
        SearchBarManager(baseView, list, getSearchHint(), SearchBarManager.DividerMode.ALWAYS) { query ->
            updateSearchQuery(query)
        }

        // Must run after binding is inflated, because setupList reads binding.list and
        // binding.root.
        setupList(getItems())

        return AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setNegativeButton(android.R.string.cancel, null)
                .setTitle(getTitleResId())
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupList(items: List<T>) {
        val adapter = SimpleSearchAdapter<T, AbstractIconTitleBinding>(
                items, R.layout.list_item_report_item)

        // The title is highlighted with the adapter's current query; the subtitle view is passed
        // to hideIfEmpty after its text is set.
        adapter.itemBinder = { item, itemBinding ->
            itemBinding.text1.text = TextHighlighter.highlight(getItemProvider().getTitle(item), adapter.query)
            itemBinding.text2.text = getItemProvider().getSubtitle(item)
            itemBinding.text2.hideIfEmpty()
            itemBinding.icon.setImageResource(getItemProvider().getIconResId(item))
        }

        // Case-insensitive match of the query against the item title
        adapter.filter = { item, query ->
            val lowerQuery = query.lowercase(Locale.getDefault())
            getItemProvider().getTitle(item).lowercase(Locale.getDefault())
                    .contains(lowerQuery)
        }

        // The subclass gets the item first, and only then is the dialog closed.
        adapter.itemClickListener = {
            onItemSelected(it)
            dismissDialog()
        }

        searchAdapter = adapter

        with(binding.list as AdvancedRecyclerView) {
            bindViewsWithOptions(binding.root, true, false)

            layoutManager = LinearLayoutManager(context)
            setAdapter(searchAdapter)
        }
    }

    private fun updateSearchQuery(query: String) {
        searchAdapter?.let {
            // The query is applied inside a coroutine in the fragment's lifecycleScope, so pending
            // work is cancelled when that lifecycle is destroyed.
            lifecycleScope.launch {
                it.setSearchQuery(query)
            }
        }
    }

    abstract fun getTitleResId(): Int

    abstract fun getSearchHint(): String

    abstract fun getItemProvider(): ItemDisplayProvider<T>

    abstract fun getItems(): List<T>

    abstract fun onItemSelected(item: T)

    /**
     * getTitle feeds both the displayed, highlighted title and the case-insensitive search filter.
     */
    interface ItemDisplayProvider<T> {
        fun getTitle(data: T): String

        fun getIconResId(data: T): Int

        fun getSubtitle(data: T): String
    }
}
