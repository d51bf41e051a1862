// Small working replacement for the Realtime Database client, which is not served: an in-process
// tree kept by path for the life of the process. Only the members this app calls.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
