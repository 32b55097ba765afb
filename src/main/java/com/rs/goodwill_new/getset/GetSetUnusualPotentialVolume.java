package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one row of the volume shocker scan: today's traded volume against the five
 * day average, with the last price and its change in percent.
 */
public class GetSetUnusualPotentialVolume {

    @SerializedName("Exch")
    @Expose
    private String exch;

    @SerializedName("ScripId")
    @Expose
    private int scripId;

    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("VolumeTraded")
    @Expose
    private long volumeTraded;

    @SerializedName("LTP")
    @Expose
    private double ltp;

    @SerializedName("NetPriceChange")
    @Expose
    private double netPriceChange;

    @SerializedName("AvgVol5")
    @Expose
    private long avgVol5;

    @SerializedName("PerAbvAgvVol5")
    @Expose
    private double perAbvAgvVol5;

    public String getExch() {
        return exch;
    }

    public int getScripId() {
        return scripId;
    }

    public String getSymbol() {
        return symbol;
    }

    public long getVolumeTraded() {
        return volumeTraded;
    }

    public double getLtp() {
        return ltp;
    }

    /** Price change in percent. */
    public double getNetPriceChange() {
        return netPriceChange;
    }

    public long getAvgVol5() {
        return avgVol5;
    }

    /** How far today's volume is above the five day average, in percent. */
    public double getPerAbvAgvVol5() {
        return perAbvAgvVol5;
    }
}
