package com.rs.goodwill_new.MF;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped mutual-fund scheme as the scheme search returns it: ISIN, name, fund type, AMC, NAV
 * and the least a lumpsum order and an XSIP instalment may be.
 */
public class GetSetMFScheme implements Serializable {

    @SerializedName("BMSISIN")
    private String BMSISIN;
    @SerializedName("SCHEME_NAME")
    private String schemeName;
    @SerializedName("FUND_TYPE")
    private String fundType;
    @SerializedName("AMC_NAME")
    private String amcName;
    @SerializedName("NAV")
    private double nav;
    @SerializedName("MIN_AMOUNT")
    private double minAmount;
    @SerializedName("MIN_SIP_AMOUNT")
    private double minSipAmount;

    public String getBMSISIN() {
        return BMSISIN;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getFundType() {
        return fundType;
    }

    public String getAmcName() {
        return amcName;
    }

    public double getNav() {
        return nav;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getMinSipAmount() {
        return minSipAmount;
    }

    /** The scheme's name, as the scheme list shows it. */
    @Override
    public String toString() {
        return schemeName;
    }
}
