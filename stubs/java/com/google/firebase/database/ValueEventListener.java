package com.google.firebase.database;

/**
 * Stand-in for outside code (the hosted realtime database, not available here), written for this
 * project: hears a reference's value, or why it could not be read.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
