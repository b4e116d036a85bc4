/*
 * Holds a lookup table from the ordinal of each LocationSettingsResolverException.Reason constant
 * to a small case number, filled once when the class initializes.
 */
package app.location.settings;

import com.quavilio.operations.common.location.LocationSettingsResolver;

/**
 * Maps the ordinals of LocationSettingsResolverException.Reason to switch case indices.
 */
public final class LocationReasonSwitchMap {

    /**
     * Sized to the enum so every ordinal is a valid index; a constant not set below keeps 0, which
     * is distinct from the case numbers 1 to 4.
     */
    public static final int[] $SwitchMap$com$quavilio$operations$common$location$LocationSettingsResolver$LocationSettingsResolverException$Reason = new int[LocationSettingsResolver.LocationSettingsResolverException.Reason.values().length];

    static {
        $SwitchMap$com$quavilio$operations$common$location$LocationSettingsResolver$LocationSettingsResolverException$Reason[LocationSettingsResolver.LocationSettingsResolverException.Reason.NOT_AUTO_RESOLVABLE_SETTINGS.ordinal()] = 1;
        $SwitchMap$com$quavilio$operations$common$location$LocationSettingsResolver$LocationSettingsResolverException$Reason[LocationSettingsResolver.LocationSettingsResolverException.Reason.RESOLVE_PENDING.ordinal()] = 2;
        $SwitchMap$com$quavilio$operations$common$location$LocationSettingsResolver$LocationSettingsResolverException$Reason[LocationSettingsResolver.LocationSettingsResolverException.Reason.NO_PERMISSION.ordinal()] = 3;
        // Lookups go by ordinal, so NO_GPS reads 4 wherever it sits in the enum's declaration
        // order.
        $SwitchMap$com$quavilio$operations$common$location$LocationSettingsResolver$LocationSettingsResolverException$Reason[LocationSettingsResolver.LocationSettingsResolverException.Reason.NO_GPS.ordinal()] = 4;
    }
}
