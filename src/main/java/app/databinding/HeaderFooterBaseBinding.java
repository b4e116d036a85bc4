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

  /**
   * The headerInclude view under the name drawerHeader, which some screens use.
   */
  public IconTextFieldBinding getDrawerHeader() {
    return headerInclude;
  }

  /**
   * The footerInclude view under the name drawerMenu, which some screens use.
   */
  public AbstractCircularProgressBinding getDrawerMenu() {
    return footerInclude;
  }
}
