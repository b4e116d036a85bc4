/*
 * Base binding type exposing a LinearLayout named pagerContent and a TabLayout, both set once by a
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabContainerBinding extends ViewDataBinding {

    public final LinearLayout pagerContent;
    public final TabLayout tabLayout;

    protected TabContainerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout pagerContent, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pagerContent = pagerContent;
        this.tabLayout = tabLayout;
    }
}
