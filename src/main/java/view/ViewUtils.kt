package view

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** Binds insets listeners to views, and small view helpers. */
object ViewUtils {

    /** Delivers the view's window insets to [listener] from now on. */
    @JvmStatic
    fun setInsetsListener(view: View?, listener: ClickListener) {
        if (view == null) return
        listener.view = view
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            listener.onApplyInsets(ViewInsets(insets))
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    @JvmStatic
    fun setClickListener(view: View?, listener: ClickListener) = setInsetsListener(view, listener)

    @JvmStatic
    fun bindToolbarFragment(view: View?, listener: ClickListener) = setInsetsListener(view, listener)

    @JvmStatic
    fun setFragmentUniqueTag(view: View?, listener: ClickListener) = setInsetsListener(view, listener)

    /** Passes [insets] on to [view] and its children. */
    @JvmStatic
    fun dispatchInsets(view: View, insets: ViewInsets) {
        ViewCompat.dispatchApplyWindowInsets(view, insets.compat)
    }

    @JvmStatic
    fun setTintList(view: View, tint: ColorStateList?) {
        ViewCompat.setBackgroundTintList(view, tint)
    }
}
