/*
 * An NDVI time series for a field is stored in the "ndvi" table through FieldTimeData. Its points
 * are parsed on demand from the inherited record by JsonUtils and cached in dataList. An area
 * value sits alongside them and is kept out of JSON.
 */
package com.quavilio.operations.remote.api.model.timedata;

import com.quavilio.operations.remote.api.model.FieldTimeData;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import app.json.JsonUtils;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ndvi")
public class NdviData extends FieldTimeData {

    /**
     * This field has no DatabaseField annotation, so it acts as an in-memory cache filled by
     * parseData.
     */
    private List<Data> dataList;
    @JsonIgnore
    private double area;

    public NdviData() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NdviData)) return false;

        NdviData ndviData = (NdviData) obj;

        if (!super.equals(ndviData)) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.compare(ndviData.area, area) != 0) return false;
        return dataList != null ? dataList.equals(ndviData.dataList) : ndviData.dataList == null;

    }

    public double getArea() {
        return area;
    }

    /**
     * The first call parses and caches the result, and later calls return the same list even if
     * the underlying record has changed. If the parse yields null, it is retried on the next call.
     */
    public List<Data> parseData() {
        if (dataList == null) {
            dataList = JsonUtils.getDataList(this);
        }
        return dataList;
    }

    public void setArea(double area) {
        this.area = area;
    }

    @Override
    public String toString() {
        return "NdviData{" +
                "dataList=" + dataList +
                ", area=" + area +
                '}';
    }

}
