/*
 * Holds final references to the views of a machine task card. These are a CardView with name,
 * status and date texts, a driver text with its title, an implement ConstraintLayout with an
 * avatar and title, and a width value and title referenced by a Flow helper. A subclass supplies
 * every view through the protected constructor, which assigns each to the field of the same name.
 * The class binds no data itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_machine_task_details: the machine, driver, date and implement of a task.
 */
public abstract class ImplementCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView card;

  @NonNull
  public final android.widget.TextView date;

  @NonNull
  public final android.widget.TextView driver;

  @NonNull
  public final android.widget.TextView driverTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout implement;

  @NonNull
  public final android.widget.TextView implementsTitle;

  @NonNull
  public final android.widget.ImageView implementAvatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView status;

  /**
   * Flow is a ConstraintLayout virtual layout that arranges the views it references without
   * drawing anything itself.
   */
  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow widthFlow;

  @NonNull
  public final android.widget.TextView widthTitle;

  @NonNull
  public final android.widget.TextView widthValue;

  /**
   * Eight of the arguments are TextViews passed by position in field-declaration order. A swap
   * compiles yet shows text in the wrong place.
   */
  protected ImplementCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView card, android.widget.TextView date, android.widget.TextView driver, android.widget.TextView driverTitle, androidx.constraintlayout.widget.ConstraintLayout implement, android.widget.TextView implementsTitle, android.widget.ImageView implementAvatar, android.widget.TextView name, android.widget.TextView status, androidx.constraintlayout.helper.widget.Flow widthFlow, android.widget.TextView widthTitle, android.widget.TextView widthValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.date = date;
    this.driver = driver;
    this.driverTitle = driverTitle;
    this.implement = implement;
    this.implementsTitle = implementsTitle;
    this.implementAvatar = implementAvatar;
    this.name = name;
    this.status = status;
    this.widthFlow = widthFlow;
    this.widthTitle = widthTitle;
    this.widthValue = widthValue;
  }
}
