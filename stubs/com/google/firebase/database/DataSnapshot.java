// Small working replacement for the Realtime Database client, which is not served: an in-process
// tree kept by path for the life of the process. Only the members this app calls.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}
