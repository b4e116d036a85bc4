/*
 * Abstract holder for an EditText and a TextView passed in by a subclass; the constructor sets up
 * ViewDataBinding with the component, root and local field count before storing both.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_report_single_edit: a title and one description input.
 */
public abstract class ReportSingleEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText description;

  @NonNull
  public final android.widget.TextView title;

  protected ReportSingleEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText description, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
  }
}
