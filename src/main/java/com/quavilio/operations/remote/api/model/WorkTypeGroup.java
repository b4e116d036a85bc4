/*
 * A named group of work types is stored in the "work_type_group" table and read from and written
 * to JSON under the same key constants. It adds a description, external id, standard name and
 * creation time to the name and id it inherits from NameEntity. WorkType rows reference this table
 * by id, and the database deletes them when a group row is deleted.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "work_type_group")
public class WorkTypeGroup extends NameEntity {

    private static final String DESCRIPTION = "description";
    private static final String EXTERNAL_ID = "external_id";
    private static final String UPDATED_AT = "updated_at";
    private static final String CREATED_AT = "created_at";
    private static final String STANDARD_NAME = "standard_name";
    @JsonProperty(CREATED_AT)
    @DatabaseField(columnName = CREATED_AT, dataType = DataType.STRING)
    private String createdAt;
    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private String description;
    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;
    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;

    public WorkTypeGroup() {
    }

    @Override
    public boolean equals(Object obj) {
        // Inherited state is checked first, then each string field with a null-safe comparison,
        // ending with the superclass's updatedAt. Two groups with the same id but a different
        // description are unequal.
        if (this == obj) return true;
        if (!(obj instanceof WorkTypeGroup)) return false;
        if (!super.equals(obj)) return false;

        WorkTypeGroup that = (WorkTypeGroup) obj;

        if (!super.equals(that)) return false;
        if (standardName != null ? !standardName.equals(that.standardName) : that.standardName != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        if (externalId != null ? !externalId.equals(that.externalId) : that.externalId != null) return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) return false;
        return getUpdatedAt() != null ? getUpdatedAt().equals(that.getUpdatedAt()) : that.getUpdatedAt() == null;
    }

    public String getCreatedAt() {
        // createdAt, description and standardName are read through the inherited validate, but
        // externalId is returned raw.
        return validate(createdAt);
    }

    public String getDescription() {
        return validate(description);
    }

    public String getExternalId() {
        // This is the only getter that skips validate, so it can return null.
        return externalId;
    }

    public String getStandardName() {
        return validate(standardName);
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

}
