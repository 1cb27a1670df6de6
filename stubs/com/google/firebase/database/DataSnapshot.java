// Stand-in for Firebase's DataSnapshot: a key and the value stored under it.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public <T> T getValue(Class<T> valueType) {
        return valueType.isInstance(value) ? valueType.cast(value) : new Gson().fromJson(new Gson().toJsonTree(value), valueType);
    }
}
