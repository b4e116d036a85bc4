/*
 * Binds a form section that embeds two copies of an included item layout. mapBindings walks the
 * tree into an 18-slot array, and the private constructor passes the plain views to
 * OperationListItemBinding while keeping the root and the two child bindings. Each of
 * invalidateAll, executeBindings and hasPendingBindings handles this binding's own dirty flag
 * first and then repeats the call on both children, so the children are invalidated, run and
 * checked together with the parent.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorix.cropio.R;

public class PlantPartFormBinding extends OperationListItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewsWithIds;
    static {
        // Declares that the view in slot 1 holds two include_plant_part_item includes whose
        // bindings go to slots 2 and 3. The 18 slots are the root at 0, that parent at 1, the
        // includes at 2 and 3, and the id views at 4 to 17.
        includedViews = new ViewDataBinding.IncludedLayouts(18);
        includedViews.setIncludes(1
            , new String[] {"include_plant_part_item", "include_plant_part_item"}
            , new int[] {2, 3}
            , new int[] {R.layout.include_plant_part_item, R.layout.include_plant_part_item});
        viewsWithIds = new SparseIntArray();
        // The id views fill slots 4 to 17 so that they do not collide with the include slots.
        viewsWithIds.put(R.id.image, 4);
        viewsWithIds.put(R.id.title, 5);
        viewsWithIds.put(R.id.edit, 6);
        viewsWithIds.put(R.id.list, 7);
        viewsWithIds.put(R.id.section_damaged, 8);
        viewsWithIds.put(R.id.section_amount_title, 9);
        viewsWithIds.put(R.id.section_specific, 10);
        viewsWithIds.put(R.id.section_area, 11);
        viewsWithIds.put(R.id.section_description, 12);
        viewsWithIds.put(R.id.section_description_title, 13);
        viewsWithIds.put(R.id.section_description_text, 14);
        viewsWithIds.put(R.id.section_pest_stage, 15);
        viewsWithIds.put(R.id.number_of_pests_in_trap, 16);
        viewsWithIds.put(R.id.threshold_indicator, 17);
    }
    // views
    private final LinearLayout rootLayout;
    private final SummaryBinding includedPart1;
    private final SummaryBinding includedPart2;

    public PlantPartFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedViews, viewsWithIds));
    }
    private PlantPartFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the view holding the includes, is passed as a LinearLayout. Slots 2 and 3 are
        // not passed here because they hold bindings, not views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[8]
            , (ConstraintLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            );
        this.detailsLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The include slots hold the child bindings that mapBindings created, and
        // setContainedBinding registers each one as a child of this binding.
        this.includedPart1 = (SummaryBinding) bindings[2];
        setContainedBinding(includedPart1);
        this.includedPart2 = (SummaryBinding) bindings[3];
        setContainedBinding(includedPart2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs any pending bindings of both children right after clearing the parent's flag.
        ViewDataBinding.executeBindingsOn(includedPart1);
        ViewDataBinding.executeBindingsOn(includedPart2);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)  {
                return true;
            }
        }
        // A pending change in either child counts as pending for the whole form.
        if (includedPart1.hasPendingBindings()) {
            return true;
        }
        if (includedPart2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The children are invalidated before the rebind request, so the scheduled pass, which
        // calls executeBindingsOn for both, finds them dirty.
        includedPart1.invalidateAll();
        includedPart2.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private long dirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
