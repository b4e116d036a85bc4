/*
 * Abstract data-binding base for a field details layout with four image views, two plain views and
 * six text views. The constructor takes twelve views in order and stores each in a public final
 * field, so callers reach the views directly without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFieldDetailsBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final View leftView;
    public final View rightView;
    public final TextView idText;
    public final TextView subtitleText;
    public final TextView areaText;
    public final ImageView usedAreaIcon;
    public final ImageView areaIcon;
    public final ImageView flagIcon;
    public final TextView reportReportTime;
    public final TextView userName;
    public final TextView fieldAreaText;


    /**
     * Parameter order is the contract with subclasses: runs of arguments share a type, such as the
     * three image views after areaText, so a swap still compiles but puts data in the wrong view.
     */
    protected AbstractFieldDetailsBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , View leftView
        , View rightView
        , TextView idText
        , TextView subtitleText
        , TextView areaText
        , ImageView usedAreaIcon
        , ImageView areaIcon
        , ImageView flagIcon
        , TextView reportReportTime
        , TextView userName
        , TextView fieldAreaText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.leftView = leftView;
        this.rightView = rightView;
        this.idText = idText;
        this.subtitleText = subtitleText;
        this.areaText = areaText;
        this.usedAreaIcon = usedAreaIcon;
        this.areaIcon = areaIcon;
        this.flagIcon = flagIcon;
        this.reportReportTime = reportReportTime;
        this.userName = userName;
        this.fieldAreaText = fieldAreaText;
    }
}
