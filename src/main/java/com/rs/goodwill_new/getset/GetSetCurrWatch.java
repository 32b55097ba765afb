/*
 * Groups a name, a list of watchlist entries and a changed flag as plain in-memory state with no
 * JSON mapping.
 */
package com.rs.goodwill_new.getset;

import java.util.ArrayList;
import java.util.List;

public class GetSetCurrWatch {
    private String currWatchName = "";
    /**
     * getWatchList returns this list itself, so edits by callers change the stored entries;
     * setWatchList may replace it with null.
     */
    private List<GetSetWatchlistScrips> watchList = new ArrayList<>();

    private boolean isChange = false;
    public GetSetCurrWatch() {
    }

    public String getCurrWatchName() {
        return currWatchName;
    }

    public void setCurrWatchName(String currWatchName) {
        this.currWatchName = currWatchName;
    }

    public List<GetSetWatchlistScrips> getWatchList() {
        return watchList;
    }

    public void setWatchList(List<GetSetWatchlistScrips> watchList) {
        this.watchList = watchList;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
