/*
 * A soil moisture record is stored in the "soil_moisture" table through FieldTimeData. Its content
 * is parsed lazily by JsonUtils into a list of Data lists and cached.
 */
package com.quavilio.operations.remote.api.model.timedata;

import com.quavilio.operations.remote.api.model.FieldTimeData;

import java.util.List;

import app.json.JsonUtils;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "soil_moisture")
public class SoilMoistureData extends FieldTimeData {

    private List<List<Data>> dataList;

    public SoilMoistureData() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SoilMoistureData)) return false;

        SoilMoistureData data = (SoilMoistureData) obj;

        if (!super.equals(data)) return false;
        // The cached lists take part in equality, so two records with equal stored data compare
        // unequal when only one of them has been parsed.
        return dataList != null ? dataList.equals(data.dataList) : data.dataList == null;

    }

    /**
     * This parses once through JsonUtils.getDataLists, caches the result, and returns the cached
     * nested lists on later calls.
     */
    public List<List<Data>> parseData() {
        if (dataList == null) {
            dataList = JsonUtils.getDataLists(this);
        }
        return dataList;
    }

    @Override
    public String toString() {
        return "SoilMoistureData{" +
                "dataList=" + dataList +
                '}';
    }

}
