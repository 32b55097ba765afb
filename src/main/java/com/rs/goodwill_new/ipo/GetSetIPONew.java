/*
 * Holds one issue listing read from JSON by Gson, plus a few fields set by callers. The annotated
 * fields map upper-case keys one to one. underlying reads the ISSUETYPE key but has no @Expose,
 * and lotSize, obCat, catArr and upiid have no annotations at all. A Gson built to take only
 * @Expose fields therefore leaves those five at their initial values, while a default Gson reads
 * them by field name. The accessors only read and write fields, except the last six getters, which
 * return fixed values.
 */
package com.rs.goodwill_new.ipo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable is workable here because every field is a String, a String array, a double, an int
 * or a long.
 */
public class GetSetIPONew implements Serializable{
    
    @SerializedName("CMPY_ID")
    @Expose
    private String cMPYID;
    @SerializedName("CMPY_NAME")
    @Expose
    private String cMPYNAME;
    @SerializedName("SYMBOL")
    @Expose
    private String sYMBOL;
    @SerializedName("SYMBOL_NAME")
    @Expose
    private String sYMBOLNAME;
    @SerializedName("SERIES")
    @Expose
    private String sERIES;
    /**
     * IPO_TYPE and ISSUE_ID are primitive ints, so a missing or null key leaves them at 0 instead
     * of null.
     */
    @SerializedName("IPO_TYPE")
    @Expose
    private int iPOTYPE;
    /**
     * ISSUE_TYPE is a different key from ISSUETYPE, which feeds underlying further down. The two
     * can hold different values.
     */
    @SerializedName("ISSUE_TYPE")
    @Expose
    private String iSSUETYPE;
    @SerializedName("ISSUE_ID")
    @Expose
    private int iSSUEID;
    @SerializedName("FACE_VAL")
    @Expose
    private double fACEVAL;
    /**
     * LOW_BAND and HIGH_BAND are stored independently, and nothing here checks that the low band
     * does not exceed the high band.
     */
    @SerializedName("LOW_BAND")
    @Expose
    private double lOWBAND;
    @SerializedName("HIGH_BAND")
    @Expose
    private double hIGHBAND;
    @SerializedName("MIN_BID_LOT")
    @Expose
    private int mINBIDLOT;
    @SerializedName("QTY_MUL")
    @Expose
    private int qTYMUL;
    /**
     * IPO_SIZE is a long, so Gson can load values above 2147483647 from JSON, even though
     * setiPOSIZE accepts only an int.
     */
    @SerializedName("IPO_SIZE")
    @Expose
    private long iPOSIZE;
    /**
     * The three dates stay as raw JSON strings with no parsing or format check. Any ordering or
     * comparison has to parse them first.
     */
    @SerializedName("IPO_START_DATE")
    @Expose
    private String iPOSTARTDATE;
    @SerializedName("IPO_END_DATE")
    @Expose
    private String iPOENDDATE;
    @SerializedName("FINAL_MOD_DATE")
    @Expose
    private String fINALMODDATE;
    /**
     * CATEGORY_ALLOWED is kept as one raw string. catArr is a separate array that no code here
     * derives from it.
     */
    @SerializedName("CATEGORY_ALLOWED")
    @Expose
    private String cATEGORYALLOWED;
    @SerializedName("CONTACT_PERSON")
    @Expose
    private String cONTACTPERSON;
    @SerializedName("COMPLIANCE_OFFICER")
    @Expose
    private String cOMPLIANCEOFFICER;
    @SerializedName("STREET1")
    @Expose
    private String sTREET1;
    @SerializedName("STREET2")
    @Expose
    private String sTREET2;
    @SerializedName("STATE")
    @Expose
    private String sTATE;
    @SerializedName("CITY")
    @Expose
    private String cITY;
    @SerializedName("COUNTRY")
    @Expose
    private String cOUNTRY;
    /**
     * PIN is held as an int, so any leading zeros in the source value are lost, while MOBILE and
     * TELEPHONE stay Strings.
     */
    @SerializedName("PIN")
    @Expose
    private int pIN;
    @SerializedName("EMAIL_ID")
    @Expose
    private String eMAILID;
    @SerializedName("MOBILE")
    @Expose
    private String mOBILE;
    @SerializedName("TELEPHONE")
    @Expose
    private String tELEPHONE;
    @SerializedName("WEBSITE")
    @Expose
    private String wEBSITE;
    @SerializedName("ISSUE_NOTES")
    @Expose
    private String iSSUENOTES;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("INSTRUMENT_TYPE")
    @Expose
    private String iNSTRUMENTTYPE;
    /**
     * underlying has no setter. Its initial value survives when the key is absent, because Gson
     * builds this class through its implicit no-argument constructor, which runs the field
     * initializers.
     */
    @SerializedName("ISSUETYPE")
    private String underlying="";
    /**
     * No method in this class assigns lotSize, so it stays 0 unless a default Gson finds a lotSize
     * key in the JSON.
     */
    private long lotSize=0;
    private String obCat;
    /**
     * getCatArr returns the stored array itself, not a copy, so a caller that changes its elements
     * changes this object.
     */
    public String[] getCatArr() {
        return catArr;
    }

