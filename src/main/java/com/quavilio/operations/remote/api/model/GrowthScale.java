/*
 * Describes one growth scale for JSON and for the "growth_scale" table: a standard name, a
 * localized name, an external id, additional info, a description and a hidden flag. Every string
 * getter passes its field through validate. getLocalizedOrStandardName builds on those getters and
 * shows the localized name when it has one, or else the standard name. No equals or hashCode is
 * declared here, so comparison is whatever the inherited classes define.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("SimplifiableIfStatement")
@DatabaseTable(tableName = "growth_scale")
public class GrowthScale extends NameEntity {

    //--- Fields ---//
    public static final String STANDARD_NAME = "standard_name";
    public static final String LOCALIZED_NAME = "localized_name";
    public static final String EXTERNAL_ID = "external_id";
    public static final String ADDITIONAL_INFO = "additional_info";
    public static final String DESCRIPTION = "description";
    public static final String HIDDEN = "hidden";

    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;
    @JsonProperty(LOCALIZED_NAME)
    @DatabaseField(columnName = LOCALIZED_NAME, dataType = DataType.STRING)
    private String localizedName;
    @JsonProperty(HIDDEN)
    @DatabaseField(columnName = HIDDEN, dataType = DataType.BOOLEAN)
    private boolean hidden;
    @JsonProperty(EXTERNAL_ID)
    @DatabaseField(columnName = EXTERNAL_ID, dataType = DataType.STRING)
    private String externalId;
    @JsonProperty(ADDITIONAL_INFO)
    @DatabaseField(columnName = ADDITIONAL_INFO, dataType = DataType.STRING)
    private String additionalInfo;
    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private String description;

    //--- Getters ---//
    public String getAdditionalInfo() {
        return validate(additionalInfo);
    }

    public String getDescription() {
        return validate(description);
    }

    public String getExternalId() {
        return validate(externalId);
    }

    public String getLocalizedName() {
        return validate(localizedName);
    }

    public String getLocalizedOrStandardName() {
        // The fallback happens only when the localized value is empty: localized "" with standard
        // "Scale A" gives "Scale A", but a localized " " is returned as it is. This relies on
        // getLocalizedName returning a non-null string.
        String localizedName = getLocalizedName();
        return localizedName.isEmpty() ? getStandardName() : localizedName;
    }

    public String getStandardName() {
        return validate(standardName);
    }

    public boolean isHidden() {
        return hidden;
    }

    //--- Setters ---//
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    //--- Overrides ---//
    @Override
    public String toString() {
        // toString prints the raw fields, so an unset value shows as "null" here, where the
        // getters would pass it through validate.
        return "GrowthScale{" +
                "standard_name=" + standardName +
                ", localized_name='" + localizedName + '\'' +
                ", hidden='" + hidden + '\'' +
                ", external_id='" + externalId + '\'' +
                ", additional_info='" + additionalInfo + '\'' +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }
}
