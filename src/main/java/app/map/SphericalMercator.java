/*
 * Converts between WGS84 latitude/longitude and spherical Mercator meters; originShift is the x
 * reached at longitude 180. latLonToMeters returns {x, y}, while metersToLatLon returns {lat,
 * lon}. Both PlanePoint variants put the east-west value in x.
 */
package app.map;

import app.geo.PlanePoint;

public class SphericalMercator {
    private final double originShift = 2.0037508342789244E7d;
    private final int tileSize = 256;

    public double[] latLonToMeters(double lat, double lon) {
        // For lat 0 the tangent is 1, so y is 0; lon 90 gives an x of about 10018754.
        double my = Math.log(Math.tan((((90.0d + lat) * 3.141592653589793d) / 360.0d))) / 0.017453292519943295d;
        my = (my * originShift) / 180.0d;
        return new double[]{((originShift * lon) / 180.0d), my};
    }

    public double[] metersToLatLon(double mx, double my) {
        double lat = my / originShift;
        lat = (lat * 180.0d * 3.141592653589793d) / 180.0d;
        return new double[]{(57.29577951308232d * (2.0d * Math.atan(Math.exp(lat)) - 1.5707963267948966d)), (mx / originShift) * 180.0d};
    }

    public PlanePoint latLonToMetersPoint(double lat, double lon) {
        double[] mercatorCords = latLonToMeters(lat, lon);
        return new PlanePoint(mercatorCords[0], mercatorCords[1]);
    }

    public PlanePoint metersToLatLonPoint(double x, double y) {
        double[] wgs84Cords = metersToLatLon(x, y);
        return new PlanePoint(wgs84Cords[1], wgs84Cords[0]);
    }
}
