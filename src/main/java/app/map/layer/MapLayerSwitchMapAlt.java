/*
 * Holds two separate lookup tables from MapLayerType ordinals to case numbers, both built once
 * when the class initializes.
 */
package app.map.layer;

import com.quavilio.operations.ui.map.layer.model.MapLayerType;

/**
 * Two further mappings of MapLayerType ordinals to switch case indices.
 */

public final class MapLayerSwitchMapAlt {

    /**
     * Sized to the enum; VEGETATION is never assigned here, so it keeps 0 like any other unlisted
     * constant.
     */
    public static final int[] $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType = new int[MapLayerType.values().length];
    /**
     * Final without an initializer, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType$;

    static {
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.VISUAL.ordinal()] = 1;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.NDVI.ordinal()] = 2;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.CONTRAST_NDVI.ordinal()] = 3;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[MapLayerType.VARIABILITY.ordinal()] = 4;
        MapLayerType type = MapLayerType.DEFAULT;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType[type.ordinal()] = 5;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType$ = new int[MapLayerType.values().length];
        // DEFAULT is 1 here but 5 in the first table, so the two tables are not interchangeable.
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType$[type.ordinal()] = 1;
        $SwitchMap$com$quavilio$operations$ui$map$layer$model$MapLayerType$[MapLayerType.VEGETATION.ordinal()] = 2;
    }

}
