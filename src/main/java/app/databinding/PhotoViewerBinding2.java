/*
 * Abstract binding for a photo viewer screen that exposes all six of its views as public final
 * fields: the photo pager, page indicator, fullscreen frame, no-photo image and its frame, and the
 * root frame. Because rootLayout is a public field here, subclasses pass the root in instead of
 * keeping it themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.common.StableViewPager;
import com.rd.PageIndicatorView;

public abstract class PhotoViewerBinding2 extends ViewDataBinding {

    public final FrameLayout fullscreen;
    public final ImageView noPhotoImage;
    public final FrameLayout noPhotoImageFrame;
    public final PageIndicatorView pageIndicatorView;
    public final FrameLayout rootLayout;
    public final StableViewPager viewPager;

    /**
     * Three parameters are FrameLayouts, so the compiler cannot check their order; subclasses must
     * keep each in its declared position.
     */
    protected PhotoViewerBinding2(Object bindingComponent, View root, int localFieldCount
            , FrameLayout fullscreen, ImageView noPhotoImage, FrameLayout noPhotoImageFrame, PageIndicatorView pageIndicatorView
            , FrameLayout rootLayout, StableViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.fullscreen = fullscreen;
        this.noPhotoImage = noPhotoImage;
        this.noPhotoImageFrame = noPhotoImageFrame;
        this.pageIndicatorView = pageIndicatorView;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

}
