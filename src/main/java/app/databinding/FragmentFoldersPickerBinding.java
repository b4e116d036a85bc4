/*
 * Holds final references to three views of a folder picker layout: an empty-state text, a list
 * typed only as View, and a progress bar. A subclass sets them once through the protected
 * constructor, and the class binds no data itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_folders_picker: the folder list with its empty text and progress.
 */
public abstract class FragmentFoldersPickerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.view.View list;

  @NonNull
  public final android.widget.ProgressBar progress;

  protected FragmentFoldersPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emptyText, android.view.View list, android.widget.ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.list = list;
    this.progress = progress;
  }
}
