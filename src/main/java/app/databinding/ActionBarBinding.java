/*
 * Holds typed references to the views of an action bar layout: two floating action buttons, a drag
 * hint with its button, a target image and a controls container, plus a nested binding for the
 * action strip. A subclass calls the constructor with views it has already located, and callers
 * then read the public final fields or the two getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {

    public final LinearLayout dragHint;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabPrimary;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabSecondary;
    public final TextView dragHintButton;
    public final ImageView target;
    public final RelativeLayout controls;
    /**
     * Typed as RalsarixFabLocationBinding rather than a view.
     */
    public final RalsarixFabLocationBinding actionStrip;

    protected ActionBarBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout dragHint
        , android.widget.TextView dragHintButton
        , RalsarixFabLocationBinding actionStrip
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabPrimary
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabSecondary
        , android.widget.RelativeLayout controls
        , android.widget.FrameLayout frameLayout99
        , android.widget.ImageView target
    ) {
        // The base class receives the binding component, the root and the count of observable
        // local fields; the view fields are assigned only after this call.
        super(bindingComponent, root, localFieldCount);
        this.dragHint = dragHint;
        this.dragHintButton = dragHintButton;
        this.actionStrip = actionStrip;
        this.fabPrimary = fabPrimary;
        this.fabSecondary = fabSecondary;
        this.controls = controls;
        this.target = target;
    }

  /**
   * The fabSecondary view under the name secondaryFab, which some screens use.
   */
  public com.google.android.material.floatingactionbutton.FloatingActionButton getSecondaryFab() {
    // Returns the same instance as the public field, so either access path reaches one view.
    return fabSecondary;
  }

  /**
   * The fabPrimary view under the name primaryFab, which some screens use.
   */
  public com.google.android.material.floatingactionbutton.FloatingActionButton getPrimaryFab() {
    return fabPrimary;
  }
}
