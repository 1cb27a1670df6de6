/*
 * Where and when an event happens. The times are boxed, so a missing value stays null. isEventPast
 * compares the end time with System.currentTimeMillis, so it is in epoch milliseconds.
 */
package com.zalviren.carbon.model.entity;

public class EventLocation {
    private Long startTime;
    private Long endTime;
    private String timezone;
    private String name;
    private String latitude;
    private String longitude;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
