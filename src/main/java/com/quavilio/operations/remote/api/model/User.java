/*
 * Holds a user's profile, role status, avatar and preferred measurement units, stored in the
 * "user" table through ORMLite and read from JSON through Jackson. Profile strings map straight to
 * JSON properties. The sixteen unit keys are hidden from direct JSON mapping and instead arrive
 * nested under "units_table", which Jackson reads into the Units holder and passes to setUnits to
 * copy field by field. Each unit getter falls back to a key from the application's string
 * resources while its field is null, so reading units needs CropioApplication.getApplication() to
 * be available. The avatar URL comes from the JSON "avatar" property through a custom
 * deserializer.
 */
package com.quavilio.operations.remote.api.model;

import com.quavilio.operations.CropioApplication;
import com.quavilio.operations.remote.api.deserializer.AvatarUrlDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.cynorix.cropio.R;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user")
public class User extends Entity {

    /**
     * These names serve as both column names and JSON property names, so renaming one changes the
     * stored schema and the expected JSON at once.
     */
    public static final String AREA = "area";
    private static final String AVATAR = "avatar";
    public static final String AVATAR_STATUS = "avatar_status";
    public static final String AVATAR_URL = "avatar_url";
    public static final String DEPTH = "depth";
    public static final String EMAIL = "email";
    public static final String FUEL_CONSUMPTION = "fuel_consumption";
    private static final String LANGUAGE = "language";
    public static final String LENGTH = "length";
    public static final String MACHINERY_WEIGHT = "machinery_weight";
    private static final String MOBILE_PHONE = "mobile_phone";
    /**
     * NEED_UPDATE and UPDATED are plain int values (0 and 1); nothing in this class assigns them
     * itself.
     */
    public static final int NEED_UPDATE = 0;
    public static final String PLANT_SPACING = "plant_spacing";
    private static final String POSITION = "position";
    public static final String PRECIPITATION_LEVEL = "precipitation_level";
    public static final String PRODUCTIVITY = "productivity";
    public static final String ROW_SPACING = "row_spacing";
    public static final String SHORT_LENGTH = "short_length";
    public static final String SPEED = "speed";
    public static final String STATUS = "status";
    public static final String STATUS_ADMIN = "admin";
    public static final String STATUS_MANAGER = "manager";
    public static final String TANK_VOLUME = "tank_volume";
    public static final String TEMPERATURE = "temperature";
    private static final String TIME_ZONE = "time_zone";
    private static final String UNITS_TABLE = "units_table";
    public static final int UPDATED = 1;
    private static final String USER_NAME = "username";
    public static final String VOLUME = "volume";
    public static final String WATER_RATE = "water_rate";
    public static final String WEIGHT = "weight";
    private static final String YIELDS_UNITS = "yield_units";

    /**
     * Each profile string below is stored raw and passed through Entity.validate only when read,
     * except the user name, which setUserName validates on the way in.
     */
    @DatabaseField(columnName = EMAIL, dataType = DataType.STRING)
    @JsonProperty(EMAIL)
    private String email;

    @DatabaseField(columnName = LANGUAGE, dataType = DataType.STRING)
    @JsonProperty(LANGUAGE)
    private String language;

    @DatabaseField(columnName = MOBILE_PHONE, dataType = DataType.STRING)
    @JsonProperty(MOBILE_PHONE)
    private String mobilePhone;

    @DatabaseField(columnName = POSITION, dataType = DataType.STRING)
    @JsonProperty(POSITION)
    private String position;

    @DatabaseField(columnName = TIME_ZONE, dataType = DataType.STRING)
    @JsonProperty(TIME_ZONE)
    private String timeZone;

    @DatabaseField(columnName = USER_NAME, dataType = DataType.STRING)
    @JsonProperty(USER_NAME)
    private String userName;

    @DatabaseField(columnName = YIELDS_UNITS, dataType = DataType.STRING)
    @JsonProperty(YIELDS_UNITS)
    private String yieldUnits;

    /**
     * The column has no JSON annotation on the field; JSON fills it only through setAvatarUrl
     * under the "avatar" property.
     */
    @DatabaseField(columnName = AVATAR_URL)
    private String avatarUrl;

    /**
     * The unit keys from here on are stored as columns but never read from JSON by name; setUnits
     * is their only JSON path.
     */
    @DatabaseField(columnName = LENGTH, dataType = DataType.STRING)
    @JsonIgnore
    private String lengthUnitsKey;

