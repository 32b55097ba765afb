package com.rs.goodwill_new.getset;

/**
 * Touchline of one scrip from a polled price request (JsonReader.readLargeTlString / readTl1,
 * keyed there by security id): last price, change, volume, open/high/low/close and the best bid
 * and ask. Values are kept as the text the server sent; Gson fills them from keys named like the
 * fields.
 */
public class GetSetTL {

    private String ltp;
    private String change;
    private String percChng;
    private String volume;
    private String atp;
    private String open;
    private String high;
    private String low;
    private String close;
    private String prcB;
    private String qtyB;
    private String prcS;
    private String qtyS;

    public String getLtp() {
        return ltp;
    }

    public String getChange() {
        return change;
    }

    public String getPercChng() {
        return percChng;
    }

    public String getVolume() {
        return volume;
    }

    /** Average traded price. */
    public String getAtp() {
        return atp;
    }

    public String getOpen() {
        return open;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getClose() {
        return close;
    }

    /** Best bid price. */
    public String getPrcB() {
        return prcB;
    }

    public String getQtyB() {
        return qtyB;
    }

    /** Best ask price. */
    public String getPrcS() {
        return prcS;
    }

    public String getQtyS() {
        return qtyS;
    }
}
