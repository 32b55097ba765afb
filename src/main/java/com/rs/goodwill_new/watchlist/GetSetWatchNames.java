package com.rs.goodwill_new.watchlist;

import com.google.gson.annotations.SerializedName;

/** One of the user's watchlists as watchList/getWLLstNames lists it: its name and "Y" for the default one. */
public class GetSetWatchNames {

    @SerializedName("WLNAME")
    private String wLNAME;
    @SerializedName("FLAG")
    private String fLAG;

    public String getwLNAME() {
        return wLNAME;
    }

    public String getfLAG() {
        return fLAG;
    }
}
