/*
 * Binds a report-location screen on top of PointDetailsBinding. It wires in two includes: a
 * location-watcher layout inside slot 1 at slot 4, kept in the inherited reportLocationWatcher,
 * and a content toolbar inside slot 2 at slot 3, kept privately in contentToolbar. Both are
 * registered as contained bindings. executeBindings, hasPendingBindings and invalidateAll each
 * forward to both, toolbar first, so pending work in either child shows as pending here. Slot 0 is
 * the NestedScrollView root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class ReportLocationBinding extends PointDetailsBinding  {

    /**
     * Sized 12 like the bindings array, which covers slots 0 to 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        // The watcher layout is included inside slot 1 and takes slot 4, which the constructor
        // casts to ButtonBarBinding.
        sIncludes.setIncludes(1

                , new String[] {"fragment_report_location_watcher"}

                , new int[] {4}

                , new int[] {R.layout.fragment_report_location_watcher}

        );

        // The toolbar layout is included inside slot 2, the content frame, and takes slot 3.
        sIncludes.setIncludes(2

                , new String[] {"include_content_toolbar"}

                , new int[] {3}

                , new int[] {R.layout.include_content_toolbar}

        );


        sViewsWithIds.put(R.id.fragment_point_map, 5);

        sViewsWithIds.put(R.id.fragment_stage, 6);

        sViewsWithIds.put(R.id.fragment_photos, 7);

        sViewsWithIds.put(R.id.fragment_point_name, 8);

        sViewsWithIds.put(R.id.fragment_additional_info, 9);

        sViewsWithIds.put(R.id.card_problems, 10);

        sViewsWithIds.put(R.id.card_measurements, 11);

    }


    // views

    @NonNull

    private final ConstraintLayout rootLayout;

    @NonNull

    private final ToolbarIncludeBaseBinding contentToolbar;


    private long dirtyFlags = -1;

    public ReportLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));

    }


    @Override

    protected void executeBindings() {

        synchronized (this) {

            dirtyFlags = 0;

        }

        ViewDataBinding.executeBindingsOn(contentToolbar);

        ViewDataBinding.executeBindingsOn(reportLocationWatcher);

    }

    @Override

    public boolean hasPendingBindings() {

        synchronized(this) {

            if (dirtyFlags != 0) {

                return true;

            }

        }

        // The children are checked after this binding's own flag, and the first one with work ends
        // the check.
        if (contentToolbar.hasPendingBindings()) {

            return true;

        }

        if (reportLocationWatcher.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Set to 2 to match the single local field slot declared in the super call; any
            // nonzero value counts as pending.
            dirtyFlags = 2;

        }

        contentToolbar.invalidateAll();

        reportLocationWatcher.invalidateAll();

        requestRebind();

    }


		private ReportLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {

			super(bindingComponent, root, 1

                    , (CardView) bindings[11], (CardView) bindings[10], (NestedScrollView) bindings[0], (FrameLayout) bindings[9], (FrameLayout) bindings[7], (FrameLayout) bindings[5], (FrameLayout) bindings[8], (CardView) bindings[6], (ButtonBarBinding) bindings[4], (FrameLayout) bindings[2]

			);

			this.scrollView.setTag(null);

			// reportLocationWatcher was assigned by the PointDetailsBinding constructor from slot
			// 4, so it can be registered right after super returns.
			this.setContainedBinding(this.reportLocationWatcher);

			this.rootLayout = (ConstraintLayout) bindings[1];

			this.rootLayout.setTag(null);

			// Slot 3 holds the included toolbar binding, and it is cast to
			// ToolbarIncludeBaseBinding.
			this.contentToolbar = (ToolbarIncludeBaseBinding) bindings[3];

			this.setContainedBinding(this.contentToolbar);

			this.contentFrame.setTag(null);

			setRootTag(root);

			// Must stay last, because it invalidates contentToolbar and reportLocationWatcher, so
			// both fields have to be assigned first.
			invalidateAll();

		}

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is handled, so every call returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
