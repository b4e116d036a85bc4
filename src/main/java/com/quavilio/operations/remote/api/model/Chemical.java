/*
 * Stores a chemical item in the chemical table, adding a chemical type string to the inherited
 * AgroItem data. localType turns that type into a localized label by position in the
 * chemical_types string array: herbicide, insecticide, fungicide and growth_regulator take entries
 * 0 to 3, and any other value takes entry 4.
 */
package com.quavilio.operations.remote.api.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cynorix.cropio.R;

@DatabaseTable(tableName = "chemical")
public class Chemical extends AgroItem {

    private static final String CHEMICAL_TYPE = "chemical_type";

    @JsonProperty(CHEMICAL_TYPE)
    @DatabaseField(columnName = CHEMICAL_TYPE, dataType = DataType.STRING)
    private String chemicalType;

    /**
     * Equal only when the inherited fields match and chemicalType matches, with two nulls counting
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Chemical)) return false;
        if (!super.equals(o)) return false;

        Chemical chemical = (Chemical) o;

        return chemicalType != null ? chemicalType.equals(chemical.chemicalType) : chemical.chemicalType == null;
    }

    public String getChemicalType() {
        return validate(chemicalType);
    }

    @Override
    public String localType(Context context) {
        String rez;
        String[] types = context.getResources().getStringArray(R.array.chemical_types);
        switch (getChemicalType()) {
            case "herbicide":
                rez = types[0];
                break;
            case "insecticide":
                rez = types[1];
                break;
            case "fungicide":
                rez = types[2];
                break;
            case "growth_regulator":
                rez = types[3];
                break;
            default:
                rez = types[4];
                break;
        }
        return rez;
    }

    public void setChemicalType(String chemicalType) {
        this.chemicalType = chemicalType;
    }
}
