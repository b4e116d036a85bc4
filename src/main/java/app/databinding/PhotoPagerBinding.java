/*
 * Holds the page indicator, toolbar and view pager of a photo pager layout. Each one sits in a
 * final field that the protected constructor sets once from the views a subclass passes.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.rd.PageIndicatorView;

public abstract class PhotoPagerBinding extends ViewDataBinding {

    public final PageIndicatorView pageIndicator;
    public final Toolbar toolbar;

    public final StableViewPager viewPager;

    /**
     * Each field takes its argument without checks, so a null argument leaves that field null.
     */
    protected PhotoPagerBinding(Object bindingComponent, View root, int localFieldCount
            , PageIndicatorView pageIndicator
            , PhotoView fullSizePhoto
            , Toolbar toolbar
            , StableViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
