/*
 * Holds one segment's funds and limits as Gson reads them from the reply, keyed by the upper-case
 * names in the SerializedName annotations; there are no setters, so values stay as parsed.
 */
package com.rs.goodwill_new.trade_reports;

import com.google.gson.annotations.SerializedName;

/**
 * Funds and limits of one segment (fundlimit reply, parsed with Gson); SEG A is all segments.
 */
public class GetSetLimits {
    /**
     * ADHOC_LIMIT, AMOUNT_UTILIZED, LIMIT_SOD and SUM_OF_ALL are kept as text, so callers must
     * parse them before any arithmetic; a missing key leaves them null.
     */
    @SerializedName("ADHOC_LIMIT")
    private String aDHOCLIMIT;
    @SerializedName("AMOUNT_UTILIZED")
    private String aMOUNTUTILIZED;
    /**
     * The double fields take the reply's numbers directly and stay 0.0 when a key is missing, so
     * an absent amount reads as zero rather than as no value.
     */
    @SerializedName("AVAILABLE_BALANCE")
    private double aVAILABLEBALANCE;
    @SerializedName("BANK_HOLDING")
    private double bANKHOLDING;
    @SerializedName("CLEAR_BALANCE")
    private double cLEARBALANCE;
    @SerializedName("COLLATERALS")
    private double cOLLATERALS;
    @SerializedName("LIMIT_SOD")
    private String lIMITSOD;
    @SerializedName("PAYOUT_AMT")
    private double pAYOUTAMT;
    @SerializedName("REALISED_PROFITS")
    private double rEALISEDPROFITS;
    @SerializedName("RECEIVABLES")
    private double rECEIVABLES;
    @SerializedName("SEG")
    private String sEG;
    @SerializedName("SUM_OF_ALL")
    private String sUMOFALL;

    public String getaDHOCLIMIT() {
        return aDHOCLIMIT;
    }

    public String getaMOUNTUTILIZED() {
        return aMOUNTUTILIZED;
    }

    public double getaVAILABLEBALANCE() {
        return aVAILABLEBALANCE;
    }

    public double getbANKHOLDING() {
        return bANKHOLDING;
    }

    public double getcLEARBALANCE() {
        return cLEARBALANCE;
    }

    public double getcOLLATERALS() {
        return cOLLATERALS;
    }

    public String getlIMITSOD() {
        return lIMITSOD;
    }

    public double getpAYOUTAMT() {
        return pAYOUTAMT;
    }

    public double getrEALISEDPROFITS() {
        return rEALISEDPROFITS;
    }

    public double getrECEIVABLES() {
        return rECEIVABLES;
    }

    public String getsEG() {
        return sEG;
    }

    public String getsUMOFALL() {
        return sUMOFALL;
    }
}
