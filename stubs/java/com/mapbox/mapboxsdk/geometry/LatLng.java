// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.geometry;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/** A geographical position in degrees, latitude first. */
public class LatLng implements Parcelable {
    private double latitude;
    private double longitude;
    private double altitude;

    public LatLng() {}

    public LatLng(double latitude, double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public LatLng(double latitude, double longitude, double altitude) {
        this(latitude, longitude);
        this.altitude = altitude;
    }

    public LatLng(Location location) {
        this(location.getLatitude(), location.getLongitude(), location.getAltitude());
    }

    public LatLng(LatLng other) {
        this(other.latitude, other.longitude, other.altitude);
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) {
        if (Double.isNaN(latitude)) throw new IllegalArgumentException("latitude must not be NaN");
        if (Math.abs(latitude) > 90.0) throw new IllegalArgumentException("latitude must be between -90 and 90");
        this.latitude = latitude;
    }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) {
        if (Double.isNaN(longitude)) throw new IllegalArgumentException("longitude must not be NaN");
        if (Double.isInfinite(longitude)) throw new IllegalArgumentException("longitude must not be infinite");
        this.longitude = longitude;
    }

    public double getAltitude() { return altitude; }

    public void setAltitude(double altitude) { this.altitude = altitude; }

    /** Longitude brought into [-180, 180). */
    public LatLng wrap() {
        double lng = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return new LatLng(latitude, lng, altitude);
    }

    /** Great-circle distance in meters (haversine on the WGS84 mean radius). */
    public double distanceTo(LatLng other) {
        if (latitude == other.latitude && longitude == other.longitude) return 0;
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(other.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Uses the 6371008.8 m mean radius, unlike the Mapbox SDK, whose distanceTo multiplies by
        // its 6378137 m equatorial radius, so distances here come out about 0.1% shorter.
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng l = (LatLng) o;
        return Double.compare(l.latitude, latitude) == 0 && Double.compare(l.longitude, longitude) == 0
            && Double.compare(l.altitude, altitude) == 0;
    }

    @Override public int hashCode() {
        long h = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        h = h * 31 + Double.doubleToLongBits(altitude);
        return (int) (h ^ (h >>> 32));
    }

    @Override public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + "]";
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(altitude);
    }

    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        @Override public LatLng createFromParcel(Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override public LatLng[] newArray(int size) { return new LatLng[size]; }
    };
}
