/*
 * Carries one entry of an order's history as Gson reads it, with every value kept as text exactly
 * as the reply sends it, prices and quantities included. Only date and time can change after
 * parsing; every other field is read-only.
 */
package com.rs.goodwill_new.trade_reports;

import com.google.gson.annotations.SerializedName;

/**
 * One step of an order's trail (orderdetails reply, parsed with Gson); date and time are\nfilled by the adapter from ORD_TRD_TRADE_TIME.
 */
public class GetSetOrderHistory {
    @SerializedName("DISCLOSE_QTY")
    private String dISCLOSEQTY;
    @SerializedName("ERROR_MESSAGE")
    private String eRRORMESSAGE;
    @SerializedName("ORD_BUY_SELL_IND")
    private String oRDBUYSELLIND;
    @SerializedName("ORDER_NO")
    private String oRDERNO;
    @SerializedName("ORDER_TYPE")
    private String oRDERTYPE;
    @SerializedName("ORDER_VALIDITY")
    private String oRDERVALIDITY;
    @SerializedName("ORD_EXCH_ID")
    private String oRDEXCHID;
    @SerializedName("ORD_EXCH_ORDER_NO")
    private String oRDEXCHORDERNO;
    @SerializedName("ORD_QTY_ORIGINAL")
    private String oRDQTYORIGINAL;
    @SerializedName("ORD_SERIAL_NO")
    private String oRDSERIALNO;
    @SerializedName("ORD_SOURCE_FLG")
    private String oRDSOURCEFLG;
    @SerializedName("ORD_TRD_TRADE_TIME")
    private String oRDTRDTRADETIME;
    /**
     * PRICE and TRG_PRICE are strings, so a number in the reply is kept in its text form and must
     * be parsed before any comparison or arithmetic; a missing key leaves the field null.
     */
    @SerializedName("PRICE")
    private String pRICE;
    @SerializedName("PRODUCT")
    private String pRODUCT;
    @SerializedName("SEM_SYMBOL")
    private String sEMSYMBOL;
    @SerializedName("STATUS")
    private String sTATUS;
    /**
     * date and time carry no SerializedName, so Gson fills them only from reply keys literally
     * named date and time; otherwise they stay null until setDate and setTime are called.
     */
    private String date;
    private String time;
    @SerializedName("TRG_PRICE")
    private String tRGPRICE;

    public String getDISCLOSEQTY() {
        return dISCLOSEQTY;
    }

    public String getERRORMESSAGE() {
        return eRRORMESSAGE;
    }

    public String getORDBUYSELLIND() {
        return oRDBUYSELLIND;
    }

    public String getORDERNO() {
        return oRDERNO;
    }

    public String getORDERTYPE() {
        return oRDERTYPE;
    }

    public String getORDERVALIDITY() {
        return oRDERVALIDITY;
    }

    public String getORDEXCHID() {
        return oRDEXCHID;
    }

    public String getORDEXCHORDERNO() {
        return oRDEXCHORDERNO;
    }

    public String getORDQTYORIGINAL() {
        return oRDQTYORIGINAL;
    }

    public String getORDSERIALNO() {
        return oRDSERIALNO;
    }

    public String getORDSOURCEFLG() {
        return oRDSOURCEFLG;
    }

    public String getORDTRDTRADETIME() {
        return oRDTRDTRADETIME;
    }

    public String getPRICE() {
        return pRICE;
    }

    public String getPRODUCT() {
        return pRODUCT;
    }

    public String getSEMSYMBOL() {
        return sEMSYMBOL;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTRGPRICE() {
        return tRGPRICE;
    }
}