    public void setCatArr(String[] catArr) {
        this.catArr = catArr;
    }

    private String[] catArr;
    /**
     * upiid starts as an empty string, whereas obCat and catArr start as null until their setters
     * are called.
     */
    private String upiid="";
    public String getObCat() {
        return obCat;
    }

    public void setObCat(String obCat) {
        this.obCat = obCat;
    }

    public String getUpiid() {
        return upiid;
    }

    public void setUpiid(String upiid) {
        this.upiid = upiid;
    }

    public String getcMPYID() {
        return cMPYID;
    }

    public void setcMPYID(String cMPYID) {
        this.cMPYID = cMPYID;
    }

    public String getcMPYNAME() {
        return cMPYNAME;
    }

    public void setcMPYNAME(String cMPYNAME) {
        this.cMPYNAME = cMPYNAME;
    }

    public String getsYMBOL() {
        return sYMBOL;
    }

    public void setsYMBOL(String sYMBOL) {
        this.sYMBOL = sYMBOL;
    }

    public String getsYMBOLNAME() {
        return sYMBOLNAME;
    }

    public void setsYMBOLNAME(String sYMBOLNAME) {
        this.sYMBOLNAME = sYMBOLNAME;
    }

    public String getsERIES() {
        return sERIES;
    }

    public void setsERIES(String sERIES) {
        this.sERIES = sERIES;
    }

    public int getiPOTYPE() {
        return iPOTYPE;
    }

    public void setiPOTYPE(int iPOTYPE) {
        this.iPOTYPE = iPOTYPE;
    }

    public String getiSSUETYPE() {
        return iSSUETYPE;
    }

    public void setiSSUETYPE(String iSSUETYPE) {
        this.iSSUETYPE = iSSUETYPE;
    }

    public int getiSSUEID() {
        return iSSUEID;
    }

    public void setiSSUEID(int iSSUEID) {
        this.iSSUEID = iSSUEID;
    }

    public double getfACEVAL() {
        return fACEVAL;
    }

    public void setfACEVAL(double fACEVAL) {
        this.fACEVAL = fACEVAL;
    }

    public double getlOWBAND() {
        return lOWBAND;
    }

    public void setlOWBAND(double lOWBAND) {
        this.lOWBAND = lOWBAND;
    }

    public double gethIGHBAND() {
        return hIGHBAND;
    }

    public void sethIGHBAND(double hIGHBAND) {
        this.hIGHBAND = hIGHBAND;
    }

    public int getmINBIDLOT() {
        return mINBIDLOT;
    }

    public void setmINBIDLOT(int mINBIDLOT) {
        this.mINBIDLOT = mINBIDLOT;
    }

    public int getqTYMUL() {
        return qTYMUL;
    }

    public void setqTYMUL(int qTYMUL) {
        this.qTYMUL = qTYMUL;
    }

    public long getiPOSIZE() {
        return iPOSIZE;
    }

    /**
     * The int parameter is widened into the long field, so values set through this setter are
     * limited to the int range, at most 2147483647.
     */
    public void setiPOSIZE(int iPOSIZE) {
        this.iPOSIZE = iPOSIZE;
    }

    public String getiPOSTARTDATE() {
        return iPOSTARTDATE;
    }

