/*
 * Weather records are stored in "weather_data" and tied to a field group instead of a field. The
 * parent id that TimeData works with is mapped onto the group's id in both directions. That id is
 * exposed to JSON under "weather_historyable_id".
 */
package com.quavilio.operations.remote.api.model.timedata;

import com.quavilio.operations.remote.api.model.Group;
import com.quavilio.operations.remote.api.model.TimeData;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;

import java.util.List;

import app.json.JsonUtils;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "weather_data")
public class WeatherData extends TimeData {

    public static final String WEATHER_HISTORYABLE_ID = "weather_historyable_id";
    public static final String FIELD_GROUP_ID = "field_group_id";
    /**
     * Only the group's id is stored in this column, and a weather row is removed when its
     * fields_group row is deleted.
     */
    @DatabaseField(columnName = FIELD_GROUP_ID, columnDefinition = "integer references fields_group(id) on delete cascade", foreign = true, index = true)
    private Group group;

    public WeatherData() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WeatherData)) return false;
        if (!super.equals(obj)) return false;

        WeatherData that = (WeatherData) obj;

        if (!super.equals(that)) return false;
        return group != null ? group.equals(that.group) : that.group == null;
    }

    public Group getGroup() {
        // This never returns null. With no group linked, a new unsaved Group is returned on each
        // call and is not kept.
        return group == null ? new Group() : group;
    }

    @Override
    @JsonProperty(WEATHER_HISTORYABLE_ID)
    public int getParentId() {
        return group != null ? group.getId() : 0;
    }

    public List<List<Object>> parseData() {
        // Unlike the other time-data classes, this parses again on every call and caches nothing,
        // returning the rows as untyped lists.
        return JsonUtils.parseLists(this);
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void setParentId(int id) {
        if (group == null) {
            group = new Group();
        }
        group.setId(id);
    }

}
