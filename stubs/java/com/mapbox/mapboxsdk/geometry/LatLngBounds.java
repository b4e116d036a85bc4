// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.geometry;

import android.os.Parcel;
import android.os.Parcelable;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import java.util.ArrayList;
import java.util.List;

/** A latitude/longitude aligned rectangle. */
public class LatLngBounds implements Parcelable {
    private final double latitudeNorth, latitudeSouth, longitudeEast, longitudeWest;

    LatLngBounds(double northLatitude, double eastLongitude, double southLatitude, double westLongitude) {
        this.latitudeNorth = northLatitude;
        this.longitudeEast = eastLongitude;
        this.latitudeSouth = southLatitude;
        this.longitudeWest = westLongitude;
    }

    public static LatLngBounds world() {
        return from(90, 180, -90, -180);
    }

    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        if (Double.isNaN(latNorth) || Double.isNaN(latSouth) || Double.isNaN(lonEast) || Double.isNaN(lonWest))
            throw new IllegalArgumentException("bounds must not contain NaN");
        // Infinite longitudes pass in this stub, unlike the Mapbox SDK, which throws
        // IllegalArgumentException for them.
        if (latNorth > 90 || latNorth < -90 || latSouth > 90 || latSouth < -90)
            throw new IllegalArgumentException("latitude must be between -90 and 90");
        if (latNorth < latSouth)
            throw new IllegalArgumentException("latNorth cannot be less than latSouth");
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    /** Bounds of a slippy-map tile. */
    public static LatLngBounds from(int z, int x, int y) {
        double n = Math.PI - 2.0 * Math.PI * y / Math.pow(2, z);
        double s = Math.PI - 2.0 * Math.PI * (y + 1) / Math.pow(2, z);
        return new LatLngBounds(Math.toDegrees(Math.atan(Math.sinh(n))), (x + 1) / Math.pow(2, z) * 360 - 180,
            Math.toDegrees(Math.atan(Math.sinh(s))), x / Math.pow(2, z) * 360 - 180);
    }

    public LatLng getCenter() {
        return new LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2);
    }

    public double getLatNorth() { return latitudeNorth; }

    public double getLatSouth() { return latitudeSouth; }

    public double getLonEast() { return longitudeEast; }

    public double getLonWest() { return longitudeWest; }

    public LatLng getSouthWest() { return new LatLng(latitudeSouth, longitudeWest); }

    public LatLng getNorthEast() { return new LatLng(latitudeNorth, longitudeEast); }

    public LatLng getSouthEast() { return new LatLng(latitudeSouth, longitudeEast); }

    public LatLng getNorthWest() { return new LatLng(latitudeNorth, longitudeWest); }

    public double getLatitudeSpan() { return Math.abs(latitudeNorth - latitudeSouth); }

    public double getLongitudeSpan() { return Math.abs(longitudeEast - longitudeWest); }

    /** True when the bounds have no area. */
    public boolean isEmptySpan() {
        return getLongitudeSpan() == 0.0 || getLatitudeSpan() == 0.0;
    }

    public LatLng[] toLatLngs() {
        return new LatLng[] {getNorthEast(), getSouthWest()};
    }

    public boolean contains(LatLng latLng) {
        double lat = latLng.getLatitude(), lng = latLng.getLongitude();
        return lat <= latitudeNorth && lat >= latitudeSouth && lng <= longitudeEast && lng >= longitudeWest;
    }

    public boolean contains(LatLngBounds other) {
        return contains(other.getNorthEast()) && contains(other.getSouthWest());
    }

    public LatLngBounds union(LatLngBounds other) {
        return union(other.latitudeNorth, other.longitudeEast, other.latitudeSouth, other.longitudeWest);
    }

    public LatLngBounds union(double north, double east, double south, double west) {
        return new LatLngBounds(Math.max(latitudeNorth, north), Math.max(longitudeEast, east),
            Math.min(latitudeSouth, south), Math.min(longitudeWest, west));
    }

    /** The overlap of both bounds, or null when they do not overlap. */
    public LatLngBounds intersect(LatLngBounds other) {
        double north = Math.min(latitudeNorth, other.latitudeNorth), south = Math.max(latitudeSouth, other.latitudeSouth);
        double east = Math.min(longitudeEast, other.longitudeEast), west = Math.max(longitudeWest, other.longitudeWest);
        if (north < south || east < west) return null;
        return new LatLngBounds(north, east, south, west);
    }

    public LatLngBounds include(LatLng latLng) {
        return new LatLngBounds.Builder().include(getNorthEast()).include(getSouthWest()).include(latLng).build();
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds b = (LatLngBounds) o;
        return latitudeNorth == b.latitudeNorth && latitudeSouth == b.latitudeSouth
            && longitudeEast == b.longitudeEast && longitudeWest == b.longitudeWest;
    }

    @Override public int hashCode() {
        return (int) ((latitudeNorth + 90) + ((latitudeSouth + 90) * 1000) + ((longitudeEast + 180) * 1000000)
            + ((longitudeWest + 180) * 1000000000));
    }

    @Override public String toString() {
        return "N:" + latitudeNorth + "; E:" + longitudeEast + "; S:" + latitudeSouth + "; W:" + longitudeWest;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitudeNorth);
        out.writeDouble(longitudeEast);
        out.writeDouble(latitudeSouth);
        out.writeDouble(longitudeWest);
    }

    public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {
        @Override public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override public LatLngBounds[] newArray(int size) { return new LatLngBounds[size]; }
    };

    /** Collects points; build() needs at least two. */
    public static final class Builder {
        private final List<LatLng> latLngList = new ArrayList<>();

        public Builder() {}

        public LatLngBounds build() {
            if (latLngList.size() < 2) throw new InvalidLatLngBoundsException(latLngList.size());
            double north = -90, south = 90, east = -Double.MAX_VALUE, west = Double.MAX_VALUE;
            for (LatLng p : latLngList) {
                north = Math.max(north, p.getLatitude());
                south = Math.min(south, p.getLatitude());
                east = Math.max(east, p.getLongitude());
                west = Math.min(west, p.getLongitude());
            }
            return new LatLngBounds(north, east, south, west);
        }

        public Builder includes(List<LatLng> latLngs) {
            latLngList.addAll(latLngs);
            return this;
        }

        public Builder include(LatLng latLng) {
            latLngList.add(latLng);
            return this;
        }
    }
}
