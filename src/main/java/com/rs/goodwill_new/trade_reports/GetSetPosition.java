/*
 * Holds one net position as Gson reads it, with number and text types that follow the reply. Four
 * fields can change after parsing: the last traded price and realised profit come from the reply
 * but also have setters, while ltpColor and unrealised have no SerializedName and start at 0 and
 * null unless the reply has keys with exactly those names.
 */
package com.rs.goodwill_new.trade_reports;

import com.google.gson.annotations.SerializedName;

/**
 * One net position (Netposition reply, parsed with Gson); the last traded price, its colour and\nthe P&L are updated on the screen as prices arrive.
 */
public class GetSetPosition {
    @SerializedName("BUY_AVG")
    private double bUYAVG;
    /**
     * This key is lower-case in the reply, unlike the others, and the annotation must match it
     * exactly because Gson's name matching is case-sensitive.
     */
    @SerializedName("comm_multiplier")
    private double comm_multiplier;
    @SerializedName("EXCH_ID")
    private String eXCHID;
    @SerializedName("EXPIRY_DATE")
    private String eXPIRYDATE;
    @SerializedName("INSTRUMENT")
    private String iNSTRUMENT;
    @SerializedName("LAST_TRADED_PRICE")
    private double lASTTRADEDPRICE;
    /**
     * An int for the price's colour, set through setLtpColor; without an annotation Gson matches
     * it only by its field name.
     */
    private int ltpColor;
    @SerializedName("MKT_TYPE")
    private String mKTTYPE;
    /**
     * NET_QTY is an int, so a fractional value or one beyond int range makes Gson throw and fails
     * the whole parse; TOT_BUY_QTY and TOT_SELL_QTY are longs.
     */
    @SerializedName("NET_QTY")
    private int nETQTY;
    @SerializedName("OPTION_TYPE")
    private String oPTIONTYPE;
    @SerializedName("PROD_ID")
    private String pRODID;
    @SerializedName("REALISED_PROFIT")
    private double rEALISEDPROFIT;
    @SerializedName("SECURITY_ID")
    private String sECURITYID;
    @SerializedName("SEGMNT")
    private String sEGMNT;
    @SerializedName("SELL_AVG")
    private double sELLAVG;
    @SerializedName("STRIKE_PRICE")
    private String sTRIKEPRICE;
    @SerializedName("SYMB_SEC_ID")
    private String sYMBSECID;
    @SerializedName("TOT_BUY_QTY")
    private long tOTBUYQTY;
    @SerializedName("TOT_SELL_QTY")
    private long tOTSELLQTY;
    /**
     * unrealised is kept as text, so whatever fills it decides the formatting; it is null until
     * setUnrealised runs, unless the reply has an unrealised key.
     */
    private String unrealised;

    public double getBUYAVG() {
        return bUYAVG;
    }

    public double getComm_multiplier() {
        return comm_multiplier;
    }

    public String getEXCHID() {
        return eXCHID;
    }

    public String getEXPIRYDATE() {
        return eXPIRYDATE;
    }

    public String getINSTRUMENT() {
        return iNSTRUMENT;
    }

    public double getLASTTRADEDPRICE() {
        return lASTTRADEDPRICE;
    }

    public void setLASTTRADEDPRICE(double lASTTRADEDPRICE) {
        this.lASTTRADEDPRICE = lASTTRADEDPRICE;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public String getMKTTYPE() {
        return mKTTYPE;
    }

    public int getNETQTY() {
        return nETQTY;
    }

    public String getOPTIONTYPE() {
        return oPTIONTYPE;
    }

    public String getPRODID() {
        return pRODID;
    }

    public double getREALISEDPROFIT() {
        return rEALISEDPROFIT;
    }

    public void setREALISEDPROFIT(double rEALISEDPROFIT) {
        this.rEALISEDPROFIT = rEALISEDPROFIT;
    }

    public String getSECURITYID() {
        return sECURITYID;
    }

    public String getSEGMNT() {
        return sEGMNT;
    }

    public double getSELLAVG() {
        return sELLAVG;
    }

    public String getSTRIKEPRICE() {
        return sTRIKEPRICE;
    }

    public String getSYMBSECID() {
        return sYMBSECID;
    }

    public long getTOTBUYQTY() {
        return tOTBUYQTY;
    }

    public long getTOTSELLQTY() {
        return tOTSELLQTY;
    }

    public String getUnrealised() {
        return unrealised;
    }

    public void setUnrealised(String unrealised) {
        this.unrealised = unrealised;
    }
}
