package com.rs.goodwill_new.markets;

/**
 * One row of the market status reply: the exchange, its market (session) and whether it is open.
 */
public class GetSetMktStatus {

    private String exch, mktType, mktStatus;

    public String getExch() {
        return exch;
    }

    public String getMktType() {
        return mktType;
    }

    public String getMktStatus() {
        return mktStatus;
    }
}
