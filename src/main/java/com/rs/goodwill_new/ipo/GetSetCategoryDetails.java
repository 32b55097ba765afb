/*
 * Holds one category record for an issue as Gson reads it from JSON. Each field is bound to an
 * upper-case key through @SerializedName, and the accessors only read or write that field, with no
 * checks.
 */
package com.rs.goodwill_new.ipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works for Java serialization because every field is a String, a boxed Integer or a
 * primitive long.
 */
public class GetSetCategoryDetails implements Serializable{
    
    @SerializedName("CMPY_ID")
    @Expose
    private String cMPYID;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("CATEGORY")
    @Expose
    private String cATEGORY;
    /**
     * START_APP_NO is a boxed Integer, while END_APP_NO and CURR_APP_NO are primitive longs. If
     * all three keys are absent, getSTARTAPPNO returns null but the other two getters return 0.
     * Assigning that null to an int throws NullPointerException.
     */
    @SerializedName("START_APP_NO")
    @Expose
    private Integer sTARTAPPNO;
    @SerializedName("END_APP_NO")
    @Expose
    private long eNDAPPNO;
    @SerializedName("CURR_APP_NO")
    @Expose
    private long cURRAPPNO;
    /**
     * The three price fields are Integers, so a JSON value such as 12.5 makes Gson throw a syntax
     * exception instead of rounding. A missing key leaves the getter returning null.
     */
    @SerializedName("DISCOUNT_PRICE")
    @Expose
    private Integer dISCOUNTPRICE;
    @SerializedName("MIN_BID_PRICE")
    @Expose
    private Integer MIN_BID_PRICE;
    @SerializedName("MAX_BID_PRICE")
    @Expose
    private Integer MAX_BID_PRICE;

    public String getCMPYID() {
        return cMPYID;
    }

    public void setCMPYID(String cMPYID) {
        this.cMPYID = cMPYID;
    }

    public String getSYMBOL() {
        return sYMBOL;
    }

    public void setSYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

    public String getCATEGORY() {
        return cATEGORY;
    }

    public void setCATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    public Integer getSTARTAPPNO() {
        return sTARTAPPNO;
    }

    public void setSTARTAPPNO(Integer sTARTAPPNO) {
        this.sTARTAPPNO = sTARTAPPNO;
    }

    public long getENDAPPNO() {
        return eNDAPPNO;
    }

    public void setENDAPPNO(long eNDAPPNO) {
        this.eNDAPPNO = eNDAPPNO;
    }

    public long getCURRAPPNO() {
        return cURRAPPNO;
    }

    public void setCURRAPPNO(long cURRAPPNO) {
        this.cURRAPPNO = cURRAPPNO;
    }

    public Integer getDISCOUNTPRICE() {
        return dISCOUNTPRICE;
    }

    public void setDISCOUNTPRICE(Integer dISCOUNTPRICE) {
        this.dISCOUNTPRICE = dISCOUNTPRICE;
    }

    public Integer getMIN_BID_PRICE() {
        return MIN_BID_PRICE;
    }

    public void setMIN_BID_PRICE(Integer MIN_BID_PRICE) {
        this.MIN_BID_PRICE = MIN_BID_PRICE;
    }

    public Integer getMAX_BID_PRICE() {
        return MAX_BID_PRICE;
    }

    public void setMAX_BID_PRICE(Integer MAX_BID_PRICE) {
        this.MAX_BID_PRICE = MAX_BID_PRICE;
    }
    
}
