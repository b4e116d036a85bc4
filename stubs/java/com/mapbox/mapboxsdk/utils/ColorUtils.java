// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Conversions between colour ints and the rgba() strings of the style specification. */
public class ColorUtils {
    private static final Pattern RGBA = Pattern.compile(
        "rgba?\\s*\\(\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*(?:,\\s*(\\d*\\.?\\d*)\\s*)?\\)");

    public static String colorToRgbaString(int color) {
        String alpha = String.format(Locale.US, "%.3f", Color.alpha(color) / 255f).replaceAll("\\.?0+$", "");
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color),
            alpha.isEmpty() ? "0" : alpha);
    }

    public static float[] colorToRgbaArray(int color) {
        return new float[] {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f};
    }

    /** Parses rgb()/rgba() text; "#rrggbb" and colour names are accepted too. */
    public static int rgbaToColor(String value) {
        Matcher m = RGBA.matcher(value);
        if (m.matches()) {
            float alpha = m.group(4) == null || m.group(4).isEmpty() ? 1f : Float.parseFloat(m.group(4));
            return Color.argb(Math.round(alpha * 255), Math.round(Float.parseFloat(m.group(1))),
                Math.round(Float.parseFloat(m.group(2))), Math.round(Float.parseFloat(m.group(3))));
        }
        return Color.parseColor(value);
    }
}
