/*
 * A single time-series point holds a date string and a numeric value, and points sort by date.
 */
package com.quavilio.operations.remote.api.model.timedata;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Data implements Comparable<Data> {

    @JsonIgnore
    private double area;
    private String date;
    private double value;

    public Data() {
    }

    public Data(String date, double value) {
        this.date = date;
        this.value = value;
    }

    @Override
    public int compareTo(Data data) {
        // The comparison is lexical on the date strings, with a null date read as "" so it sorts
        // first. This matches chronological order when every date uses the same zero-padded,
        // year-first format.
        return getDate().compareTo(data.getDate());
    }

    public String getDate() {
        return date != null ? date : "";
    }

    public double getValue() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(double value) {
        this.value = value;
    }
    
	@Override
	public String toString() {
		return "Data{" +
				"date='" + date + '\'' +
				", value=" + value +
				'}';
	}

}
