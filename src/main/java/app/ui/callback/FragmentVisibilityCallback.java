/*
 * Listener told when a fragment becomes visible or hidden to the user.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface FragmentVisibilityCallback {

    void onFragmentVisibilityChanged(Fragment fragment, boolean isVisibleToUser);

}
