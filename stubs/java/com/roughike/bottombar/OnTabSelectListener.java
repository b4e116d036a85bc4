// Stand-in for com.roughike:bottom-bar, which no registry here serves: only the members this app calls.
package com.roughike.bottombar;

import androidx.annotation.IdRes;

public interface OnTabSelectListener {
    /** Called with the id of the newly selected tab, and with the current one when set. */
    void onTabSelected(@IdRes int tabId);
}
