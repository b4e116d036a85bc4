/*
 * Maps a soil test task both to the soil_test_task table through ORMLite and to API JSON through
 * Jackson, using the same name constants for columns and JSON keys. The points arrive in JSON as
 * an array. setSoilPoints stores that array as text in the points_as_string column, and
 * parseSoilPoints later turns the text back into SoilPoint objects that can give map coordinates.
 * Zoning type and zoning data are kept as plain strings. Equality compares the stored values, the
 * parent's equality and the update time.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics.Logger;
import app.json.JsonUtils;

@com.j256.ormlite.table.DatabaseTable(tableName = "soil_test_task")
public class SoilTestTask extends NameEntity {
    public static final String CREATED_AT = "created_at";

    public static final String FIELD_ID = "field_id";

    /**
     * POINTS is the JSON key for the points array, while POINTS_AS_STRING is the column its text
     * is stored under.
     */
    public static final String POINTS = "points";

    public static final String POINTS_AS_STRING = "points_as_string";

    public static final String FIELD_SHAPE_ID = "field_shape_id";

    public static final String ZONING_DATA = "zoning_data_as_string";

    public static final String ZONING_TYPE = "zoning_type";

    @DatabaseField(columnName = FIELD_SHAPE_ID, dataType = DataType.INTEGER)
    @JsonProperty(FIELD_SHAPE_ID)
    private int fieldShapeId;

    /**
     * The STRING shape makes Jackson read and write the date as formatted text rather than as an
     * epoch number.
     */
    @DatabaseField(columnName = CREATED_AT, dataType = DataType.DATE)
    @JsonProperty(CREATED_AT)
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Date createdAt;

    @DatabaseField(columnName = FIELD_ID, dataType = DataType.INTEGER)
    @JsonProperty(FIELD_ID)
    private int fieldId;

    @DatabaseField(columnName = POINTS_AS_STRING, dataType = DataType.STRING)
    @JsonProperty(POINTS)
    private String points;

    @DatabaseField(columnName = ZONING_TYPE, dataType = DataType.STRING)
    @JsonProperty(ZONING_TYPE)
    private String zoningType;

    @DatabaseField(columnName = ZONING_DATA, dataType = DataType.STRING)
    @JsonProperty(ZONING_DATA)
    private String zoningData;


    /**
     * Two tasks are equal only if the parent's equality also holds. For the nullable strings and
     * dates, two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SoilTestTask)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SoilTestTask that = (SoilTestTask) o;

        if (fieldId != that.fieldId) {
            return false;
        }
        if (fieldShapeId != that.fieldShapeId) {
            return false;
        }
        if (points != null ? !points.equals(that.points) : that.points != null) {
            return false;
        }
        if (zoningType != null ? !zoningType.equals(that.zoningType) : that.zoningType != null) {
            return false;
        }
        if (zoningData != null ? !zoningData.equals(that.zoningData) : that.zoningData != null) {
            return false;
        }
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) {
            return false;
        }
        // The update time comes from the parent and is compared with the same rule for nulls.
        return getUpdatedAt() != null ? getUpdatedAt().equals(that.getUpdatedAt()) : that.getUpdatedAt() == null;

    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getFieldShapeId() {
        return fieldShapeId;
    }

    public String getSoilPointsJson() {
        return points;
    }

    public String getZoningData() {
        return zoningData;
    }

    public String getZoningType() {
        return zoningType;
    }

    /**
     * Returns a new list on every call. A null points string, or text that fails to parse, gives
     * an empty list, and the parse failure is logged. For example,
     * [{"name":"A","lat":50.1,"long":30.2}] yields one SoilPoint with lat 50.1 and lng 30.2.
     */
    public List<SoilPoint> parseSoilPoints() {

        if (points == null) {
            return new ArrayList<>();
        }

        ObjectMapper mapper = new ObjectMapper();
        ArrayNode arrayNode;
        try {
            arrayNode = (ArrayNode) mapper.readTree(points);
            return JsonUtils.arrayNodeToList(arrayNode, SoilPoint.class);
        } catch (IOException e) {
            Logger.logError(getClass(), e);
            return new ArrayList<>();
        }
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldShapeId(int fieldShapeId) {
        this.fieldShapeId = fieldShapeId;
    }

    @JsonSetter(POINTS)
    public void setSoilPoints(ArrayNode pointsArray) {
        // Keeps the array as JSON text so it fits one string column; it is turned back into
        // objects only in parseSoilPoints.
        this.points = pointsArray.toString();
    }

    public void setZoningData(String zoningData) {
        this.zoningData = zoningData;
    }

    public void setZoningType(String zoningType) {
        this.zoningType = zoningType;
    }

    public static class SoilPoint {

        @JsonProperty("name")
        public String name;

        @JsonProperty("lat")
        public double lat;

        /**
         * The JSON key is "long", but the value is held in lng.
         */
        @JsonProperty("long")
        public double lng;

        @JsonIgnore
        public LatLng getLatLng() {
            return new LatLng(lat, lng);
        }
    }
}
