/*
 * Maps one crop record both to JSON through Jackson and to the "crop" table through ORMLite, using
 * each name constant as both the JSON key and the column name. The string getters pass stored
 * values through the inherited validate call, and getParts returns a new empty list when no parts
 * are stored. Growth stages are saved in the table but Jackson neither reads nor writes them.
 * Equality and hashing depend only on color, short name and standard name.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "crop")
public class Crop extends NameEntity {

    //--- Fields Names ---//
    private static final String SHORT_NAME = "short_name";
    public static final String STANDARD_NAME = "standard_name";
    private static final String COLOR = "color";
    public static final String GROWTH_STAGES = "growth_stages";
    public static final String PARTS = "parts";

    //--- Fields ---//
    @JsonProperty(SHORT_NAME)
    @DatabaseField(columnName = SHORT_NAME, dataType = DataType.STRING)
    private String shortName;
    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;
    @JsonProperty(COLOR)
    @DatabaseField(columnName = COLOR, dataType = DataType.STRING)
    private String ColorHexString;
    @JsonIgnore
    @DatabaseField(columnName = GROWTH_STAGES, dataType = DataType.STRING)
    private String growthStages;
    @JsonProperty(PARTS)
    @DatabaseField(columnName = PARTS, dataType = DataType.SERIALIZABLE)
    private ArrayList<String> parts;


    //--- Getters ---//
    public String getColorHex() {
        return validate(ColorHexString);
    }

    public String getGrowthStages() {
        return validate(growthStages);
    }

    public ArrayList<String> getParts() {
        // The empty list made for a null field is not kept, so adding to it leaves the crop
        // unchanged; pass the list to setParts to store it.
        return parts == null ? new ArrayList<String>() : parts;
    }

    public String getShortName() {
        return validate(shortName);
    }

    public String getStandardName() {
        return validate(standardName);
    }

    //--- Setters ---//
    public void setColorHex(String colorHex) {
        this.ColorHexString = colorHex;
    }

    public void setGrowthStages(String growthStages) {
        this.growthStages = growthStages;
    }

    public void setParts(ArrayList<String> parts) {
        this.parts = parts;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    //--- Overrides ---//
    @SuppressWarnings({"RedundantIfStatement", "SimplifiableIfStatement"})
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Crop)) return false;
        Crop crop = (Crop) o;
        // Each field is compared null-safely: two nulls match, and null against a value does not.
        // Parts, growth stages and inherited fields are not compared, so two crops with different
        // ids but the same color and names are equal.
        if (ColorHexString != null ? !ColorHexString.equals(crop.ColorHexString) : crop.ColorHexString != null)
            return false;
        if (shortName != null ? !shortName.equals(crop.shortName) : crop.shortName != null)
            return false;
        if (standardName != null ? !standardName.equals(crop.standardName) : crop.standardName != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the usual 31-multiplier chain, so
        // equal crops get equal hashes; a crop with all three fields null hashes to 0.
        int result = ColorHexString != null ? ColorHexString.hashCode() : 0;
        result = 31 * result + (shortName != null ? shortName.hashCode() : 0);
        result = 31 * result + (standardName != null ? standardName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Crop{" +
                "shortName='" + shortName + '\'' +
                ", standardName='" + standardName + '\'' +
                ", ColorHexString='" + ColorHexString + '\'' +
                '}' + super.toString();
    }
}
