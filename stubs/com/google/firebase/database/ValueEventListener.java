// Small working replacement for the Realtime Database client, which is not served: an in-process
// tree kept by path for the life of the process. Only the members this app calls.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
