/*
 * Gson-filled record of one order in a SIP's history, read only through getters. The three
 * quantities are ints. Prices, order numbers and times stay strings exactly as the server sends
 * them, so callers must parse them before doing arithmetic.
 */
package com.rs.goodwill_new.SIP;

import com.google.gson.annotations.SerializedName;

/** One order a SIP placed (SipOrderTrails): its numbers, quantities, prices and status. */
public class GetSetSIPOrderHistory {
    /**
     * This is null when the key is absent.
     */
    @SerializedName("ERRORMESSAGE")
    private String eRRORMESSAGE;
    @SerializedName("EXCHORDERNO")
    private String eXCHORDERNO;
    @SerializedName("ORDERNO")
    private String oRDERNO;
    @SerializedName("ORDERTYPE")
    private String oRDERTYPE;
    @SerializedName("ORDERVALIDITY")
    private String oRDERVALIDITY;
    @SerializedName("ORDSERIALNO")
    private String oRDSERIALNO;
    @SerializedName("ORDTRDTRADETIME")
    private String oRDTRDTRADETIME;
    @SerializedName("PRICE")
    private String pRICE;
    /**
     * A missing quantity key gives 0. The traded and remaining counts are stored as sent, not
     * derived from the original quantity.
     */
    @SerializedName("QTYORIGINAL")
    private int qTYORIGINAL;
    @SerializedName("QTYREMAINING")
    private int qTYREMAINING;
    @SerializedName("QTYTRADED")
    private int qTYTRADED;
    @SerializedName("STATUS")
    private String sTATUS;
    /**
     * The trade price is kept apart from PRICE, and both are strings.
     */
    @SerializedName("TRDTRADEPRICE")
    private String tRDTRADEPRICE;

    public String geteRRORMESSAGE() {
        return eRRORMESSAGE;
    }

    public String geteXCHORDERNO() {
        return eXCHORDERNO;
    }

    public String getoRDERNO() {
        return oRDERNO;
    }

    public String getoRDERTYPE() {
        return oRDERTYPE;
    }

    public String getoRDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public String getoRDSERIALNO() {
        return oRDSERIALNO;
    }

    public String getoRDTRDTRADETIME() {
        return oRDTRDTRADETIME;
    }

    public String getpRICE() {
        return pRICE;
    }

    public int getqTYORIGINAL() {
        return qTYORIGINAL;
    }

    public int getqTYREMAINING() {
        return qTYREMAINING;
    }

    public int getqTYTRADED() {
        return qTYTRADED;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public String gettRDTRADEPRICE() {
        return tRDTRADEPRICE;
    }
}
