/*
 * Holds one row of option figures read by Gson, each annotated field taking the value of the key
 * named in its SerializedName, including a nested OptGeek object. Getters and setters only store
 * and return values, and nothing is derived or validated here, so returns, volatilities and last
 * price arrive as parsed. The key and star fields lie outside the JSON mapping when Gson requires
 * Expose; otherwise they start as an empty string and false.
 */
package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetDelta {
    @SerializedName("Exch")
    @Expose
    private String exch;
    /**
     * Gson fails the parse on a value that is not a whole int, such as 7.5, and leaves 0 when the
     * key is missing, so 0 can mean absent.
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
     * Text, not a number: a JSON number like 250 arrives as "250", so comparing strikes as strings
     * orders "1000" before "250".
     */
    @SerializedName("StrikePrice")
    @Expose
    private String strikePrice;
    @SerializedName("RemDays")
    @Expose
    private int remDays;
    @SerializedName("DailyV")
    @Expose
    private double dailyV;
    @SerializedName("AnnualisedV")
    @Expose
    private double annualisedV;
    /**
     * Held as an int, so a JSON count above 2147483647 makes the parse fail instead of wrapping
     * around.
     */
    @SerializedName("OI")
    @Expose
    private int oI;
    @SerializedName("Volume")
    @Expose
    private int volume;
    @SerializedName("UnderlyingVolume")
    @Expose
    private int underlyingVolume;
    /**
     * Bid and ask are separate values, and nothing here checks that bid lies below ask.
     */
    @SerializedName("BidPrice")
    @Expose
    private double bidPrice;
    @SerializedName("AskPrice")
    @Expose
    private double askPrice;
    @SerializedName("PerReturn")
    @Expose
    private double perReturn;
    @SerializedName("LTP")
    @Expose
    private double lTP;
    @SerializedName("Reserved1")
    @Expose
    private int reserved1;
    @SerializedName("Reserved2")
    @Expose
    private int reserved2;
    /**
     * Stays null when the OptGeek key is absent.
     */
    @SerializedName("OptGeek")
    @Expose
    private OptGeek optGeek;
    /**
     * Only the getIV/setIV pair reaches this field here, unlike the row type that also offers
     * getiV.
     */
    @SerializedName("IV")
    @Expose
    private double iV;
    /**
     * Empty string rather than null by default, and Gson keeps it because it runs the implicit
     * no-argument constructor.
     */
    private String key="";
    /**
     * Stays false until setStar is called, or until a Gson not limited to Expose fields reads a
     * star member.
     */
    private boolean star=false;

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

    public double getDailyV() {
        return dailyV;
    }

    public void setDailyV(double dailyV) {
        this.dailyV = dailyV;
    }

    public double getAnnualisedV() {
        return annualisedV;
    }

    public void setAnnualisedV(double annualisedV) {
        this.annualisedV = annualisedV;
    }

    public double getIV() {
        return iV;
    }

    public void setIV(double iV) {
        this.iV = iV;
    }

    public int getOI() {
        return oI;
    }

    public void setOI(int oI) {
        this.oI = oI;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public OptGeek getOptGeek() {
        return optGeek;
    }

    public void setOptGeek(OptGeek optGeek) {
        this.optGeek = optGeek;
    }

    public double getLTP() {
        return lTP;
    }

    public void setLTP(double lTP) {
        this.lTP = lTP;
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

    public int getUnderlyingVolume() {
        return underlyingVolume;
    }

    public void setUnderlyingVolume(int underlyingVolume) {
        this.underlyingVolume = underlyingVolume;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public double getPerReturn() {
        return perReturn;
    }

    public void setPerReturn(double perReturn) {
        this.perReturn = perReturn;
    }

    public int getRemDays() {
        return remDays;
    }

    public void setRemDays(int remDays) {
        this.remDays = remDays;
    }
}