    @DatabaseField(columnName = SHORT_LENGTH, dataType = DataType.STRING)
    @JsonIgnore
    private String shortLengthUnitsKey;

    @DatabaseField(columnName = AREA, dataType = DataType.STRING)
    @JsonIgnore
    private String areaUnitsKey;

    @DatabaseField(columnName = WEIGHT, dataType = DataType.STRING)
    @JsonIgnore
    private String weightUnitsKey;

    @DatabaseField(columnName = MACHINERY_WEIGHT, dataType = DataType.STRING)
    @JsonIgnore
    private String machineryWeightUnitsKey;

    @DatabaseField(columnName = VOLUME, dataType = DataType.STRING)
    @JsonIgnore
    private String volumeUnitsKey;

    @DatabaseField(columnName = TANK_VOLUME, dataType = DataType.STRING)
    @JsonIgnore
    private String tankVolumeUnitsKey;

    @DatabaseField(columnName = PRODUCTIVITY, dataType = DataType.STRING)
    @JsonIgnore
    private String productivityUnitsKey;

    @DatabaseField(columnName = SPEED, dataType = DataType.STRING)
    @JsonIgnore
    private String speedUnitsKey;

    @DatabaseField(columnName = TEMPERATURE, dataType = DataType.STRING)
    @JsonIgnore
    private String temperatureUnitsKey;

    @DatabaseField(columnName = PRECIPITATION_LEVEL, dataType = DataType.STRING)
    @JsonIgnore
    private String precipitationLevelUnitsKey;

    @DatabaseField(columnName = WATER_RATE, dataType = DataType.STRING)
    @JsonIgnore
    private String waterRateUnitsKey;

    @DatabaseField(columnName = FUEL_CONSUMPTION, dataType = DataType.STRING)
    @JsonIgnore
    private String fuelConsumptionUnitsKey;

    @DatabaseField(columnName = DEPTH, dataType = DataType.STRING)
    @JsonIgnore
    private String depthUnitsKey;

    @DatabaseField(columnName = ROW_SPACING, dataType = DataType.STRING)
    @JsonIgnore
    private String rowSpacingUnitsKey;

    @DatabaseField(columnName = PLANT_SPACING, dataType = DataType.STRING)
    @JsonIgnore
    private String plantSpacingUnitsKey;

    /**
     * Kept only in the local table, since it is hidden from JSON; setAvatarStatus is its only
     * setter.
     */
    @DatabaseField(columnName = AVATAR_STATUS, dataType = DataType.INTEGER)
    @JsonIgnore
    private int avatarStatus;

    /**
     * The raw role string from JSON; isAdminOrManager matches it against STATUS_ADMIN and
     * STATUS_MANAGER.
     */
    @DatabaseField(columnName = STATUS, dataType = DataType.STRING)
    @JsonProperty(STATUS)
    private String status;

    /**
     * Compares the Entity state first and then the seven profile strings; unit keys, avatar fields
     * and status play no part, so users with the same profile but different units are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof User)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        User user = (User) o;

        // Each term treats two nulls as equal and a null against a non-null as unequal.
        return super.equals(user) &&
                (email != null ? email.equals(user.email) : user.email == null) &&
                (language != null ? language.equals(user.language) : user.language == null) &&
                (mobilePhone != null ? mobilePhone.equals(user.mobilePhone) : user.mobilePhone == null) &&
                (position != null ? position.equals(user.position) : user.position == null) &&
                (timeZone != null ? timeZone.equals(user.timeZone) : user.timeZone == null) &&
                (userName != null ? userName.equals(user.userName) : user.userName == null) &&
                (yieldUnits != null ? yieldUnits.equals(user.yieldUnits) : user.yieldUnits == null);
    }

    /**
     * While the stored key is null, the fallback resource is looked up on every call and nothing
     * is written back to the field. An empty string is not null and is returned as is, without the
     * fallback.
     */
    public String getAreaUnitsKey() {
        return (areaUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_hectare_key) : areaUnitsKey;
    }

    /**
     * Returns the stored int with no fallback; a fresh object holds 0.
     */
    public int getAvatarStatus() {
        return avatarStatus;
    }

    /**
     * Unlike the unit getters, this can return null when no avatar was read or set.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDepthUnitsKey() {
        return (depthUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_centimeter_key) : depthUnitsKey;
    }

    /**
     * Null handling here depends on Entity.validate rather than on a default resource as the unit
     * getters use.
     */
    public String getEmail() {
        return Entity.validate(email);
    }

