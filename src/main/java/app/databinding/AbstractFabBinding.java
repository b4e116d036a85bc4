package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractFabBinding extends ViewDataBinding {
    public final FloatingActionButton fabBounds;
    public final RelativeLayout mapControls;
    public final RelativeLayout rightLayout;
    public final FloatingActionButton fabLocation;
    public final View contrastNdviBar;

    /**
     * Of three FloatingActionButton arguments, the first is fabBounds and the third is
     * fabLocation, while the middle one is not stored. The left and right layouts share a type,
     * so order alone decides which is which.
     */
    protected AbstractFabBinding(final Object o, final View view, final int n, final View contrastNdviBar, final FloatingActionButton fabBounds, final FloatingActionButton floatingActionButton, final FloatingActionButton fabLocation, final RelativeLayout mapControls, final RelativeLayout rightLayout) {
        super(o, view, n);
        this.contrastNdviBar = contrastNdviBar;
        this.fabBounds = fabBounds;
        this.fabLocation = fabLocation;
        this.mapControls = mapControls;
        this.rightLayout = rightLayout;
    }

  /**
   * The fabBounds view under the name addButton, which some screens use.
   */
  public FloatingActionButton getAddButton() {
    return fabBounds;
  }
}
