/*
 * Holds final references to two views of an item creation layout: a list typed only as View and a
 * progress bar. A subclass passes both once through the protected constructor, and no data binding
 * happens here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_report_item_create: the searchable item list and its progress.
 */
public abstract class FragmentReportItemCreateBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View list;

  @NonNull
  public final android.widget.ProgressBar progress;

  protected FragmentReportItemCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View list, android.widget.ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progress = progress;
  }
}
