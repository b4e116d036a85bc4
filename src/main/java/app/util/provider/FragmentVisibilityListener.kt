package app.util.provider

import androidx.fragment.app.Fragment

/** The object a host hands out through [ResultProvider]; hears when a fragment is shown or hidden. */
interface FragmentVisibilityListener {
    fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {}
}
