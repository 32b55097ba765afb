/*
 * Holds one watchlist row: Gson fills the upper-case scrip fields from the watchlist details
 * reply, and the price fields start at zero or empty text until setters write the latest feed or
 * poll values. getKey builds the same "secId-seg-exch" form as GetSetWebSocket.getKey, so a feed
 * message can be matched to its row by comparing the two keys.
 */
package com.rs.goodwill_new.watchlist;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a watchlist: the scrip as watchList/getWLDetails lists it (upper-case keys), and its
 * prices as the feed or the price poll last gave them.
 */
public class GetSetWatchScrips {

    @SerializedName("SYMBOL")
    private String sYMBOL;
    @SerializedName("SECID")
    private String sECID;
    @SerializedName("SEGMENT")
    private String sEGMENT;
    @SerializedName("EXCHANGE")
    private String eXCHANGE;
    /**
     * Instrument, expiry and option type start as empty text, so a reply that omits these keys
     * leaves them as "" rather than null.
     */
    @SerializedName("INST")
    private String iNST = "";
    @SerializedName("EXPDATE")
    private String eXPDATE = "";
    @SerializedName("OPTTYPE")
    private String oPTTYPE = "";
    /**
     * Stays 0 when the reply has no STRIKEPRICE key.
     */
    @SerializedName("STRIKEPRICE")
    private double sTRIKEPRICE;
    /**
     * These fields have no SerializedName, so Gson fills them only from keys spelled exactly like
     * the field names; otherwise they stay 0 until a setter runs.
     */
    private double ltp, atp, chng, perChng, volume;
    /**
     * These prices and quantities are kept as the text received, so they are not converted to
     * numbers here and start as "".
     */
    private String open = "", high = "", low = "", close = "", prcB = "", prcS = "", qtyB = "", qtyS = "";
    private int ltpBgColor;
    private float[] dataPoints;

    /** The app's scrip key "secId-seg-exch". */
    public String getKey() {
        // For example, sECID "2885", sEGMENT "E" and eXCHANGE "NSE" give "2885-E-NSE"; any field
        // still null shows as "null" in the key, and that key will not match a feed message.
        return sECID + "-" + sEGMENT + "-" + eXCHANGE;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public void setsYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

    public String getsECID() {
        return sECID;
    }

    public void setsECID(String sECID) {
        this.sECID = sECID;
    }

    public String getsEGMENT() {
        return sEGMENT;
    }

    public void setsEGMENT(String sEGMENT) {
        this.sEGMENT = sEGMENT;
    }

    public void seteXCHANGE(String eXCHANGE) {
        this.eXCHANGE = eXCHANGE;
    }

    public String getiNST() {
        return iNST;
    }

    public String geteXPDATE() {
        return eXPDATE;
    }

    public void seteXPDATE(String eXPDATE) {
        this.eXPDATE = eXPDATE;
    }

    public String getoPTTYPE() {
        return oPTTYPE;
    }

    public void setoPTTYPE(String oPTTYPE) {
        this.oPTTYPE = oPTTYPE;
    }

    public double getsTRIKEPRICE() {
        return sTRIKEPRICE;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getAtp() {
        return atp;
    }

    public void setAtp(double atp) {
        this.atp = atp;
    }

    public double getChng() {
        return chng;
    }

    public void setChng(double chng) {
        this.chng = chng;
    }

    public double getPerChng() {
        return perChng;
    }

    public void setPerChng(double perChng) {
        this.perChng = perChng;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * The long is widened to the double field; whole volumes up to 2^53 keep their exact value.
     */
    public void setVolume(long volume) {
        this.volume = volume;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getPrcB() {
        return prcB;
    }

    public void setPrcB(String prcB) {
        this.prcB = prcB;
    }

    public String getPrcS() {
        return prcS;
    }

    public void setPrcS(String prcS) {
        this.prcS = prcS;
    }

    public String getQtyB() {
        return qtyB;
    }

    public void setQtyB(String qtyB) {
        this.qtyB = qtyB;
    }

    public String getQtyS() {
        return qtyS;
    }

    public void setQtyS(String qtyS) {
        this.qtyS = qtyS;
    }

    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    public void setDataPoints(float[] dataPoints) {
        this.dataPoints = dataPoints;
    }
}
