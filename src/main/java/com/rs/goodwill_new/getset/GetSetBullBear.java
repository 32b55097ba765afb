/*
 * Holds one row of option figures filled by Gson. Each annotated field takes the value of the JSON
 * key named in its SerializedName, including a nested OptGeek object. Getters and setters only
 * store and return values, and nothing is computed or checked here, so returns and volatilities
 * arrive already worked out. The key and star fields carry no annotations, so they stay outside
 * the JSON mapping whenever Gson is built to require Expose.
 */
package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetBullBear {

    @SerializedName("Exch")
    @Expose
    private String exch;

    /**
     * A JSON value that is not a whole number fitting an int, such as 12.5, makes Gson fail the
     * whole parse rather than round it, and a missing key leaves 0, so 0 can also mean absent.
     */
    @SerializedName("ScripId")
    @Expose
    private int scripId;

    @SerializedName("Symbol")
    @Expose
    private String symbol;

    @SerializedName("Expiry")
    @Expose
    private String expiry;

    @SerializedName("OptType")
    @Expose
    private String optType;

    /**
     * Kept as text, so Gson copies a JSON number such as 1500 into the string "1500", and any sum
     * or numeric sort by strike must parse it first.
     */
    @SerializedName("StrikePrice")
    @Expose
    private String strikePrice;

    @SerializedName("RemDays")
    @Expose
    private int remDays;

    @SerializedName("UnderLyingInvstAmt")
    @Expose
    private double underLyingInvstAmt;

    @SerializedName("AnnualV")
    @Expose
    private double annualV;

    @SerializedName("DailyV")
    @Expose
    private double dailyV;

    @SerializedName("TotPremium")
    @Expose
    private double totPremium;

    @SerializedName("PerReturn")
    @Expose
    private double perReturn;

    @SerializedName("YrPerReturn")
    @Expose
    private double yrPerReturn;

    @SerializedName("Volume")
    @Expose
    private int volume;

    @SerializedName("BidPrice")
    @Expose
    private double bidPrice;

    @SerializedName("UnderlyingPrice")
    @Expose
    private double underlyingPrice;

    @SerializedName("OptionPrice")
    @Expose
    private double optionPrice;

    @SerializedName("Reserved1")
    @Expose
    private int reserved1;

    @SerializedName("Reserved2")
    @Expose
    private int reserved2;

    /**
     * Left null when the JSON has no OptGeek key, so readers should check it before reaching into
     * it.
     */
    @SerializedName("OptGeek")
    @Expose
    private OptGeek optGeek;

    /**
     * Two accessor pairs, getiV/setiV and getIV/setIV, read and write this same field, so either
     * spelling sees writes made through the other.
     */
    @SerializedName("IV")
    @Expose
    private double iV;

    @SerializedName("UnderlyingId")
    @Expose
    private int underlyingId;

    /**
     * Starts as an empty string rather than null. Gson runs the implicit no-argument constructor,
     * so this default survives parsing when the JSON gives no value for it.
     */
    private String key="";
    /**
     * Has no JSON key of its own. It starts false and changes only through setStar or, under a
     * Gson not limited to Expose fields, through a JSON member named star.
     */
    private boolean star=false;


    /**
     * Reads the same field as getIV; both spellings exist side by side.
     */
    public double getiV() {
        return iV;
    }

    public void setiV(double iV) {
        this.iV = iV;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public int getScripId() {
        return scripId;
    }

    public void setScripId(int scripId) {
        this.scripId = scripId;
    }

    public int getRemDays() {
        return remDays;
    }

    public void setRemDays(int remDays) {
        this.remDays = remDays;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public double getTotPremium() {
        return totPremium;
    }

    public void setTotPremium(double totPremium) {
        this.totPremium = totPremium;
    }

    public double getUnderLyingInvstAmt() {
        return underLyingInvstAmt;
    }

    public void setUnderLyingInvstAmt(double underLyingInvstAmt) {
        this.underLyingInvstAmt = underLyingInvstAmt;
    }

    public double getPerReturn() {
        return perReturn;
    }

    public void setPerReturn(double perReturn) {
        this.perReturn = perReturn;
    }

    public double getYrPerReturn() {
        return yrPerReturn;
    }

    public void setYrPerReturn(double yrPerReturn) {
        this.yrPerReturn = yrPerReturn;
    }

    public double getDailyV() {
        return dailyV;
    }

    public void setDailyV(double dailyV) {
        this.dailyV = dailyV;
    }

    public double getAnnualV() {
        return annualV;
    }

    public void setAnnualV(double annualV) {
        this.annualV = annualV;
    }

    public double getIV() {
        return iV;
    }

    public void setIV(double iV) {
        this.iV = iV;
    }

    public OptGeek getOptGeek() {
        return optGeek;
    }

    public void setOptGeek(OptGeek optGeek) {
        this.optGeek = optGeek;
    }

    public int getReserved1() {
        return reserved1;
    }

    public void setReserved1(int reserved1) {
        this.reserved1 = reserved1;
    }

    public int getReserved2() {
        return reserved2;
    }

    public void setReserved2(int reserved2) {
        this.reserved2 = reserved2;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getUnderlyingPrice() {
        return underlyingPrice;
    }

    public void setUnderlyingPrice(double underlyingPrice) {
        this.underlyingPrice = underlyingPrice;
    }

    public double getOptionPrice() {
        return optionPrice;
    }

    public void setOptionPrice(double optionPrice) {
        this.optionPrice = optionPrice;
    }

    public int getUnderlyingId() {
        return underlyingId;
    }

    public void setUnderlyingId(int underlyingId) {
        this.underlyingId = underlyingId;
    }
}
