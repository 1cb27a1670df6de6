/*
 * Stored event record, kept in Realm and keyed by id. Its type string tells community events
 * apart, and two events are equal whenever their ids match.
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Event extends RealmObject {
    /**
     * isEventCommunity in EventHelper compares the type against this value, case-sensitively.
     */
    public static final String TYPE_COMMUNITY = "community";

    @PrimaryKey
    private long id;
    private String name;
    private String type;
    private String pictureUrl;
    private String bigPictureUrl;
    private String passType;
    private boolean virtual;
    private boolean successfullyLoaded;
    private EventLocation eventLocation;
    private Description description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public String getPassType() {
        return passType;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isSuccessfullyLoaded() {
        return successfullyLoaded;
    }

    public void setSuccessfullyLoaded(boolean successfullyLoaded) {
        this.successfullyLoaded = successfullyLoaded;
    }

    public EventLocation getEventLocation() {
        return eventLocation;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    // Search results and stored events are different instances of the same event.
    @Override
    public boolean equals(Object o) {
        // Because contains uses this, checkEventIsAttended finds a stored match for any event with
        // the same id. hashCode hashes the same id, so hash-based sets agree with equals.
        return o instanceof Event && ((Event) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
