package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView;

/**
 * Exposes the views of a download row as public final fields: an icon, a
 * CustomDownloadProgressView, a cancel icon and a status TextView.
 */
public abstract class DownloadProgressBinding extends ViewDataBinding {

    public final ImageView icon;
    public final CustomDownloadProgressView progressView;
    public final ImageView cancelIcon;
    public final TextView statusText;

    protected DownloadProgressBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, CustomDownloadProgressView progressView, ImageView cancelIcon, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.progressView = progressView;
        this.cancelIcon = cancelIcon;
        this.statusText = statusText;
    }
}
