package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.getset.GetSetTL;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * A screen that polls prices (global.PullActivity): it builds its requests, then gets each
 * cycle's replies on the UI thread, as the raw rows and as touchlines keyed by security id.
 */
public interface IPull {

    void createRequest();

    void refreshData(JSONArray rows);

    void refreshData(HashMap<String, GetSetTL> tlMap);
}
