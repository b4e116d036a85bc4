/*
 * Base binding for a pager screen. It keeps the floating action button, the ViewPager2, one
 * progress bar and the content ConstraintLayout as public fields, while subclasses pass all eight
 * views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class PagerBinding2 extends ViewDataBinding {



    // views

    @NonNull

    public final FloatingActionButton fab;

    @NonNull

    public final ViewPager2 pager;

    /**
     * Taken from the progressBar parameter, not from pagingProgress. Both are ProgressBar, so
     * mixing up their argument positions compiles without notice.
     */
    @NonNull

    public final ProgressBar progressBar;

    @NonNull

    public final ConstraintLayout contentLayout;


    protected PagerBinding2(Object _bindingComponent, View _root, int _localFieldCount

            , @NonNull FloatingActionButton fab, @NonNull ViewPager2 pager

            , @NonNull ProgressBar pagingProgress, @NonNull ProgressBar progressBar, @NonNull FrameLayout sideLeft

            , @NonNull FrameLayout sideRight, @NonNull ConstraintLayout content, @NonNull Guideline tablet_guideline

    ) {

            super(_bindingComponent, _root, _localFieldCount

        );

        this.fab = fab;

        this.pager = pager;

        this.progressBar = progressBar;

        // The field name contentLayout differs from the parameter name content.
        this.contentLayout = content;

    }

}
