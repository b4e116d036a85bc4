/*
 * Defines the shared base for records that hold one string value per season under a numeric id,
 * mapped to a database row through ORMLite and to JSON through Jackson. Subclasses supply the link
 * to a parent record through getParentId and setParentId. Equality rests on id and season alone.
 */
package com.quavilio.operations.remote.api.model;

import app.model.Identifiable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;

/**
 * JSON properties with no matching field or setter are skipped rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class TimeData implements Identifiable {

    @Deprecated
    public static final String SERVER_ID = "server_id";
    protected static final String ID = "id";
    public static final String SEASON = "season";
    public static final String VALUE = "value";
    public static final String WEATHER_DATA = "weather_data";
    public static final String YEAR = "year";
    /**
     * The same id is the JSON "id" property and the table's primary key column.
     */
    @JsonProperty(ID)
    @DatabaseField(columnName = ID, id = true)
    private int id;
    /**
     * The field is hidden from JSON by name; the season arrives through setSeason under the "year"
     * property instead.
     */
    @DatabaseField(columnName = SEASON)
    @JsonIgnore
    private int season;
    @DatabaseField(columnName = VALUE)
    private String value;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TimeData)) {
            return false;
        }

        TimeData timeData = (TimeData) o;

        // Value and parent id are left out, so two records with the same id and season are equal
        // even if their values differ.
        return id == timeData.id && season == timeData.season;
    }

    @Override
    public int hashCode() {
        // For example, id 2 and season 5 give 31 * 2 + 5 = 67.
        return 31 * id + season;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getSeason() {
        return season;
    }

    public String getValue() {
        // Null is returned as an empty string, so callers never see null here.
        return (value == null) ? "" : value;
    }

    public abstract int getParentId();

    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty(YEAR)
    public void setSeason(int season) {
        this.season = season;
    }

    @JsonProperty(VALUE)
    public void setValue(String value) {
        this.value = value;
    }

    public abstract void setParentId(int parentId);
}
