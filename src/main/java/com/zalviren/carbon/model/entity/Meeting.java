/*
 * Stored meeting record keyed by a string uid. COLUMN_UID names that field for queries, such as
 * RealTimeManager's delete-by-uid lookup.
 */
package com.zalviren.carbon.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Meeting extends RealmObject {
    public static final String COLUMN_UID = "uid";

    @PrimaryKey
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
