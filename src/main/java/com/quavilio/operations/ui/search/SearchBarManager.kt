/*
 * Keeps a search bar above a scrolling list in step with scrolling, typing and list visibility.
 * Construction reads the bar's child views, then registers a scroll listener, two text watchers, a
 * close click handler and a list visibility listener. While the field is empty, scrolling slides
 * the bar away by changing the list's top padding and the bar's translation together. Once there
 * is text, the bar is pinned at full height. Text changes go to textCallback and analytics, and
 * showProgress and resetSearchState switch the progress and close views between searches.
 */
package com.quavilio.operations.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import app.util.visibleOrInvisible
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import listeners.PaddingListener

class SearchBarManager(
        view: View,
        private val list: AdvancedRecyclerView,
        private val screenEventName: String,
        private val dividerMode: DividerMode = DividerMode.NONE,
        private val textCallback: (String) -> Unit,
) {
    /**
     * Told the new top padding on every applyLayout. It is null during construction, so the layout
     * pass run from init reaches no listener.
     */
    private var paddingListener: PaddingListener? = null

    /**
     * Declared before init so the child views exist when setupListeners runs from init; below init
     * it would still be unassigned there.
     */
    val searchBarViews: SearchBarViews = SearchBarViews(view)

    init {
        setupListeners(list)
    }

    /**
     * True only when the adapter holds at least one item and the list itself is visible. A missing
     * adapter counts as zero items.
     */
    private fun hasVisibleResults() = (list.adapter?.itemCount ?: 0) > 0 && list.isVisible

    /**
     * Looks up each child once by id from the given root. Each property is non-null, so an id
     * absent from that layout throws at construction.
     */
    inner class SearchBarViews(view: View) {
        val context: Context = view.context
        val searchBar: ViewGroup = view.findViewById(R.id.search_bar)
        val editText: EditText = view.findViewById(R.id.search_edit)
        val closeButton: View = view.findViewById(R.id.search_close)
        val divider: View = view.findViewById(R.id.search_divider)
        val progress: View = view.findViewById(R.id.search_progress)

        /**
         * Text made only of whitespace counts as empty here.
         */
        fun hasText(): Boolean = !this.editText.text.isNullOrBlank()

        fun setHintResId(@StringRes hintResId: Int) {
            val text = context.getString(hintResId)
            this.setHint(text)
        }

        fun setHint(hint: String) {
            editText.hint = hint
        }

        fun setSearchBarVisible(shown: Boolean) {
            this.searchBar.visibility = shown.visibleOrInvisible()
        }
    }

    /**
     * Returns to the pinned state: full-height top padding, zero translation, then the divider
     * recomputed for that layout. The bar is shown whenever there is text or a visible non-empty
     * list.
     */
    private fun refreshLayout() {
        val searchBarHeight = getSearchBarHeight()
        searchBarViews.apply {
            setSearchBarVisible(hasText() || hasVisibleResults())
        }
        applyLayout(paddingTop = searchBarHeight, translationY = 0)
        updateDividerVisibility()
    }

    /**
     * Padding and translation always change together, so the list content starts right below the
     * bar's visible bottom edge.
     */
    private fun applyLayout(paddingTop: Int, translationY: Int) {
        list.setPadding(list.paddingLeft, paddingTop, list.paddingRight, list.paddingBottom)
        paddingListener?.onPaddingChanged(paddingTop)
        searchBarViews.searchBar.translationY = translationY.toFloat()
    }

    /**
     * With text, the bar stays pinned. Otherwise the top padding absorbs the scroll delta. With a
     * 56 px bar at padding 56, dy 20 gives padding 36 and translation -20. A later dy of -30 gives
     * 66, clamped to 56, so translation returns to 0.
     */
    private fun updateSearchBarOffset(dy: Int) {
        if (searchBarViews.hasText()) {
            refreshLayout()
        } else {
            val searchBarHeight = getSearchBarHeight()
            val paddingTop = (list.paddingTop - dy).coerceIn(0, searchBarHeight)
            val translation = paddingTop - searchBarHeight
            applyLayout(paddingTop, translation)
        }
    }

    /**
     * Read from resources on each call rather than from the measured view, so the value is
     * available even before layout.
     */
    private fun getSearchBarHeight() = searchBarViews.context.resources
            .getDimensionPixelSize(R.dimen.search_bar_height)

    /**
     * Non-empty text animates the bar back into full view. The close button appears only when
     * there is text and the progress indicator is not showing.
     */
    private fun updateSearchBarShown(hasText: Boolean) {
        if (hasText) {
            searchBarViews.searchBar.animate().translationY(0F)
        }
        val showClose = hasText && searchBarViews.progress.visibility != View.VISIBLE
        searchBarViews.closeButton.visibility = showClose.visibleOrInvisible()
    }

    /**
     * Unless the mode is ALWAYS, the divider shows only in WHEN_SCROLLED mode, when the bar's
     * bottom edge lies below the first row's top. Example: bar 56, translation -20 and first row
     * top 40 give 36 > 40, false; a top of 30 gives true. With no holder for row 0 the top is -1,
     * and with translation within [-height, 0] the sum is at least 0, so the divider shows.
     */
    private fun updateDividerVisibility() {
        if (dividerMode == DividerMode.ALWAYS) {
            searchBarViews.divider.isVisible = true
            return
        }

        val firstItemViewHolder = list.findViewHolderForAdapterPosition(0)
        val firstItem = firstItemViewHolder?.itemView
        val firstItemTop = if (firstItemViewHolder != null && firstItem != null) {
            firstItem.top
        } else -1
        val barHeight = getSearchBarHeight()
        val scrolled = searchBarViews.searchBar.translationY + barHeight > firstItemTop

        searchBarViews.divider.isVisible = dividerMode == DividerMode.WHEN_SCROLLED && scrolled
    }

    /**
     * Hides the progress and shows close for any non-empty text, including text of only spaces,
     * which hasText treats as empty.
     */
    fun resetSearchState() {
        searchBarViews.progress.isInvisible = true
        val hasText = searchBarViews.editText.text.isNotEmpty()
        searchBarViews.closeButton.isVisible = hasText
    }

    /**
     * updateSearchBarShown also checks progress visibility, so close stays hidden through later
     * edits while progress shows.
     */
    fun showProgress() {
        searchBarViews.progress.isVisible = true
        searchBarViews.closeButton.isInvisible = true
    }

    fun setPaddingListener(listener: PaddingListener?) {
        paddingListener = listener
    }

    fun setupListeners(recyclerView: AdvancedRecyclerView) {
        // Padding is set and the layout refreshed before listeners are added, so the first scroll
        // starts from the pinned padding.
        recyclerView.clipToPadding = true
        refreshLayout()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The offset is updated first so the divider check sees the new translation.
                updateSearchBarOffset(dy)
                updateDividerVisibility()
            }
        })

        // Analytics
        searchBarViews.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // before counts the characters replaced, so this logs on every change that only
                // inserts, such as each typed character, not only the first.
                if (before == 0) {
                    AnalyticsTracker.logEvent(screenEventName, "search_started")
                }

                // Receives the full current text after every change, including clearing.
                textCallback(s.toString())
            }

            override fun afterTextChanged(s: Editable?) { }
        })

        searchBarViews.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Runs after the edit is applied, so clearing the text hides close.
                updateSearchBarShown(s.isNullOrEmpty().not())
            }
        })

        searchBarViews.closeButton.setOnClickListener {
            // Clearing passes through both watchers: textCallback gets an empty string and close
            // is hidden.
            searchBarViews.editText.setText("")
        }

        list.setVisibilityListener(object : AdvancedRecyclerView.VisibilityListener {
            override fun onVisibilityChanged(view: View?, visibility: Int) {
                // The bar is hidden only when there are no visible results and no text, so a bar
                // holding a query stays over an empty list.
                if (hasVisibleResults()) {
                    searchBarViews.setSearchBarVisible(true)
                } else if (!searchBarViews.hasText()) {
                    searchBarViews.setSearchBarVisible(false)
                }
            }
        })
    }

    enum class DividerMode {
        WHEN_SCROLLED, ALWAYS, NONE
    }
}
