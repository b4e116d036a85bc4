/*
 * Persists a seed product linked to a crop, with crop_id as an indexed foreign key that cascades
 * deletion from the crop table. JSON supplies only the crop id, which setCropId wraps in a Crop
 * holding just that id.
 */
package com.quavilio.operations.remote.api.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import database.DatabaseProvider;

@com.j256.ormlite.table.DatabaseTable(tableName = "seed")
public class Seed extends AgroItem {
    private static final String CROP_ID = "crop_id";

    @DatabaseField(columnName = CROP_ID, foreign = true, index = true, columnDefinition = "integer references crop(id) on delete cascade")
    private Crop crop;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Seed)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Seed that = (Seed) o;
        if (!super.equals(that)) {
            return false;
        }
        return crop != null ? crop.equals(that.crop) : that.crop == null;
    }

    public Crop getCrop() {
        // Never returns null: without a crop it hands back a fresh, unstored Crop and does not
        // keep it.
        return crop != null ? crop : new Crop();
    }

    public int getCropId() {
        // 0 stands for no crop.
        return crop != null ? crop.getId() : 0;
    }

    @Override
    public String localType(Context context) {
        return DatabaseProvider.getInstance().getCropDao().getById(getCropId()).getName();
    }

    public void setCrop(Crop crop) {
        this.crop = crop;
    }

    @JsonProperty(CROP_ID)
    public void setCropId(int id) {
        if (crop == null) {
            crop = new Crop();
        }
        crop.setId(id);
    }
}
