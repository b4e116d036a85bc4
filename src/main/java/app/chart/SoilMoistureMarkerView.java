/*
 * Lists a date and three soil-moisture percentages, one per range, for a highlighted chart entry.
 * refreshContent reads a SoilMoistureData2 from the entry's data and pairs each percentage with
 * the matching low, mid or high range label from the soil moisture charts activity. It then hands
 * off to the base class for measuring, and CustomMarkerView handles placement.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.quavilio.operations.ui.field.soilmoisture.SoilMoistureChartsActivity;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.cynorix.cropio.R;

import java.util.Date;
import java.util.Locale;

import app.util2.DateUtils2;

public class SoilMoistureMarkerView extends CustomMarkerView {
    private Context context;
    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private TextView dateView;

    public SoilMoistureMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        dateView = findViewById(R.id.tvDate);
        firstView = findViewById(R.id.tvFirstLevel);
        secondView = findViewById(R.id.tvSecondLevel);
        thirdView = findViewById(R.id.tvThirdLevel);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For candle entries all three level views get the same rounded high value, and the date
        // stays as before.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            firstView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
            secondView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
            thirdView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // Entries carrying any other data type change nothing before the base call.
            if (e.getData() instanceof SoilMoistureData2) {
                SoilMoistureData2 entryData = (SoilMoistureData2) e.getData();
                dateView.setText(DateUtils2.format(entryData.getDate(), DateUtils2.dayMonthYearFormat));

                // The labels are fetched on each refresh rather than held in the view.
                String firstRangeLabel = SoilMoistureChartsActivity.getLowRangeLabel(context);
                String secondRangeLabel = SoilMoistureChartsActivity.getMidRangeLabel(context);
                String thirdRangeLabel = SoilMoistureChartsActivity.getHighRangeLabel(context);
                // Each line reads as percent, dash, label: a first value of 35 gives 35% -
                // followed by the low range label, and %% prints a literal percent sign.
                firstView.setText(String.format(Locale.getDefault(), "%d%% - %s", entryData.getFirstValue(), firstRangeLabel));
                secondView.setText(String.format(Locale.getDefault(), "%d%% - %s", entryData.getSecondValue(), secondRangeLabel));
                thirdView.setText(String.format(Locale.getDefault(), "%d%% - %s", entryData.getThirdValue(), thirdRangeLabel));
            }
        }

        // Must run after the text updates, since the base call measures and lays out the marker
        // with its new contents.
        super.refreshContent(e, highlight);
    }

    /**
     * Holds one date and three integer percentages, each 0 until set; as an inner class, each
     * instance needs an enclosing marker view.
     */
    public class SoilMoistureData2 {
        Date date;
        int firstValue;
        int secondValue;
        int thirdValue;

        public SoilMoistureData2(float value) {
        }

        public Date getDate() {
            return date;
        }

        public int getFirstValue() {
            return firstValue;
        }

        public int getSecondValue() {
            return secondValue;
        }

        public int getThirdValue() {
            return thirdValue;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setFirstValue(int firstValue) {
            this.firstValue = firstValue;
        }

        public void setSecondValue(int secondValue) {
            this.secondValue = secondValue;
        }

        public void setThirdValue(int thirdValue) {
            this.thirdValue = thirdValue;
        }
    }
}