    public void setiPOSTARTDATE(String iPOSTARTDATE) {
        this.iPOSTARTDATE = iPOSTARTDATE;
    }

    public String getiPOENDDATE() {
        return iPOENDDATE;
    }

    public void setiPOENDDATE(String iPOENDDATE) {
        this.iPOENDDATE = iPOENDDATE;
    }

    public String getfINALMODDATE() {
        return fINALMODDATE;
    }

    public void setfINALMODDATE(String fINALMODDATE) {
        this.fINALMODDATE = fINALMODDATE;
    }

    public String getcATEGORYALLOWED() {
        return cATEGORYALLOWED;
    }

    public void setcATEGORYALLOWED(String cATEGORYALLOWED) {
        this.cATEGORYALLOWED = cATEGORYALLOWED;
    }

    public String getcONTACTPERSON() {
        return cONTACTPERSON;
    }

    public void setcONTACTPERSON(String cONTACTPERSON) {
        this.cONTACTPERSON = cONTACTPERSON;
    }

    public String getcOMPLIANCEOFFICER() {
        return cOMPLIANCEOFFICER;
    }

    public void setcOMPLIANCEOFFICER(String cOMPLIANCEOFFICER) {
        this.cOMPLIANCEOFFICER = cOMPLIANCEOFFICER;
    }

    public String getsTREET1() {
        return sTREET1;
    }

    public void setsTREET1(String sTREET1) {
        this.sTREET1 = sTREET1;
    }

    public String getsTREET2() {
        return sTREET2;
    }

    public void setsTREET2(String sTREET2) {
        this.sTREET2 = sTREET2;
    }

    public String getsTATE() {
        return sTATE;
    }

    public void setsTATE(String sTATE) {
        this.sTATE = sTATE;
    }

    public String getcITY() {
        return cITY;
    }

    public void setcITY(String cITY) {
        this.cITY = cITY;
    }

    public String getcOUNTRY() {
        return cOUNTRY;
    }

    public void setcOUNTRY(String cOUNTRY) {
        this.cOUNTRY = cOUNTRY;
    }

    public int getpIN() {
        return pIN;
    }

    public void setpIN(int pIN) {
        this.pIN = pIN;
    }

    public String geteMAILID() {
        return eMAILID;
    }

    public void seteMAILID(String eMAILID) {
        this.eMAILID = eMAILID;
    }

    public String getmOBILE() {
        return mOBILE;
    }

    public void setmOBILE(String mOBILE) {
        this.mOBILE = mOBILE;
    }

    /**
     * Returns the lotSize field directly. It has no matching setter, so its value comes only from
     * the initializer or deserialization.
     */
    public long getLotSize() {
        return lotSize;
    }

    public String gettELEPHONE() {
        return tELEPHONE;
    }

    public void settELEPHONE(String tELEPHONE) {
        this.tELEPHONE = tELEPHONE;
    }

    public String getwEBSITE() {
        return wEBSITE;
    }

    public void setwEBSITE(String wEBSITE) {
        this.wEBSITE = wEBSITE;
    }

    public String getiSSUENOTES() {
        return iSSUENOTES;
    }

    public void setiSSUENOTES(String iSSUENOTES) {
        this.iSSUENOTES = iSSUENOTES;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getiNSTRUMENTTYPE() {
        return iNSTRUMENTTYPE;
    }

    public void setiNSTRUMENTTYPE(String iNSTRUMENTTYPE) {
        this.iNSTRUMENTTYPE = iNSTRUMENTTYPE;
    }

    public String getUnderlying() {
        return underlying;
    }

    /**
     * getChange, getFV, getLtp and getTickSize return 0.0 on every call without reading any field.
     * For example, getFV returns 0.0 even when fACEVAL holds 10.0.
     */
    public double getChange() {
        return 0.0;
    }

    public double getFV() {
        return 0.0;
    }

    /**
     * Returns null on every call, so callers must check for null before using the result as a
     * string.
     */
    public String getLNAME() {
        return null;
    }

    public double getLtp() {
        return 0.0;
    }

    /**
     * Returns false on every call, whatever the object holds.
     */
    public boolean getSeg() {
        return false;
    }

    public double getTickSize() {
        return 0.0;
    }
}
