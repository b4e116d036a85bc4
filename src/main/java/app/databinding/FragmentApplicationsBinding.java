/*
 * Holds final references to the views of an applications layout: two radio buttons inside a radio
 * group, a linear container for mix items, an empty-state subtitle, and three nested scroll views.
 * A subclass passes every view once through the protected constructor, which stores each in the
 * field of the same name. The class binds no data itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_applications: the application type choice and the mix item list with its empty state.
 */
public abstract class FragmentApplicationsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioButton applicationTypeAo;

  @NonNull
  public final android.widget.RadioButton applicationTypeMtfmi;

  @NonNull
  public final android.widget.RadioGroup applicationTypeRadioGroup;

  @NonNull
  public final androidx.core.widget.NestedScrollView empty;

  @NonNull
  public final android.widget.TextView emptyLayoutSubtitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView listLayout;

  @NonNull
  public final android.widget.LinearLayout mixItemsList;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Arguments are stored by position, and three of them share the NestedScrollView type. Swapping
   * empty, listLayout or scrollView still compiles but wires the fields to the wrong views.
   */
  protected FragmentApplicationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RadioButton applicationTypeAo, android.widget.RadioButton applicationTypeMtfmi, android.widget.RadioGroup applicationTypeRadioGroup, androidx.core.widget.NestedScrollView empty, android.widget.TextView emptyLayoutSubtitle, androidx.core.widget.NestedScrollView listLayout, android.widget.LinearLayout mixItemsList, androidx.core.widget.NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationTypeAo = applicationTypeAo;
    this.applicationTypeMtfmi = applicationTypeMtfmi;
    this.applicationTypeRadioGroup = applicationTypeRadioGroup;
    this.empty = empty;
    this.emptyLayoutSubtitle = emptyLayoutSubtitle;
    this.listLayout = listLayout;
    this.mixItemsList = mixItemsList;
    this.scrollView = scrollView;
  }
}
