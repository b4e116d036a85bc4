package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the container and tabLayout views passed in by a subclass constructor.
 */
public abstract class TabContainerBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TabLayout tabLayout;

    protected TabContainerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tabLayout = tabLayout;
    }
}
