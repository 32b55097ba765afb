/*
 * Holds one executed trade as Gson reads it, with no setters, so each instance stays as parsed.
 */
package com.rs.goodwill_new.trade_reports;

import com.google.gson.annotations.SerializedName;

/**
 * One trade (fill) of the trade book (Tradebook reply, parsed with Gson).
 */
public class GetSetTradeBook {
    @SerializedName("BUY_SELL")
    private String bUYSELL;
    @SerializedName("EXCHANGE")
    private String eXCHANGE;
    /**
     * Both order-number keys are kept as text, so their values are shown exactly as sent and are
     * never treated as numbers.
     */
    @SerializedName("EXCH_ORDER_NUMBER")
    private String eXCHORDERNUMBER;
    @SerializedName("EXPIRY_DATE")
    private String eXPIRYDATE;
    @SerializedName("INSTRUMENT_NAME")
    private String iNSTRUMENTNAME;
    /**
     * ORDER_DATE_TIME and EXPIRY_DATE stay as unparsed text; any formatting is left to the code
     * that reads them.
     */
    @SerializedName("ORDER_DATE_TIME")
    private String oRDERDATETIME;
    @SerializedName("ORDER_NUMBER")
    private String oRDERNUMBER;
    @SerializedName("ORDER_TYPE")
    private String oRDERTYPE;
    /**
     * PRICE and TRADE_VALUE are doubles and QUANTITY is a long; TRADE_VALUE is taken from the
     * reply rather than computed here from price times quantity, and a missing numeric key reads
     * as zero.
     */
    @SerializedName("PRICE")
    private double pRICE;
    @SerializedName("PRODUCT")
    private String pRODUCT;
    @SerializedName("QUANTITY")
    private long qUANTITY;
    @SerializedName("SYMBOL")
    private String sYMBOL;
    @SerializedName("TRADE_NUMBER")
    private String tRADENUMBER;
    @SerializedName("TRADE_VALUE")
    private double tRADEVALUE;

    public String getbUYSELL() {
        return bUYSELL;
    }

    public String geteXCHANGE() {
        return eXCHANGE;
    }

    public String geteXCHORDERNUMBER() {
        return eXCHORDERNUMBER;
    }

    public String geteXPIRYDATE() {
        return eXPIRYDATE;
    }

    public String getiNSTRUMENTNAME() {
        return iNSTRUMENTNAME;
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

    public double getpRICE() {
        return pRICE;
    }

    public String getpRODUCT() {
        return pRODUCT;
    }

    public long getqUANTITY() {
        return qUANTITY;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String gettRADENUMBER() {
        return tRADENUMBER;
    }

    public double gettRADEVALUE() {
        return tRADEVALUE;
    }
}