    public String getFuelConsumptionUnitsKey() {
        return (fuelConsumptionUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_liter_per_100km_key) :
                fuelConsumptionUnitsKey;
    }

    public String getLanguage() {
        return Entity.validate(language);
    }

    public String getLengthUnitsKey() {
        return (lengthUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_kilometer_key) : lengthUnitsKey;
    }

    public String getMachineryWeightUnitsKey() {
        return (machineryWeightUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_kilogram_key) : machineryWeightUnitsKey;
    }

    public String getMobilePhone() {
        return Entity.validate(mobilePhone);
    }

    /**
     * Plant spacing, row spacing and short length all share the same meter resource as their
     * fallback.
     */
    public String getPlantSpacingUnitsKey() {
        return (plantSpacingUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_meter_key) : plantSpacingUnitsKey;
    }

    public String getPosition() {
        return Entity.validate(position);
    }

    public String getPrecipitationLevelUnitsKey() {
        return (precipitationLevelUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_millimeter_key) : precipitationLevelUnitsKey;
    }

    public String getProductivityUnitsKey() {
        return (productivityUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_centner_per_ha_key) :
                productivityUnitsKey;
    }

    public String getRowSpacingUnitsKey() {
        return (rowSpacingUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_meter_key) : rowSpacingUnitsKey;
    }

    public String getShortLengthUnitsKey() {
        return (shortLengthUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_meter_key) : shortLengthUnitsKey;
    }

    public String getSpeedUnitsKey() {
        return (speedUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_meter_per_second_key) : speedUnitsKey;
    }

    /**
     * Returned raw, without Entity.validate, so it may be null.
     */
    public String getStatus() {
        return status;
    }

    public String getTankVolumeUnitsKey() {
        return (tankVolumeUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_liter_key) : tankVolumeUnitsKey;
    }

    public String getTemperatureUnitsKey() {
        return (temperatureUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_celsius_key) : temperatureUnitsKey;
    }

    public String getTimeZone() {
        return Entity.validate(timeZone);
    }

    public String getUserName() {
        return Entity.validate(userName);
    }

    public String getVolumeUnitsKey() {
        return (volumeUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_liter_key) : volumeUnitsKey;
    }

    public String getWaterRateUnitsKey() {
        return (waterRateUnitsKey == null) ?
                CropioApplication.getApplication().getString(R.string.pref_liter_per_ha_key) : waterRateUnitsKey;
    }

    public String getWeightUnitsKey() {
        return (weightUnitsKey == null) ? CropioApplication.getApplication().getString(R.string.pref_ton_key) : weightUnitsKey;
    }

    public String getYieldUnits() {
        return Entity.validate(yieldUnits);
    }

    /**
     * Null yields false. The match is exact and case-sensitive, so "Admin" or " admin" yields
     * false.
     */
    public boolean isAdminOrManager() {
        String status = getStatus();
        return (status != null) && (status.equals(STATUS_ADMIN) || status.equals(STATUS_MANAGER));
    }

    public void setAreaUnitsKey(String areaUnitsKey) {
        this.areaUnitsKey = areaUnitsKey;
    }

    /**
     * Stores the value as given; the setter applies no range check.
     */
    public void setAvatarStatus(int status) {
        avatarStatus = status;
    }

