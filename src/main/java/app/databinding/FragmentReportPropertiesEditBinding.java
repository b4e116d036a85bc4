package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Exposes thirteen of the twenty-nine views passed to the constructor. The rest are accepted but
 * cannot be reached through this class.
 */
public abstract class FragmentReportPropertiesEditBinding extends ViewDataBinding {

    @NonNull
    public final Chip chip;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView title;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ChipGroup tagGroup;

    @NonNull
    public final TextView note;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final TextView footer;

    @NonNull
    public final Switch toggle;

    /**
     * The eight leading Chip parameters, and several TextView and FrameLayout ones, share types. A
     * misordered call still compiles and binds the wrong view.
     */
    protected FragmentReportPropertiesEditBinding(Object bindingComponent, View root, int localFieldCount
                                                              , Chip reportProperties2
                                                              , Chip reportProperties1
                                                              , Chip bottomChip
                                                              , Chip chip
                                                              , Chip chip2
                                                              , Chip topLeftChip
                                                              , Chip topRightChip
                                                              , Chip bottomRightChip
                                                              , NestedScrollView scrollView
                                                              , ImageView image
                                                              , FrameLayout frame
                                                              , TextView titleText
                                                              , TextView tagText
                                                              , ChipGroup chipGroup
                                                              , TextView yearText
                                                              , FrameLayout secondEmptyProgress
                                                              , FrameLayout firstEmptyProgress
                                                              , RecyclerView list
                                                              , TextView emptyText
                                                              , TextView subtitleText
                                                              , ChipGroup tagGroup
                                                              , TextView notesText
                                                              , ImageView editIcon
                                                              , FrameLayout footerFrame
                                                              , TextView footerText
                                                              , TextView bottomRightText
                                                              , Toolbar toolbar
                                                              , FrameLayout toggleFrame
                                                              , Switch enabledSwitch
    ) {
        super(bindingComponent, root, localFieldCount);
        // The public chip field is set from the chip2 argument, not from the parameter named chip.
        this.chip = chip2;
        this.scrollView = scrollView;
        this.frame = frame;
        // Several fields drop the parameter's suffix: title comes from titleText, subtitle from
        // subtitleText, note from notesText, footer from footerText and toggle from enabledSwitch.
        this.title = titleText;
        this.chipGroup = chipGroup;
        this.list = list;
        this.emptyText = emptyText;
        this.subtitle = subtitleText;
        this.tagGroup = tagGroup;
        this.note = notesText;
        this.footerFrame = footerFrame;
        this.footer = footerText;
        this.toggle = enabledSwitch;
    }
}
