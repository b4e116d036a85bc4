package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;

public abstract class RecyclerProgressBaseBinding2 extends ViewDataBinding {
  public final AdvancedRecyclerView datesList;

  /**
   * textView and progressBar are not stored; only datesList is exposed. Here datesList comes
   * first in the argument list.
   */
  protected RecyclerProgressBaseBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, AdvancedRecyclerView datesList, TextView textView,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datesList = datesList;
  }
}
