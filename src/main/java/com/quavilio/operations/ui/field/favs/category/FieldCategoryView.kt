/*
 * Base for a favourites category block that inflates an empty-state layout and switches a progress
 * indicator against an empty-text label by a three-value state. Subclasses supply the title, hint
 * and empty-text resources. createView stores the inflated root, and each state assignment redraws
 * the placeholders under that root, so a state set before createView shows only once bindEmptyView
 * runs or the state is assigned again.
 */
package com.quavilio.operations.ui.field.favs.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import app.util.visibleOrGone
import com.cynorix.cropio.R

abstract class FieldCategoryView {

    enum class State {
        EMPTY,
        LOADING,
        DATA;

        companion object {

            /**
             * A non-empty list maps to DATA and an empty one to EMPTY; LOADING never comes from
             * here.
             */
            fun fromList(list: List<*>): State {
                return if (list.isNotEmpty()) DATA else EMPTY
            }
        }
    }

    private var rootView: View? = null
    /**
     * The setter redraws after storing, so assigning the current value again still refreshes the
     * views.
     */
    var state: State = State.EMPTY
        set(value) {
            field = value
            updatePlaceholders(isLoading)
        }

    protected val isLoading: Boolean get() = state == State.LOADING

    @get:StringRes
    abstract val titleResId: Int

    @get:StringRes
    abstract val hintResId: Int

    @get:StringRes
    abstract val emptyTextResId: Int

    open fun createView(parent: ViewGroup): View {
        return inflateEmptyView(parent).also { rootView = it }
    }

    /**
     * Does nothing when there is no root yet or the root has no placeholders container. Only
     * LOADING shows the progress; EMPTY and DATA both hide it and show the empty text.
     */
    protected open fun updatePlaceholders(isLoading: Boolean) {
        val root = rootView
        val placeholders = root?.findViewById<View>(R.id.placeholders)
        if (placeholders != null) {
            placeholders.findViewById<View>(R.id.progress).visibility = isLoading.visibleOrGone()
            placeholders.findEmptyTextView().visibility = (!isLoading).visibleOrGone()
        }
    }

    private fun View.findEmptyTextView(): TextView = findViewById(R.id.empty_text)

    open fun bindEmptyView(view: View) {
        view.findEmptyTextView().setText(emptyTextResId)
        updatePlaceholders(isLoading)
    }

    open fun inflateEmptyView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.list_item_fav_category_empty, parent, false)
    }

    protected fun getRootView(): View? = rootView
}
