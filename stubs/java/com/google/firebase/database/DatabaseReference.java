package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for outside code (the hosted realtime database, not available here), written for this
 * project: one path of the local tree. Its listeners get the path's value on the main thread, once
 * when added and again after each change of the tree.
 */
public class DatabaseReference {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final FirebaseDatabase database;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Keeps the listener and posts the current value to it. */
    public void addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        database.watch(this);
        deliver(listener);
    }

    /** Drops the listener: no more values reach it. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    void dataChanged() {
        for (ValueEventListener listener : listeners) {
            deliver(listener);
        }
    }

    /** Posts a snapshot of the path, or the read failure, to the listener. */
    private void deliver(final ValueEventListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                DataSnapshot snapshot;
                try {
                    String key = path.substring(path.lastIndexOf('/') + 1);
                    snapshot = new DataSnapshot(key.isEmpty() ? null : key, database.valueAt(path));
                } catch (Exception e) {
                    Log.e("DatabaseReference", "cannot read " + path, e);
                    listener.onCancelled(new DatabaseError(String.valueOf(e)));
                    return;
                }
                listener.onDataChange(snapshot);
            }
        });
    }
}
