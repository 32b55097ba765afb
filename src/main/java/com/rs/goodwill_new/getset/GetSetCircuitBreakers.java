/*
 * Holds one parsed record with a price, time, symbol name, message text, raw message and a nested
 * TouchLineMbp object, each taken from the key named in its SerializedName. The exch, star and key
 * fields have no JSON key and are filled through their setters.
 */
package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetCircuitBreakers {

    @SerializedName("DayLevelIndicator")
    @Expose
    private int dayLevelIndicator;

    /**
     * Typed as Object, so Gson picks the Java type from the JSON. By default a string stays a
     * String, a number becomes a Double, an object becomes a map and an array a list, so readers
     * must check the type before casting.
     */
    @SerializedName("UnsualFlg")
    @Expose
    private Object unsualFlg;

    @SerializedName("Price")
    @Expose
    private double price;

    @SerializedName("Time")
    @Expose
    private String time;

    /**
     * Null when the JSON lacks this key, so callers reading its values need a null check.
     */
    @SerializedName("TouchLineMbp")
    @Expose
    private TouchLineMbp touchLineMbp;

    @SerializedName("SymbolName")
    @Expose
    private String symbolName;

    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("RawMsg")
    @Expose
    private String rawMsg;

    /**
     * Not annotated, so Gson fills it only from a lowercase exch key and skips it entirely when
     * built to require Expose.
     */
    private String exch;
    private boolean star=false;
    private String key="";



    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public TouchLineMbp getTouchLineMbp() {
        return touchLineMbp;
    }

    public void setTouchLineMbp(TouchLineMbp touchLineMbp) {
        this.touchLineMbp = touchLineMbp;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawMsg() {
        return rawMsg;
    }

    public void setRawMsg(String rawMsg) {
        this.rawMsg = rawMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDayLevelIndicator() {
        return dayLevelIndicator;
    }

    public void setDayLevelIndicator(int dayLevelIndicator) {
        this.dayLevelIndicator = dayLevelIndicator;
    }

    public Object getUnsualFlg() {
        return unsualFlg;
    }

    public void setUnsualFlg(Object unsualFlg) {
        this.unsualFlg = unsualFlg;
    }
}
