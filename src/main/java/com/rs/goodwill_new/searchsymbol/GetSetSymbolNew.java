/*
 * Holds one symbol record read from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName. The class has only getters, so Gson fills the private fields by reflection and
 * callers only read them. @Expose marks every field for inclusion when Gson is built to skip
 * fields without it. Serializable lets the record be written with Java serialization.
 */
package com.rs.goodwill_new.searchsymbol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSetSymbolNew implements Serializable {

    /**
     * Key strings must match the JSON exactly, case and suffix included; renaming a Java field is
     * harmless, but editing a SerializedName string changes which key is read.
     */
    @SerializedName("Sid_s")
    @Expose
    private String sidS;
    @SerializedName("Seg_s")
    @Expose
    private String segS;
    @SerializedName("Sym_t")
    @Expose
    private String symT;
    @SerializedName("Ticker_t")
    @Expose
    private String tickerT;
    @SerializedName("TradeSym_t")
    @Expose
    private String tradeSymT;
    @SerializedName("CompName_t")
    @Expose
    private String compNameT;
    @SerializedName("Inst_s")
    @Expose
    private String instS;
    @SerializedName("Series_s")
    @Expose
    private String seriesS;
    @SerializedName("ExpDate_s")
    @Expose
    private String expDateS;
    @SerializedName("OptType_s")
    @Expose
    private String optTypeS;
    /**
     * When a key is absent, Gson leaves a primitive at its default of 0 and a String at null, so a
     * zero strike cannot be told apart from a missing one.
     */
    @SerializedName("Strike_d")
    @Expose
    private double strikeD;
    @SerializedName("ExpCode_s")
    @Expose
    private String expCodeS;
    @SerializedName("Gsm_s")
    @Expose
    private String gsmS;
    @SerializedName("UnderLyingId_s")
    @Expose
    private String underLyingIdS;
    /**
     * Unlike the other keys, this one begins with an underscore, and it must stay exactly as
     * written for the field to be filled.
     */
    @SerializedName("_Exch_s")
    @Expose
    private String exchS;
    @SerializedName("NSE_tick_size_d")
    @Expose
    private double nSETickSizeD;
    /**
     * Int fields need whole numbers in the JSON; a value with a fraction, such as 1.5, makes Gson
     * fail the whole parse rather than round it.
     */
    @SerializedName("NSE_Regular_lot_i")
    @Expose
    private int nSERegularLotI;
    @SerializedName("Mcx_Multiplier_i")
    @Expose
    private int mcxMultiplierI;
    @SerializedName("Upper_ckt_d")
    @Expose
    private double upperCktD;
    @SerializedName("LoweCkt_d")
    @Expose
    private double loweCktD;
    @SerializedName("SearcTerm_s")
    @Expose
    private String searcTermS;
    @SerializedName("ISIN_code_s")
    @Expose
    private String iSINCodeS;
    @SerializedName("LOT_UNITS_s")
    @Expose
    private String lOTUNITSS;
    @SerializedName("Sector_s")
    @Expose
    private String sectorS;
    @SerializedName("ExchStatus_s")
    @Expose
    private String exchStatusS;
    @SerializedName("Face_value_s")
    @Expose
    private String faceValueS;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Read as a long, so a value beyond int range, such as 1650000000000000000, still fits.
     */
    @SerializedName("_version_")
    @Expose
    private long version;

    /**
     * Getters return the stored values with no defaults or conversion, so any String getter can
     * return null for a key the JSON left out.
     */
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

    public String getSeriesS() {
        return seriesS;
    }

    public String getExpDateS() {
        return expDateS;
    }

    public String getOptTypeS() {
        return optTypeS;
    }

    public double getStrikeD() {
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

    public double getNSETickSizeD() {
        return nSETickSizeD;
    }

    public int getNSERegularLotI() {
        return nSERegularLotI;
    }

    public int getMcxMultiplierI() {
        return mcxMultiplierI;
    }

    public double getUpperCktD() {
        return upperCktD;
    }

    public double getLoweCktD() {
        return loweCktD;
    }

    public String getSearcTermS() {
        return searcTermS;
    }

    public String getISINCodeS() {
        return iSINCodeS;
    }

    public String getLOTUNITSS() {
        return lOTUNITSS;
    }

    public String getSectorS() {
        return sectorS;
    }

    public String getExchStatusS() {
        return exchStatusS;
    }

    public String getFaceValueS() {
        return faceValueS;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }
}
