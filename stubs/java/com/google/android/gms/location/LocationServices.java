/*
 * Stand-in for Google Play services' location API (play-services-location), whose fused provider needs the
 * Play services app of a device and gives no fix under Robolectric. Only the members the app calls; the
 * fixes come from Android's own LocationManager (GPS provider).
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
