package ui.report;

import app.activities.StarterActivity;
import com.quavilio.operations.ui.scout.report.base.ItemData;
import threats.ItemIntents;

/**
 * A screen that shows one item passed to it in its intent (see {@link ItemIntents}).
 */
public abstract class BaseItemActivity<T extends ItemData> extends StarterActivity {

    /** The item of the starting intent; read again on each call. */
    public T getItem() {
        return ItemIntents.INSTANCE.itemData(getIntent());
    }
}
