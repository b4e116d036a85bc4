/*
 * Binds a card of scout reports: a title, add and see-all buttons, a report list, and a loading
 * layout included inside the reports container. The loading layout has its own binding, which the
 * superclass stores as loadingLayout and this binding keeps in step. invalidateAll marks it dirty,
 * executeBindings runs it, and hasPendingBindings asks it when the local flag is clear. No binding
 * variables exist, so the local flag only signals that a pass is due.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class ScoutReportsCardBinding extends FieldCardReportsBinding {
    /**
     * Sized to the seven slots that mapBindings fills below.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewsWithIds;

    static {
        // Index 1 is the reports container, the view that holds the include; the included binding
        // lands in slot 2.
        includes.setIncludes(1, new String[] { "include_field_info_load" }, new int[] { 2 }, new int[] { R.layout.include_field_info_load });
        (viewsWithIds = new SparseIntArray()).put(R.id.field_scout_reports_title, 3);
        // Slots 0 to 2 are the card root, the reports container and the included binding, so these
        // ids start at 3.
        ScoutReportsCardBinding.viewsWithIds.put(R.id.field_report_add_new, 4);
        ScoutReportsCardBinding.viewsWithIds.put(R.id.field_report_see_all, 5);
        ScoutReportsCardBinding.viewsWithIds.put(R.id.reports_list, 6);
    }

    private final CardView cardView;
    private long dirtyFlags;

    public ScoutReportsCardBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, ScoutReportsCardBinding.includes, ScoutReportsCardBinding.viewsWithIds));
    }

    private ScoutReportsCardBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Passes 1 as the local field count, where the other bindings here pass 0. The slots go in
        // the superclass's order: 4 add button, 5 see all, 3 title, 1 container, 2 included
        // binding, 6 list.
        super(dataBindingComponent, view, 1, (Button)array[4], (Button)array[5], (TextView)array[3], (ConstraintLayout)array[1], (ProgressBinding)array[2], (RecyclerView)array[6]);
        this.dirtyFlags = -1L;
        // The superclass constructor has already assigned reportsContainer, so it can be read
        // here; its tag is cleared just like the root's.
        this.reportsContainer.setTag(null);
        (this.cardView = (CardView)array[0]).setTag(null);
        // loadingLayout is the included ProgressBinding from slot 2, linked so that it knows its
        // container.
        this.setContainedBinding(this.loadingLayout);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // Clears the dirty flags and executes the included layout's bindings.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the loading layout's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
    }

    // Reports pending bindings of this layout or of the included one.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when the local flag is clear; the included binding then decides.
        return this.loadingLayout.hasPendingBindings();
    }

    // Marks everything dirty, including the included layout, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 (value 2) rather than bit 0; hasPendingBindings treats any nonzero value
            // as pending.
            this.dirtyFlags = 2L;
        }
        // Marks the included layout dirty too, so the next pass rebinds it.
        this.loadingLayout.invalidateAll();
        this.requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
