/*
 * Holds the views of the field card's report list: the title, the add-new and see-all buttons, the
 * container, the list itself and the loading layout. A subclass resolves them, and this class
 * stores them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_field_card_reports: the report list card with its load state and buttons.
 */
public abstract class FieldCardReportsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button addNewButton;

  @NonNull
  public final android.widget.Button seeAllButton;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout reportsContainer;

  /**
   * This is the binding of an included layout, not a view, so its own views are reached through
   * it.
   */
  @NonNull
  public final ProgressBinding loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView reportsList;

  protected FieldCardReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button addNewButton, android.widget.Button seeAllButton, android.widget.TextView title, androidx.constraintlayout.widget.ConstraintLayout reportsContainer, ProgressBinding loadingLayout, androidx.recyclerview.widget.RecyclerView reportsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewButton = addNewButton;
    this.seeAllButton = seeAllButton;
    this.title = title;
    this.reportsContainer = reportsContainer;
    this.loadingLayout = loadingLayout;
    this.reportsList = reportsList;
  }
}
