package com.google.firebase.database;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for outside code (the hosted realtime database, not available here), written for this
 * project: one local tree of JSON values. The tree is read from the app's asset
 * firebase_database.json the first time a value is asked for, or replaced by setJson (a test, or
 * the app); every reference with listeners hears of each replacement.
 */
public class FirebaseDatabase {
    private static final String TAG = "FirebaseDatabase";
    private static final String ASSET = "firebase_database.json";
    private static FirebaseDatabase instance;

    private JsonElement root;
    private final List<DatabaseReference> watched = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Replaces the whole tree with the given JSON and tells every listening reference. */
    public static void setJson(String json) {
        FirebaseDatabase database = getInstance();
        database.root = new JsonParser().parse(json);
        for (DatabaseReference reference : new ArrayList<>(database.watched)) {
            reference.dataChanged();
        }
    }

    /** A reference to the node at the slash-separated path under the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void watch(DatabaseReference reference) {
        if (!watched.contains(reference)) {
            watched.add(reference);
        }
    }

    /**
     * The value at the path, or null when the path has no value; throws when the tree can't be
     * read. No Context reaches this class, so the asset is read through the running application.
     */
    JsonElement valueAt(String path) throws Exception {
        if (root == null) {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            try (Reader reader = new InputStreamReader(app.getAssets().open(ASSET), "UTF-8")) {
                root = new JsonParser().parse(reader);
            }
            Log.d(TAG, "tree read from assets/" + ASSET);
        }
        JsonElement node = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(name);
        }
        return node == null || node.isJsonNull() ? null : node;
    }
}
