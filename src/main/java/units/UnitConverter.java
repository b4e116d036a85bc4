/*
 * Static, stateless conversions between metric and imperial or US units of length, area,
 * temperature, mass, application rate and crop yield. Each is a single multiply or divide by a
 * fixed factor, and UnitFormatter calls them to move values between base units and the user's
 * chosen unit. Yield to bushels also uses a per-crop multiplier from a nested lookup table.
 */
package units;

import java.util.HashMap;

public class UnitConverter {
    public static double kilometersToMiles(double t) {
        return t / 1.609344;
    }

    public static double milesToKilometers(double t) {
        return t * 1.609344;
    }

    public static double acresToHectares(double t) {
        // Uses 2.47 acres per hectare, so 24.7 acres gives 10 ha; hectaresToAcres multiplies by
        // the same factor, so a round trip returns the input up to floating-point error.
        return t / 2.47;
    }

    public static double hectaresToAcres(double t) {
        return t * 2.47;
    }

    public static double inchesToCentimeters(double t) {
        return t / 0.393700787;
    }

    public static double feetToMeters(double t) {
        return t / 3.2808399;
    }

    public static double inchesToMeters(double t) {
        return t / 39.3700787;
    }

    public static double millimetersToInches(double t) {
        return t * 0.0393700787;
    }

    public static double millimetersToCentimeters(double t) {
        return t * 0.1;
    }

    public static double celsiusToFahrenheit(double celsius) {
        return (celsius * 9 / 5) + 32;
    }

    public static double pintsPerAcreToLitersPerHa(double pintsPerAcre) {
        // Example: 1 pint per acre gives about 1.169 L/ha; the quart version below gives about
        // 2.338 L/ha for 1 quart per acre.
        return pintsPerAcre / 0.855256;
    }

    public static double quartsPerAcreToLitersPerHa(double quartsPerAcre) {
        return quartsPerAcre / 0.427626547;
    }

    public static double poundsToTons(double pounds) {
        return pounds / 2204.622;
    }

    public static double kilogramsToTons(double kilograms) {
        return kilograms * 0.001;
    }

    public static double centnersToTons(double centners) {
        return centners / 10;
    }

    public static double centimetersToMeters(double centimeters) {
        return centimeters / 100;
    }

    public static double tonsToKilograms(double tons) {
        return tons * 1000;
    }

    public static double tonsToPounds(double tons) {
        return tons * 2204.622;
    }

    public static double tonsToCentners(double tons) {
        return tons * 10;
    }

    public static double centnerPerHaToTonsPerHa(double centnerPerHa) {
        return centnerPerHa * 0.1;
    }

    public static double tonsPerAcreToCentners(double tonsPerAcres) {
        // makeProductivity divides by tonsPerAcreToCentners(1) to go the other way, so 44.8
        // centners per hectare shows as 2.0.
        return tonsPerAcres * 22.4;
    }

    /**
     * Per-crop multipliers for centnersPerHaToBushelsPerAcre, filled once when the class loads;
     * keys must match the crop name exactly, case included.
     */
    private static class DensityTable {
        public static HashMap<String, Double> densities = new HashMap<>();

        static {
            densities.put("wheat_spring", 3.6744);
            densities.put("wheat_winter", 3.6744);
            densities.put("pea", 3.6744);
            densities.put("potatoes", 3.6744);
            densities.put("soya", 3.6744);
            densities.put("rye_winter", 3.9368);
            densities.put("rye_spring", 3.9368);
            densities.put("maize", 3.9368);
            densities.put("linum", 3.9368);
            densities.put("millet", 3.9368);
            densities.put("barley_spring", 4.593);
            densities.put("barley_winter", 4.593);
            densities.put("buckwheat", 4.593);
            densities.put("avena_spring", 6.4842);
            densities.put("avena_winter", 6.4842);
            densities.put("rice", 2.204624);
            densities.put("oil_seed_raps_spring", 4.4092);
            densities.put("oil_seed_raps_winter", 4.4092);
            densities.put("sunflower", 7.3487);
            densities.put("triticale_spring", 4.2396);
            densities.put("triticale_winter", 4.2396);
        }
    }

    public static double centnersPerHaToBushelsPerAcre(double centnerPerHa, String cropName) {
        Double density = DensityTable.densities.get(cropName);
        // A crop missing from the table, or a null name, falls back to the same multiplier as
        // wheat.
        if (density == null) density = 3.6744;

        // Example: 10 centners per hectare of wheat gives 10 × 3.6744 / 2.47, about 14.88 bushels
        // per acre.
        return centnerPerHa * density / 2.47;
    }
}
