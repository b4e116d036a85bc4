/*
 * Shows a date plus soil and air temperature lines for a highlighted chart entry. refreshContent
 * takes the two readings as preformatted text from a TemperatureData2 on the entry and appends the
 * temperature unit name and a title to each. It then lets the base class measure the marker, and
 * CustomMarkerView places it.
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

public class TemperatureMarkerView extends CustomMarkerView {
    private Context context;
    private TextView firstView;
    private TextView secondView;
    private TextView dateView;

    public TemperatureMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        dateView = findViewById(R.id.tvDate);
        firstView = findViewById(R.id.tvFirstLevel);
        secondView = findViewById(R.id.tvSecondLevel);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries put their rounded high into both lines and leave the date alone.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            firstView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
            secondView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            if (e.getData() instanceof TemperatureData2) {
                // The unit name is read once per refresh and shared by both lines.
                String temperatureUnit = UnitFormatter.getTemperatureUnitName(context);
                TemperatureData2 entryData = (TemperatureData2) e.getData();
                dateView.setText(DateUtils2.format(entryData.getDate(), DateUtils2.dayMonthYearFormat));

                // The two lines are checked separately, so one can show no-data while the other
                // shows a reading; with first text 21 the line reads 21, the unit, a dash and the
                // soil title.
                if (entryData.getFirstText().equals("")) {
                    firstView.setText(context.getString(R.string.no_data));
                } else {
                    firstView.setText(String.format(Locale.getDefault(), "%s %s - %s", entryData.getFirstText(), temperatureUnit, context.getString(R.string.temperature_soil_data_title)));
                }

                if (entryData.getSecondText().equals("")) {
                    secondView.setText(context.getString(R.string.no_data));
                } else {
                    secondView.setText(String.format(Locale.getDefault(), "%s %s - %s", entryData.getSecondText(), temperatureUnit, context.getString(R.string.temperature_air_data_title)));
                }
            }
        }

        // Comes last because the base call measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * Both texts default to empty, which refreshContent treats as no data; as an inner class it
     * needs an enclosing marker instance.
     */
    public class TemperatureData2 {
        Date date;
        String firstText = "";
        String secondText = "";

        public TemperatureData2(float value) {
        }

        public Date getDate() {
            return date;
        }

        public String getFirstText() {
            return firstText;
        }

        public String getSecondText() {
            return secondText;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setFirstText(String firstText) {
            this.firstText = firstText;
        }

        public void setSecondText(String secondText) {
            this.secondText = secondText;
        }
    }
}
