package com.rs.goodwill_new.snapquote;

/**
 * One holder category of a company's shareholding (FData "ShareHolding") and its percent.
 */
public class GetSetShareHold {

    private String category = "";
    private double percent;

    public String getCategory() {
        return category;
    }

    public double getPercent() {
        return percent;
    }
}
