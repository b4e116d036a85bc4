/*
 * Holds one time-series record for a field, and its field id serves as the parent id that
 * TimeData's getParentId and setParentId expose. The update time is written to JSON as text and
 * stored in the database as a long, through the annotations on updatedAt. Equality adds the field
 * id to TimeData's own check, and the hash uses only the field id.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.util.Objects;

@SuppressWarnings("unused")
public class FieldTimeData extends TimeData {

    //--- Fields ---//
    public static final String FIELD_ID = "field_id";
    public static final String NDVI = "ndvi";
    public static final String TEMPERATURE = "temperature";
    public static final String SOIL_MOISTURE = "soil_moisture";

    @JsonProperty(FIELD_ID)
    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER, index = true)
    private int fieldId;
    @JsonProperty("updated_at")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    @DatabaseField(columnName = "updated_at", dataType = DataType.DATE_LONG)
    private Date updatedAt;

    //--- Getters ---//
    @Override
    public int getParentId() {
        return fieldId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    //--- Setters ---//
    @Override
    public void setParentId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    //--- Override ---//
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldTimeData)) return false;
        if (!super.equals(o)) return false;

        FieldTimeData that = (FieldTimeData) o;

        return fieldId == that.fieldId;
    }

    @Override
    public int hashCode() {
        // Objects that are equal always share a fieldId, so hashing that field alone keeps
        // hashCode consistent with equals.
        return Objects.hash(fieldId);
    }
}
