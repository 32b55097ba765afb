/*
 * Holds one order of the order book as Gson reads it, every field as text, with no setters, so an
 * instance stays as parsed. It implements Serializable so it can travel inside a Bundle as a
 * fragment argument; Java serialization writes each field, and all of them are Strings, which
 * serialize on their own.
 */
package com.rs.goodwill_new.trade_reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order of the order book (Orderbook reply, parsed with Gson); FragOrderInfo gets it in its arguments.
 */
public class GetSetOrderbook implements Serializable {
    /**
     * Any field added here must itself be Serializable or be marked transient; otherwise writing
     * the Bundle that carries this order fails with NotSerializableException.
     */
    @SerializedName("BUY_SELL")
    private String bUYSELL;
    @SerializedName("DISCLOSE_QTY")
    private String dISCLOSEQTY;
    @SerializedName("EXCHANGE")
    private String eXCHANGE;
    @SerializedName("EXCH_ORDER_NO")
    private String eXCHORDERNO;
    @SerializedName("EXPIRY_DATE")
    private String eXPIRYDATE;
    @SerializedName("INSTRUMENT")
    private String iNSTRUMENT;
    /**
     * ORDER_DATE_TIME is kept unparsed, so any sorting or formatting by time happens in the code
     * that reads it.
     */
    @SerializedName("ORDER_DATE_TIME")
    private String oRDERDATETIME;
    @SerializedName("ORDER_NUMBER")
    private String oRDERNUMBER;
    @SerializedName("ORDER_TYPE")
    private String oRDERTYPE;
    @SerializedName("ORDER_VALIDITY")
    private String oRDERVALIDITY;
    /**
     * PRICE, QUANTITY, TRADED_QTY, REMAINING_QUANTITY and TRG_PRICE are text, so a number in the
     * reply becomes its string form; a missing key leaves the field null, which callers must allow
     * for before parsing.
     */
    @SerializedName("PRICE")
    private String pRICE;
    @SerializedName("PRODUCT")
    private String pRODUCT;
    @SerializedName("QUANTITY")
    private String qUANTITY;
    @SerializedName("REASON_DESCRIPTION")
    private String rEASONDESCRIPTION;
    @SerializedName("REMAINING_QUANTITY")
    private String rEMAININGQUANTITY;
    @SerializedName("SEGMENT")
    private String sEGMENT;
    @SerializedName("SEM_SECURITY_ID")
    private String sEMSECURITYID;
    @SerializedName("STATUS")
    private String sTATUS;
    @SerializedName("SYMBOL")
    private String sYMBOL;
    @SerializedName("TRADED_QTY")
    private String tRADEDQTY;
    @SerializedName("TRG_PRICE")
    private String tRGPRICE;

    public String getbUYSELL() {
        return bUYSELL;
    }

    public String getdISCLOSEQTY() {
        return dISCLOSEQTY;
    }

    public String geteXCHANGE() {
        return eXCHANGE;
    }

    public String geteXCHORDERNO() {
        return eXCHORDERNO;
    }

    public String geteXPIRYDATE() {
        return eXPIRYDATE;
    }

    public String getiNSTRUMENT() {
        return iNSTRUMENT;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public String getoRDERNUMBER() {
        return oRDERNUMBER;
    }

    public String getoRDERTYPE() {
        return oRDERTYPE;
    }

    public String getoRDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public String getpRICE() {
        return pRICE;
    }

    public String getpRODUCT() {
        return pRODUCT;
    }

    public String getqUANTITY() {
        return qUANTITY;
    }

    public String getrEASONDESCRIPTION() {
        return rEASONDESCRIPTION;
    }

    public String getrEMAININGQUANTITY() {
        return rEMAININGQUANTITY;
    }

    public String getsEGMENT() {
        return sEGMENT;
    }

    public String getsEMSECURITYID() {
        return sEMSECURITYID;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String gettRADEDQTY() {
        return tRADEDQTY;
    }

    public String gettRGPRICE() {
        return tRGPRICE;
    }
}
