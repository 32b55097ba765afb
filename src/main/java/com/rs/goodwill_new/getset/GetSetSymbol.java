package com.rs.goodwill_new.getset;

import java.io.Serializable;

/**
 * A scrip (equity, future, option, currency or commodity contract) as the search, watchlist,
 * snap quote, order and position screens pass it around (in intents and bundles, hence
 * Serializable). The contract's details are filled by Gson from keys named like the fields; the
 * price fields are updated by the screens.
 */
public class GetSetSymbol implements Serializable {

    private String exch = "";
    private String seg = "";
    private String secID = "";
    private String inst = "";
    private String symShort = "";
    private String symLong = "";
    private String tradeSym = "";
    private String series = "";
    private String underlying = "";
    private String expDate = "";
    private String expCode = "";
    private String optnType = "";
    private String strkPrc = "";
    private String isin = "";
    private long lotSize = 1;
    private double tickSize;
    private int multiplier = 1;
    private double ltp;
    private double change;
    private double percChng;
    private long volume;
    private int ltpBgColor;
    private String type = "";

    /** Key of the scrip on the feed and in the lists: "secID-seg-exch", e.g. "2885-E-NSE". */
    public String getKey() {
        return secID + "-" + seg + "-" + exch;
    }

    /** Exchange, e.g. "NSE", "BSE", "MCX". */
    public String getExch() {
        return exch;
    }

    /** Segment code within the exchange, e.g. "E" equity, "D" derivatives, "C" currency. */
    public String getSeg() {
        return seg;
    }

    /** Exchange security id. */
    public String getSecID() {
        return secID;
    }

    /** Instrument, e.g. "EQUITY", "FUTSTK", "OPTIDX". */
    public String getInst() {
        return inst;
    }

    /** Short symbol, e.g. "RELIANCE". */
    public String getSymShort() {
        return symShort;
    }

    /** Company or contract name. */
    public String getSymLong() {
        return symLong;
    }

    /** Trading symbol as the exchange names the contract. */
    public String getTradeSym() {
        return tradeSym;
    }

    public String getSeries() {
        return series;
    }

    /** Underlying symbol of a derivative. */
    public String getUnderlying() {
        return underlying;
    }

    /** Expiry date of a derivative, e.g. "27JUN24". */
    public String getExpDate() {
        return expDate;
    }

    public String getExpCode() {
        return expCode;
    }

    /** Option type, "CE" or "PE". */
    public String getOptnType() {
        return optnType;
    }

    /** Strike price of an option. */
    public String getStrkPrc() {
        return strkPrc;
    }

    public String getIsin() {
        return isin;
    }

    public long getLotSize() {
        return lotSize;
    }

    public double getTickSize() {
        return tickSize;
    }

    /** Price multiplier of the contract (1 for equity). */
    public int getMultiplier() {
        return multiplier;
    }

    /** Live values, updated by the screens from the feed. */
    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getPercChng() {
        return percChng;
    }

    public void setPercChng(double percChng) {
        this.percChng = percChng;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    /** Colour flashed behind the price after a change. */
    public int getLtpBgColor() {
        return ltpBgColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }

    /** Side the order screens were opened for, "B" or "S". */
    public void setType(String type) {
        this.type = type;
    }
}
