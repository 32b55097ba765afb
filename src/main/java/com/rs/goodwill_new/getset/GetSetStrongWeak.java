package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one row of the strong/weak scanner: a contract with its last price, price
 * change in percent and change of open interest. star is not in the JSON.
 */
public class GetSetStrongWeak {

    @SerializedName("Exch")
    @Expose
    private String exch;

    @SerializedName("ScripId")
    @Expose
    private int scripId;

    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("LTP")
    @Expose
    private double ltp;

    @SerializedName("OI")
    @Expose
    private double oI;

    @SerializedName("PerChange")
    @Expose
    private double perChange;

    private boolean star = false;

    public String getExch() {
        return exch;
    }

    public int getScripId() {
        return scripId;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getLtp() {
        return ltp;
    }

    public double getOI() {
        return oI;
    }

    public double getPerChange() {
        return perChange;
    }

    public boolean isStar() {
        return star;
    }
}
