/*
 * Describes one growth stage in a growth scale, linked by integer id to its scale and to an
 * optional stage group. A stage has a code, a localized name, an external id, additional info and
 * a description, stored in the "growth_stage" table. The code is kept as a string, and getIntCode
 * gives a numeric view of it. String getters pass their fields through validate.
 */
package com.quavilio.operations.remote.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("SimplifiableIfStatement")
@DatabaseTable(tableName = "growth_stage")
public class GrowthStage extends NameEntity {

    //--- Fields ---//
    public static final String GROWTH_SCALE_ID = "growth_scale_id";
    public static final String GROWTH_STAGE_GROUP_ID = "growth_stage_group_id";
    public static final String CODE = "code";
    public static final String LOCALIZED_NAME = "localized_name";
    public static final String EXTERNAL_ID = "external_id";
    public static final String ADDITIONAL_INFO = "additional_info";
    public static final String DESCRIPTION = "description";
    public static final String SEED_CODE = "seed";

    @JsonProperty(GROWTH_SCALE_ID)
    @DatabaseField(columnName = GROWTH_SCALE_ID, dataType = DataType.INTEGER)
    private int growthScaleId;
    @JsonProperty(GROWTH_STAGE_GROUP_ID)
    @DatabaseField(columnName = GROWTH_STAGE_GROUP_ID, dataType = DataType.INTEGER)
    private int growthStageGroupId;
    @JsonProperty(CODE)
    @DatabaseField(columnName = CODE, dataType = DataType.STRING)
    private String code;
    @JsonProperty(LOCALIZED_NAME)
    @DatabaseField(columnName = LOCALIZED_NAME, dataType = DataType.STRING)
    private String localizedName;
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

    public String getCode() {
        return validate(code);
    }

    public String getDescription() {
        return validate(description);
    }

    public String getExternalId() {
        return validate(externalId);
    }

    public int getGrowthScaleId() {
        return growthScaleId;
    }

    public int getGrowthStageGroupId() {
        return growthStageGroupId;
    }

    public int getIntCode() {
        // Parses the validated code with Integer.valueOf, and any failure gives 0: "12" gives 12,
        // while "10a", " 5" and "3000000000" all give 0. So a code of "0" can't be told apart from
        // a code that failed to parse.
        try {
            return Integer.valueOf(getCode());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getLocalizedName() {
        return validate(localizedName);
    }

    //--- Setters ---//
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGrowthScaleId(int growthScaleId) {
        this.growthScaleId = growthScaleId;
    }

    public void setGrowthStageGroupId(int growthStageGroupId) {
        this.growthStageGroupId = growthStageGroupId;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    //--- Overrides ---//
    @Override
    public String toString() {
        // Prints raw fields, so unset strings show as "null", not the validated values.
        return "GrowthStage{" +
                "growth_scale_id=" + growthScaleId +
                ", growth_stage_group_id='" + growthStageGroupId + '\'' +
                ", code='" + code + '\'' +
                ", localized_name='" + localizedName + '\'' +
                ", external_id='" + externalId + '\'' +
                ", additional_info='" + additionalInfo + '\'' +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }
}
