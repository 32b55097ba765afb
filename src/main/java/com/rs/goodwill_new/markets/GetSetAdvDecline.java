/*
 * Plain Gson data holder: each field binds to the JSON key in its SerializedName, and the
 * accessors only read or replace the field. All fields are boxed types, so a key missing from the
 * JSON leaves its field null and callers must check before unboxing.
 */
package com.rs.goodwill_new.markets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class GetSetAdvDecline {

    /**
     * PChng and MCap take any JSON number, fractions included.
     */
    @SerializedName("PChng")
    @Expose
    private Double pChng;
    @SerializedName("MCap")
    @Expose
    private Double mCap;
    /**
     * Count, Adv, Dec, Net, TVol and ID are Integer, so a fractional or out-of-int-range number
     * makes Gson's parse fail.
     */
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("Adv")
    @Expose
    private Integer adv;
    @SerializedName("Dec")
    @Expose
    private Integer dec;
    @SerializedName("Net")
    @Expose
    private Integer net;
    @SerializedName("TVol")
    @Expose
    private Integer tVol;
    /**
     * Name and Ty keep the raw strings from the reply.
     */
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Ty")
    @Expose
    private String ty;
    @SerializedName("ID")
    @Expose
    private Integer iD;

    public Double getPChng() {
        return pChng;
    }

    public void setPChng(Double pChng) {
        this.pChng = pChng;
    }

    public Double getMCap() {
        return mCap;
    }

    public void setMCap(Double mCap) {
        this.mCap = mCap;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getAdv() {
        return adv;
    }

    public void setAdv(Integer adv) {
        this.adv = adv;
    }

    public Integer getDec() {
        return dec;
    }

    public void setDec(Integer dec) {
        this.dec = dec;
    }

    public Integer getNet() {
        return net;
    }

    public void setNet(Integer net) {
        this.net = net;
    }

    public Integer getTVol() {
        return tVol;
    }

    public void setTVol(Integer tVol) {
        this.tVol = tVol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

}
