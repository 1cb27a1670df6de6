/*
 * Stored user profile keyed by a numeric id. AppModule sends this id in the X-User-Id header, and
 * RealTimeManager compares it with a change's author and uses it in board keys.
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    @PrimaryKey
    private long id;
    private String firstName;
    private String lastName;
    private String title;
    private String company;
    private String pictureUrl;

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
