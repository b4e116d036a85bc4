/*
 * Picks a drawable for a work type. The type's standard name is cut after its first dot to form a
 * key, and that key is matched exactly against a fixed list, with a generic icon as the fallback.
 */
package app.resource.lookup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.quavilio.operations.remote.api.model.WorkType;
import com.cynorix.cropio.R;

public class WorkTypeIconMapper {

    @DrawableRes
    public static int iconForWorkType(WorkType workType) {
        return iconForWorkTypeName(getWorkTypeKey(workType));
    }

    @DrawableRes
    private static int iconForWorkTypeName(@NonNull String key) {
        // Keys are compared exactly and case-sensitively; the empty key and any unlisted key reach
        // the default.
        switch (key) {
            case "technical_support": return R.drawable.work_type_technical_support;
            case "spraying": return R.drawable.work_type_water_spraying;
            case "works_in_territory": return R.drawable.work_type_works_in_territory;
            case "cutting_furrows": return R.drawable.work_type_cutting_furrows;
            case "machinery": return R.drawable.work_type_transport;
            case "fields_monitoring": return R.drawable.work_type_fields_monitoring;
            case "spare_parts": return R.drawable.work_type_spare_parts;
            case "slotting": return R.drawable.work_type_soil_slotting;
            case "road_works": return R.drawable.work_type_road_works;
            case "harvesting": return R.drawable.work_type_harvesting;
            case "people": return R.drawable.work_type_people;
            case "sowing": return R.drawable.work_type_sowing;
            case "subsoiling": return R.drawable.work_type_subsoiling;
            case "plowing": return R.drawable.work_type_plowing;
            case "harrowing": return R.drawable.work_type_harrowing;
            case "pulling": return R.drawable.work_type_soil_pulling;
            case "administrative_works": return R.drawable.work_type_administrative_works;
            case "agri": return R.drawable.work_type_agri;
            case "food": return R.drawable.work_type_food;
            case "grain": return R.drawable.work_type_grain;
            case "seeds": return R.drawable.work_type_seeds;
            case "water": return R.drawable.work_type_water;
            case "inrow_cultivation": return R.drawable.work_type_inter_row_cultivation;
            case "snow_removal": return R.drawable.work_type_snow_removal;
            case "land_clearing_of_trees_and_brush": return R.drawable.work_type_land_clearing_of_trees_and_brush;
            case "chemicals": return R.drawable.work_type_chemicals;
            case "loading_works": return R.drawable.work_type_loading_works;
            case "garbage_works": return R.drawable.work_type_garbage_works;
            case "fuel_tanking": return R.drawable.work_type_fuel_tanking;
            case "fertilizers": return R.drawable.work_type_fertilizers;
            case "transfer": return R.drawable.work_type_transfer;
            case "spreading": return R.drawable.work_type_spreading;
            case "rolling": return R.drawable.work_type_rolling;
            case "over_sowing": return R.drawable.work_type_over_sowing;
            case "cultivation": return R.drawable.work_type_cultivation;
            case "discing": return R.drawable.work_type_discing;
            case "chopping": return R.drawable.work_type_chopping;
            case "dust_mulching": return R.drawable.work_type_dust_mulching;
            case "field_works_control": return R.drawable.work_type_field_works_control;
            default: return R.drawable.work_type_other;
        }
    }

    /**
     * Strips everything up to and including the first dot; later dots stay, so "a.b.c" yields
     * "b.c", which matches no case and gets work_type_other.
     */
    private static String getWorkTypeKey(WorkType workType) {
        // A null standard name makes indexOf below throw NullPointerException.
        String standardName = workType.getStandardName();
        // indexOf gives -1 when there is no dot, so prefixLength is 0 and the whole name is kept;
        // for "group.sowing" it is 6, leaving "sowing".
        int prefixLength = standardName.indexOf(".") + 1;
        // A name that ends at its first dot, like "group." (length 6, prefixLength 6), or an empty
        // name (0, 0) takes the else branch and yields the empty key, which maps to
        // work_type_other.
        if (standardName.length() > prefixLength) {
            standardName = standardName.substring(prefixLength);
        } else {
            standardName = "";
        }
        return standardName;
    }
}