    /**
     * Jackson routes the JSON "avatar" property through AvatarUrlDeserializer before it reaches
     * this setter, so the stored URL is the deserializer's output rather than the raw JSON node.
     */
    @JsonProperty(AVATAR)
    @JsonDeserialize(using = AvatarUrlDeserializer.class)
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDepthUnitsKey(String depthUnitsKey) {
        this.depthUnitsKey = depthUnitsKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFuelConsumptionUnitsKey(String fuelConsumptionUnitsKey) {
        this.fuelConsumptionUnitsKey = fuelConsumptionUnitsKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLengthUnitsKey(String lengthUnitsKey) {
        this.lengthUnitsKey = lengthUnitsKey;
    }

    public void setMachineryWeightUnitsKey(String machineryWeightUnitsKey) {
        this.machineryWeightUnitsKey = machineryWeightUnitsKey;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPlantSpacingUnitsKey(String plantSpacingUnitsKey) {
        this.plantSpacingUnitsKey = plantSpacingUnitsKey;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrecipitationLevelUnitsKey(String precipitationLevelUnitsKey) {
        this.precipitationLevelUnitsKey = precipitationLevelUnitsKey;
    }

    public void setProductivityUnitsKey(String productivityUnitsKey) {
        this.productivityUnitsKey = productivityUnitsKey;
    }

    public void setRowSpacingUnitsKey(String rowSpacingUnitsKey) {
        this.rowSpacingUnitsKey = rowSpacingUnitsKey;
    }

    public void setShortLengthUnitsKey(String shortLengthUnitsKey) {
        this.shortLengthUnitsKey = shortLengthUnitsKey;
    }

    public void setSpeedUnitsKey(String speedUnitsKey) {
        this.speedUnitsKey = speedUnitsKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Fills tankVolumeUnitsKey, the field that getTankVolumeUnitsKey reads.
     */
    public void setTankVolume(String tankVolumeUnitsKey) {
        this.tankVolumeUnitsKey = tankVolumeUnitsKey;
    }

    public void setTemperatureUnitsKey(String temperatureUnitsKey) {
        this.temperatureUnitsKey = temperatureUnitsKey;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Called by Jackson when the JSON carries a "units_table" object. All sixteen keys are
     * replaced at once, and any key missing from that object arrives here as null. A stored choice
     * is then cleared and the getter falls back to its default. For example, a units_table holding
     * only "area" leaves the other fifteen keys null, so getSpeedUnitsKey then returns the
     * meter-per-second resource. A null argument throws NullPointerException on the first read.
     */
    @JsonProperty(UNITS_TABLE)
    public void setUnits(Units units) {
        // The short length key is copied near the end of the list, not next to length, but the
        // order has no effect because each assignment is independent.
        lengthUnitsKey = units.length;
        areaUnitsKey = units.area;
        weightUnitsKey = units.weight;
        machineryWeightUnitsKey = units.machineryWeight;
        volumeUnitsKey = units.volume;
        tankVolumeUnitsKey = units.tankVolume;
        productivityUnitsKey = units.productivity;
        speedUnitsKey = units.speed;
        temperatureUnitsKey = units.temperature;
        precipitationLevelUnitsKey = units.precipitationLevel;
        waterRateUnitsKey = units.waterRate;
        fuelConsumptionUnitsKey = units.fuelConsumption;
        shortLengthUnitsKey = units.shortLength;
        depthUnitsKey = units.depth;
        rowSpacingUnitsKey = units.rowSpacing;
        plantSpacingUnitsKey = units.plantSpacing;
    }

    /**
     * Validated on write as well as on read through getUserName, so the stored value has already
     * passed Entity.validate.
     */
    public void setUserName(String s) {
        userName = Entity.validate(s);
    }

    public void setVolumeUnitsKey(String volumeUnitsKey) {
        this.volumeUnitsKey = volumeUnitsKey;
    }

    public void setWaterRateUnitsKey(String waterRateUnitsKey) {
        this.waterRateUnitsKey = waterRateUnitsKey;
    }

    public void setWeightUnitsKey(String weightUnitsKey) {
        this.weightUnitsKey = weightUnitsKey;
    }

    public void setYieldUnits(String yieldUnits) {
        this.yieldUnits = yieldUnits;
    }

    /**
     * A plain holder used only to carry the nested "units_table" JSON into setUnits. Unknown unit
     * names in that object are skipped, and any property absent from it leaves the matching field
     * null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Units {

        /**
         * Each public field binds to the JSON property of the same constant used for the matching
         * column in User, so the names must stay in step with the outer constants.
         */
        @JsonProperty(LENGTH)
        public String length;

        @JsonProperty(SHORT_LENGTH)
        public String shortLength;

        @JsonProperty(AREA)
        public String area;

        @JsonProperty(WEIGHT)
        public String weight;

        @JsonProperty(MACHINERY_WEIGHT)
        public String machineryWeight;

        @JsonProperty(VOLUME)
        public String volume;

        @JsonProperty(TANK_VOLUME)
        public String tankVolume;

        @JsonProperty(PRODUCTIVITY)
        public String productivity;

        @JsonProperty(SPEED)
        public String speed;

        @JsonProperty(TEMPERATURE)
        public String temperature;

        @JsonProperty(PRECIPITATION_LEVEL)
        public String precipitationLevel;

        @JsonProperty(WATER_RATE)
        public String waterRate;

        @JsonProperty(FUEL_CONSUMPTION)
        public String fuelConsumption;

        @JsonProperty(DEPTH)
        public String depth;

        @JsonProperty(ROW_SPACING)
        public String rowSpacing;

        @JsonProperty(PLANT_SPACING)
        public String plantSpacing;

    }
}
