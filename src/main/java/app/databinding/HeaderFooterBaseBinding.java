package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base with a LinearLayout root and two included bindings: include becomes headerInclude
 * and include2 becomes footerInclude.
 */
public abstract class HeaderFooterBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout rootLayout;
    public final IconTextFieldBinding headerInclude;
    public final AbstractCircularProgressBinding footerInclude;

    protected HeaderFooterBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.LinearLayout detailsContainer
            , IconTextFieldBinding include
            , AbstractCircularProgressBinding include2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = detailsContainer;
        this.headerInclude = include;
        this.footerInclude = include2;
    }

}
