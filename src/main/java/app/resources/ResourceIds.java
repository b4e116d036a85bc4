package app.resources;

import com.cynorix.cropio.R;

/**
 * Holds R.id values as static fields.
 */
public final class ResourceIds {
    /**
     * Values are read from the generated R class when this class initialises.
     */
    public static final int seasonItemId = R.id.action_season;
    public static final int chartItemId = R.id.action_chart;
}
