package com.rs.goodwill_new.snapquote;

/**
 * A security's details from the trading server (Trading/GetSecurityInfo): its issued capital.
 */
public class GetSetSecurityInfo {

    private String nIssuedCapital = "";

    public String getNIssuedCapital() {
        return nIssuedCapital;
    }
}
