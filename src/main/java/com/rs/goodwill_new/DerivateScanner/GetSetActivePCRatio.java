package com.rs.goodwill_new.DerivateScanner;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the active put-call ratio scanner (DRVScan/ActivePCRatio), read by Gson: an underlying's
 * options of one expiry, the day's traded volume of its puts and of its calls and their ratio.
 */
public class GetSetActivePCRatio {

    @SerializedName("Symbol")
    private String symbol;

    @SerializedName("Expiry")
    private String expiry;

    @SerializedName("PutVolume")
    private long putVolume;

    @SerializedName("CallVolume")
    private long callVolume;

    @SerializedName("PCRatio")
    private double pcRatio;

    public String getSymbol() {
        return symbol;
    }

    public String getExpiry() {
        return expiry;
    }

    public long getPutVolume() {
        return putVolume;
    }

    public long getCallVolume() {
        return callVolume;
    }

    public double getPcRatio() {
        return pcRatio;
    }
}
