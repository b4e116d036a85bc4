/*
 * Shows one value and its date for a highlighted chart entry. The charting library calls
 * refreshContent with the entry before drawing. The text comes from a ValueEntryData attached as
 * the entry's data, or from a candle entry's high value, and CustomMarkerView handles placement.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.cynorix.cropio.R;

import java.util.Date;
import java.util.Locale;

import app.util2.DateUtils2;
import units.UnitFormatter;

public class SingleValueMarkerView extends CustomMarkerView {
    private Context context;
    private TextView valueView;
    private TextView dateView;

    public SingleValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        dateView = findViewById(R.id.tvDate);
        valueView = findViewById(R.id.tvFirstLevel);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show only their high, rounded with thousands separators; the date view is
        // left unchanged.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            valueView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            if (e.getData() instanceof ValueEntryData) {
                String precipitationUnit = UnitFormatter.getPrecipitationUnitName(context);
                ValueEntryData entryData = (ValueEntryData) e.getData();
                dateView.setText(DateUtils2.format(entryData.getDate(), DateUtils2.dayMonthYearFormat));

                // An empty label is the no-data case; otherwise a label of 12.5 shows as 12.5, a
                // space, then the precipitation unit name.
                if (entryData.getLabel().equals("")) {
                    valueView.setText(context.getString(R.string.no_data));
                } else {
                    valueView.setText(String.format(Locale.getDefault(), "%s %s", entryData.getLabel(), precipitationUnit));
                }
            }
        }

        // Must follow the text changes, because the base call measures and lays out the marker
        // with its new contents.
        super.refreshContent(e, highlight);
    }

    public class ValueEntryData {
        Date date;
        String label = "";

        public ValueEntryData(float value) {
        }

        public Date getDate() {
            return date;
        }

        public String getLabel() {
            return label;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
