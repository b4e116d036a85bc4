/*
 * Creates pages on demand. instantiateItem inflates the layout, lets the subclass bind it for the
 * position and adds it to the container. The view itself is the page key that destroyItem removes
 * and isViewFromObject compares by identity.
 */
package pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter

/**
 * A view pager adapter whose pages are inflated from one layout and bound by position.
 */
abstract class BasePagerAdapter(context: Context) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    protected abstract fun bindView(view: View, i: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating without attaching lets bindView run before the view joins the container.
        val view = inflater.inflate(getLayoutResId(), container, false)
        bindView(view, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
