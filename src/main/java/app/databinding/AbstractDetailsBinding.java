package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractDetailsBinding extends ViewDataBinding {

    public final TextView commentHeader;
    public final TextView commentText;
    public final TextView descHeader;
    public final TextView descText;
    public final LinearLayout levelGroup;


    /**
     * The four text views and the levelGroup are stored as final fields. interrupted and flagImage
     * are accepted without a field. Nothing checks for null, so a missing view is stored as null.
     */
    protected AbstractDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , TextView commentHeader
        , TextView commentText
        , TextView descHeader
        , TextView descText
        , TextView interrupted
        , LinearLayout levelGroup
        , AppCompatImageView flagImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.commentHeader = commentHeader;
        this.commentText = commentText;
        this.descHeader = descHeader;
        this.descText = descText;
        this.levelGroup = levelGroup;
    }
}
