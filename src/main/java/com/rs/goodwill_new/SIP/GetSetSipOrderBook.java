/*
 * Gson-filled row of the SIP book, read only through getters. Every field is a String, including
 * quantity, period and amount. An absent key therefore gives null rather than 0, and callers must
 * parse numbers themselves. Being Serializable, a row can go into a Bundle or Intent as a whole,
 * and its String fields serialize with it.
 */
package com.rs.goodwill_new.SIP;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A stock SIP or SWP of the SIP book (ORDERBOOK_ROW of SipOrderBook). */
public class GetSetSipOrderBook implements Serializable {
    /**
     * Both AMOUNT and TOTALQTY are held; this class does not decide which one applies to a row.
     */
    @SerializedName("AMOUNT")
    private String aMOUNT;
    @SerializedName("ENDDATETIME")
    private String eNDDATETIME;
    @SerializedName("EXCHANGE")
    private String eXCHANGE;
    @SerializedName("FREQUENCY")
    private String fREQUENCY;
    /**
     * Trigger dates stay text in the server's format; nothing here compares or parses them.
     */
    @SerializedName("LASTTRIGGERDATE")
    private String lASTTRIGGERDATE;
    @SerializedName("NEXTTRIGGERDATE")
    private String nEXTTRIGGERDATE;
    @SerializedName("ORDERDATETIME")
    private String oRDERDATETIME;
    @SerializedName("ORDERNUMBER")
    private String oRDERNUMBER;
    @SerializedName("ORDERVALIDITY")
    private String oRDERVALIDITY;
    @SerializedName("PARTICIPANTTYPE")
    private String pARTICIPANTTYPE;
    /**
     * PERIOD and TOTALQTY are strings here but ints in GetSetSIPDetails, so the same JSON keys map
     * to different Java types in the two classes.
     */
    @SerializedName("PERIOD")
    private String pERIOD;
    @SerializedName("PRODUCT")
    private String pRODUCT;
    @SerializedName("REASONDESCRIPTION")
    private String rEASONDESCRIPTION;
    @SerializedName("SCRIPCODE")
    private String sCRIPCODE;
    @SerializedName("SERIALNO")
    private String sERIALNO;
    @SerializedName("STARTDATETIME")
    private String sTARTDATETIME;
    @SerializedName("STATUS")
    private String sTATUS;
    @SerializedName("SYMBOL")
    private String sYMBOL;
    /**
     * An empty or missing quantity stays "" or null; nothing converts it to a number here.
     */
    @SerializedName("TOTALQTY")
    private String tOTALQTY;

    public String getaMOUNT() {
        return aMOUNT;
    }

    public String geteNDDATETIME() {
        return eNDDATETIME;
    }

    public String geteXCHANGE() {
        return eXCHANGE;
    }

    public String getfREQUENCY() {
        return fREQUENCY;
    }

    public String getlASTTRIGGERDATE() {
        return lASTTRIGGERDATE;
    }

    public String getnEXTTRIGGERDATE() {
        return nEXTTRIGGERDATE;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public String getoRDERNUMBER() {
        return oRDERNUMBER;
    }

    public String getoRDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public String getpARTICIPANTTYPE() {
        return pARTICIPANTTYPE;
    }

    public String getpERIOD() {
        return pERIOD;
    }

    public String getpRODUCT() {
        return pRODUCT;
    }

    public String getrEASONDESCRIPTION() {
        return rEASONDESCRIPTION;
    }

    public String getsCRIPCODE() {
        return sCRIPCODE;
    }

    public String getsERIALNO() {
        return sERIALNO;
    }

    public String getsTARTDATETIME() {
        return sTARTDATETIME;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String gettOTALQTY() {
        return tOTALQTY;
    }
}
