/*
 * Base binding for a point-details screen: the constructor receives ten views and keeps the scroll
 * view, the content frame and an included ButtonBarBinding as public fields. getLocationOverlay
 * returns that same included binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class PointDetailsBinding extends ViewDataBinding {



    // views

    @NonNull

    public final NestedScrollView scrollView;

    /**
     * ReportLocationBinding forwards its executeBindings, hasPendingBindings and invalidateAll
     * calls to this included binding.
     */
    @NonNull

    public final ButtonBarBinding reportLocationWatcher;

    @NonNull

    public final FrameLayout contentFrame;


    protected PointDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount

            , @NonNull CardView cardMeasurements, @NonNull CardView cardProblems

            , @NonNull NestedScrollView scrollView, @NonNull FrameLayout fragmentAdditionalInfo, @NonNull FrameLayout fragmentPhotos

            , @NonNull FrameLayout fragmentPointMap, @NonNull FrameLayout fragmentPointName, @NonNull CardView fragmentStage

            , @NonNull ButtonBarBinding reportLocationWatcher, @NonNull FrameLayout contentFrame

    ) {

            super(_bindingComponent, _root, _localFieldCount

        );

        this.scrollView = scrollView;

        this.reportLocationWatcher = reportLocationWatcher;

        this.contentFrame = contentFrame;

    }

  /**
   * The reportLocationWatcher view under the name locationOverlay, which some screens use.
   */
  public ButtonBarBinding getLocationOverlay() {
    // Returns the field itself, so both names refer to the same binding object.
    return reportLocationWatcher;
  }
}
