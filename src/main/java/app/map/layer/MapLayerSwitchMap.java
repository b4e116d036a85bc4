/*
 * Holds a table that gives each of seven MapLayerType constants a case number from 1 to 7, filled
 * once at class initialization.
 */
package app.map.layer;

import com.quavilio.operations.ui.map.layer.model.MapLayerType;

/**
 * Maps the ordinals of MapLayerType to switch case indices.
 */

public final class MapLayerSwitchMap {

    /**
     * Indexed by ordinal and sized to the enum, so reordering the MapLayerType constants changes
     * nothing here; a constant added later would read 0, which is none of the case numbers.
     */
    public static final int[] $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType = new int[MapLayerType.values().length];

    static {
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.VEGETATION.ordinal()] = 2;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.VARIABILITY.ordinal()] = 3;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.VISUAL.ordinal()] = 4;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.NDVI.ordinal()] = 5;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.CONTRAST_NDVI.ordinal()] = 6;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.CROP_REGIONS.ordinal()] = 7;
    }

}
