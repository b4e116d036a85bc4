/*
 * Ties a history entry to a field through a field_id column that references the field table with
 * delete cascade, so the field's entries are deleted with it. Equality adds the field id to
 * AbstractHistoryItem's own check.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "history_item")
public class HistoryItem extends AbstractHistoryItem {

    @JsonProperty("field_id")
    @DatabaseField(columnName = "field_id", columnDefinition = "integer references field(id) on delete cascade", index = true)
    private int fieldId;

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryItem)) return false;
        if (!super.equals(o)) return false;
        HistoryItem that = (HistoryItem) o;
        // Entries that are equal in every inherited field but belong to different fields are not
        // equal.
        if (fieldId != that.fieldId) return false;
        return true;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }
}
