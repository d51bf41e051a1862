// Small working replacement for the Realtime Database client, which is not served: an in-process
// tree kept by path for the life of the process. Only the members this app calls.
// setValue stores the value's JSON form at the path; a single-value listener gets, on the main
// thread, what is stored there, or null for a path never written.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.keys = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    public void setValue(Object value) {
        JsonObject node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject)) node.add(keys[i], new JsonObject());
            node = node.getAsJsonObject(keys[i]);
        }
        node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (String key : keys) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
