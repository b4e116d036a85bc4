/*
 * Abstract data-binding base for a bar with two buttons, an icon, a message and a progress bar,
 * each kept in a public final field set once in the constructor; getImage returns the icon under a
 * second name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final Button buttonGps;

    public final Button buttonIgnore;

    public final ImageView icon;

    public final TextView message;

    public final ProgressBar progressBar;

    /**
     * Views are matched to fields by position, and the two Button arguments share a type, so
     * swapping them still compiles; keep this order.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               Button buttonGps, Button buttonIgnore, Barrier barrier,
                               ImageView icon, TextView message, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);

        this.buttonGps = buttonGps;

        this.buttonIgnore = buttonIgnore;

        this.icon = icon;

        this.message = message;

        this.progressBar = progressBar;

    }

  /**
   * The icon view under the name image, which some screens use.
   */
  public ImageView getImage() {
    return icon;
  }
}
