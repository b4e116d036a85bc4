/*
 * Abstract data-binding base for a layout of four work-type group cards. A subclass passes the
 * cards by position, and each becomes a final public field with the matching ordinal name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quavilio.operations.ui.view.agro.operation.WorkTypeGroupCardView;

public abstract class WorkTypeGroupBaseBinding extends ViewDataBinding {

    @NonNull
    public final WorkTypeGroupCardView firstGroup;

    @NonNull
    public final WorkTypeGroupCardView secondGroup;

    @NonNull
    public final WorkTypeGroupCardView thirdGroup;

    @NonNull
    public final WorkTypeGroupCardView fourthGroup;

    /**
     * All four parameters share one type, so only argument order decides which card becomes
     * firstGroup through fourthGroup. A subclass that swaps two of them still compiles, and the
     * two fields then refer to each other's cards.
     */
    protected WorkTypeGroupBaseBinding(Object bindingComponent, View root, int localFieldCount
                                                    , WorkTypeGroupCardView firstGroup
                                                    , WorkTypeGroupCardView secondGroup
                                                    , WorkTypeGroupCardView thirdGroup
                                                    , WorkTypeGroupCardView fourthGroup
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
    }
}
