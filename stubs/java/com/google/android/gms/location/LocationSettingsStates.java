/* Stand-in for Google Play services' location API: whether the checked location settings are usable. */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() { return locationUsable; }
}
