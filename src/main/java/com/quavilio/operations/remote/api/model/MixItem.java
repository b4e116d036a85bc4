/*
 * Persists one item of an operation's mix as a mix_item row and maps it to and from JSON. Each row
 * points at its parent operation twice: by a local database id (localOperationId, kept out of
 * JSON) and by a server id (serverOperationId). getParentIds and setParentServerId expose that
 * pair through ChildEntity. The item is identified by applicableId plus the text applicableType,
 * and its planned and actual quantities are held as doubles.
 */
package com.quavilio.operations.remote.api.model;

import com.quavilio.operations.upload.misc.ChildEntity;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import identifiers.ParentIdPair;

@com.j256.ormlite.table.DatabaseTable(tableName = "mix_item")
public class MixItem extends SyncEntity implements ChildEntity {

    public static final String FERTILIZER_TYPE = "Fertilizer";

    public static final String CHEMICAL_TYPE = "Chemical";

    public static final String SEED_TYPE = "Seed";

    public static final String AGRO_OPERATION_ID = "agro_operation_id";

    public static final String SERVER_OPERATION_ID = "server_operation_id";

    public static final String FACT_AMOUNT = "fact_amount";

    public static final String PLANNED_AMOUNT = "planned_amount";

    public static final String SERVER_OPERATION_INDEX = "server_opertaion_idx";

    private static final String PLANNED_VALUE = "planned_value";

    private static final String VALUE = "value";

    private static final String APPLICABLE_ID = "applicable_id";

    private static final String APPLICABLE_TYPE = "applicable_type";

    /**
     * Server id of the parent operation, indexed under its own column name. The JSON key
     * agro_operation_id lands here through setServerOperationId, and setParentServerId writes this
     * same field.
     */
    @DatabaseField(columnName = SERVER_OPERATION_ID, index = true, indexName = SERVER_OPERATION_ID)
    private int serverOperationId;

    /**
     * Local id of the parent operation. It is never read from or written to JSON, so it has to be
     * set on this side, for example through setLocalOperationId.
     */
    @JsonIgnore
    @DatabaseField(columnName = AGRO_OPERATION_ID, index = true)
    private int localOperationId;

    @JsonProperty(APPLICABLE_ID)
    @DatabaseField(columnName = APPLICABLE_ID, dataType = DataType.INTEGER, index = true)
    private int applicableId;

    @JsonProperty(APPLICABLE_TYPE)
    @DatabaseField(columnName = APPLICABLE_TYPE, dataType = DataType.STRING)
    private String applicableType;

    @JsonProperty(PLANNED_VALUE)
    @DatabaseField(columnName = PLANNED_VALUE, dataType = DataType.DOUBLE)
    private double plannedValue;

    @DatabaseField(columnName = VALUE, dataType = DataType.DOUBLE)
    private double value;

    @JsonProperty(PLANNED_AMOUNT)
    @DatabaseField(columnName = PLANNED_AMOUNT, dataType = DataType.DOUBLE)
    private double plannedAmount;

    @JsonProperty(FACT_AMOUNT)
    @DatabaseField(columnName = FACT_AMOUNT, dataType = DataType.DOUBLE)
    private double factAmount;

    /**
     * Compares the inherited entity state, then both parent ids, applicableId, applicableType,
     * factAmount and plannedAmount; plannedValue and value take no part. Doubles go through
     * Double.compare, so two NaN amounts match while 0.0 and -0.0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MixItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MixItem mixItem = (MixItem) o;
        if (!super.equals(mixItem)) {
            return false;
        }
        if (applicableId != mixItem.applicableId) {
            return false;
        }
        if (localOperationId != mixItem.localOperationId) {
            return false;
        }
        if (Double.compare(mixItem.factAmount, factAmount) != 0) {
            return false;
        }
        if (serverOperationId != mixItem.serverOperationId) {
            return false;
        }
        if (Double.compare(mixItem.plannedAmount, plannedAmount) != 0) {
            return false;
        }
        return applicableType != null ? applicableType.equals(mixItem.applicableType) : mixItem.applicableType == null;
    }

    public int getApplicableId() {
        return applicableId;
    }

    /**
     * Returns the stored type after passing it through the inherited validate, not the raw field;
     * toString prints the raw field.
     */
    public String getApplicableType() {
        return validate(applicableType);
    }


    public double getFactAmount() {
        return factAmount;
    }

    public int getLocalOperationId() {
        return localOperationId;
    }

    /**
     * Packs the local and server parent ids in that order, and is hidden from JSON so it is not
     * written out as a property.
     */
    @JsonIgnore
    @Override
    public ParentIdPair getParentIds() {
        return new ParentIdPair(localOperationId, serverOperationId);
    }

    public double getPlannedAmount() {
        return plannedAmount;
    }

    /**
     * The deprecated getters keep plannedValue and value readable even though equals ignores both.
     */
    @Deprecated
    public double getPlannedValue() {
        return plannedValue;
    }

    public int getServerOperationId() {
        return serverOperationId;
    }

    @Deprecated
    public double getValue() {
        return value;
    }

    /**
     * Writes the inherited server id under the JSON key id; NON_DEFAULT leaves the key out while
     * that id is still 0.
     */
    @JsonGetter("id")
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private int getServerIdJson() {
        return getServerId();
    }

    public void setApplicableId(final int applicableId) {
        this.applicableId = applicableId;
    }

    public void setApplicableType(final String applicableType) {
        this.applicableType = applicableType;
    }

    public void setFactAmount(final double factAmount) {
        this.factAmount = factAmount;
    }

    public void setLocalOperationId(final int localOperationId) {
        this.localOperationId = localOperationId;
    }


    /**
     * Stores the parent operation's server id without touching the local one. For example, after
     * setParentServerId(42), getParentIds() still carries the old local id and now carries 42 as
     * the server id.
     */
    @JsonIgnore
    @Override
    public void setParentServerId(int id) {
        this.serverOperationId = id;
    }

    public void setPlannedAmount(final double plannedAmount) {
        this.plannedAmount = plannedAmount;
    }


    @Deprecated
    public void setPlannedValue(final double plannedValue) {
        this.plannedValue = plannedValue;
    }

    /**
     * Binds the JSON key agro_operation_id to the server operation id, while the database column
     * of that name holds localOperationId instead.
     */
    @JsonProperty(AGRO_OPERATION_ID)
    public void setServerOperationId(final int serverOperationId) {
        this.serverOperationId = serverOperationId;
    }

    @Deprecated
    public void setValue(final double value) {
        this.value = value;
    }

    /**
     * Lists every field of this class, including the deprecated ones, then appends the inherited
     * description.
     */
    @Override
    public String toString() {
        return "MixItem{" +
                "localOperationId=" + localOperationId +
                ", serverOperationId=" + serverOperationId +
                ", applicableId=" + applicableId +
                ", applicableType='" + applicableType + '\'' +
                ", plannedValue=" + plannedValue +
                ", value=" + value +
                ", plannedAmount=" + plannedAmount +
                ", factAmount=" + factAmount +
                "} " + super.toString();
    }
}
