/*
 * A temperature time series is stored in the "temperature" table through FieldTimeData. Its points
 * are parsed lazily from the inherited record into a cached list of Data.
 */
package com.quavilio.operations.remote.api.model.timedata;

import com.quavilio.operations.remote.api.model.FieldTimeData;

import java.util.List;

import app.json.JsonUtils;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "temperature")
public class TemperatureData extends FieldTimeData {

    private List<Data> dataList;

    public TemperatureData() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TemperatureData)) return false;

        TemperatureData that = (TemperatureData) obj;

        if (!super.equals(that)) return false;
        // Equality includes the parse cache, so an unparsed record and a parsed copy of it are not
        // equal.
        return dataList != null ? dataList.equals(that.dataList) : that.dataList == null;

    }

    /**
     * The first call fills the cache through JsonUtils.getDataList, and later calls reuse it
     * without parsing again.
     */
    public List<Data> parseData() {
        if (dataList == null) {
            dataList = JsonUtils.getDataList(this);
        }
        return dataList;
    }

    @Override
    public String toString() {
        return "TemperatureData{" +
                "dataList=" + dataList +
                '}';
    }

}
