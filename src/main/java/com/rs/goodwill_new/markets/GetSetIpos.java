package com.rs.goodwill_new.markets;

import com.google.gson.annotations.SerializedName;
import com.rs.goodwill_new.ipo.GetSetIpo;

/**
 * A listed IPO and how it did: the issue (GetSetIpo, its issue price the top of the band) plus
 * the listing date and price, the last close and the change from the issue price in percent.
 */
public class GetSetIpos extends GetSetIpo {

    @SerializedName("LNAME")
    private String lNAME;
    @SerializedName("LIST_DATE")
    private String lISTDATE;
    @SerializedName("LIST_PRICE")
    private double lISTPRICE;
    @SerializedName("CLOSE")
    private double cLOSE;
    @SerializedName("PERCHANGE")
    private double pERCHANGE;

    public String getLNAME() {
        return lNAME;
    }

    public String getLISTDATE() {
        return lISTDATE;
    }

    public double getLISTPRICE() {
        return lISTPRICE;
    }

    public double getCLOSE() {
        return cLOSE;
    }

    public double getPERCHANGE() {
        return pERCHANGE;
    }
}
