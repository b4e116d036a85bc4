/*
 * Computes a map tile's extent in spherical Mercator meters for 256-pixel tiles, with row numbers
 * growing northward from the south edge.
 */
package app.map;

public class TileMath {

    private static double[] tileToMeters(double pixelX, double pixelY, int zoom) {
        double resolution = resolutionForZoom(zoom);
        double x = pixelX * resolution - 20037508.342789244d;
        double y = pixelY * resolution - 20037508.342789244d;
        return new double[]{x, y};
    }

    private static double resolutionForZoom(int zoom) {
        double initialResolution = 156543.03392804097d;
        return initialResolution / Math.pow(2.0d, zoom);
    }

    public static double[] getTileBounds(int x, int y, int z) {
        // At zoom 1, tile (1, 0) spans x from 0 to about 20037508 and y from about -20037508 to 0.
        double[] minMeters = tileToMeters(x * 256, y * 256, z);
        double minX = minMeters[0];
        double minY = minMeters[1];
        double[] maxMeters = tileToMeters((x + 1) * 256, (y + 1) * 256, z);
        return new double[]{minX, minY, maxMeters[0], maxMeters[1]};
    }
}
