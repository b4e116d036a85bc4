package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavilio.operations.remote.api.model.AgroItem;
import com.quavilio.operations.remote.api.model.MixItem;
import com.cynorix.cropio.R;

import formatting.LocalizedTextFormatter;
import units.UnitFormatter;

/**
 * Read-only row of one mix item: type, item name, and the planned and fact amounts with the rates
 * per area derived from them.
 */
public class MixItemView extends FrameLayout {

    public MixItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mix_item_view, this, true);
    }

    private void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view != null) view.setText(text);
    }

    /**
     * @param area the operation's area in the user's area unit; with 0 the rates show as 0
     */
    public void bind(MixItem mixItem, double area) {
        Context context = getContext();
        String type = mixItem.getApplicableType();
        setText(R.id.type_spinner, LocalizedTextFormatter.INSTANCE.localize(type, context));

        AgroItem agroItem = LocalizedTextFormatter.INSTANCE.findApplicableItem(type, mixItem.getApplicableId());
        String unit = agroItem == null ? "" : UnitFormatter.getUnitName(context, agroItem.getUnitsOfMeasurement());
        setText(R.id.name_spinner, agroItem == null ? "" : agroItem.getName());
        setText(R.id.rate_title, String.format("%s, %s/%s", context.getString(R.string.mix_item_rate_title),
                unit, UnitFormatter.getAreaUnitName(context)));
        setText(R.id.amount_title, String.format("%s, %s", context.getString(R.string.mix_item_amount_title), unit));

        setText(R.id.amount_plan, UnitFormatter.formatTwoDecimals(mixItem.getPlannedAmount()));
        setText(R.id.amount_fact, UnitFormatter.formatTwoDecimals(mixItem.getFactAmount()));
        setText(R.id.rate_plan, UnitFormatter.formatTwoDecimals(rate(mixItem.getPlannedAmount(), area)));
        setText(R.id.rate_fact, UnitFormatter.formatTwoDecimals(rate(mixItem.getFactAmount(), area)));
    }

    private static double rate(double amount, double area) {
        return area > 0 ? amount / area : 0;
    }
}
