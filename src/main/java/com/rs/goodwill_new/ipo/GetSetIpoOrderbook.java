/*
 * Holds one order-book row exactly as the JSON reply gives it: Gson fills the fields by reflection
 * from the keys named in each @SerializedName, and the class offers only getters, so the values
 * come solely from that parsing. A key missing from the reply leaves its field at the Java
 * default: null for text, 0 for the int and double fields. A value that cannot be converted to an
 * int or double field makes Gson throw during parsing. Being Serializable, a row can be put into a
 * Bundle or Intent extra whole.
 */
package com.rs.goodwill_new.ipo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped row of the IPO order book (and of one order's details): the issue, its band and lot,
 * up to three bids with their reference numbers, and the UPI mandate's state.
 */
public class GetSetIpoOrderbook implements Serializable {

    /**
     * Each bid is stored flat as four fields (cutoff, price, quantity, reference number), repeated
     * for bids 2 and 3 rather than kept in a list. An absent bid therefore shows up as null text
     * and a zero price and quantity.
     */
    @SerializedName("BID1_CUTOFF")
    private String bID1CUTOFF;
    /**
     * Price is a double, so it is parsed from the JSON number as is, with no rounding.
     */
    @SerializedName("BID1_PRICE")
    private double bID1PRICE;
    @SerializedName("BID1_QTY")
    private int bID1QTY;
    @SerializedName("BID1_REFNO")
    private String bID1REFNO;
    @SerializedName("BID2_CUTOFF")
    private String bID2CUTOFF;
    @SerializedName("BID2_PRICE")
    private double bID2PRICE;
    @SerializedName("BID2_QTY")
    private int bID2QTY;
    @SerializedName("BID2_REFNO")
    private String bID2REFNO;
    @SerializedName("BID3_CUTOFF")
    private String bID3CUTOFF;
    @SerializedName("BID3_PRICE")
    private double bID3PRICE;
    @SerializedName("BID3_QTY")
    private int bID3QTY;
    @SerializedName("BID3_REFNO")
    private String bID3REFNO;
    @SerializedName("CATEGORY")
    private String cATEGORY;
    @SerializedName("CMPY_NAME")
    private String cMPYNAME;
    @SerializedName("COMPANY_ID")
    private String cOMPANYID;
    /**
     * The high and low band are doubles. A reply that omits them leaves both at 0.0, so a band of
     * 0.0 to 0.0 can mean the keys were missing.
     */
    @SerializedName("HIGH_BAND")
    private double hIGHBAND;
    @SerializedName("INSTRUMENT_NAME")
    private String iNSTRUMENTNAME;
    @SerializedName("ISSUE_TYPE")
    private String iSSUE_TYPE;
    @SerializedName("LOW_BAND")
    private double lOWBAND;
    /**
     * The minimum lot is an int, while QTY_MUL below is kept as text, so a caller doing lot
     * arithmetic with the multiple must parse that string itself.
     */
    @SerializedName("MIN_BID_LOT")
    private int mINBIDLOT;
    @SerializedName("ORDER_DATETIME")
    private String oRDERDATETIME;
    @SerializedName("ORDER_NUMBER")
    private String oRDERNUMBER;
    @SerializedName("ORD_STATUS")
    private String oRDSTATUS;
    @SerializedName("PAYMENT_STATUS_REASON")
    private String pAYMENTSTATUSREASON;
    /**
     * This field and its getter keep the JSON key's own spelling rather than the
     * lower-first-letter form used by the other fields.
     */
    @SerializedName("QTY_MUL")
    private String QTY_MUL;
    @SerializedName("REASON")
    private String rEASON;
    @SerializedName("SYMBOL")
    private String sYMBOL;
    /**
     * The blocked UPI amount is kept as text, not a number, so it is shown as received.
     */
    @SerializedName("UPI_AMT_BLOCK")
    private String uPIAMTBLOCK;
    @SerializedName("UPI_ID")
    private String uPIID;
    @SerializedName("UPI_STATUS")
    private String uPISTATUS;

    /**
     * Each getter's name follows its field's spelling, with only "get" put in front.
     */
    public String getbID1CUTOFF() {
        return bID1CUTOFF;
    }

    public double getbID1PRICE() {
        return bID1PRICE;
    }

    public int getbID1QTY() {
        return bID1QTY;
    }

    public String getbID1REFNO() {
        return bID1REFNO;
    }

    public String getbID2CUTOFF() {
        return bID2CUTOFF;
    }

    public double getbID2PRICE() {
        return bID2PRICE;
    }

    public int getbID2QTY() {
        return bID2QTY;
    }

    public String getbID2REFNO() {
        return bID2REFNO;
    }

    public String getbID3CUTOFF() {
        return bID3CUTOFF;
    }

    public double getbID3PRICE() {
        return bID3PRICE;
    }

    public int getbID3QTY() {
        return bID3QTY;
    }

    public String getbID3REFNO() {
        return bID3REFNO;
    }

    public String getcATEGORY() {
        return cATEGORY;
    }

    public String getcMPYNAME() {
        return cMPYNAME;
    }

    public String getcOMPANYID() {
        return cOMPANYID;
    }

    public double gethIGHBAND() {
        return hIGHBAND;
    }

    public String getiNSTRUMENTNAME() {
        return iNSTRUMENTNAME;
    }

    public String getiSSUE_TYPE() {
        return iSSUE_TYPE;
    }

    public double getlOWBAND() {
        return lOWBAND;
    }

    public int getmINBIDLOT() {
        return mINBIDLOT;
    }

    public String getoRDERDATETIME() {
        return oRDERDATETIME;
    }

    public String getoRDERNUMBER() {
        return oRDERNUMBER;
    }

    public String getoRDSTATUS() {
        return oRDSTATUS;
    }

    public String getpAYMENTSTATUSREASON() {
        return pAYMENTSTATUSREASON;
    }

    /**
     * Returns the raw string. This can be null when the reply has no QTY_MUL key.
     */
    public String getQTY_MUL() {
        return QTY_MUL;
    }

    public String getrEASON() {
        return rEASON;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public String getuPIAMTBLOCK() {
        return uPIAMTBLOCK;
    }

    public String getuPIID() {
        return uPIID;
    }

    /**
     * The UPI status is the raw text from the reply; nothing here checks or maps its values.
     */
    public String getuPISTATUS() {
        return uPISTATUS;
    }
}
