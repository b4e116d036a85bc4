/*
 * Base binding type for a download-progress cell that exposes four views: a no-file image, the
 * custom progress view, a selection image and a centred year text. Subclasses pass in the views
 * they found in the inflated layout through the protected constructor, and the public final fields
 * keep them for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView;

public abstract class DownloadProgressBinding extends ViewDataBinding {

    public final ImageView noFileIndicator;
    public final CustomDownloadProgressView progressIndicator;
    public final ImageView selectedIndicator;
    public final TextView yearTextCenter;

    protected DownloadProgressBinding(Object bindingComponent, View root, int localFieldCount, ImageView noFileIndicator, CustomDownloadProgressView progressIndicator, ImageView selectedIndicator, TextView yearTextCenter) {
        super(bindingComponent, root, localFieldCount);
        this.noFileIndicator = noFileIndicator;
        this.progressIndicator = progressIndicator;
        this.selectedIndicator = selectedIndicator;
        this.yearTextCenter = yearTextCenter;
    }
}
