/*
 * Abstract data-binding base for a screen with a coordinator, a toolbar, a divider and two nested
 * binding objects for the app bar content and the toolbar content. The constructor stores these
 * five, and getContent returns appBarContentBinding under a shorter name.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingAppBarBinding extends ViewDataBinding {
  public final AbstractDetailsBinding appBarContentBinding;

  public final CoordinatorLayout coordinator;

  public final PhotoViewerBinding2 toolbarContentBinding;

  /**
   * Filled from the constructor's divider argument, so the field name differs from the parameter
   * name.
   */
  public final View toolbarDivider;

  public final Toolbar toolbar;

  /**
   * The two Guideline arguments share a type, so the compiler won't catch them swapped; keep the
   * argument order.
   */
  protected CollapsingAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbar,
      AbstractDetailsBinding appBarContentBinding, CoordinatorLayout coordinator,
      PhotoViewerBinding2 toolbarContentBinding, Guideline startGuideline, Guideline endGuideline,
      View divider, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);

    this.appBarContentBinding = appBarContentBinding;

    this.coordinator = coordinator;

    this.toolbarContentBinding = toolbarContentBinding;

    this.toolbarDivider = divider;

    this.toolbar = toolbar;

  }

  /**
   * The appBarContentBinding view under the name content, which some screens use.
   */
  public AbstractDetailsBinding getContent() {
    return appBarContentBinding;
  }
}
