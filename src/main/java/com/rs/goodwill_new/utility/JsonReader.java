package com.rs.goodwill_new.utility;

import com.rs.goodwill_new.trade_reports.GetSetMgnUtilized;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the servers' replies (JSON text or objects) into the app's models for the screens and
 * presenters that parse them themselves.
 */
public class JsonReader {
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
}
