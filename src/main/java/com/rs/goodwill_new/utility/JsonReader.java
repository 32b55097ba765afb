package com.rs.goodwill_new.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.markets.GetSetMktStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rs.goodwill_new.trade_reports.GetSetMgnUtilized;

import java.util.Iterator;

/**
 * Reads the servers' replies (JSON text or objects) into the app's models for the screens and
 * presenters that parse them themselves.
 */
public class JsonReader {

    /**
     * The touchlines of a price poll reply (a JSON array of objects with "secId" and the fields
     * of GetSetTL), keyed by security id; empty when the reply can't be read.
     */
    public HashMap<String, GetSetTL> readLargeTlString(String response) {
        HashMap<String, GetSetTL> map = new HashMap<>();
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                map.put(row.getString("secId"), gson.fromJson(row.toString(), GetSetTL.class));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return map;
    }

    /** The short touchline reply, which has the same form as readLargeTlString's. */
    public HashMap<String, GetSetTL> readTl1(String response) {
        return readLargeTlString(response);
    }

    /** A JSON array of symbols (keys named like GetSetSymbol's fields); empty when it can't be read. */
    public ArrayList<GetSetSymbol> srchSymbol(String response) {
        try {
            ArrayList<GetSetSymbol> list = new Gson().fromJson(response, new TypeToken<ArrayList<GetSetSymbol>>() {
            }.getType());
            if (list != null)
                return list;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return new ArrayList<>();
    }

    /** The margin used, one line per key of the reply's object (what holds margin -> amount). */
    public ArrayList<GetSetMgnUtilized> mgnUtilized(JSONObject object) {
        ArrayList<GetSetMgnUtilized> list = new ArrayList<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            list.add(new GetSetMgnUtilized(key, object.optDouble(key)));
        }
        return list;
    }

    /** The market status rows of a decrypted JSON array. */
    public ArrayList<GetSetMktStatus> mktStatus(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<GetSetMktStatus>>() {
        }.getType());
    }
}
