package com.rs.goodwill_new.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one symbol search result that Gson parses from JSON, each field taking the key named in
 * its SerializedName annotation. The parsed fields have getters but no setters, so they stay as
 * parsed. The only value callers can change is the watchAdd flag.
 */
public class GetSetSearchData {
    /**
     * Price-like values such as the circuit limits, tick size and strike are floats, so they keep
     * only float precision, and an absent key leaves them at 0.
     */
    @SerializedName("LoweCkt_d")
    @Expose
    private float loweCktD;
    @SerializedName("Sym_t")
    @Expose
    private String symT;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("Inst_s")
    @Expose
    private String instS;
    /**
     * The version, lot size and multiplier are longs. A key missing from the JSON leaves 0 rather
     * than null, so absence cannot be told apart from zero.
     */
    @SerializedName("_version_")
    @Expose
    private long version;
    @SerializedName("OptType_s")
    @Expose
    private String optTypeS;
    @SerializedName("ExpDate_s")
    @Expose
    private String expDateS;
    @SerializedName("NSE_tick_size_d")
    @Expose
    private float nSETickSizeD;
    @SerializedName("NSE_Regular_lot_i")
    @Expose
    private long nSERegularLotI;
    @SerializedName("Sid_s")
    @Expose
    private String sidS;
    @SerializedName("Gsm_s")
    @Expose
    private String gsmS;
    @SerializedName("Upper_ckt_d")
    @Expose
    private float upperCktD;
    @SerializedName("_Exch_s")
    @Expose
    private String exchS;
    @SerializedName("ExpCode_s")
    @Expose
    private String expCodeS;
    @SerializedName("Strike_d")
    @Expose
    private float strikeD;
    @SerializedName("UnderLyingId_s")
    @Expose
    private String underLyingIdS;
    @SerializedName("Mcx_Multiplier_i")
    @Expose
    private long mcxMultiplierI;
    @SerializedName("Seg_s")
    @Expose
    private String segS;
    @SerializedName("Ticker_t")
    @Expose
    private String tickerT;
    @SerializedName("TradeSym_t")
    @Expose
    private String tradeSymT;
    @SerializedName("CompName_t")
    @Expose
    private String compNameT;
    /**
     * This field has no annotations, so a Gson built to require Expose skips it. It starts false
     * until setWatchAdd is called.
     */
    private boolean watchAdd = false;

    public boolean isWatchAdd() {
        return watchAdd;
    }

    public void setWatchAdd(boolean watchAdd) {
        this.watchAdd = watchAdd;
    }

    public String getSidS() {
        return sidS;
    }

    public String getSegS() {
        return segS;
    }

    public String getSymT() {
        return symT;
    }

    public String getTickerT() {
        return tickerT;
    }

    public String getTradeSymT() {
        return tradeSymT;
    }

    public String getCompNameT() {
        return compNameT;
    }

    public String getInstS() {
        return instS;
    }

    public String getExpDateS() {
        return expDateS;
    }

    public String getOptTypeS() {
        return optTypeS;
    }

    public float getStrikeD() {
        return strikeD;
    }

    public String getExpCodeS() {
        return expCodeS;
    }

    public String getGsmS() {
        return gsmS;
    }

    public String getUnderLyingIdS() {
        return underLyingIdS;
    }

    public String getExchS() {
        return exchS;
    }
    public float getnSETickSizeD() {
        return nSETickSizeD;
    }

    public long getnSERegularLotI() {
        return nSERegularLotI;
    }

    public long getMcxMultiplierI() {
        return mcxMultiplierI;
    }

    public float getUpperCktD() {
        return upperCktD;
    }

    public float getLoweCktD() {
        return loweCktD;
    }


    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }
}
