/*
 * Adds a fertilizer type code to AgroItem, stores it in the "fertilizer" table, and turns it into
 * a display label for the user. localType reads the fertilizer_types string array and picks an
 * entry by position, so the array's order must stay granular, liquid, organic to match the switch.
 */
package com.quavilio.operations.remote.api.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cynorix.cropio.R;

@DatabaseTable(tableName = "fertilizer")
public class Fertilizer extends AgroItem {

    //--- Fields ---//
    private static final String FERTILIZER_TYPE = "fertilizer_type";

    @JsonProperty(FERTILIZER_TYPE)
    @DatabaseField(columnName = FERTILIZER_TYPE, dataType = DataType.STRING)
    private String fertilizerType;

    //--- Getters ---//
    public String getFertilizerType() {
        return validate(fertilizerType);
    }

    @Override
    public String localType(Context context) {
        String[] type = context.getResources().getStringArray(R.array.fertilizer_types);
        // The match is exact and case-sensitive: "liquid" returns the second array entry, while
        // "Liquid" or any other code returns an empty string.
        switch (getFertilizerType()){
            case "granular":{
                return type[0];
            }
            case "liquid":{
                return type[1];
            }
            case "organic":{
                return type[2];
            }
            default:
                return "";
        }
    }

    //--- Setters ---//
    public void setFertilizerType(String fertilizerType) {
        this.fertilizerType = fertilizerType;
    }

    //--- Overrides ---//
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Fertilizer)) return false;
        // Superclass equality has to hold first; after that only the type code is compared,
        // null-safely.
        if (!super.equals(o)) return false;
        Fertilizer that = (Fertilizer) o;

        if (!(that == this || super.equals(that))) return false;
        if (fertilizerType != null ? !fertilizerType.equals(that.fertilizerType) : that.fertilizerType != null)
            return false;
        return true;
    }
}
