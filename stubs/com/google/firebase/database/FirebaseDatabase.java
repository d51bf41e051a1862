// Small working replacement for the Realtime Database client, which is not served: an in-process
// tree kept by path for the life of the process. Only the members this app calls.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
