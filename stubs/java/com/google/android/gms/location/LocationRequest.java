/* Stand-in for Google Play services' location API: a location request (interval, displacement, priority). */
package com.google.android.gms.location;

/**
 * Play services rejects a negative interval, a negative displacement or an unknown priority with
 * IllegalArgumentException. These setters store any value.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long interval = 3600000L;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public int getPriority() { return priority; }

    public long getInterval() { return interval; }

    public float getSmallestDisplacement() { return smallestDisplacement; }
}
