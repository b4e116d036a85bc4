/*
 * Binds a home menu layout inside a ScrollView: upload, update, measurements, settings, images and
 * logout items with their icons, titles, guidelines and two circular progress bars. The
 * constructor finds all 28 id'd views in one mapBindings pass, hands them to the circular-progress
 * base class and keeps the root. There are no variables, so after construction the only state is a
 * dirty flag that marks the first bind pending until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeMenuBinding extends AbstractCircularProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Each id gets its own slot from 1 to 28; slot 0 belongs to the ScrollView root, and the
        // slot count passed to mapBindings has to stay one above the highest slot used here.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.left_guideline, 1);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.right_guideline, 2);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_item, 3);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_guideline, 4);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_title, 5);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_subtitle, 6);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_count_label, 7);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_progress, 8);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.upload_item_icon, 9);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.update_item, 10);
        // left_guideline_ is a separate id from left_guideline at slot 1, so the two views occupy
        // different slots.
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.left_guideline_, 11);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.update_progress, 12);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.update_item_icon, 13);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.update_item_title, 14);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.update_item_subtitle, 15);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.last_update_label, 16);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.section_delimiter, 17);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.measurements_item, 18);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.measurements_item_guideline, 19);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.measurements_item_icon, 20);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.settings_item, 21);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.settings_guideline, 22);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.settings_item_icon, 23);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.settings_item_title, 24);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.images_item, 25);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.images_guideline, 26);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.logout_item, 27);
        VIEWS_WITH_IDS.put(com.cynorix.cropio.R.id.logout_guideline, 28);
    }
    // views
    private final android.widget.ScrollView mRoot;

    /**
     * -1 sets all 64 bits; invalidateAll later sets only bit 0, and either way hasPendingBindings
     * sees a nonzero value.
     */
    private long mDirtyFlags = -1L;

    public HomeMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 29 = 28 id'd views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, INCLUDES, VIEWS_WITH_IDS));
    }
    private HomeMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order rather than slot order: the
        // first is slot 26 (images_guideline), the last slot 5 (upload_title). Slot 17, the
        // section delimiter, is cast only to View, and slots 12 and 8 to CircularProgressBar; each
        // cast must match the view class in the layout, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (View) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root is kept in a private field because the base class receives no reference to it.
        this.mRoot = (android.widget.ScrollView) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Runs last so every view field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                // Only clears the flags; with no variables there are no view updates to perform.
                mDirtyFlags = 0x0L;
            }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
