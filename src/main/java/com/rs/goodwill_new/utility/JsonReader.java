package com.rs.goodwill_new.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rs.goodwill_new.markets.GetSetMktStatus;

import java.util.ArrayList;

/**
 * Reads the servers' replies (JSON text or objects) into the app's models for the screens and
 * presenters that parse them themselves.
 */
public class JsonReader {

    /** The market status rows of a decrypted JSON array. */
    public ArrayList<GetSetMktStatus> mktStatus(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<GetSetMktStatus>>() {
        }.getType());
    }
}
