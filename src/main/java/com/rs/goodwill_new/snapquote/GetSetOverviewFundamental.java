package com.rs.goodwill_new.snapquote;

/**
 * A company's overview figures (FData "Overview"): its market capitalisation in crores.
 */
public class GetSetOverviewFundamental {

    private double cDCOMCAP;

    public double getcDCOMCAP() {
        return cDCOMCAP;
    }
}
