/*
 * Formats axis values with the given DecimalFormat but returns an empty label for values outside
 * min to max inclusive, which stay 0 and 1 until the setters are called.
 */
package chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class RangeLimitedValueFormatter extends ValueFormatter {

    private float min = 0;
    private float max = 1;

    private DecimalFormat format;

    public RangeLimitedValueFormatter(DecimalFormat format) {
        this.format = format;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if (value < min || value > max) {
            return "";
        }

        return String.valueOf(format.format(value));
    }
}
