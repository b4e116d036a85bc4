/*
 * Binds a collapsing app bar screen that embeds two included layouts and has no variables of its
 * own. mapBindings fills a 9-slot array, creating child bindings for the includes at slots 3 and
 * 4; the constructor passes them to CollapsingAppBarBinding and then registers the superclass's
 * toolbarContentBinding and appBarContentBinding as contained bindings. Every rebind, pending
 * check and invalidation is forwarded to those two children, so the screen counts as clean only
 * when this binding and both children are.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.cynorix.cropio.R;

public class CollapsingAppBarBinding2 extends CollapsingAppBarBinding {

    /**
     * Sized 9 to match the bindings array; only slots 1 and 2 host includes.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView contentScrollView;
    private final FrameLayout frameLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The view in slot 1 (frameLayout) includes merge_alert_view_header, whose binding
        // mapBindings stores in slot 3; the next line does the same for slot 2 (contentScrollView)
        // and slot 4.
        sIncludes.setIncludes(1, new String[] {"merge_alert_view_header"}, new int[] {3}, new int[] {R.layout.merge_alert_view_header});
        sIncludes.setIncludes(2, new String[] {"merge_alert_view_content"}, new int[] {4}, new int[] {R.layout.merge_alert_view_content});
    }

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.collapsing_container, 6);
        sViewsWithIds.put(R.id.scrim, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    public CollapsingAppBarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CollapsingAppBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
                , (AbstractDetailsBinding) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (PhotoViewerBinding2) bindings[3]
                , null
                , null
                , (android.view.View) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
        );
        // Both contained bindings are fields set by the superclass constructor call above, so
        // these calls must stay after it.
        this.setContainedBinding(appBarContentBinding);
        this.coordinator.setTag(null);
        this.setContainedBinding(toolbarContentBinding);
        frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        contentScrollView = (NestedScrollView) bindings[2];
        this.contentScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first, then each child runs its pending bindings right away
        // instead of waiting for a separate scheduled pass.
        executeBindingsOn(this.toolbarContentBinding);
        executeBindingsOn(this.appBarContentBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarContentBinding.hasPendingBindings()) {
            return true;
        }
        if (appBarContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough, since executeBindings clears the whole word without
            // reading which bit is set.
            mDirtyFlags = 0x8L;
        }
        toolbarContentBinding.invalidateAll();
        appBarContentBinding.invalidateAll();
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
