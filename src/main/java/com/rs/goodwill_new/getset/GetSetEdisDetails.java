/*
 * Holds one record parsed by Gson, whose JSON keys are the upper-case names given in each
 * SerializedName, matched one to one by fields of the same spelling. Getters and setters only
 * store and return values with no checks between them, so the dates stay as strings and the
 * quantities as ints, exactly as received.
 */
package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetEdisDetails {
    /**
     * String fields have no initializer, so any key missing from the JSON leaves the field null.
     */
    @SerializedName("EDIS_CLIENT_ID")
    @Expose
    private String EDIS_CLIENT_ID;

    @SerializedName("EDIS_ISIN")
    @Expose
    private String EDIS_ISIN;

    /**
     * A missing key leaves 0, and a value that is not a whole int, such as 10.5, fails the parse;
     * the same holds for the other int fields.
     */
    @SerializedName("EDIS_QTY")
    @Expose
    private int EDIS_QTY;

    /**
     * Stored apart from EDIS_QTY; no method compares the two, so a value above EDIS_QTY is kept as
     * given.
     */
    @SerializedName("EDIS_QTY_UTILIZE")
    @Expose
    private int EDIS_QTY_UTILIZE;
    /**
     * Dates are plain strings, so any ordering or day arithmetic needs parsing by the caller.
     */
    @SerializedName("EDIS_ENTRY_DATE")
    @Expose
    private String EDIS_ENTRY_DATE;
    @SerializedName("EDIS_START_DATE")
    @Expose
    private String EDIS_START_DATE;
    @SerializedName("EDIS_END_DATE")
    @Expose
    private String EDIS_END_DATE;

    /**
     * Not recomputed from the start and end dates; it holds whatever count the JSON supplied, even
     * if the dates disagree with it.
     */
    @SerializedName("EDIS_NO_OF_DAYS")
    @Expose
    private int EDIS_NO_OF_DAYS;

    @SerializedName("EDIS_IP")
    @Expose
    private String EDIS_IP;
    @SerializedName("EDIS_SOURCE")
    @Expose
    private String EDIS_SOURCE;
    /**
     * Free text as sent; no method here restricts it to a fixed set of values.
     */
    @SerializedName("EDIS_STATUS")
    @Expose
    private String EDIS_STATUS;
    @SerializedName("EDIS_REASON")
    @Expose
    private String EDIS_REASON;
    /**
     * Three separate transaction ids are held side by side, and none is derived from another.
     */
    @SerializedName("EDIS_INTERNAL_TXN_ID")
    @Expose
    private String EDIS_INTERNAL_TXN_ID;
    @SerializedName("EDIS_DP_TXN_ID")
    @Expose
    private String EDIS_DP_TXN_ID;
    @SerializedName("EDIS_ERROR_CODE")
    @Expose
    private String EDIS_ERROR_CODE;
    /**
     * Kept as a string, so a JSON number like 3 arrives as "3" and must be parsed before counting
     * or comparing.
     */
    @SerializedName("EDIS_ERROR_COUNT")
    @Expose
    private String EDIS_ERROR_COUNT;
    @SerializedName("EDIS_UNIQUE_TXN_ID")
    @Expose
    private String EDIS_UNIQUE_TXN_ID;

    public String getEDIS_CLIENT_ID() {
        return EDIS_CLIENT_ID;
    }

    public void setEDIS_CLIENT_ID(String EDIS_CLIENT_ID) {
        this.EDIS_CLIENT_ID = EDIS_CLIENT_ID;
    }

    public String getEDIS_ISIN() {
        return EDIS_ISIN;
    }

    public void setEDIS_ISIN(String EDIS_ISIN) {
        this.EDIS_ISIN = EDIS_ISIN;
    }

    public int getEDIS_QTY() {
        return EDIS_QTY;
    }

    public void setEDIS_QTY(int EDIS_QTY) {
        this.EDIS_QTY = EDIS_QTY;
    }

    public int getEDIS_QTY_UTILIZE() {
        return EDIS_QTY_UTILIZE;
    }

    public void setEDIS_QTY_UTILIZE(int EDIS_QTY_UTILIZE) {
        this.EDIS_QTY_UTILIZE = EDIS_QTY_UTILIZE;
    }

    public String getEDIS_ENTRY_DATE() {
        return EDIS_ENTRY_DATE;
    }

    public void setEDIS_ENTRY_DATE(String EDIS_ENTRY_DATE) {
        this.EDIS_ENTRY_DATE = EDIS_ENTRY_DATE;
    }

    public String getEDIS_START_DATE() {
        return EDIS_START_DATE;
    }

    public void setEDIS_START_DATE(String EDIS_START_DATE) {
        this.EDIS_START_DATE = EDIS_START_DATE;
    }

    public String getEDIS_END_DATE() {
        return EDIS_END_DATE;
    }

    public void setEDIS_END_DATE(String EDIS_END_DATE) {
        this.EDIS_END_DATE = EDIS_END_DATE;
    }

    public int getEDIS_NO_OF_DAYS() {
        return EDIS_NO_OF_DAYS;
    }

    public void setEDIS_NO_OF_DAYS(int EDIS_NO_OF_DAYS) {
        this.EDIS_NO_OF_DAYS = EDIS_NO_OF_DAYS;
    }

    public String getEDIS_IP() {
        return EDIS_IP;
    }

    public void setEDIS_IP(String EDIS_IP) {
        this.EDIS_IP = EDIS_IP;
    }

    public String getEDIS_SOURCE() {
        return EDIS_SOURCE;
    }

    public void setEDIS_SOURCE(String EDIS_SOURCE) {
        this.EDIS_SOURCE = EDIS_SOURCE;
    }

    public String getEDIS_STATUS() {
        return EDIS_STATUS;
    }

    public void setEDIS_STATUS(String EDIS_STATUS) {
        this.EDIS_STATUS = EDIS_STATUS;
    }

    public String getEDIS_REASON() {
        return EDIS_REASON;
    }

    public void setEDIS_REASON(String EDIS_REASON) {
        this.EDIS_REASON = EDIS_REASON;
    }

    public String getEDIS_INTERNAL_TXN_ID() {
        return EDIS_INTERNAL_TXN_ID;
    }

    public void setEDIS_INTERNAL_TXN_ID(String EDIS_INTERNAL_TXN_ID) {
        this.EDIS_INTERNAL_TXN_ID = EDIS_INTERNAL_TXN_ID;
    }

    public String getEDIS_DP_TXN_ID() {
        return EDIS_DP_TXN_ID;
    }

    public void setEDIS_DP_TXN_ID(String EDIS_DP_TXN_ID) {
        this.EDIS_DP_TXN_ID = EDIS_DP_TXN_ID;
    }

    public String getEDIS_ERROR_CODE() {
        return EDIS_ERROR_CODE;
    }

    public void setEDIS_ERROR_CODE(String EDIS_ERROR_CODE) {
        this.EDIS_ERROR_CODE = EDIS_ERROR_CODE;
    }

    public String getEDIS_ERROR_COUNT() {
        return EDIS_ERROR_COUNT;
    }

    public void setEDIS_ERROR_COUNT(String EDIS_ERROR_COUNT) {
        this.EDIS_ERROR_COUNT = EDIS_ERROR_COUNT;
    }

    public String getEDIS_UNIQUE_TXN_ID() {
        return EDIS_UNIQUE_TXN_ID;
    }

    public void setEDIS_UNIQUE_TXN_ID(String EDIS_UNIQUE_TXN_ID) {
        this.EDIS_UNIQUE_TXN_ID = EDIS_UNIQUE_TXN_ID;
    }
}
