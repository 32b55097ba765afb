/*
 * Gson data holder binding the JSON keys Purpose, Symbol, Exp_Date and Recorded_Date to four
 * string fields with plain accessors.
 */
package com.rs.goodwill_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GetSetCorp {

    @SerializedName("Purpose")
    @Expose
    private String purpose;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    /**
     * Both dates stay as the reply's text; nothing here parses or checks their format, and an
     * absent key leaves null.
     */
    @SerializedName("Exp_Date")
    @Expose
    private String expDate;
    @SerializedName("Recorded_Date")
    @Expose
    private String recordedDate;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

}
