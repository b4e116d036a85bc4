/*
 * Keeps static lookup tables from threat types, levels and stages and from measurement key strings
 * to drawable, color and string resource ids. All tables are filled once in the static initializer
 * and only read afterwards. Each enum getter unboxes the map result directly, so a key absent from
 * its map, including null, throws a NullPointerException. getMeasurementIcon instead falls back to
 * a generic icon. Callers therefore get a resource id they can pass straight to Android resource
 * lookups.
 */
package threats;

import com.quavilio.operations.remote.api.model.ThreatLevel;
import com.quavilio.operations.remote.api.model.ThreatStage;
import com.quavilio.operations.remote.api.model.ThreatType;
import com.cynorix.cropio.R;

import java.util.HashMap;
import java.util.Map;

public class ThreatResources {

    /**
     * Only this map is created at its declaration. The others are assigned in the static block,
     * which the final modifier requires to happen exactly once there.
     */
    private static final Map<ThreatType, Integer> typeIcons = new HashMap<>();
    private static final Map<ThreatType, Integer> typeShadowIcons;
    private static final Map<ThreatLevel, Integer> levelColors;
    private static final Map<ThreatLevel, Integer> levelLabels;
    private static final Map<ThreatType, Integer> typeLabels;
    private static final Map<ThreatStage, Integer> stageIcons;
    private static final Map<String, Integer> measurementIcons;

