/*
 * Persists a productivity estimate value for one field and year, mapped under the same snake_case
 * keys in JSON and in the productivity_estimate table.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;

@com.j256.ormlite.table.DatabaseTable(tableName = "productivity_estimate")
public class ProductivityEstimate extends Entity {

    public static final String FIELD_ID = "field_id";

    public static final String YEAR = "year";

    public static final String ESTIMATE_VALUE = "estimate_value";

    @JsonProperty(FIELD_ID)
    @DatabaseField(columnName = FIELD_ID)
    private int fieldId;

    @JsonProperty(YEAR)
    @DatabaseField(columnName = YEAR)
    private int year;

    @JsonProperty(ESTIMATE_VALUE)
    @DatabaseField(columnName = ESTIMATE_VALUE)
    private double estimateValue;


    /**
     * Matches on the inherited id plus fieldId, year and estimateValue, without calling
     * super.equals. Double.compare treats two NaN values as equal and keeps 0.0 apart from -0.0.
     * For example, with the same id, field and year, values 3.5 and 3.50 match, while 3.5 and -3.5
     * do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ProductivityEstimate)) {
            return false;
        }

        ProductivityEstimate that = (ProductivityEstimate) o;

        return this.getId() == that.getId() &&
                fieldId == that.fieldId &&
                year == that.year &&
                Double.compare(estimateValue, that.estimateValue) == 0;

    }

    public double getEstimateValue() {
        return estimateValue;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getYear() {
        return year;
    }

    public void setEstimateValue(double estimate) {
        this.estimateValue = estimate;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "ProductivityEstimate { id = " + getId() + " fieldId = " + fieldId + " year = " + year + " value = " + estimateValue + "}";
    }
}
