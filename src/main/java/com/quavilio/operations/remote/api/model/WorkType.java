/*
 * A work type record is mapped both to JSON by Jackson and to the "work_type" table by ORMLite,
 * and each field uses one shared string constant as both its JSON key and its column name. Six
 * boolean flags classify the work, and string fields carry the description, standard name,
 * external id and creation time on top of what NameEntity holds. The link to a WorkTypeGroup is
 * stored as a foreign-key column but kept out of JSON. Incoming JSON supplies only the group id,
 * through setWorkTypeGroupId, which attaches a placeholder group holding just that id.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "work_type")
@SuppressWarnings("unused")
public class WorkType extends NameEntity {

    /**
     * These three column names are public, so other code can refer to them, for example when
     * building queries by group or by flag; the remaining keys are used only inside this class.
     */
    public static final String HARVESTING = "harvesting";
    public static final String HIDDEN = "hidden";
    public static final String WORK_TYPE_GROUP_ID = "work_type_group_id";
    private static final String DESCRIPTION = "description";
    private static final String EXTERNAL_ID = "external_id";
    private static final String APPLICATION = "application";
    private static final String SOWING = "sowing";
    private static final String SOIL = "soil";
    private static final String AGRI = "agri";
    private static final String UPDATED_AT = "updated_at";
    private static final String CREATED_AT = "created_at";
    private static final String STANDARD_NAME = "standard_name";
    @JsonProperty(AGRI)
    @DatabaseField(columnName = AGRI, dataType = DataType.BOOLEAN)
    private boolean agri;
    @JsonProperty(APPLICATION)
    @DatabaseField(columnName = APPLICATION, dataType = DataType.BOOLEAN)
    private boolean application;
    @JsonProperty(CREATED_AT)
    @DatabaseField(columnName = CREATED_AT, dataType = DataType.STRING)
    private String createdAt;
    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private String description;
    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;
    @JsonProperty(HARVESTING)
    @DatabaseField(columnName = HARVESTING, dataType = DataType.BOOLEAN)
    private boolean harvesting;
    @JsonProperty(HIDDEN)
    @DatabaseField(columnName = HIDDEN, dataType = DataType.BOOLEAN)
    private boolean hidden;
    @JsonProperty(SOIL)
    @DatabaseField(columnName = SOIL, dataType = DataType.BOOLEAN)
    private boolean soil;
    @JsonProperty(SOWING)
    @DatabaseField(columnName = SOWING, dataType = DataType.BOOLEAN)
    private boolean sowing;
    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;
    /**
     * With foreign = true, ORMLite stores only the group's id in this column. The column
     * definition deletes a work type's row when its work_type_group row is deleted, and the index
     * serves lookups by group.
     */
    @JsonIgnore
    @DatabaseField(columnName = WORK_TYPE_GROUP_ID, columnDefinition = "integer references work_type_group(id) on delete cascade", foreign = true, index = true)
    private WorkTypeGroup workTypeGroup;

    public WorkType() {
    }

    @Override
    public boolean equals(Object obj) {
        // The checks run in order: identity, then type, then inherited state, then each own field.
        // A null and a non-null string always differ.
        if (this == obj) return true;
        if (!(obj instanceof WorkType)) return false;
        if (!super.equals(obj)) return false;

        WorkType workType = (WorkType) obj;

        if (!super.equals(workType)) return false;
        if (agri != workType.agri) return false;
        if (application != workType.application) return false;
        if (sowing != workType.sowing) return false;
        if (harvesting != workType.harvesting) return false;
        if (soil != workType.soil) return false;
        if (hidden != workType.hidden) return false;
        // The group is compared with WorkTypeGroup.equals, which compares its full content. A
        // placeholder group holding only id 5 therefore differs from a loaded group with id 5
        // whose description is set.
        if (workTypeGroup != null ? !workTypeGroup.equals(workType.workTypeGroup) : workType.workTypeGroup != null)
            return false;
        if (standardName != null ? !standardName.equals(workType.standardName) : workType.standardName != null)
            return false;
        if (description != null ? !description.equals(workType.description) : workType.description != null)
            return false;
        if (externalId != null ? !externalId.equals(workType.externalId) : workType.externalId != null) return false;
        if (createdAt != null ? !createdAt.equals(workType.createdAt) : workType.createdAt != null) return false;
        // updatedAt lives in the superclass and is compared through its getter with the same
        // null-safe pattern.
        return getUpdatedAt() != null ? getUpdatedAt().equals(workType.getUpdatedAt()) : workType.getUpdatedAt() == null;
    }

    public String getCreatedAt() {
        // createdAt, description and standardName are all read through the inherited validate,
        // while getExternalId returns the raw field, which may be null.
        return validate(createdAt);
    }

    public String getDescription() {
        return validate(description);
    }

    public String getExternalId() {
        return externalId;
    }

    public String getStandardName() {
        return validate(standardName);
    }

    public WorkTypeGroup getWorkTypeGroup() {
        // This never returns null. When no group is linked, a fresh empty WorkTypeGroup is built
        // on each call and is not stored, so changes made to it are lost.
        return workTypeGroup == null ? new WorkTypeGroup() : workTypeGroup;
    }

    public int getWorkTypeGroupId() {
        // 0 stands for "no group linked", since it reads the id without creating a placeholder.
        return workTypeGroup != null ? workTypeGroup.getId() : 0;
    }

    public boolean isAgri() {
        return agri;
    }

    public boolean isApplication() {
        return application;
    }

    public boolean isHarvesting() {
        return harvesting;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSoil() {
        return soil;
    }

    public boolean isSowing() {
        return sowing;
    }

    public void setAgri(boolean agri) {
        this.agri = agri;
    }

    public void setApplication(boolean application) {
        this.application = application;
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

    public void setHarvesting(boolean harvesting) {
        this.harvesting = harvesting;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSoil(boolean soil) {
        this.soil = soil;
    }

    public void setSowing(boolean sowing) {
        this.sowing = sowing;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    /**
     * Jackson routes the "work_type_group_id" key here because the group object itself is ignored
     * in JSON. An existing group object is reused and only its id is overwritten, so its other
     * fields keep their old values. For example, calling setWorkTypeGroupId(7) on a new WorkType
     * makes getWorkTypeGroupId() return 7.
     */
    @JsonProperty(WORK_TYPE_GROUP_ID)
    public void setWorkTypeGroupId(int id) {
        if (workTypeGroup == null) {
            workTypeGroup = new WorkTypeGroup();
        }
        workTypeGroup.setId(id);
    }

    @Override
    public String toString() {
        // The group appears by id only, and createdAt is left out. Fields are printed raw, not
        // through validate, so a missing value prints as "null".
        return "WorkType { id = " + getId()
                + " name = " + getName()
                + " workTypeGroupId = " + getWorkTypeGroupId()
                + " agri = " + Boolean.toString(agri)
                + " application = " + Boolean.toString(application)
                + " sowing = " + Boolean.toString(sowing)
                + " harvesting = " + Boolean.toString(harvesting)
                + " hidden = " + Boolean.toString(hidden)
                + " soil = " + Boolean.toString(soil)
                + " standardName = " + standardName
                + " description = " + description
                + " externalId = " + externalId
                + " }";
    }

}