    static {
        typeIcons.put(ThreatType.DISEASE,           R.drawable.issue_disease);
        typeIcons.put(ThreatType.INSECT,            R.drawable.issue_insect);
        typeIcons.put(ThreatType.WEED,              R.drawable.issue_weed);
        typeIcons.put(ThreatType.NEMATODES,         R.drawable.issue_nematode);
        typeIcons.put(ThreatType.TECH_MISTAKE,      R.drawable.issue_tech_mistake);
        typeIcons.put(ThreatType.DAMAGE_ZONES,      R.drawable.issue_damage_zone);
        typeIcons.put(ThreatType.NUTRITION_PROBLEM, R.drawable.issue_nutritional_deficiency);
        typeIcons.put(ThreatType.OTHER,             R.drawable.issue_other);

        // Only disease, insect, weed and nematodes have their own shadowed icon. Tech mistake,
        // damage zones, nutrition problem and other all share type_other_shadowed.
        typeShadowIcons = new HashMap<>();
        typeShadowIcons.put(ThreatType.DISEASE,           R.drawable.type_disease_shadowed);
        typeShadowIcons.put(ThreatType.INSECT,            R.drawable.type_insect_shadowed);
        typeShadowIcons.put(ThreatType.WEED,              R.drawable.type_weed_shadowed);
        typeShadowIcons.put(ThreatType.NEMATODES,         R.drawable.type_nematodes_shadowed);
        typeShadowIcons.put(ThreatType.TECH_MISTAKE,      R.drawable.type_other_shadowed);
        typeShadowIcons.put(ThreatType.DAMAGE_ZONES,      R.drawable.type_other_shadowed);
        typeShadowIcons.put(ThreatType.NUTRITION_PROBLEM, R.drawable.type_other_shadowed);
        typeShadowIcons.put(ThreatType.OTHER,             R.drawable.type_other_shadowed);

        // The values are color resource ids, not colors, so callers must resolve them against a
        // Context before use.
        levelColors = new HashMap<>();
        levelColors.put(ThreatLevel.HIGH,         R.color.alert_level_high);
        levelColors.put(ThreatLevel.MID,          R.color.alert_level_medium);
        levelColors.put(ThreatLevel.LOW,          R.color.alert_level_low);
        levelColors.put(ThreatLevel.NOT_DEFINED,  R.color.alert_level_not_defined);

        // String resource ids for the four levels put in the color map. A level missing here makes
        // getLevelLabel throw.
        levelLabels = new HashMap<>();
        levelLabels.put(ThreatLevel.HIGH,         R.string.threat_level_high);
        levelLabels.put(ThreatLevel.MID,          R.string.threat_level_mid);
        levelLabels.put(ThreatLevel.LOW,          R.string.threat_level_low);
        levelLabels.put(ThreatLevel.NOT_DEFINED,  R.string.threat_level_not_defined);

        typeLabels = new HashMap<>();
        // These ids reuse the report editing strings as type labels.
        typeLabels.put(ThreatType.DISEASE,           R.string.report_edit_diseases);
        typeLabels.put(ThreatType.INSECT,            R.string.report_edit_insects);
        typeLabels.put(ThreatType.WEED,              R.string.report_edit_weed);
        typeLabels.put(ThreatType.NEMATODES,         R.string.report_edit_nematodes);
        typeLabels.put(ThreatType.TECH_MISTAKE,      R.string.report_edit_tech_mistake);
        typeLabels.put(ThreatType.DAMAGE_ZONES,      R.string.report_edit_damage_zones);
        typeLabels.put(ThreatType.NUTRITION_PROBLEM, R.string.report_edit_nutrition_problem);
        typeLabels.put(ThreatType.OTHER,             R.string.report_edit_others);

        // Holds icons for five pest stages, NOT_DEFINED among them, so an undefined stage still
        // maps to an icon.
        stageIcons = new HashMap<>();
        stageIcons.put(ThreatStage.EGG,         R.drawable.ic_pest_stage_egg);
        stageIcons.put(ThreatStage.IMAGO,       R.drawable.ic_pest_stage_imago);
        stageIcons.put(ThreatStage.LARVA,       R.drawable.ic_pest_stage_larva);
        stageIcons.put(ThreatStage.NOT_DEFINED, R.drawable.ic_pest_stage_not_defined);
        stageIcons.put(ThreatStage.PUPA,        R.drawable.ic_pest_stage_pupa);

        // Sixteen keys map to eleven icons: each density or count measurement has a
        // millions-per-hectare and a thousands-per-hectare key that share one drawable, so the
        // unit does not change the icon.
        measurementIcons = new HashMap<>();
        measurementIcons.put("density_of_planting_linear_millions_per_ha",   R.drawable.measurement_density_of_planting_linear);
        measurementIcons.put("density_of_planting_linear_thousands_per_ha",  R.drawable.measurement_density_of_planting_linear);
        measurementIcons.put("density_of_planting_square_millions_per_ha",   R.drawable.measurement_density_of_planting_square);
        measurementIcons.put("density_of_planting_square_thousands_per_ha",  R.drawable.measurement_density_of_planting_square);
        measurementIcons.put("ears_count_millions_per_ha",                   R.drawable.measurement_ear_count);
        measurementIcons.put("ears_count_thousands_per_ha",                  R.drawable.measurement_ear_count);
        measurementIcons.put("plants_density_estimate_millions_per_ha",      R.drawable.measurement_plants_density_estimate);
        measurementIcons.put("plants_density_estimate_thousands_per_ha",     R.drawable.measurement_plants_density_estimate);
        measurementIcons.put("productive_stems_density_millions_per_ha",     R.drawable.measurement_productive_stem_density);
        measurementIcons.put("productive_stems_density_thousands_per_ha",    R.drawable.measurement_productive_stem_density);
        measurementIcons.put("ground_cover",                                 R.drawable.measurement_ground_cover);
        measurementIcons.put("plant_height",                                 R.drawable.measurement_plant_height);
        measurementIcons.put("rate_of_productive_tillers",                   R.drawable.measurement_rate_of_productive_tillers);
        measurementIcons.put("rate_of_tillers",                              R.drawable.measurement_rate_of_tillers);
        measurementIcons.put("stems_density",                                R.drawable.measurement_stem_density);
        measurementIcons.put("yield_forecast",                               R.drawable.measurement_yield_forecast);
    }

    /**
     * The Integer from get is unboxed on return. A type missing from typeIcons throws there, not
     * later in the UI.
     */
    public static int getTypeIcon(ThreatType type) {
        return typeIcons.get(type);
    }

    public static int getTypeShadowIcon(ThreatType type) {
        return typeShadowIcons.get(type);
    }

    public static int getLevelLabel(ThreatLevel level) {
        return levelLabels.get(level);
    }

    /**
     * Unlike the enum getters, this method checks for null. Any key not listed above, for example
     * "leaf_area", returns ic_measurement instead of throwing.
     */
    public static int getMeasurementIcon(String key) {
        Integer id = measurementIcons.get(key);

        if (id != null) {
            return id;
        }

        return R.drawable.ic_measurement;
    }

    /**
     * Throws on unboxing for a stage missing from the five listed above.
     */
    public static int getStageIcon(ThreatStage stage) {
        return stageIcons.get(stage);
    }

    public static int getLevelColor(ThreatLevel level) {
        return levelColors.get(level);
    }

    /**
     * Same unboxing rule as getTypeIcon. All eight types put in typeLabels return a report editing
     * string id.
     */
    public static int getTypeLabel(ThreatType type) {
        return typeLabels.get(type);
    }

}
