/*
 * Binds a scrollable layout of map-type options inside a NestedScrollView. It covers date labels,
 * a dates container, a group restriction row with a chooser text, several labels, a peek border
 * view, a RadioGroup and seven RadioButtons. mapBindings fills 17 slots, the root plus 16 ids, and
 * the private constructor casts each slot to the type TaskFormBinding expects. There are no
 * variables, so the dirty flag is the only state.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class MapTypeOptionsBinding extends TaskFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids 10 to 16 are the seven radio buttons; ids 1 to 9 cover the labels, the containers,
        // the border, the radio group and the chooser text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_labels, 1);
        sViewsWithIds.put(R.id.image_time, 2);
        sViewsWithIds.put(R.id.type_label, 3);
        sViewsWithIds.put(R.id.dates_fragment, 4);
        sViewsWithIds.put(R.id.peek_border, 5);
        sViewsWithIds.put(R.id.types_radio_group, 6);
        sViewsWithIds.put(R.id.group_restriction_layout, 7);
        sViewsWithIds.put(R.id.group_chooser_button, 8);
        sViewsWithIds.put(R.id.sat_type_label, 9);
        sViewsWithIds.put(R.id.map_type_sat_visual, 10);
        sViewsWithIds.put(R.id.map_type_sat_contrast, 11);
        sViewsWithIds.put(R.id.map_type_sat_ndvi, 12);
        sViewsWithIds.put(R.id.map_type_crop, 13);
        sViewsWithIds.put(R.id.map_type_variability, 14);
        sViewsWithIds.put(R.id.map_type_vegetation, 15);
        sViewsWithIds.put(R.id.map_type_crop_regions, 16);
    }

    private long dirtyFlags = -1;
    private final NestedScrollView rootScroll;

    public MapTypeOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MapTypeOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments do not follow slot order. Slot 13 is the first radio passed and slot 16 the
        // second, then 11, 12, 10, 14 and 15. A mismatch throws ClassCastException when the types
        // differ, and among the seven same-typed radios it silently binds the wrong button.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[2]
            , (RadioButton) bindings[13]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[11]
            , (RadioButton) bindings[12]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[14]
            , (RadioButton) bindings[15]
            , (View) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (RadioGroup) bindings[6]
        );
        // The NestedScrollView root stays in this class; its plain tag is cleared before
        // setRootTag attaches this binding to it.
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
