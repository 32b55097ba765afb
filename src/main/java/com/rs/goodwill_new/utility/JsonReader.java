package com.rs.goodwill_new.utility;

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
}
