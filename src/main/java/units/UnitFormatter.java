/*
 * Moves values between the app's base units (kilometres, hectares, centimetres, metres, tons,
 * centners per hectare, litres per hectare, Celsius, millimetres) and the unit the user picked in
 * the default SharedPreferences, and formats numbers for display. The "to…" and "toBase…" methods
 * turn a value in the user's unit into the base unit, "make…" methods turn a base value into a
 * Measurement2 holding the converted value and its short label, and the "get…UnitName" methods
 * return the matching label. Each of these reads the preference on every call, so a settings
 * change applies to the next call, and an unset or unknown value falls back to the metric unit,
 * except in getAreaUnitName. The arithmetic is delegated to UnitConverter.
 */
package units;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynorix.cropio.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UnitFormatter {

    /**
     * These three formatters are built once in the static block and shared by every call to
     * formatNumber and formatShort.
     */
    private static final DecimalFormat wholeNumberFormat;
    private static final DecimalFormat oneDecimalFormat;
    private static final DecimalFormat twoDecimalFormat;

    /**
     * Result of the make… methods: a value already converted to the user's unit, paired with that
     * unit's short label for display.
     */
    public static class Measurement2 {
        public final double value;
        public final String unit;

        Measurement2(double value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        /**
         * Formats with Locale.US so the decimal separator is always '.', which Double.valueOf can
         * parse; a comma from another locale would make parsing throw. Rounding is half-up, so
         * 1.23456 at three places gives 1.235. NaN formats as "NaN" and parses back to NaN.
         */
        private double roundTo(int decimalPlaces) {
            String format = "%." + decimalPlaces + "f";

            return Double.valueOf(String.format(Locale.US, format, value));
        }

        public double getRoundedValue() {
            return roundTo(3);
        }

        public double getPreciseValue() {
            return roundTo(8);
        }
    }

    static {
        wholeNumberFormat = new DecimalFormat("###,###");
        oneDecimalFormat = new DecimalFormat("###,###.#");
        twoDecimalFormat = new DecimalFormat("###,###.##");

        // The symbols come from the default locale at class load, so the decimal separator follows
        // that locale while grouping always uses a space.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');

        wholeNumberFormat.setDecimalFormatSymbols(symbols);
        oneDecimalFormat.setDecimalFormatSymbols(symbols);
        twoDecimalFormat.setDecimalFormatSymbols(symbols);
    }

    /**
     * The range picks the precision: 2500 gives "2.5k", 150.6 gives "151", 12.34 gives "12.3" and
     * 3.456 gives "3.46". Exactly 1000 is not above 1000, so it shows as "1 000". Negative values
     * always take the last branch, so -5000 gives "-5 000".
     */
    public static String formatNumber(double value) {
        if (Double.isNaN(value)) {
            return "0";
        }

        // The '#' patterns drop trailing zeros, so 2000 gives "2k", not "2.00k".
        if (value > 1000) {
            return twoDecimalFormat.format(value / 1000) + "k";
        } else if (value > 100) {
            return wholeNumberFormat.format(value);
        } else if (value > 10) {
            return oneDecimalFormat.format(value);
        } else {
            return twoDecimalFormat.format(value);
        }

    }

    /**
     * Coarser than formatNumber, and its bounds are inclusive: 1000 gives "1k", 1260 gives "1.3k",
     * 100 gives "100" and 42.37 gives "42.4".
     */
    public static String formatShort(double value) {
        if (Double.isNaN(value)) {
            return "0";
        } else if (value >= 1000) {
            return oneDecimalFormat.format(value / 1000) + "k";
        } else if (value >= 100) {
            return wholeNumberFormat.format(value);
        } else {
            return oneDecimalFormat.format(value);
        }
    }

    /**
     * Locale.US always gives '.' as the decimal separator and adds no grouping, so 1234.567 gives
     * "1234.57". Infinities are not caught and print as "Infinity".
     */
    public static String formatTwoDecimals(double value) {
        if (Double.isNaN(value)) {
            return "0";
        }

        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * The cast truncates toward zero instead of rounding: 21.9 gives "21°C", -3.7 gives "-3°C",
     * and in Fahrenheit 21.9 °C becomes 71.42 and shows as "71°F". toDisplayTemperature returns
     * the same conversion without truncation.
     */
    public static String formatTemperature(Context context, double celsius) {
        String key = context.getResources().getString(R.string.pref_temperature_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_celsius_key));

        String celsiusKey = context.getString(R.string.pref_celsius_key);
        String fahrenheitKey = context.getString(R.string.pref_fahrenheit_key);

        if (unit.equals(celsiusKey)) {
            return (int) celsius + "°C";
        } else if (unit.equals(fahrenheitKey)) {
            return (int) UnitConverter.celsiusToFahrenheit(celsius) + "°F";
        }

        return (int) celsius + "°C";
    }

    /**
     * Takes a speed in the user's unit per hour and returns metres per second: 36 km/h gives 10,
     * and 10 mph becomes 16.09344 km/h and then about 4.47. Despite the parameter name, the input
     * is never treated as metres per second.
     */
    public static double toMetersPerSecond(Context context, double metersPerSecond) {
        String key = context.getResources().getString(R.string.pref_length_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_kilometer_key));

        String kilometerKey = context.getString(R.string.pref_kilometer_key);
        String mileKey = context.getString(R.string.pref_mile_key);

        if (unit.equals(kilometerKey)) {
            return metersPerSecond / 3.6;
        } else if (unit.equals(mileKey)) {
            return UnitConverter.milesToKilometers(metersPerSecond) / 3.6;
        }

        return metersPerSecond / 3.6;
    }

    /**
     * Inverse of toMetersPerSecond: 10 m/s becomes 36 km/h, then about 22.37 mph if miles are
     * chosen, rounded to two decimals.
     */
    public static double getSpeedValue(Context context, double metersPerSecond) {
        double result = metersPerSecond * 3.6;


        String key = context.getResources().getString(R.string.pref_length_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_kilometer_key));

        String kilometerKey = context.getString(R.string.pref_kilometer_key);
        String mileKey = context.getString(R.string.pref_mile_key);

        // The kilometre branch is empty because result is already in km/h.
        if (unit.equals(kilometerKey)) {
        } else if (unit.equals(mileKey)) {
            result = UnitConverter.kilometersToMiles(result);
        }

        return roundToCents(result);
    }

    /**
     * The argument is in kilometres and is returned unchanged unless miles are chosen; the label
     * comes from string resources.
     */
    public static Measurement2 makeLength(Context context, double kilometers)
    {
        String key = context.getResources().getString(R.string.pref_length_key);
        SharedPreferences prefsPIP = PreferenceManager.getDefaultSharedPreferences(context);
        String length = prefsPIP.getString(key, context.getString(R.string.pref_kilometer_key));

        String kilometer = context.getString(R.string.pref_kilometer_key);
        String mile = context.getString(R.string.pref_mile_key);

        double value;
        String unitStr;

        if (length.equals(kilometer)) {
            value = kilometers;
            unitStr = context.getString(R.string.pref_kilometer_short);
        } else if (length.equals(mile)) {
            value = UnitConverter.kilometersToMiles(kilometers);
            unitStr = context.getString(R.string.pref_mile_short);
        } else {
            value = kilometers;
            unitStr = context.getString(R.string.pref_kilometer_short);
        }

        return new Measurement2(value, unitStr);
    }


    /**
     * Math.round rounds halves up, so 3.14159 becomes 314 hundredths and then 3.14. NaN becomes
     * 0.0, and values too large for a long saturate at Long.MAX_VALUE hundredths.
     */
    public static double roundToCents(double value) {
        long l = Math.round(value * 100);
        return l / 100.0;
    }

    /**
     * Returns a multiplier that turns millimetres into the chosen unit instead of converting a
     * value: 1, 0.1 or about 0.03937, so 25 mm times the inch factor gives about 0.98.
     */
    public static double getPrecipitationFactor(Context context) {
        String key = context.getString(R.string.pref_precipitation_key);
        SharedPreferences prefsPIP = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = prefsPIP.getString(key, context.getString(R.string.pref_millimeter_key));

        String millimeterKey = context.getString(R.string.pref_millimeter_key);
        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);

        if (unit.equals(millimeterKey)) {
            return 1;
        } else if (unit.equals(centimeterKey)) {
            return UnitConverter.millimetersToCentimeters(1);
        } else if (unit.equals(inchKey)) {
            return UnitConverter.millimetersToInches(1);
        }

        return 1;
    }

    /**
     * The keys are fixed strings, not preference values; an unknown key gets the generic units
     * label, and a null unit throws from the string switch.
     */
    public static String getUnitName(Context context, String unit) {
        switch (unit) {
            case "pieces":
                return context.getString(R.string.pieces);
            case "thousand_pieces":
                return context.getString(R.string.thousand_pieces);
            case "kg":
                return context.getString(R.string.kg);
            case "pound":
                return context.getString(R.string.pound);
            case "ounce":
                return context.getString(R.string.ounce);
            case "liter":
                return context.getString(R.string.liter);
            case "pint":
                return context.getString(R.string.pint);
            case "quart":
                return context.getString(R.string.quart);
            case "tn":
                return context.getString(R.string.pref_metric_ton_shot);
            default:
                return context.getString(R.string.units);
        }
    }

    /**
     * The argument is in the user's chosen rate unit, despite its name, and the result is in
     * litres per hectare. getWaterRateUnitName gives the label for the same preference.
     */
    public static double toLitersPerHa(Context context, double litersPerHa) {
        String key = context.getResources().getString(R.string.pref_water_rate_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_liter_per_ha_key));

        String litersPerHaKey = context.getString(R.string.pref_liter_per_ha_key);
        String americanPintPerAcreKey = context.getString(R.string.pref_american_pint_per_acre_key);
        String americanQuartPerAcreKey = context.getString(R.string.pref_american_quart_per_acre_key);

        if (unit.equals(litersPerHaKey)) {
            return litersPerHa;
        } else if (unit.equals(americanPintPerAcreKey)) {
            return UnitConverter.pintsPerAcreToLitersPerHa(litersPerHa);
        } else if (unit.equals(americanQuartPerAcreKey)) {
            return UnitConverter.quartsPerAcreToLitersPerHa(litersPerHa);
        }

        return litersPerHa;
    }

    /**
     * The argument is in the user's chosen weight unit and the result is in tons: 500 kg gives
     * 0.5, 2204.622 lb gives 1 and 15 centners give 1.5.
     */
    public static double toTons(Context context, double tons) {
        String key = context.getResources().getString(R.string.pref_weight_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_ton_key));

        String tonKey = context.getString(R.string.pref_ton_key);
        String kilogramKey = context.getString(R.string.pref_kilogram_key);
        String poundKey = context.getString(R.string.pref_pound_key);
        String centnerKey = context.getString(R.string.pref_centner_key);

        if (unit.equals(tonKey)) {
            return tons;
        } else if (unit.equals(kilogramKey)) {
            return UnitConverter.kilogramsToTons(tons);
        } else if (unit.equals(poundKey)) {
            return UnitConverter.poundsToTons(tons);
        } else if (unit.equals(centnerKey)) {
            return UnitConverter.centnersToTons(tons);
        }

        return tons;
    }

    /**
     * Inverse of toTons: the base value in tons is converted into the chosen unit and paired with
     * its label, so 1.5 tons shown in centners is 15.
     */
    public static Measurement2 makeWeight(Context context, double tons) {
        String key = context.getResources().getString(R.string.pref_weight_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String weight = preferences.getString(key, context.getString(R.string.pref_ton_key));

        String ton = context.getString(R.string.pref_ton_key);
        String kilogram = context.getString(R.string.pref_kilogram_key);
        String pound = context.getString(R.string.pref_pound_key);
        String centner = context.getString(R.string.pref_centner_key);

        if (weight.equals(ton)) {
            return new Measurement2(tons, context.getResources().getString(R.string.pref_metric_ton_shot));
        } else if (weight.equals(kilogram)) {
            return new Measurement2(UnitConverter.tonsToKilograms(tons), context.getResources().getString(R.string.pref_kilogram_short));
        } else if (weight.equals(pound)) {
            return new Measurement2(UnitConverter.tonsToPounds(tons), context.getResources().getString(R.string.pref_pound_short));
        } else if (weight.equals(centner)) {
            return new Measurement2(UnitConverter.tonsToCentners(tons), context.getResources().getString(R.string.pref_centner_short));
        }

        return new Measurement2(tons, context.getResources().getString(R.string.pref_metric_ton_shot));
    }

    public static double toDisplayTemperature(Context context, double temperature) {
        String key = context.getResources().getString(R.string.pref_temperature_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_celsius_key));

        String celsiusKey = context.getString(R.string.pref_celsius_key);
        String fahrenheitKey = context.getString(R.string.pref_fahrenheit_key);

        if (unit.equals(celsiusKey)) {
            return temperature;
        } else if (unit.equals(fahrenheitKey)) {
            return UnitConverter.celsiusToFahrenheit(temperature);
        }

        return temperature;
    }

    /**
     * The input is always in centners per hectare; cropName matters only for bushels, where it
     * picks the per-crop multiplier.
     */
    public static Measurement2 makeProductivity(Context context, double centnerPerHa, String cropName) {
        String key = context.getResources().getString(R.string.pref_productivity_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_centner_per_ha_key));

        String centnerPerHaKey = context.getString(R.string.pref_centner_per_ha_key);
        String tonPerHaKey = context.getString(R.string.pref_ton_per_ha_key);
        String tonPerAcre = context.getString(R.string.pref_ton_per_acre_key);
        String bushelPerAcre = context.getString(R.string.pref_bushel_per_acre_key);

        // Keep tiny positive values from showing as zero
        if (centnerPerHa > 0 && centnerPerHa < .01) centnerPerHa = .01;

        if (unit.equals(centnerPerHaKey)) {
            return new Measurement2(centnerPerHa, context.getString(R.string.pref_centner_per_ha_short));
        } else if (unit.equals(tonPerHaKey)) {
            double tonPerHa = UnitConverter.centnerPerHaToTonsPerHa(centnerPerHa);
            return new Measurement2(tonPerHa, context.getString(R.string.pref_metric_ton_per_ha_short));
        } else if (unit.equals(tonPerAcre)) {
            // Divides by 22.4 centners per hectare for each ton per acre.
            return new Measurement2(centnerPerHa / UnitConverter.tonsPerAcreToCentners(1), context.getString(R.string.pref_us_ton_per_acre_short));
        } else if (unit.equals(bushelPerAcre)) {
            return new Measurement2(UnitConverter.centnersPerHaToBushelsPerAcre(centnerPerHa, cropName), context.getString(R.string.pref_bushel_per_acre_short));
        }

        return new Measurement2(centnerPerHa, context.getString(R.string.pref_centner_per_ha_short));
    }

    /**
     * Acres are turned into hectares by dividing by 2.47; any other stored value is taken to be
     * hectares already.
     */
    public static double toBaseArea(Context context, double area) {
        String key = context.getResources().getString(R.string.pref_area_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_hectare_key));

        String hectareKey = context.getString(R.string.pref_hectare_key);
        String acreKey = context.getString(R.string.pref_acre_key);

        if (unit.equals(hectareKey)) {
            return area;
        } else if (unit.equals(acreKey)) {
            return UnitConverter.acresToHectares(area);
        }

        return area;
    }

    /**
     * Inverse of toBaseArea, so 10 ha shows as 24.7 acres.
     */
    public static Measurement2 makeArea(Context context, double hectares) {
        String key = context.getResources().getString(R.string.pref_area_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_hectare_key));

        String hectareKey = context.getString(R.string.pref_hectare_key);
               String acreKey = context.getString(R.string.pref_acre_key);

        if (unit.equals(hectareKey)) {
            return new Measurement2(hectares, context.getString(R.string.pref_hectare_short));
        } else if (unit.equals(acreKey)) {
            return new Measurement2(UnitConverter.hectaresToAcres(hectares), context.getString(R.string.pref_acre_short));
        }

        return new Measurement2(hectares, context.getString(R.string.pref_hectare_short));
    }

    public static String getAreaUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_area_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_hectare_key));

        String hectareKey = context.getString(R.string.pref_hectare_key);

        // Unlike the other label methods, any value other than the hectare key, including an
        // unknown one, yields the acre label.
        if (unitKey.equals(hectareKey)) {
            return context.getString(R.string.pref_hectare_short);
        } else {
            return context.getString(R.string.pref_acre_short);
        }
    }

    /**
     * The base depth unit is centimetres: inches are multiplied by about 2.54, and other values
     * are returned unchanged.
     */
    public static double toBaseDepth(Context context, double depth) {
        String key = context.getResources().getString(R.string.pref_depth_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_centimeter_key));

        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);

        if (unit.equals(centimeterKey)) {
            return depth;
        } else if (unit.equals(inchKey)) {
            return UnitConverter.inchesToCentimeters(depth);
        }

        return depth;
    }

    public static String getDepthUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_depth_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_centimeter_key));

        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);

        if (unitKey.equals(centimeterKey)) {
            return context.getString(R.string.pref_centimeter_short);
        } else if (unitKey.equals(inchKey)) {
            return context.getString(R.string.pref_inch_short);
        }

        return context.getString(R.string.pref_centimeter_short);
    }


    /**
     * The base spacing unit is metres: 50 cm gives 0.5, 10 ft gives about 3.048 and 39.37 in gives
     * about 1. An unknown key returns the value unchanged, in line with getSpacingUnitName falling
     * back to the metre label.
     */
    private static double toBaseSpacing(Context context, double spacing, String unitKey) {
        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);
        String footKey = context.getString(R.string.pref_foot_key);
        String meterKey = context.getString(R.string.pref_meter_key);

        if (unitKey.equals(centimeterKey)) {
            return UnitConverter.centimetersToMeters(spacing);
        } else if (unitKey.equals(inchKey)) {
            return UnitConverter.inchesToMeters(spacing);
        } else if (unitKey.equals(footKey)) {
            return UnitConverter.feetToMeters(spacing);
        } else if (unitKey.equals(meterKey)) {
            return spacing;
        }

        return spacing;
    }

    private static String getSpacingUnitName(Context context, String unitKey) {
        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);
        String footKey = context.getString(R.string.pref_foot_key);
        String meterKey = context.getString(R.string.pref_meter_key);

        if (unitKey.equals(centimeterKey)) {
            return context.getString(R.string.pref_centimeter_short);
        } else if (unitKey.equals(inchKey)) {
            return context.getString(R.string.pref_inch_short);
        } else if (unitKey.equals(footKey)) {
            return context.getString(R.string.pref_foot_short);
        } else if (unitKey.equals(meterKey)) {
            return context.getString(R.string.pref_meter_short);
        }

        return context.getString(R.string.pref_meter_short);
    }

    /**
     * Plant and row spacing each have their own preference key but share the metre default and
     * toBaseSpacing, so they can be set to different units.
     */
    public static double toBasePlantSpacing(Context context, double spacing) {
        String key = context.getResources().getString(R.string.pref_plant_spacing_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_meter_key));

        return toBaseSpacing(context, spacing, unitKey);
    }

    public static double toBaseRowSpacing(Context context, double spacing) {
        String key = context.getResources().getString(R.string.pref_row_spacing_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_meter_key));

        return toBaseSpacing(context, spacing, unitKey);
    }


    public static String getPlantSpacingUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_plant_spacing_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_meter_key));

        return getSpacingUnitName(context, unitKey);
    }

    public static String getRowSpacingUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_row_spacing_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_meter_key));

        return getSpacingUnitName(context, unitKey);
    }

    /**
     * Only NaN is replaced; other values use Java's default double text, so 2 gives "2.0" and 1e7
     * gives "1.0E7".
     */
    public static String toPlainString(double value) {
        if (Double.isNaN(value)) {
            return "0";
        }

        return String.valueOf(value);
    }

    public static String getPrecipitationUnitName(Context context) {
        String key = context.getString(R.string.pref_precipitation_key);
        SharedPreferences prefsPIP = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = prefsPIP.getString(key, context.getString(R.string.pref_millimeter_key));

        String millimeterKey = context.getString(R.string.pref_millimeter_key);
        String centimeterKey = context.getString(R.string.pref_centimeter_key);
        String inchKey = context.getString(R.string.pref_inch_key);

        if (unitKey.equals(millimeterKey)) {
            return context.getString(R.string.pref_millimeter_short);
        } else if (unitKey.equals(centimeterKey)) {
            return context.getString(R.string.pref_centimeter_short);
        } else if (unitKey.equals(inchKey)) {
            return context.getString(R.string.pref_inch_short);
        }

        return context.getString(R.string.pref_millimeter_short);
    }

    /**
     * The chosen length label is put into a format string resource, so the final text, such as a
     * per-hour form, depends on that resource.
     */
    public static String getSpeedUnitText(Context context) {
        String key = context.getResources().getString(R.string.pref_length_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_kilometer_key));

        String kilometerKey = context.getString(R.string.pref_kilometer_key);
        String meterKey = context.getString(R.string.pref_mile_key);

        String unitText;

        if (unit.equals(kilometerKey)) {
            unitText = context.getString(R.string.pref_kilometer_short);
        } else if (unit.equals(meterKey)) {
            unitText = context.getString(R.string.pref_mile_short);
        } else {
            unitText = context.getString(R.string.pref_kilometer_short);
        }

        return String.format(context.getResources().getString(R.string.speed_units_dimen), unitText);
    }

    /**
     * Label for the same preference that toLitersPerHa reads, with litres per hectare as the
     * fallback.
     */
    public static String getWaterRateUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_water_rate_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unitKey = preferences.getString(key, context.getString(R.string.pref_liter_per_ha_key));

        String litersPerHaKey = context.getString(R.string.pref_liter_per_ha_key);
        String americanPintPerAcreKey = context.getString(R.string.pref_american_pint_per_acre_key);
        String americanQuartPerAcreKey = context.getString(R.string.pref_american_quart_per_acre_key);

        if (unitKey.equals(litersPerHaKey)) {
            return context.getString(R.string.pref_liter_per_ha_short);
        } else if (unitKey.equals(americanPintPerAcreKey)) {
            return context.getString(R.string.pref_american_pint_per_acre_short);
        } else if (unitKey.equals(americanQuartPerAcreKey)) {
            return context.getString(R.string.pref_american_quart_per_acre_short);
        }

        return context.getString(R.string.pref_liter_per_ha_short);
    }

    /**
     * Returns literal symbols, not string resources, matching the suffixes that formatTemperature
     * appends.
     */
    public static String getTemperatureUnitName(Context context) {
        String key = context.getResources().getString(R.string.pref_temperature_key);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String unit = preferences.getString(key, context.getString(R.string.pref_celsius_key));

        String celsiusKey = context.getString(R.string.pref_celsius_key);
        String fahrenheitKey = context.getString(R.string.pref_fahrenheit_key);

        if (unit.equals(celsiusKey)) {
            return "°C";
        } else if (unit.equals(fahrenheitKey)) {
            return "°F";
        }

        return "°C";
    }
}
