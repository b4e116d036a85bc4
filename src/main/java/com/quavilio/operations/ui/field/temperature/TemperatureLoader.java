/*
 * Loads soil temperature for a field and air temperature for the field's group, both for one
 * season, and returns them in a TemperatureResult in the display temperature unit. Construction
 * resolves the group id from the field. loadInBackground then fills a fresh result with the
 * filtered, converted soil series and with air entries built from weather rows.
 */
package com.quavilio.operations.ui.field.temperature;

import android.content.Context;

import app.async.CropioAsyncLoader;
import database.DatabaseProvider;
import ndvi.NdviCalculator;

import units.UnitFormatter;

import com.quavilio.operations.db.dao.TemperatureDataDAO;
import com.quavilio.operations.db.dao.WeatherDataDAO;
import com.quavilio.operations.remote.api.model.timedata.Data;
import com.quavilio.operations.remote.api.model.timedata.WeatherData;

import java.util.ArrayList;
import java.util.List;

public class TemperatureLoader extends CropioAsyncLoader<TemperatureLoader.TemperatureResult> {

    private final TemperatureDataDAO temperatureDao;
    private final WeatherDataDAO weatherDao;

    private TemperatureResult result;
    private List<Data> entries;
    private int fieldId, season;
    private int groupId;

    /**
     * getById must find the field. The group id it yields is what weather data is looked up by.
     */
    private int findGroupId(int fieldId) {
        int groupId = DatabaseProvider.getInstance().getFieldDao().getById(fieldId).getGroupId();
        return groupId;
    }

    /**
     * Each value is overwritten in place with its display-unit temperature before the list enters
     * the result.
     */
    private void loadTemperatureData() {
        List<Data> soilDatas = temperatureDao.findByFieldAndSeason(fieldId, season).parseData();
        NdviCalculator.applySeasonFilter(soilDatas, season);
        for (Data data : soilDatas) {
            data.setValue(UnitFormatter.toDisplayTemperature(getContext(), data.getValue()));
        }
        result.setSoilData(soilDatas);
    }

    private void addEntry(double value, String date) {
        Data entry = new Data();
        entry.setDate(date);
        entry.setValue(value);
        entries.add(entry);
    }

    /**
     * Column 1 must be a Number, so an Integer 20 reads as 20.0 before conversion.
     */
    private double convertValue(List<Object> values) {
        double value = ((Number) values.get(1)).doubleValue();
        return UnitFormatter.toDisplayTemperature(getContext(), value);
    }

    /**
     * Any exception while reading or converting column 1 skips only that row. The column 0 cast in
     * parseWeatherRows is outside this try.
     */
    private void addWeatherRow(List<Object> row, String date) {
        try {
            double value = convertValue(row);
            addEntry(value, date);
        } catch (Exception ignored) {
        }
    }

    private void parseWeatherRows(List<List<Object>> data) {
        for (int index = 0; index < data.size(); index++) {
            List<Object> row = data.get(index);
            String date = (String) row.get(0);
            addWeatherRow(row, date);
        }
    }

    /**
     * No weather data for the group leaves entries empty, so air data comes back as an empty list.
     */
    private void fetchWeatherRows(int groupId, int season) {
        WeatherData weatherData = weatherDao.findByFieldGroupAndSeason(groupId, season);
        if (weatherData == null) {
            return;
        }
        List<List<Object>> data = weatherData.parseData();
        NdviCalculator.applySeasonFilterRows(data, season);
        parseWeatherRows(data);
    }

    private void loadWeatherData(int groupId) {
        // A new list is made per load, and addEntry appends to it through this field.
        entries = new ArrayList<>();
        fetchWeatherRows(groupId, season);
        result.setAirData(entries);
    }

    @Override
    public TemperatureResult loadInBackground() {
        result = new TemperatureResult();

        loadTemperatureData();
        loadWeatherData(groupId);
        return result;
    }

    /**
     * Recomputes groupId from the database each time, including when called from the constructor.
     */
    public void setFieldAndSeason(int fieldId, int season) {
        this.fieldId = fieldId;
        groupId = findGroupId(fieldId);
        this.season = season;
    }

    public TemperatureLoader(Context context, int fieldId, int season) {
        this(context,
                DatabaseProvider.getInstance().getWeatherDataDao(),
                DatabaseProvider.getInstance().getTemperatureDataDao());
        setFieldAndSeason(fieldId, season);
    }

    private TemperatureLoader(Context context, WeatherDataDAO weatherData, TemperatureDataDAO temperatureData) {
        super(context);
        weatherDao = weatherData;
        temperatureDao = temperatureData;
    }

    /**
     * Only the enclosing loader can fill it. Getters return a new empty list in place of null.
     */
    public static class TemperatureResult {
        private List<Data> soilData;
        private List<Data> airData;

        private void setAirData(List<Data> data) {
            airData = data;
        }

        private void setSoilData(List<Data> data) {
            soilData = data;
        }

        public List<Data> getAirData() {
            return airData == null ? new ArrayList<>() : airData;
        }

        public List<Data> getSoilData() {
            return soilData == null ? new ArrayList<>() : soilData;
        }
    }
}
