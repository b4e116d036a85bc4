/*
 * Maps numeric values to colors. colorForValue looks a value up in a sorted table of stops and
 * returns the stop's color on an exact match. Otherwise it blends the two neighbouring stops in
 * HSV space, while rainbowColor spreads a value over a hue range instead.
 */
package app.map;

import android.graphics.Color;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class TemperatureColors {
    /**
     * Keys are stop values and values are 24-bit RGB ints without alpha; the outer stops at -10
     * and 10 bound the values that can be colored.
     */
    private static NavigableMap<Double, Integer> colorStops = new TreeMap<>();

    static {
        colorStops.put(-10.0d, 2367762);
        colorStops.put(0.050d, 4333842);
        colorStops.put(0.2d, 10441002);
        colorStops.put(0.30d, 13478165);
        colorStops.put(0.35d, 16645635);
        colorStops.put(0.4d, 15133702);
        colorStops.put(0.45d, 13688576);
        colorStops.put(0.50d, 12177154);
        colorStops.put(0.55d, 10665984);
        colorStops.put(0.6d, 9088768);
        colorStops.put(0.65d, 7512064);
        colorStops.put(0.7d, 6000131);
        colorStops.put(0.75d, 4555008);
        colorStops.put(0.8d, 2977792);
        colorStops.put(0.85d, 2449453);
        colorStops.put(0.9d, 1397805);
        colorStops.put(1.00d, 12800);

        colorStops.put(10.0d, 12800);
    }

    public static int rainbowColor(double value, double min, double max) {
        // Maps min to hue 0 and max to hue 240 degrees, so a value halfway between gives 120.
        float ratio = (float) interpolate(value, min, max, 0.0d, 0.6666667f);
        return Color.HSVToColor(new float[]{360.0f * ratio, 1.0f, 1.0f});
    }

    public static int colorForValue(double value) {

        // The value -100 is checked first and returns -1, a packed int with every ARGB bit set.
        if (value == -100) {
            return -1;
        } else if (colorStops.containsKey(value)) {
            Integer color = colorStops.get(value);
            return Color.argb(255, (color >> 16) & 255, (color >> 8) & 255, color & 255);
        } else {
            // Outside -10 to 10, one of these entries is null. Between stops 0.05 and 0.2, a value
            // of 0.1 gets ratio 1/3, so each HSV channel moves a third of the way from the lower
            // stop's value toward the upper's.
            Map.Entry<Double, Integer> upperEntry = colorStops.ceilingEntry(value);
            Map.Entry<Double, Integer> lowerEntry = colorStops.floorEntry(value);

            Integer upperColor = upperEntry.getValue();
            Integer lowerColor = lowerEntry.getValue();

            Double upperStop = upperEntry.getKey();
            Double lowerStop = lowerEntry.getKey();

            float[] lowerHsv = new float[3];
            float[] upperHsv = new float[3];
            Color.RGBToHSV(Color.red(lowerColor), Color.green(lowerColor), Color.blue(lowerColor), lowerHsv);
            Color.RGBToHSV(Color.red(upperColor), Color.green(upperColor), Color.blue(upperColor), upperHsv);

            return Color.HSVToColor(255, new float[]
                    {
                            (float) interpolate(value, lowerStop, upperStop, lowerHsv[0], upperHsv[0]),
                            (float) interpolate(value, lowerStop, upperStop, lowerHsv[1], upperHsv[1]),
                            (float) interpolate(value, lowerStop, upperStop, lowerHsv[2], upperHsv[2])
                    });
        }
    }

    private static double interpolate(double value, double start, double end, double min, double max) {
        double ratio = (value - start) / (end - start);
        return ratio * (max - min) + min;
    }
}
