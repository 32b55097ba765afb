package com.rs.goodwill_new.snapquote;

/**
 * One day of a scrip's delivery (SD/StaticData "Delivery"): date, traded and delivered quantity,
 * and the delivered share of the traded quantity in percent.
 */
public class GetSetGDDross {

    private String date = "";
    private long tradedQty, delQty;
    private double delPerc;

    public String getDate() {
        return date;
    }

    public long getTradedQty() {
        return tradedQty;
    }

    public long getDelQty() {
        return delQty;
    }

    public double getDelPerc() {
        return delPerc;
    }
}
