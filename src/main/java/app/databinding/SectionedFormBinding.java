/*
 * Abstract data-binding base for a form section. It keeps the image, title, edit icon, list,
 * required marker, description and value text views, template frame and add-value button in public
 * final fields that the constructor sets once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedFormBinding extends ViewDataBinding {
    public final LinearLayout dataGroup;

    public final ImageView edit;

    public final ImageView image;

    public final RecyclerView list;

    public final TextView requiredIndicator;

    public final ConstraintLayout sectionDescription;

    public final TextView sectionDescriptionText;

    public final TextView sectionValueText;

    public final TextView sectionValueTitle;

    /**
     * Filled from the addValueButton argument, which SectionFormBinding takes from the
     * template_add_value slot.
     */
    public final Button addValueButton;

    public final FrameLayout templateGroup;

    public final TextView title;

    /**
     * Four TextView arguments sit side by side (sectionDescriptionText, sectionDescriptionTitle,
     * sectionValueText, sectionValueTitle), and the two ConstraintLayout arguments also share a
     * type, so swapped arguments still compile; keep this order.
     */
    protected SectionedFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout dataGroup, ImageView edit, ImageView image,
                                   RecyclerView list, TextView requiredIndicator, ConstraintLayout sectionDescription,
                                   TextView sectionDescriptionText,
                                   TextView sectionDescriptionTitle, ConstraintLayout sectionValue,
                                   TextView sectionValueText, TextView sectionValueTitle, Button addValueButton, FrameLayout templateGroup, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);

        this.dataGroup = dataGroup;

        this.edit = edit;

        this.image = image;

        this.list = list;
        this.requiredIndicator = requiredIndicator;
        this.sectionDescription = sectionDescription;
        this.sectionDescriptionText = sectionDescriptionText;
        this.sectionValueText = sectionValueText;
        this.sectionValueTitle = sectionValueTitle;
        this.addValueButton = addValueButton;
        this.templateGroup = templateGroup;
        this.title = title;

    }

}
