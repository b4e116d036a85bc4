/*
 * Records one inventory history event for a target named by a type string and an id, with a
 * reason, a description, start and end dates and available and hidden flags, stored in the
 * "inventory_history_item" table. TYPE_FIELD gives the type value for events on a field. String
 * getters pass their fields through validate, while the date getters return the stored Date as it
 * is, null included.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "inventory_history_item")
public class InventoryHistoryItem extends Entity {

    /**
     * Compare it against getHistoryableType to tell whether historyableId refers to a field.
     */
    public static final String TYPE_FIELD = "Field";

    public static final String REASON = "reason";
    public static final String DESCRIPTION = "description";
    public static final String HISTORYABLE_TYPE = "historyable_type";
    public static final String HISTORYABLE_ID = "historyable_id";
    public static final String AVAILABLE = "available";
    public static final String EVENT_START_AT = "event_start_at";
    public static final String EVENT_END_AT = "event_end_at";
    public static final String HIDDEN = "hidden";

    @JsonProperty(REASON)
    @DatabaseField(columnName = REASON)
    private String reason;

    @JsonProperty(HISTORYABLE_TYPE)
    @DatabaseField(columnName = HISTORYABLE_TYPE)
    private String historyableType;

    @JsonProperty(HISTORYABLE_ID)
    @DatabaseField(columnName = HISTORYABLE_ID)
    private int historyableId;

    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION)
    private String description;

    @JsonProperty(AVAILABLE)
    @DatabaseField(columnName = AVAILABLE, dataType = DataType.BOOLEAN)
    private boolean available;

    @JsonProperty(EVENT_START_AT)
    @DatabaseField(columnName = EVENT_START_AT, dataType = DataType.DATE_LONG)
    private Date startTime;

    @JsonProperty(EVENT_END_AT)
    @DatabaseField(columnName = EVENT_END_AT, dataType = DataType.DATE_LONG)
    private Date endTime;

    @JsonProperty(HIDDEN)
    @DatabaseField(columnName = HIDDEN, dataType = DataType.BOOLEAN)
    private boolean hidden;

    /**
     * ORMLite and Jackson create instances through this no-argument constructor and then fill the
     * fields.
     */
    public InventoryHistoryItem() {
    }

    public String getDescription() {
        return validate(description);
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getHistoryableId() {
        return historyableId;
    }

    public String getHistoryableType() {
        return validate(historyableType);
    }

    public String getReason() {
        return validate(reason);
    }

    public Date getStartTime() {
        return startTime;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHistoryableId(int historyableId) {
        this.historyableId = historyableId;
    }

    public void setHistoryableType(String historyableType) {
        this.historyableType = historyableType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
