package com.rs.goodwill_new.getset;

/**
 * Quote of one scrip as the snap quote, depth and order screens show it: touchline, day and
 * 52-week range, circuit limits, five-level market depth and pivot levels. Filled by Gson from a
 * polled quote (keys named like the fields) and updated in place by the live feed's ticks.
 * Numbers are kept as the text the server sent.
 */
public class GetSetValues {

    private String key;
    private String secId;
    private String ltp;
    private String change;
    private String percChng;
    private String volume;
    private String atp;
    private String ltq;
    private String ltt;
    private String lut;
    private String oi;
    private double tradeValue;
    private String open;
    private String high;
    private String low;
    private String close;
    private String yrHigh;
    private String yrLow;
    private String uCkt;
    private String lCkt;
    private String totalBuy;
    private String totalSell;
    private String[] bpArray;
    private String[] bqArray;
    private String[] bOrdArray;
    private String[] apArray;
    private String[] aqArray;
    private String[] aOrdArray;
    private String pivot;
    private String r1;
    private String r2;
    private String r3;
    private String s1;
    private String s2;
    private String s3;

    /** Scrip key "secId-seg-exch", e.g. "2885-E-NSE". */
    public String getKey() {
        return key;
    }

    public String getSecId() {
        return secId;
    }

    public String getLtp() {
        return ltp;
    }

    public void setLtp(String ltp) {
        this.ltp = ltp;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getPercChng() {
        return percChng;
    }

    public void setPercChng(String percChng) {
        this.percChng = percChng;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /** Average traded price. */
    public String getAtp() {
        return atp;
    }

    public void setAtp(String atp) {
        this.atp = atp;
    }

    /** Last traded quantity. */
    public void setLtq(String ltq) {
        this.ltq = ltq;
    }

    /** Last trade time. */
    public String getLtt() {
        return ltt;
    }

    /** Last update time. */
    public String getLut() {
        return lut;
    }

    /** Open interest. */
    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    /** Traded value (average price times volume). */
    public double getTradeValue() {
        return tradeValue;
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

    /** Previous close. */
    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    /** 52-week high. */
    public String getYrHigh() {
        return yrHigh;
    }

    public void setYrHigh(String yrHigh) {
        this.yrHigh = yrHigh;
    }

    /** 52-week low. */
    public String getYrLow() {
        return yrLow;
    }

    public void setYrLow(String yrLow) {
        this.yrLow = yrLow;
    }

    /** Upper circuit limit. */
    public void setuCkt(String uCkt) {
        this.uCkt = uCkt;
    }

    /** Lower circuit limit. */
    public void setlCkt(String lCkt) {
        this.lCkt = lCkt;
    }

    /** Total quantity bid. */
    public String getTotalBuy() {
        return totalBuy;
    }

    /** Total quantity offered. */
    public String getTotalSell() {
        return totalSell;
    }

    /** Bid prices of the five depth levels, best first. */
    public String[] getBpArray() {
        return bpArray;
    }

    /** Bid quantities of the five depth levels. */
    public String[] getBqArray() {
        return bqArray;
    }

    /** Bid order counts of the five depth levels. */
    public String[] getbOrdArray() {
        return bOrdArray;
    }

    /** Ask prices of the five depth levels, best first. */
    public String[] getApArray() {
        return apArray;
    }

    /** Ask quantities of the five depth levels. */
    public String[] getAqArray() {
        return aqArray;
    }

    /** Ask order counts of the five depth levels. */
    public String[] getaOrdArray() {
        return aOrdArray;
    }

    /** Pivot point. */
    public String getPivot() {
        return pivot;
    }

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public String getR3() {
        return r3;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }
}
