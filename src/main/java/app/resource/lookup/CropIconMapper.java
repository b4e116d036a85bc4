/*
 * Maps a crop's standard name to the drawable shown as its icon, by exact, case-sensitive string
 * match, with a custom icon as the fallback for names it does not know.
 */
package app.resource.lookup;

import androidx.annotation.DrawableRes;

import com.quavilio.operations.remote.api.model.Crop;
import com.cynorix.cropio.R;

public class CropIconMapper {

    /**
     * Fallback for any non-empty name with no case below, for example "Maize" or "wheat", because
     * matching is exact and case-sensitive.
     */
    private final static int ICON_CUSTOM = R.drawable.crop_custom;

    @DrawableRes
    public static int iconForCrop(Crop crop) {
        return iconForCropName(crop.getStandardName());
    }

    @DrawableRes
    public static int iconForCropName(String cropName) {
        // A null name throws NullPointerException here, because a switch on a String dereferences
        // it.
        switch (cropName) {
            case "sunflower": return R.drawable.crop_sunflower;
            case "sorghum": return R.drawable.crop_sargo;
            case "barley_spring": return R.drawable.crop_barley_spring;
            case "barley_winter": return R.drawable.crop_barley_winter;
            case "fallow": return R.drawable.crop_par;
            case "grapevine": return R.drawable.crop_grapes;
            case "safflower": return R.drawable.crop_safflower;
            case "millet": return R.drawable.crop_millet;
            case "medicago": return R.drawable.crop_medicago;
            case "papaver": return R.drawable.crop_poppy;
            // The empty string is a real key and shows the no-crop icon rather than the custom
            // fallback.
            case "": return R.drawable.crop_no_culture; // no crop
            case "pea": return R.drawable.crop_pea;
            case "rice": return R.drawable.crop_rice;
            case "soya": return R.drawable.crop_soy; // soy
            case "linum": return R.drawable.crop_linen; // linen
            case "maize": return R.drawable.crop_corn; // corn
            case "sugarcane": return R.drawable.crop_sugarcane;
            // Seasonal variants are separate keys: "wheat_spring" and "wheat_winter" each have
            // their own icon, and a bare "wheat" falls to the default.
            case "wheat_spring": return R.drawable.crop_wheat_spring;
            case "sugar_beet": return R.drawable.crop_beet; // beet
            case "wheat_winter": return R.drawable.crop_wheat_winter;
            case "potatoes": return R.drawable.crop_potatoes;
            case "triticale_spring": return R.drawable.crop_triticale_spring;
            case "sudan_grass": return R.drawable.crop_sudan_grass;
            case "triticale_winter": return R.drawable.crop_triticale_winter;
            case "rye_spring": return R.drawable.crop_rye_spring;
            case "rye_winter": return R.drawable.crop_rye_winter;
            case "chickpea": return R.drawable.crop_nut; // nut
            case "oil_seed_raps_spring": return R.drawable.crop_rape_spring;
            case "oil_seed_raps_winter": return R.drawable.crop_rape_winter;
            case "avena_spring": return R.drawable.crop_oats_spring; // oats
            case "buckwheat": return R.drawable.crop_buckwheat;
            case "sainfoin": return R.drawable.crop_sainfoin;
            case "avena_winter": return R.drawable.crop_oats_winter; // oats_winter
            default: return ICON_CUSTOM;
        }
    }
}
