/*
 * Gson-filled holder of one SIP detail record, read only through its getters. Each field name is
 * its JSON key with the first letter lowercased.
 */
package com.rs.goodwill_new.SIP;

import com.google.gson.annotations.SerializedName;

/** One version of a SIP (SipOrderDetails): its dates, period, quantity or amount and status. */
public class GetSetSIPDetails {
    @SerializedName("AMOUNT")
    private String aMOUNT;
    @SerializedName("ENDDATETIME")
    private String eNDDATETIME;
    @SerializedName("ORDERDATETIME")
    private String oRDERDATETIME;
    /**
     * PERIOD and TOTALQTY are ints, so they need numeric values; a missing key leaves 0, while a
     * missing string key leaves null.
     */
    @SerializedName("PERIOD")
    private int pERIOD;
    @SerializedName("STARTDATETIME")
    private String sTARTDATETIME;
    @SerializedName("STATUS")
    private String sTATUS;
    @SerializedName("TOTALQTY")
    private int tOTALQTY;

    public String getaMOUNT() {
        return aMOUNT;
    }

    public String geteNDDATETIME() {
        return eNDDATETIME;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public int getpERIOD() {
        return pERIOD;
    }

    public String getsTARTDATETIME() {
        return sTARTDATETIME;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public int gettOTALQTY() {
        return tOTALQTY;
    }
}
