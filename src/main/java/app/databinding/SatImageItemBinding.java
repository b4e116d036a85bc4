/*
 * Binds a satellite image list item that has a CardView root. The item's preview, type labels,
 * download and selection indicators, scrims, date text and download progress view all go to
 * ListItemDateBinding. Ten slots are mapped: the root card plus nine ids. No data is bound, so the
 * rebind cycle only sets and clears a one-bit dirty flag.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;


import com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView;
import com.cynorix.cropio.R;

public class SatImageItemBinding extends ListItemDateBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 9; slot 0 is the root card.
        viewsWithIds.put(R.id.preview, 1);
        viewsWithIds.put(R.id.type_corner, 2);
        viewsWithIds.put(R.id.type_center, 3);
        viewsWithIds.put(R.id.downloaded_indicator, 4);
        viewsWithIds.put(R.id.scrim, 5);
        viewsWithIds.put(R.id.download_scrim, 6);
        viewsWithIds.put(R.id.date_text, 7);
        viewsWithIds.put(R.id.progress_indicator, 8);
        viewsWithIds.put(R.id.selected_indicator, 9);
    }

    // views
    private final CardView cardView;
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public SatImageItemBinding(DataBindingComponent bindingComponent, View root) {
        // The size, 10, is the root plus nine ids; adding an id needs a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private SatImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed by position. For example, slot 7 (date_text) is first and slot 2
        // (type_corner) is last. Slots 4, 1, 9, 3 and 2 are all ImageViews, so swapping any two
        // compiles but shows the wrong image.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (View) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (CustomDownloadProgressView) bindings[8]
                , (View) bindings[5]
                , (ImageView) bindings[9]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
        );
        // Slot 0 is the root card, kept here because the superclass does not take it.
        this.cardView = (CardView) bindings[0];
        // Clears the mapping marker tag on the card.
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first pass.
        invalidateAll();
    }

    /**
     * reset all dirty flags;
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1;
        }
        // Schedules the pass instead of running it now.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no change is reported.
    return false;
  }
}
