/*
 * Stores a plant threat of a given ThreatType, such as a disease or weed, in the plant_threat
 * table and reads it from JSON. Three photos arrive as nested image1 to image3 objects, and
 * private setters split each one into a full URL and a preview URL for its slot. The six flat
 * photo fields are kept out of JSON and live only in columns. PhotoSlot views wrap each slot so
 * callers can walk the photos as a list, and getPhotos and hasInfo rely on the same emptiness test
 * as the nullable URL getters.
 */
package com.quavilio.operations.remote.api.model;

import android.text.TextUtils;

import com.quavilio.operations.db.dao.misc.EnumPersister;
import com.quavilio.operations.remote.api.deserializer.PlantPhotoUrlDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import photo.PlantPhotoUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@com.j256.ormlite.table.DatabaseTable(tableName = "plant_threat")
public class PlantThreat extends NameEntity {

    public static final String ECONOMIC_THRESHOLD_DAMAGE = "economic_threshold_damage";

    public static final String DESCRIPTION = "description";

    public static final String STANDARD_NAME = "standard_name";

    public static final String LATIN_NAME = "latin_name";

    public static final String VISIBLE = "visible";

    public static final String THREAT_TYPE = "threat_type";

    public static final String THUMB = "thumb";

    public static final String PHOTO1_URL = "photo1_url";

    public static final String PHOTO2_URL = "photo2_url";

    public static final String PHOTO3_URL = "photo3_url";

    public static final String PHOTO1_PREVIEW_URL = "photo1_preview_url";

    public static final String PHOTO2_PREVIEW_URL = "photo2_preview_url";

    public static final String PHOTO3_PREVIEW_URL = "photo3_preview_url";

    @JsonProperty(ECONOMIC_THRESHOLD_DAMAGE)
    @DatabaseField(columnName = ECONOMIC_THRESHOLD_DAMAGE, dataType = DataType.STRING)
    private String economicThresholdDamage;

    @JsonProperty(DESCRIPTION)
    @DatabaseField(columnName = DESCRIPTION, dataType = DataType.STRING)
    private String description;

    @JsonProperty(STANDARD_NAME)
    @DatabaseField(columnName = STANDARD_NAME, dataType = DataType.STRING)
    private String standardName;

    @JsonProperty(LATIN_NAME)
    @DatabaseField(columnName = LATIN_NAME, dataType = DataType.STRING)
    private String latinName;

    /**
     * Kept as text rather than as a boolean, and defaults to "true" so that an object built
     * without a value counts as visible in isVisible.
     */
    @JsonProperty(VISIBLE)
    @DatabaseField(columnName = VISIBLE, dataType = DataType.STRING)
    private String visible = "true";

    /**
     * Stored through EnumPersister, while JSON uses the lowercase names declared on ThreatType.
     */
    @DatabaseField(columnName = THREAT_TYPE, persisterClass = EnumPersister.class)
    @JsonProperty(THREAT_TYPE)
    private ThreatType threatType;

