package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavilio.operations.remote.api.model.AgroItem;
import com.quavilio.operations.remote.api.model.MixItem;
import com.cynorix.cropio.R;

import formatting.LocalizedTextFormatter;
import units.UnitFormatter;

/**
 * Read-only row of one mix item: type icon, type and item name, and the amount with the rate per
 * area derived from it.
 */
public class MixItemView extends FrameLayout {

    public MixItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mix_item_view, this, true);
    }

    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * @param area the operation's area in the user's area unit; with 0 the rates show as 0
     */
    public void bind(MixItem mixItem, double area) {
        Context context = getContext();
        String type = mixItem.getApplicableType();
        LocalizedTextFormatter.Style style = LocalizedTextFormatter.INSTANCE.style(type);
        ImageView icon = findViewById(R.id.mix_item_icon);
        icon.setImageResource(style.getIconRes());
        icon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, style.getColorRes())));

        AgroItem agroItem = LocalizedTextFormatter.INSTANCE.findApplicableItem(type, mixItem.getApplicableId());
        String unit = agroItem == null ? "" : UnitFormatter.getUnitName(context, agroItem.getUnitsOfMeasurement());
        setText(R.id.mix_item_type, LocalizedTextFormatter.INSTANCE.localize(type, context)
                + (agroItem == null ? "" : "/" + agroItem.getName()));
        setText(R.id.rate_title, String.format("%s, %s/%s", context.getString(R.string.mix_item_rate_title),
                unit, UnitFormatter.getAreaUnitName(context)));
        setText(R.id.amount_title, String.format("%s, %s", context.getString(R.string.mix_item_amount_title), unit));

        // Like the area, the fact amount once there is one, else the planned amount.
        double amount = mixItem.getFactAmount() > 0 ? mixItem.getFactAmount() : mixItem.getPlannedAmount();
        setText(R.id.amount, UnitFormatter.formatTwoDecimals(amount));
        setText(R.id.rate, UnitFormatter.formatTwoDecimals(rate(amount, area)));
    }

    private static double rate(double amount, double area) {
        return area > 0 ? amount / area : 0;
    }
}
