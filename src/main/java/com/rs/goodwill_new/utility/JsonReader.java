package com.rs.goodwill_new.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.markets.GetSetMktStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rs.goodwill_new.trade_reports.GetSetMgnUtilized;

import java.util.Iterator;
import java.util.List;
import com.rs.goodwill_new.markets.GetSetMktStatus;


/**
 * Reads the servers' replies (JSON text or objects) into the app's models for the screens and
 * presenters that parse them themselves.
 */
public class JsonReader {

    // ----- quote screen (snap) -----

    /** The strategy-scan reply {"Flags": "N,Y,...", "Status": "0,1,..."} as {flags, statuses}. */
    public String[] fetchScanStrat(String text) throws org.json.JSONException {
        org.json.JSONObject object = new org.json.JSONObject(text);
        return new String[]{object.optString("Flags"), object.optString("Status")};
    }

    /** Each field of a contract's details as a name/value line, in the reply's order. */
    public java.util.ArrayList<com.rs.goodwill_new.snapquote.GetSetSymInfo> securityInfo(org.json.JSONObject object) {
        java.util.ArrayList<com.rs.goodwill_new.snapquote.GetSetSymInfo> list = new java.util.ArrayList<>();
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            list.add(new com.rs.goodwill_new.snapquote.GetSetSymInfo(key, object.optString(key)));
        }
        return list;
    }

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

    /**
     * A JSON array of symbols, or one symbol object (keys named like GetSetSymbol's fields); empty
     * when it can't be read.
     */
    public ArrayList<GetSetSymbol> srchSymbol(String response) {
        try {
            if (response.trim().startsWith("{"))
                response = "[" + response + "]";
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
    /**
     * The scrips of a Solr search (keys of GetSetSymbolNew) as GetSetSymbol, the model the order,
     * chart and quote screens take.
     */
    public ArrayList<GetSetSymbol> srchSymbol2(List<GetSetSymbolNew> docs) {
        JSONArray array = new JSONArray();
        try {
            for (GetSetSymbolNew doc : docs)
                array.put(new JSONObject().put("exch", doc.getExchS()).put("seg", doc.getSegS())
                        .put("secID", doc.getSidS()).put("inst", doc.getInstS()).put("symShort", doc.getSymT())
                        .put("symLong", doc.getCompNameT()).put("tradeSym", doc.getTradeSymT())
                        .put("series", doc.getSeriesS()).put("expDate", doc.getExpDateS())
                        .put("expCode", doc.getExpCodeS()).put("optnType", doc.getOptTypeS())
                        .put("strkPrc", String.valueOf(doc.getStrikeD())).put("isin", doc.getISINCodeS())
                        .put("underlying", doc.getUnderLyingIdS()).put("lotSize", doc.getNSERegularLotI())
                        .put("tickSize", doc.getNSETickSizeD()).put("multiplier", doc.getMcxMultiplierI()));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return srchSymbol(array.toString());
    }

    /** The prices of a price poll reply (a JSON array of GetSetValues' fields); empty when it can't be read. */
    public ArrayList<com.rs.goodwill_new.getset.GetSetValues> readLTP(String response) {
        try {
            ArrayList<com.rs.goodwill_new.getset.GetSetValues> list = new Gson().fromJson(response,
                    new TypeToken<ArrayList<com.rs.goodwill_new.getset.GetSetValues>>() {
                    }.getType());
            if (list != null)
                return list;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return new ArrayList<>();
    }
}