    /**
     * Flat photo columns; JSON fills them only through the image setters below.
     */
    @DatabaseField(columnName = PHOTO1_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo1Url;

    @DatabaseField(columnName = PHOTO1_PREVIEW_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo1PreviewUrl;

    @DatabaseField(columnName = PHOTO2_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo2Url;

    @DatabaseField(columnName = PHOTO2_PREVIEW_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo2PreviewUrl;

    @DatabaseField(columnName = PHOTO3_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo3Url;

    @DatabaseField(columnName = PHOTO3_PREVIEW_URL, dataType = DataType.STRING)
    @JsonIgnore
    private String photo3PreviewUrl;

    /**
     * PlantPhotoUrlDeserializer turns the image1 value into PlantPhotoUrls, whose full and
     * thumbnail URLs go to the first slot's pair of fields; image2 and image3 work the same way
     * for their slots.
     */
    @JsonProperty("image1")
    @JsonDeserialize(using = PlantPhotoUrlDeserializer.class)
    private void setPhoto1(PlantPhotoUrls photoUrls) {
        photo1Url = photoUrls.getUrl();
        photo1PreviewUrl = photoUrls.getThumbUrl();
    }

    @JsonProperty("image2")
    @JsonDeserialize(using = PlantPhotoUrlDeserializer.class)
    private void setPhoto2(PlantPhotoUrls photoUrls) {
        photo2Url = photoUrls.getUrl();
        photo2PreviewUrl = photoUrls.getThumbUrl();
    }

    @JsonProperty("image3")
    @JsonDeserialize(using = PlantPhotoUrlDeserializer.class)
    private void setPhoto3(PlantPhotoUrls photoUrls) {
        photo3Url = photoUrls.getUrl();
        photo3PreviewUrl = photoUrls.getThumbUrl();
    }


    /**
     * Equality rests on the inherited name entity state plus threatType; description, the other
     * names, visibility and photos are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlantThreat)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PlantThreat that = (PlantThreat) o;
        if (!super.equals(that)) {
            return false;
        }
        return threatType != null ? threatType.equals(that.threatType) : that.threatType == null;
    }

    /**
     * Always returns three slots in fixed order, empty ones included. The list from Arrays.asList
     * has a fixed size, so callers cannot add or remove slots. Each slot is an inner object that
     * reads the current fields, so later setter calls show through.
     */
    public List<PhotoSlot> getAllPhotos() {
        return Arrays.asList(new Photo1Slot(), new Photo2Slot(), new Photo3Slot());
    }

    public String getDescription() {
        return description;
    }

    public String getEconomicThresholdDamage() {
        return economicThresholdDamage;
    }

    public String getLatinName() {
        return latinName;
    }

    /**
     * The preview getters return the raw field, unlike the full URL getters, which turn empty text
     * or "null" into null.
     */
    public String getPhoto1PreviewUrl() {
        return photo1PreviewUrl;
    }

    /**
     * Returns null when photo1Url is null, empty or the text "null", and otherwise returns the
     * stored string; slots 2 and 3 behave the same.
     */
    public String getPhoto1Url() {
        return getNullableUrl(photo1Url);
    }

    public String getPhoto2PreviewUrl() {
        return photo2PreviewUrl;
    }

    public String getPhoto2Url() {
        return getNullableUrl(photo2Url);
    }

    public String getPhoto3PreviewUrl() {
        return photo3PreviewUrl;
    }

    public String getPhoto3Url() {
        return getNullableUrl(photo3Url);
    }

    /**
     * Keeps only the slots whose full URL is present; a preview URL alone does not count. For
     * example, photo1Url "a.jpg", photo2Url "null" and photo3Url "" give a list holding just the
     * Photo1Slot.
     */
    public List<PhotoSlot> getPhotos() {
        List<PhotoSlot> nonEmptyPhotos = new ArrayList<>();
        for (PhotoSlot p : getAllPhotos()) {
            if (!p.isEmpty()) {
                nonEmptyPhotos.add(p);
            }
        }
        return nonEmptyPhotos;
    }

    public String getStandardName() {
        return standardName;
    }

    public ThreatType getThreatType() {
        return threatType;
    }

    public String getVisible() {
        return visible;
    }

    /**
     * True only when at least one photo survives getPhotos and description is non-empty; if either
     * is missing, the result is false.
     */
    public boolean hasInfo() {
        return !getPhotos().isEmpty() && !TextUtils.isEmpty(description);
    }

    /**
     * Expects visible to be non-null. Matching is exact, so only lowercase "true" counts, and
     * values like "True" or "1" read as hidden.
     */
    public boolean isVisible() {
        return visible.equals("true");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEconomicThresholdDamage(String economicThresholdDamage) {
        this.economicThresholdDamage = economicThresholdDamage;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setPhoto1PreviewUrl(String photo1PreviewUrl) {
        this.photo1PreviewUrl = photo1PreviewUrl;
    }

    public void setPhoto1Url(String photo1Url) {
        this.photo1Url = photo1Url;
    }

    public void setPhoto2PreviewUrl(String photo2PreviewUrl) {
        this.photo2PreviewUrl = photo2PreviewUrl;
    }

    public void setPhoto2Url(String photo2Url) {
        this.photo2Url = photo2Url;
    }

    public void setPhoto3PreviewUrl(String photo3PreviewUrl) {
        this.photo3PreviewUrl = photo3PreviewUrl;
    }

    public void setPhoto3Url(String photo3Url) {
        this.photo3Url = photo3Url;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public void setThreatType(ThreatType threatType) {
        this.threatType = threatType;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Tags a slot by position, independent of which PhotoSlot subclass wraps it.
     */
    public enum ThreatPhoto {
        PHOTO_1, PHOTO_2, PHOTO_3
    }

    /**
     * Inner, non-static slot bound to its PlantThreat that delegates to the first pair of photo
     * getters; Photo2Slot and Photo3Slot mirror it for their own pairs.
     */
    public class Photo1Slot extends PhotoSlot {
        public Photo1Slot() {
            super(ThreatPhoto.PHOTO_1);
        }

        @Override
        public String getUrl() {
            return getPhoto1Url();
        }

        @Override
        public String getPreviewUrl() {
            return getPhoto1PreviewUrl();
        }
    }

    public class Photo2Slot extends PhotoSlot {
        public Photo2Slot() {
            super(ThreatPhoto.PHOTO_2);
        }

        @Override
        public String getUrl() {
            return getPhoto2Url();
        }

        @Override
        public String getPreviewUrl() {
            return getPhoto2PreviewUrl();
        }
    }

    public class Photo3Slot extends PhotoSlot {
        public Photo3Slot() {
            super(ThreatPhoto.PHOTO_3);
        }

        @Override
        public String getUrl() {
            return getPhoto3Url();
        }

        @Override
        public String getPreviewUrl() {
            return getPhoto3PreviewUrl();
        }
    }

    /**
     * Static base for the slot views: subclasses supply the URLs and the position tag, and isEmpty
     * judges a slot by its full URL alone.
     */
    public abstract static class PhotoSlot {

        private ThreatPhoto threatPhoto;

        public PhotoSlot(ThreatPhoto threatPhoto) {
            this.threatPhoto = threatPhoto;
        }

        public abstract String getUrl();

        public abstract String getPreviewUrl();

        public ThreatPhoto getThreatPhoto() {
            return threatPhoto;
        }

        /**
         * getUrl already maps empty text or "null" to null, and isPhotoEmpty treats null as empty,
         * so this is true exactly when the slot's raw URL is missing.
         */
        public boolean isEmpty() {
            return isPhotoEmpty(getUrl());
        }
    }

    /**
     * Shared by the full URL getters so that every empty form collapses to null.
     */
    private static String getNullableUrl(String string) {
        return isPhotoEmpty(string) ? null : string;
    }

    // A missing photo may also arrive as the literal text "null".
    private static boolean isPhotoEmpty(String url) {
        return TextUtils.isEmpty(url) || url.equals("null");
    }
}
