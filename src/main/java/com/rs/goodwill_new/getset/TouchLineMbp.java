package com.rs.goodwill_new.getset;

/**
 * Gson binding for the touchline of a scrip (nested "TouchLineMbp" object of
 * GetSetCircuitBreakers). Keys are named like the fields: f = price, i = count, s = text.
 */
public class TouchLineMbp {

    private double fLastTradedPrice;
    private double fNetPriceChange;
    private double fClosePrice;
    private double fAverageTradePrice;
    private long iVolTradedToday;
    private String sLastTradeTime;

    public double getFLastTradedPrice() {
        return fLastTradedPrice;
    }

    public double getFNetPriceChange() {
        return fNetPriceChange;
    }

    public double getFClosePrice() {
        return fClosePrice;
    }

    public double getFAverageTradePrice() {
        return fAverageTradePrice;
    }

    public long getIVolTradedToday() {
        return iVolTradedToday;
    }

    public String getSLastTradeTime() {
        return sLastTradeTime;
    }
}
