package websocket;

/**
 * One message of the live price feed, parsed by Gson from the JSON text frame (keys named like
 * the fields) and posted on EventBus by WebSocketNew. getType() tells which fields it carries;
 * the others stay null. Numbers are kept as the text the server sent.
 */
public class GetSetWebSocket {

    private int type;
    private String exch;
    private String seg;
    private String secId;
    private String ltp;
    private String change;
    private String percChng;
    private String volume;
    private String atp;
    private String ltq;
    private String lut;
    private String oi;
    private String open;
    private String high;
    private String low;
    private String close;
    private String priceB;
    private String qtyB;
    private String priceS;
    private String qtyS;
    private String totalBuy;
    private String totalSell;
    private String[] bpArray;
    private String[] bqArray;
    private String[] bOrdArray;
    private String[] apArray;
    private String[] aqArray;
    private String[] aOrdArray;
    private String uCkt;
    private String lCkt;
    private String yrHigh;
    private String yrLow;

    /** Scrip key "secId-seg-exch", e.g. "2885-E-NSE", the form the screens' scrips use. */
    public String getKey() {
        return secId + "-" + seg + "-" + exch;
    }

    /** Kind of message; see WebSocketNew for the codes and the fields each one carries. */
    public int getType() {
        return type;
    }

    /** Security id of the scrip, or the index id. */
    public String getSecId() {
        return secId;
    }

    public String getLtp() {
        return ltp;
    }

    public String getChange() {
        return change;
    }

    public String getPercChng() {
        return percChng;
    }

    public String getVolume() {
        return volume;
    }

    /** Average traded price. */
    public String getAtp() {
        return atp;
    }

    /** Last traded quantity. */
    public String getLtq() {
        return ltq;
    }

    /** Last update time. */
    public String getLut() {
        return lut;
    }

    /** Open interest. */
    public String getOi() {
        return oi;
    }

    public String getOpen() {
        return open;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    /** Previous close. */
    public String getClose() {
        return close;
    }

    /** Best bid price. */
    public String getPriceB() {
        return priceB;
    }

    /** Best bid quantity. */
    public String getQtyB() {
        return qtyB;
    }

    /** Best ask price. */
    public String getPriceS() {
        return priceS;
    }

    /** Best ask quantity. */
    public String getQtyS() {
        return qtyS;
    }

    /** Total quantity bid. */
    public String getTotalBuy() {
        return totalBuy;
    }

    /** Total quantity offered. */
    public String getTotalSell() {
        return totalSell;
    }

    /** Bid prices of the five depth levels, best first. */
    public String[] getBpArray() {
        return bpArray;
    }

    /** Bid quantities of the five depth levels. */
    public String[] getBqArray() {
        return bqArray;
    }

    /** Bid order counts of the five depth levels. */
    public String[] getbOrdArray() {
        return bOrdArray;
    }

    /** Ask prices of the five depth levels, best first. */
    public String[] getApArray() {
        return apArray;
    }

    /** Ask quantities of the five depth levels. */
    public String[] getAqArray() {
        return aqArray;
    }

    /** Ask order counts of the five depth levels. */
    public String[] getaOrdArray() {
        return aOrdArray;
    }

    /** Upper circuit limit. */
    public String getuCkt() {
        return uCkt;
    }

    /** Lower circuit limit. */
    public String getlCkt() {
        return lCkt;
    }

    /** 52-week high. */
    public String getYrHigh() {
        return yrHigh;
    }

    /** 52-week low. */
    public String getYrLow() {
        return yrLow;
    }
}
