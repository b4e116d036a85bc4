/*
 * Host-side navigation for fragments: showing one under a tag, setting its title, and finding its
 * toolbar, which may be null.
 */
package app.ui.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

interface FragmentNavigator {
    fun showFragment(fragment: Fragment, tag: String)

    fun setFragmentTitle(fragment: Fragment, title: String)

    fun findToolbar(fragment: Fragment): Toolbar?
}
