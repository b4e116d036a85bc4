/*
 * Holds public final references to an avatar ImageView, an action ImageView and two TextViews,
 * each set once by the constructor after ViewDataBinding records the component, root and local
 * field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextFieldBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvAppVersion;

    /**
     * The two ImageViews and two TextViews share types, so the order must stay ivAvatar, title, value,
     * actionIcon.
     */
    protected IconTextFieldBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView ivAvatar, final TextView tvEmail, final TextView tvAppVersion, final ImageView actionIcon) {
        // tvEmail receives the first TextView argument and tvAppVersion the second, whatever the
        // parameter comment calls them.
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvEmail = tvEmail;
        this.tvAppVersion = tvAppVersion;
        this.actionIcon = actionIcon;
    }

}
