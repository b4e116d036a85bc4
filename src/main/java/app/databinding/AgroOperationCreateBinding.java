/*
 * Keeps the four views of the operation-create screen that code reaches by name: the done button,
 * the app bar, the stepper and the toolbar. A subclass resolves them from the layout and passes
 * them in. This class stores them unchanged after handing the component, root and local field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_agro_operation_create: app bar, toolbar, stepper and the done button.
 */
public abstract class AgroOperationCreateBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton doneButton;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final com.stepstone.stepper.StepperLayout stepperLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected AgroOperationCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton doneButton, com.google.android.material.appbar.AppBarLayout appBarLayout, com.stepstone.stepper.StepperLayout stepperLayout, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.appBarLayout = appBarLayout;
    this.stepperLayout = stepperLayout;
    this.toolbar = toolbar;
  }
}
