/*
 * Translates between the text names of exchanges, segments, instruments, products, order types,
 * sides and validities and the numeric or short text codes used for them, and builds per-exchange
 * instrument lists. Exchange, segment and instrument ids live in mutable static fields with
 * built-in defaults. setExchID, setSegID and setInstID overwrite those fields, and every getter
 * that returns an id reads whatever they hold at call time. The setters chain: setSegID picks its
 * branch by comparing the given exchange id with the current exchange fields, and setInstID
 * compares the given segment id with the current segment fields, so loading must run exchanges
 * first, then segments, then instruments. Because the fields are static, every instance sees the
 * same ids, while createESIList fills the one per-instance map that getEiMap returns.
 */
package com.rs.goodwill_new.utility;

import com.rs.goodwill_new.login.GetSetEnables;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Instances carry only eiMap, so every id lookup gives the same answer from any instance once the
 * statics are loaded.
 */
public class ESI_Master {

    /**
     * Returns the map field itself as built by the last createESIList call, so changes made
     * through it by a caller show up here too; it is null until createESIList has run on this
     * instance.
     */
    public HashMap<String,ArrayList<String>> getEiMap() {
        return eiMap;
    }

    /**
     * Keyed by exchange name (NSE, BSE, MCX, NCDEX, ICEX), each holding the instrument names
     * enabled for it; replaced wholesale on each createESIList call.
     */
    private HashMap<String,ArrayList<String>> eiMap;

    /**
     * Numeric exchange-segment codes that match the ones getExchSMC turns into display names, for
     * example 2 is "NSE Derivatives" and 13 is "NSECDS Futures"; BSE_Futures and BSE_Options share
     * 4, which getExchSMC names "BSE Derivatives".
     */
    public static final int NSE_Equity=1;
    public static final int NSE_FuturesOptions=2;
    public static final int BSE_Equity=3;
    public static final int BSE_Futures=4;
    public static final int BSE_Options=4;
    public static final int MCX_Futures=5;
    public static final int MCX_Options=6;
    public static final int NCDEX_Futures=7;
    public static final int NCDEX_Options=8;
    public static final int MCX_CurrencyFutures=11;
    public static final int MCX_CurrencyOptions=12;
    public static final int NSE_CurrencyFuturesOptions=13;

    /**
     * Accepted as another spelling of NSE by getExchID, getSegID and getMktSegID; getSegIDSMC and
     * getSegSMC also let it through with their startsWith test.
     */
    public static  final String NSECDS = "NSECDS";

    /**
     * Instrument names, kept as compile-time constants because the string switches below use them
     * as case labels; those switches compare exactly, so callers must pass upper case unless the
     * method uppercases first, as only setInstID does for instruments.
     */
    public static  final String sEQUITY = "EQUITY";
    public static  final String sEQUITYS = "EQUITIES";
    public static final String sFUTIDX = "FUTIDX";
    public static final String sFUTSTK = "FUTSTK";
    public static final String sOPTIDX = "OPTIDX";
    public static final String sOPTSTK = "OPTSTK";
    public static final String sFUTIVX = "FUTIVX";
    public static final String sFUTCUR = "FUTCUR";
    public static final String sOPTCUR = "OPTCUR";
    public static final String sIDX = "IDX";
    public static final String sFUTIRT = "FUTIRT";
    public static final String sFUTIRD = "FUTIRD";
    /**
     * Holds the same text as sFUTCOM, so a switch label on either one matches the same input.
     */
    public static final String sFUTCOM_ICEX = "FUTCOM";
    public static  final String sFUTCOM = "FUTCOM";
    public static  final String sOPTCOM = "OPTCOM";
    public static final String sOPTFUT = "OPTFUT";

    /**
     * Exchange names; most methods compare them with equalsIgnoreCase, but getExchID and
     * getMktSegID switch on them exactly and the two SMC methods test NSE with a case-sensitive
     * startsWith.
     */
    public static final String sNSE = "NSE";
    public static final String sBSE = "BSE";
    public static final String sMCX = "MCX";
    public static final String sNCDEX = "NCDEX";
    public static final String sICEX = "ICEX";

    /**
     * Single-letter segment codes that getSegID and setSegID turn into the matching segment id
     * fields; sNSE_E and sBSE_E hold the same letter, so either label matches "E".
     */
    public static final String sNSE_E = "E";
    public static final String sNSE_D = "D";
    public static final String sNSE_C = "C";
    public static final String sBSE_E = "E";
    public static final String sMCX_M = "M";


    /**
     * Exchange ids with defaults 1 to 5; setExchID overwrites the first four, and getExchID
     * returns the current values, so its result depends on what the loader has already stored.
     */
    public static int iNSE=1;
    public static int iBSE=2;
    public static int iMCX=3;
    public static int iNCDEX=4;
    public static int iICEX=5;

    /**
     * Segment ids with distinct defaults; setSegID overwrites all but iBSE_COM and iICEX_COM.
     * setInstID chooses its branch by testing these fields in its if-chain order, so if two are
     * loaded with the same value the earlier branch (NSE before BSE before MCX before NCDEX) takes
     * the call.
     */
    public static int iNSE_E =1;
    public static int iNSE_D =2;
    public static int iNSE_C =3;
    public static int iBSE_E =4;
    public static int iBSE_C =7;
    public static int iBSE_D =8;
    public static int iBSE_COM =9;
    public static int iMCX_M =5;
    public static int iNCDEX_M =6;
    public static int iICEX_COM =11;


    /**
     * Instrument ids returned by getInstID and written by setInstID. iFUTCOM and iOPTCOM both
     * default to 10, and setInstID writes iOPTCOM from both the MCX and the NCDEX segment, so
     * whichever of those loads runs last decides its value.
     */
    public static int iEQUITY_NSE =1;
    public static int iEQUITY_BSE =9;
    public static int iFUTSTK=3;
    public static int iFUTIDX=2;
    public static int iOPTSTK=5;
    public static int iOPTIDX=4;
    public static int iFUTIVX=6;
    public static int iFUTCUR =8;
    public static int iOPTCUR =7;
    public static int iIDX=0;
    public static int iIDX_I=0;
    public static int iFUTIRT_BSE=17;
    public static int iFUTIRD_BSE=18;
    public static int iFUTCUR_BSE=19;
    public static int iOPTCUR_BSE=16;
    public static int iFUTCOM=10;
    public static int iOPTCOM=10;
    public static int iFUTCOM_NCDEX =11;
    public static int iFUTCOM_ICEX =29;

    /**
     * Resolves an exchange name to its current id in two steps: the exact, case-sensitive string
     * switch picks a fixed slot, then the second switch reads the live static for that slot, with
     * NSECDS sharing the NSE slot. Example: "MCX" gives slot 3, which returns iMCX, 3 by default
     * or whatever setExchID stored. Unknown or lowercase names give -1, and a null name throws
     * NullPointerException from the string switch.
     */
    public int getExchID(String exch){
        int iExch;
        switch (exch){
            case sNSE:
                iExch=1;
                break;
            case NSECDS:
                iExch=1;
                break;
            case sBSE:
                iExch=2;
                break;
            case sMCX:
                iExch=3;
                break;
            case sNCDEX:
                iExch=4;
                break;
            case sICEX:
                iExch=5;
                break;
            default:
                iExch=-1;
        }

        // Returning the field rather than the slot number is what lets setExchID change the
        // answer.
        switch (iExch){
            case 1:
                return iNSE;
            case 2:
                return iBSE;
            case 3:
                return iMCX;
            case 4:
                return iNCDEX;
            case 5:
                return iICEX;
            default:
                return -1;
        }
    }

    /**
     * Maps an exchange and instrument name to the current instrument id. The exchange is matched
     * ignoring case but the instrument switch is exact. NSE knows eight instruments; BSE accepts
     * only EQUITY, and MCX, NCDEX and ICEX only FUTCOM, each to its own id field. Anything else,
     * NSECDS as the exchange included, ends at -1. Example: ("nse", "OPTIDX") picks slot 4 and
     * returns iOPTIDX, 4 by default.
     */
    public int getInstID(String exch, String inst){
        int iInst;
        if(exch.equalsIgnoreCase(sNSE)){
            switch (inst){
                case sOPTCUR:
                    iInst=7;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sFUTCUR:
                    iInst=6;
                    break;
                case sOPTIDX:
                    iInst=4;
                    break;
                case sOPTSTK:
                    iInst=2;
                    break;
                case sFUTIDX:
                    iInst=3;
                    break;
                case sFUTIVX:
                    iInst=5;
                    break;
                case sFUTSTK:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            // An unmatched instrument leaves slot -1, which no case takes, so control drops out of
            // the branch to the final return -1.
            switch (iInst){
                case 0:
                    return iEQUITY_NSE;
                case 1:
                    return iFUTSTK;
                case 2:
                    return iOPTSTK;
                case 3:
                    return iFUTIDX;
                case 4:
                    return iOPTIDX;
                case 5:
                    return iFUTIVX;
                case 6:
                    return iFUTCUR;
                case 7:
                    return iOPTCUR;
            }
        }else if(exch.equalsIgnoreCase(sBSE)){
            switch (inst){
                case sEQUITY:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst) {
                case 0:
                    return iEQUITY_BSE;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            switch (inst){
                case sFUTCOM:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    return iFUTCOM;
            }
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            switch (inst){
                case sFUTCOM:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    return iFUTCOM_NCDEX;
            }
        }else if(exch.equalsIgnoreCase(sICEX)){
            switch (inst){
                case sFUTCOM:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    return iFUTCOM_ICEX;
            }
        }
        return -1;
    }

    /**
     * Turns an exchange and a segment letter into the current segment id. NSE and NSECDS take E, D
     * or C; BSE takes E, C, D and M, reusing the NSE letter constants since only their text
     * matters. MCX, NCDEX and ICEX have one segment each, so sSegID is not read there and may even
     * be null. Example: ("BSE", "M") picks slot 3 and returns iBSE_COM, 9 by default.
     */
    public int getSegID(String exch, String sSegID){
        int iSegID;
        if(exch.equalsIgnoreCase(sNSE) || exch.equalsIgnoreCase(NSECDS)){
            switch (sSegID){
                case sNSE_D:
                    iSegID=1;
                    break;
                case sNSE_E:
                    iSegID=0;
                    break;
                case sNSE_C:
                    iSegID=2;
                    break;
                default:
                    iSegID=-1;
            }
            switch (iSegID) {
                case 0:
                    return iNSE_E;
                case 1:
                    return iNSE_D;
                case 2:
                    return iNSE_C;
            }
        }else if(exch.equalsIgnoreCase(sBSE)) {
            switch (sSegID){
                case sBSE_E :
                    iSegID=0;
                    break;
                case sNSE_C:
                    iSegID=1;
                    break;
                case sNSE_D:
                    iSegID=2;
                    break;
                case sMCX_M:
                    iSegID=3;
                    break;
                default:
                    iSegID=-1;
            }
            switch (iSegID) {
                case 0:
                    return iBSE_E;
                case 1:
                    return iBSE_C;
                case 2:
                    return iBSE_D;
                case 3:
                    return iBSE_COM;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            return iMCX_M;
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            return iNCDEX_M;
        }else if(exch.equalsIgnoreCase(sICEX)){
            return iICEX_COM;
        }
        return -1;
    }

    /**
     * Picks the short trading-exchange code: NSE or BSE for equity, NFO or BFO for other futures
     * and options, CDS or BCD for currency ones, and MCX or NCDEX for commodity futures; anything
     * else gives the empty string. The FUT and OPT prefix tests are case-sensitive while the other
     * tests ignore case, so ("NSE", "futidx") gives the empty string, not NFO.
     */
    public String getExch(String exch,String inst){
        if(exch.equalsIgnoreCase(sNSE) && inst.equalsIgnoreCase(sEQUITY)){
            return sNSE;
        }else if(exch.equalsIgnoreCase(sBSE) && inst.equalsIgnoreCase(sEQUITY)){
            return sBSE;
        }else if(exch.equalsIgnoreCase(sNSE) && (inst.startsWith("FUT")  || inst.startsWith("OPT"))){
            // Tested inside the derivatives branch because FUTCUR and OPTCUR also start with FUT
            // and OPT; without it currency contracts would come out as NFO.
            if(inst.equalsIgnoreCase(sFUTCUR) || inst.equalsIgnoreCase(sOPTCUR)){
                return "CDS";
            }
            return "NFO";
        }else if(exch.equalsIgnoreCase(sBSE) && (inst.startsWith("FUT") || inst.startsWith("OPT"))){
            // Same currency split for BSE, giving BCD instead of BFO.
            if(inst.equalsIgnoreCase(sFUTCUR) || inst.equalsIgnoreCase(sOPTCUR)){
                return "BCD";
            }
            return "BFO";
        }else if(exch.equalsIgnoreCase(sMCX) && inst.equalsIgnoreCase(sFUTCOM)){
            return "MCX";
        }else if(exch.equalsIgnoreCase(sNCDEX) && inst.equalsIgnoreCase(sFUTCOM)){
            return "NCDEX";
        }
        return "";
    }

    /**
     * Stores a loaded exchange id into the matching static field. The name is trimmed and
     * uppercased first, so " nse " works. Only NSE, BSE, MCX and NCDEX are handled; any other
     * name, ICEX and NSECDS included, changes nothing. It must run before setSegID, which finds
     * the exchange by these values.
     */
    public void setExchID(String sExch, int iExchID){
        int iExch;
        switch (sExch.trim().toUpperCase()){
            case sNSE:
                iExch=0;
                break;
            case sBSE:
                iExch=1;
                break;
            case sMCX:
                iExch=2;
                break;
            case sNCDEX:
                iExch=3;
                break;
            default:
                iExch=-1;
        }

        switch (iExch){
            case 0:
                iNSE=iExchID;
                break;
            case 1:
                iBSE=iExchID;
                break;
            case 2:
                iMCX=iExchID;
                break;
            case 3:
                ESI_Master.iNCDEX=iExchID;
                break;
        }
    }

    /**
     * Stores a loaded segment id. The exchange is found by comparing iExchID with the current
     * exchange fields, so setExchID must already have run for loaded ids to match; if two exchange
     * fields hold the same value, the earlier branch takes it. Seg is trimmed and uppercased. NSE
     * and BSE take E, D and C, MCX takes M, and unmatched input is ignored. Example: (iBSE, "d",
     * 12) sets iBSE_D to 12.
     */
    public void setSegID(int iExchID, String Seg,int iSegID){
        int iSeg;
        Seg=Seg.trim().toUpperCase();
        if(iExchID==iNSE){
            switch (Seg){
                case sNSE_D:
                    iSeg=1;
                    break;
                case sNSE_E:
                    iSeg=0;
                    break;
                case sNSE_C:
                    iSeg=2;
                    break;
                default:
                    iSeg=-1;
            }
            switch (iSeg){
                case 0:
                    iNSE_E =iSegID;
                    break;
                case 1:
                    iNSE_D =iSegID;
                    break;
                case 2:
                    iNSE_C =iSegID;
                    break;
            }
        }else if(iExchID==iBSE){
            // The BSE branch reuses the NSE letter constants; only the letters themselves matter
            // for the match.
            switch (Seg){
                case sNSE_D:
                    iSeg=1;
                    break;
                case sNSE_E:
                    iSeg=0;
                    break;
                case sNSE_C:
                    iSeg=2;
                    break;
                default:
                    iSeg=-1;
            }
            switch (iSeg){
                case 0:
                    iBSE_E =iSegID;
                    break;
                case 1:
                    iBSE_D =iSegID;
                    break;
                case 2:
                    iBSE_C =iSegID;
                    break;
            }
        }else if(iExchID==iMCX){
            switch (Seg){
                case sMCX_M:
                    iSeg=0;
                    break;
                default:
                    iSeg=-1;
            }
            switch (iSeg){
                case 0:
                    iMCX_M =iSegID;
                    break;
            }
        }else if(iExchID==iNCDEX){
            // Here the segment text must be the exchange name itself, so a call passing "M" for
            // NCDEX leaves iNCDEX_M unchanged.
            switch (Seg){
                case sNCDEX:
                    iSeg=0;
                    break;
                default:
                    iSeg=-1;
            }
            switch (iSeg){
                case 0:
                    iNCDEX_M =iSegID;
                    break;
            }
        }
    }

    /**
     * Stores a loaded instrument id, choosing the segment by comparing iSegID with the current
     * segment fields, so setSegID must already have run. inst is trimmed and uppercased. Each
     * segment accepts only its own instruments: EQUITY for the two equity segments, five NSE
     * derivatives, the currency pair for iNSE_C, rate and currency contracts for iBSE_C, and
     * FUTCOM or OPTCOM for the commodity segments; unmatched input changes nothing. Example:
     * (iNSE_C, "optcur", 21) sets iOPTCUR to 21.
     */
    public void setInstID(int iSegID, String inst,int iInstID){
        int iInst;
        inst=inst.trim().toUpperCase();

        if(iSegID==iNSE_E){
            switch (inst){
                case sEQUITY:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst) {
                case 0:
                    iEQUITY_NSE =iInstID;
                    break;
            }
        }else if(iSegID==iNSE_D){
            switch (inst){
                case sFUTSTK:
                    iInst=0;
                    break;
                case sFUTIDX:
                    iInst=1;
                    break;
                case sFUTIVX:
                    iInst=2;
                    break;
                case sOPTSTK:
                    iInst=3;
                    break;
                case sOPTIDX:
                    iInst=4;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    iFUTSTK =iInstID;
                    break;
                case 1:
                    iFUTIDX =iInstID;
                    break;
                case 2:
                    iFUTIVX =iInstID;
                    break;
                case 3:
                    iOPTSTK =iInstID;
                    break;
                case 4:
                    iOPTIDX =iInstID;
                    break;
            }
        }else if(iSegID==iNSE_C){
            switch (inst){
                case sFUTCUR:
                    iInst=0;
                    break;
                case sOPTCUR:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst) {
                case 0:
                    iFUTCUR =iInstID;
                    break;
                case 1:
                    iOPTCUR =iInstID;
                    break;
            }
        }else if(iSegID==iBSE_E){
            switch (inst){
                case sEQUITY:
                    iInst=0;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    iEQUITY_BSE =iInstID;
                    break;
            }
        }else if(iSegID==iBSE_C){
            switch (inst){
                case sFUTIRT:
                    iInst=0;
                    break;
                case sFUTIRD:
                    iInst=1;
                    break;
                case sFUTCUR:
                    iInst=2;
                    break;
                case sOPTCUR:
                    iInst=3;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    iFUTIRT_BSE =iInstID;
                    break;
                case 1:
                    iFUTIRD_BSE =iInstID;
                    break;
                case 2:
                    iFUTCUR_BSE =iInstID;
                    break;
                case 3:
                    iOPTCUR_BSE =iInstID;;
                    break;
            }
        }else if(iSegID==iMCX_M){
            switch (inst){
                case sFUTCOM:
                    iInst=0;
                    break;
                case sOPTCOM:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    iFUTCOM =iInstID;
                    break;
                case 1:
                    iOPTCOM =iInstID;
                    break;
            }
        }else if(iSegID==iNCDEX_M){
            switch (inst){
                case sFUTCOM:
                    iInst=0;
                    break;
                case sOPTCOM:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    iFUTCOM_NCDEX =iInstID;
                    break;
                case 1:
                    // NCDEX options write the same iOPTCOM field that MCX options write; there is
                    // no separate NCDEX option id.
                    iOPTCOM =iInstID;
                    break;
            }
        }
    }

    /**
     * Builds the exchange-to-instruments map from a list of exchange codes. NSE and BSE add EQUITY
     * under their own key; NFO adds the five NSE derivatives and CDS the two currency instruments,
     * both under the NSE key; MCX and NCDEX add FUTCOM and OPTCOM; ICEX adds FUTCOM. Codes match
     * exactly and unknown ones are skipped. Example: ["NSE", "NFO", "MCX"] gives NSE [EQUITY,
     * FUTSTK, OPTSTK, FUTIDX, OPTIDX, FUTIVX] and MCX [FUTCOM, OPTCOM]. A repeated code appends
     * its instruments again, and a null entry throws NullPointerException.
     */
    public HashMap<String, ArrayList<String>> createESIList(ArrayList<String> exchange){
        // A fresh map on every call, so a map obtained earlier from getEiMap is no longer the one
        // this instance holds.
        eiMap=new HashMap<String, ArrayList<String>>();
        for (int i = 0; i <exchange.size() ; i++) {
            switch (exchange.get(i)){
                case "NSE":
                    if(eiMap.containsKey(sNSE)){
                        eiMap.get(sNSE).add(sEQUITY);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sEQUITY);
                        eiMap.put(sNSE,equity);
                    }
                    break;
                case "BSE":
                    if(eiMap.containsKey(sBSE)){
                        eiMap.get(sBSE).add(sEQUITY);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sEQUITY);
                        eiMap.put(sBSE,equity);
                    }
                    break;
                // Derivatives are appended under the NSE key rather than a key of their own, so
                // the input order of NSE, NFO and CDS only changes the order inside that one list.
                case "NFO":
                    if(eiMap.containsKey(sNSE)){
                        eiMap.get(sNSE).add(sFUTSTK);
                        eiMap.get(sNSE).add(sOPTSTK);
                        eiMap.get(sNSE).add(sFUTIDX);
                        eiMap.get(sNSE).add(sOPTIDX);
                        eiMap.get(sNSE).add(sFUTIVX);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sFUTSTK);
                        equity.add(sOPTSTK);
                        equity.add(sFUTIDX);
                        equity.add(sOPTIDX);
                        equity.add(sFUTIVX);
                        eiMap.put(sNSE,equity);
                    }
                    break;
                case "CDS":
                    if(eiMap.containsKey(sNSE)){
                        eiMap.get(sNSE).add(sFUTCUR);
                        eiMap.get(sNSE).add(sOPTCUR);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sFUTCUR);
                        equity.add(sOPTCUR);
                        eiMap.put(sNSE,equity);
                    }
                    break;
                case "MCX":
                    if(eiMap.containsKey(sMCX)){
                        eiMap.get(sMCX).add(sFUTCOM);
                        eiMap.get(sMCX).add(sOPTCOM);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sFUTCOM);
                        equity.add(sOPTCOM);
                        eiMap.put(sMCX,equity);
                    }
                    break;
                case "NCDEX":
                    if(eiMap.containsKey(sNCDEX)){
                        eiMap.get(sNCDEX).add(sFUTCOM);
                        eiMap.get(sNCDEX).add(sOPTCOM);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sFUTCOM);
                        equity.add(sOPTCOM);
                        eiMap.put(sNCDEX,equity);
                    }
                    break;
                case "ICEX":
                    if(eiMap.containsKey(sICEX)){
                        eiMap.get(sICEX).add(sFUTCOM);
                    }else{
                        ArrayList<String> equity= new ArrayList<String>();
                        equity.add(sFUTCOM);
                        eiMap.put(sICEX,equity);
                    }
                    break;
            }
        }
        return eiMap;
    }

    /**
     * Finds the current segment id for an exchange and instrument. NSE equity gives iNSE_E, the
     * five NSE futures and options iNSE_D, currency contracts iNSE_C. BSE sends FUTCUR, OPTCUR,
     * FUTIRD and FUTIRT to iBSE_C and stock, index and volatility derivatives to iBSE_D. MCX
     * accepts FUTCOM, OPTFUT and OPTCOM, NCDEX FUTCOM and OPTCOM. Instruments match exactly;
     * misses give -1. Example: ("BSE", "FUTIRT") picks slot 4 and returns iBSE_C, 7 by default.
     */
    public int getSegID1(String exch,String inst){
        if(exch.equalsIgnoreCase(sNSE)){
            int iInst;
            switch (inst){
                case sOPTCUR:
                    iInst=7;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sFUTCUR:
                    iInst=6;
                    break;
                case sOPTIDX:
                    iInst=4;
                    break;
                case sOPTSTK:
                    iInst=2;
                    break;
                case sFUTIDX:
                    iInst=3;
                    break;
                case sFUTIVX:
                    iInst=5;
                    break;
                case sFUTSTK:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            // Slot numbers are grouped by segment (0 equity, 1 to 5 derivatives, 6 and 7
            // currency), so a new instrument needs a slot inside the right range and a matching
            // case here.
            switch (iInst){
                case 0:
                    return iNSE_E;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return iNSE_D;
                case 6:
                case 7:
                    return iNSE_C;
            }
        }else if(exch.equalsIgnoreCase(sBSE)){
            int iInst;
            switch (inst){
                case sOPTCUR:
                    iInst=2;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sFUTCUR:
                    iInst=1;
                    break;
                case sOPTIDX:
                    iInst=8;
                    break;
                case sOPTSTK:
                    iInst=6;
                    break;
                case sFUTIDX:
                    iInst=7;
                    break;
                case sFUTIRD:
                    iInst=3;
                    break;
                case sFUTIRT:
                    iInst=4;
                    break;
                case sFUTIVX:
                    iInst=9;
                    break;
                case sFUTSTK:
                    iInst=5;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    return iBSE_E;
                case 1:
                case 2:
                case 3:
                case 4:
                    return iBSE_C;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return iBSE_D;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            switch (inst){
                case sFUTCOM:
                    return iMCX_M;
                case sOPTFUT:
                    return iMCX_M;
                case sOPTCOM:
                    return iMCX_M;
            }
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            switch (inst){
                case sFUTCOM:
                    return iNCDEX_M;
                case sOPTCOM:
                    return iNCDEX_M;
            }
        }
        return -1;
    }

    /**
     * Converts a product name, ignoring case, into a short product code. The delivery group (cnc,
     * delivery, carryforward) gives D and the intraday group (intraday, mis, margin) gives M, each
     * prefixed with A when IsAMO is set; the explicit "amo ..." names always give AD or AM
     * whatever IsAMO says, and the remaining codes ignore it. Example: ("MIS", true) gives AM.
     * Unknown names give the empty string; a null name throws.
     */
    public String getProduct(String sProd,boolean IsAMO){
        String sProduct="";
        switch (sProd.toLowerCase()){
            case "cnc":
            case "delivery":
            case "carryforward":
                sProduct= IsAMO?"AD":"D";
                break;
            case "intraday":
            case "mis":
            case "margin":
                sProduct=IsAMO?"AM":"M";
                break;
            case "mtf":
                sProduct="MF";
                break;
            case "ptst":
                sProduct="PT";
                break;
            case "marginplus":
                sProduct="MP";
                break;
            case "bracket order":
                sProduct="B";
                break;
            case "amo margin":
            case "amo intraday":
                sProduct="AM";
                break;
            case "amo delivery":
            case "amo carryforward":
                sProduct="AD";
                break;

        }
        return sProduct;
    }

    /**
     * Maps an order type name, ignoring case, to a numeric code: limit and rl give 1, market and
     * rl mkt give 2, sl gives 3, sl mkt gives 4, anything else -1. The first switch only sorts
     * names into slots; slot numbers are not the result. Example: "SL MKT" lowercases to "sl mkt",
     * takes slot 5 and returns 4.
     */
    public int getOrderType(String sOType){
        int iOType;
        switch (sOType.toLowerCase()){
            case "market":
                iOType=3;
                break;
            case "limit":
                iOType=1;
                break;
            case "sl":
                iOType=4;
                break;
            case "sl mkt":
                iOType=5;
                break;
            case "rl mkt":
                iOType=2;
                break;
            case "rl":
                iOType=0;
                break;
            default:
                iOType=-1;
        }
        switch (iOType){
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
        }
        return -1;
    }

    /**
     * Spells out a two-letter option code ignoring case: CA and CP are American call and put, CE
     * and PE European call and put; other codes give the empty string.
     */
    public String getOptionType(String sExpiry){
        String sExpirey="";
        switch (sExpiry.toLowerCase()){
            case "ca":
                sExpirey="American Call";
                break;
            case "cp":
                sExpirey="American Put";
                break;
            case "ce":
                sExpirey="European Call";
                break;
            case "pe":
                sExpirey="European Put";
                break;
        }
        return sExpirey;
    }

    /**
     * Expands the one-letter side codes s and b, ignoring case, to SELL and BUY; anything else
     * gives the empty string.
     */
    public String getOrderSide(String sSide){
        String sOSide="";
        switch (sSide.toLowerCase()){
            case "s":
                sOSide="SELL";
                break;
            case "b":
                sOSide="BUY";
                break;
        }
        return sOSide;
    }

    /**
     * Turns a side word into a number: buy is 1 and sell is 2 in any case, and anything else,
     * including the single letters getOrderSide reads, gives -1.
     */
    public int getBuySell(String sSide){
        switch (sSide.toLowerCase()){
            case "sell":
                return 2;
            case "buy":
                return 1;
        }
        return -1;
    }

    /**
     * Maps a validity name, ignoring case, to its code: day 1, gtd 2, gtc 3, ioc 4, anything else
     * -1. Slot order differs from result order (gtc takes slot 2 but returns 3), so both switches
     * must be edited together. Example: "GTD" takes slot 1 and returns 2.
     */
    public int getValidity(String sValidity){
        int iValidity;
        switch (sValidity.toLowerCase()){
            case "day":
                iValidity=0;
                break;
            case "gtc":
                iValidity=2;
                break;
            case "gtd":
                iValidity=1;
                break;
            case "ioc":
                iValidity=3;
                break;
            default:
                iValidity=-1;
        }
        switch (iValidity){
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
        }
        return -1;
    }

    /**
     * The NSE test uses startsWith, which is case-sensitive and also matches "NSECDS". EQUITY and
     * EQUITIES both return the cash segment, iNSE_E.
     */
    public int getSegIDSMC(String exch,String inst){
        if(exch.startsWith(sNSE)){
            int iInst;
            switch (inst){
                case sOPTCUR:
                    iInst=8;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sEQUITYS:
                    iInst=1;
                    break;
                case sFUTCUR:
                    iInst=7;
                    break;
                case sOPTIDX:
                    iInst=5;
                    break;
                case sOPTSTK:
                    iInst=3;
                    break;
                case sFUTIDX:
                    iInst=4;
                    break;
                case sFUTIVX:
                    iInst=6;
                    break;
                case sFUTSTK:
                    iInst=2;
                    break;
                default:
                    iInst=-1;
            }
            // The NSE instruments are grouped by slot range: 0 and 1 cash, 2 to 6 derivatives, 7
            // and 8 currency.
            switch (iInst){
                case 0:
                case 1:
                    return iNSE_E;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return iNSE_D;
                case 7:
                case 8:
                    return iNSE_C;
            }
        }else if(exch.equalsIgnoreCase(sBSE)){
            // BSE accepts only the two equity spellings here; its derivative and currency
            // instruments fall through to -1.
            switch (inst){
                case sEQUITY:
                    return iBSE_E;
                case sEQUITYS:
                    return iBSE_E;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            switch (inst){
                case sFUTCOM:
                    return iMCX_M;
                case sOPTFUT:
                    return iMCX_M;
                case sOPTCOM:
                    return iMCX_M;
            }
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            switch (inst){
                case sFUTCOM:
                    return iNCDEX_M;
                case sOPTCOM:
                    return iNCDEX_M;
            }
        }
        return -1;
    }

    /**
     * Letter-code twin of getSegIDSMC: the same exchange and instrument tests return E, D, C or M
     * instead of segment id fields, so the answer never depends on loaded ids. NCDEX also returns
     * M and accepts OPTFUT. Every miss, an unknown exchange included, falls through to E rather
     * than a failure value, so a miss looks the same as an equity match. Example: ("NSECDS",
     * "FUTCUR") passes the startsWith test, takes slot 7 and returns C.
     */
    public String getSegSMC(String exch,String inst){
        if(exch.startsWith(sNSE)){
            int iInst;
            switch (inst){
                case sOPTCUR:
                    iInst=8;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sEQUITYS:
                    iInst=1;
                    break;
                case sFUTCUR:
                    iInst=7;
                    break;
                case sOPTIDX:
                    iInst=5;
                    break;
                case sOPTSTK:
                    iInst=3;
                    break;
                case sFUTIDX:
                    iInst=4;
                    break;
                case sFUTIVX:
                    iInst=6;
                    break;
                case sFUTSTK:
                    iInst=2;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                case 1:
                    return sNSE_E;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return sNSE_D;
                case 7:
                case 8:
                    return sNSE_C;
            }
        }else if(exch.equalsIgnoreCase(sBSE)){
            switch (inst){
                case sEQUITY:
                    return sBSE_E;
                case sEQUITYS:
                    return sBSE_E;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            switch (inst){
                case sFUTCOM:
                    return sMCX_M;
                case sOPTFUT:
                    return sMCX_M;
                case sOPTCOM:
                    return sMCX_M;
            }
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            switch (inst){
                case sFUTCOM:
                    return sMCX_M;
                case sOPTFUT:
                    return sMCX_M;
                case sOPTCOM:
                    return sMCX_M;
            }
        }
        return sNSE_E;
    }

    /**
     * Turns a numeric exchange-segment code given as text into its display name; the codes match
     * the int constants at the top of the class, such as 1 for NSE Cash and 13 for NSECDS Futures.
     * Codes are compared as exact strings, so "01" or " 1" give the empty string, as does any code
     * not listed.
     */
    public String getExchSMC(String exch){
        switch (exch){
            case "1":
                return "NSE Cash";
            case "2":
                return "NSE Derivatives";
            case "3":
                return "BSE Cash";
            case "4":
                return "BSE Derivatives";
            case "5":
                return "MCX Futures";
            case "6":
                return "MCX Spot";
            case "7":
                return "NCDEX Futures";
            case "8":
                return "NCDEX Spot";
            case "11":
                return "MCX SX Currency Futures";
            case "12":
                return "MCX SX Currency SPOT";
            case "13":
                return "NSECDS Futures";
            case "14":
                return "NSECDS SPOT";
            case "15":
                return "MSX Cash";
            case "16":
                return "MSX Derivatives";
            case "33":
                return "NSE-OFS";
            default:
                return "";
        }
    }

    /**
     * Gives the market-segment code, using the numbers getExchSMC names. For NSE or NSECDS, equity
     * gives 1, stock and index derivatives 2, currency contracts 13; BSE always gives 3, MCX 5 and
     * NCDEX 7, without reading the instrument. Both names match exactly, and a null instrument
     * throws only on the NSE path. Example: ("NSECDS", "OPTCUR") goes through slot 1 and
     * strMktSegID "9" to return 13.
     */
    public int getMktSegID(String exch,String inst){
        int iMktSegID;
        String strMktSegID;
        switch (exch){
            case sNSE:
                iMktSegID=0;
                break;
            case NSECDS:
                iMktSegID=1;
                break;
            case sBSE:
                iMktSegID=2;
                break;
            case sMCX:
                iMktSegID=3;
                break;
            case sNCDEX:
                iMktSegID=4;
                break;
            default:
                iMktSegID=-1;
        }
        switch (iMktSegID){
            case 0:
            case 1:
                switch (inst){
                    case "FUTIDX":
                        strMktSegID="5";
                        break;
                    case "OPTSTK":
                        strMktSegID="3";
                        break;
                    case "FUTSTK":
                        strMktSegID="2";
                        break;
                    case "OPTIDX":
                        strMktSegID="6";
                        break;
                    case "FUTCUR":
                        strMktSegID="8";
                        break;
                    case "OPTCUR":
                        strMktSegID="9";
                        break;
                    case "FUTOPT":
                        strMktSegID="4";
                        break;
                    case "DERIVATIVES":
                        strMktSegID="7";
                        break;
                    case "EQUITY":
                    case "EQUITIES":
                        strMktSegID="1";
                        break;
                    default:
                        strMktSegID="-1";
                }
                // parseInt cannot fail because strMktSegID is always one of the literal digit
                // strings above; an unknown instrument yields -1, which matches no case and leaves
                // through the break to the final -1.
                switch (Integer.parseInt(strMktSegID)){
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        return 2;
                    case 8:
                    case 9:
                        return 13;
                    case 0:
                    case 1:
                        return 1;
                }
                break;
            case 2:
                return 3;
            case 3:
                return 5;
            case 4:
                return 7;
        }
        return -1;
    }

    /**
     * Builds a lookup key by appending a segment letter and exchange name to the raw value, chosen
     * by the numeric exchange-segment code as text. Example: ("ABC", "13") gives "ABC-C-NSE".
     * Codes with no suffix here, such as 6, 8 or 11, give the empty string rather than the raw
     * value.
     */
    public String getKey(String RawValue,String sExch){
        String key=RawValue;
        switch (sExch){
            case "1":
                return key+"-E-NSE";
            case "2":
                return key+"-D-NSE";
            case "3":
                return key+"-E-BSE";
            case "4":
                return key+"-D-BSE";
            case "5":
                return key+"-D-MCX";
            case "7":
                return key+"-D-NCDEX";
            case "13":
                return key+"-C-NSE";
        }
        return "";
    }

    /**
     * Builds on/off entries pairing fixed names with flags from prod by position: with IsCash the
     * five names CNC, INTRADAY, MARGIN, CO and BO, otherwise the seven exchange names BSE, BFO,
     * BCR, NSE, NFO, NCR and MCX. prod[i] of "1" sets the flag true and any other text false. prod
     * needs at least five or seven entries, or the loop throws ArrayIndexOutOfBoundsException;
     * extras are ignored. Example: IsCash true with {"1","0","1","0","0"} enables only CNC and
     * MARGIN.
     */
    public ArrayList<GetSetEnables> getExchProdArrays(boolean IsCash, String[] prod){
        ArrayList<GetSetEnables> exch=new ArrayList<GetSetEnables>();
        ArrayList<String> sExchange=new ArrayList<String>();

        if(IsCash){
            sExchange.add("CNC");
            sExchange.add("INTRADAY");
            sExchange.add("MARGIN");
            sExchange.add("CO");
            sExchange.add("BO");
        }else {
            sExchange.add("BSE");
            sExchange.add("BFO");
            sExchange.add("BCR");
            sExchange.add("NSE");
            sExchange.add("NFO");
            sExchange.add("NCR");
            sExchange.add("MCX");
        }
        for (int i=0;i<sExchange.size();i++){
            GetSetEnables exchange=new GetSetEnables();
            exchange.setName(sExchange.get(i));
            // A null entry throws NullPointerException here, since equalsIgnoreCase is called on
            // the element itself.
            if(prod[i].equalsIgnoreCase("1")){
                exchange.setBinary(true);
            }else{
                exchange.setBinary(false);
            }
            exch.add(exchange);
        }
        return exch;
    }

    /**
     * Returns the segment id where an instrument's underlying trades: NSE equity and every NSE
     * stock, index or volatility derivative give the cash segment iNSE_E, while NSE currency
     * contracts stay in iNSE_C. BSE resolves only EQUITY, and the commodity exchanges return their
     * single segment. Example: ("NSE", "OPTSTK") picks slot 2 and returns iNSE_E. Unmatched input
     * gives -1.
     */
    public int getUnderLyingId(String exch,String inst){
        if(exch.equalsIgnoreCase(sNSE)){
            int iInst;
            switch (inst){
                case sOPTCUR:
                    iInst=7;
                    break;
                case sEQUITY:
                    iInst=0;
                    break;
                case sFUTCUR:
                    iInst=6;
                    break;
                case sOPTIDX:
                    iInst=4;
                    break;
                case sOPTSTK:
                    iInst=2;
                    break;
                case sFUTIDX:
                    iInst=3;
                    break;
                case sFUTIVX:
                    iInst=5;
                    break;
                case sFUTSTK:
                    iInst=1;
                    break;
                default:
                    iInst=-1;
            }
            switch (iInst){
                case 0:
                    return iNSE_E;
                // Derivative slots deliberately return the cash segment rather than iNSE_D, which
                // is what sets this method apart from getSegID1.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return iNSE_E;
                case 6:
                case 7:
                    return iNSE_C;
            }
        }else if(exch.equalsIgnoreCase(sBSE)){
            switch (inst){
                case sEQUITY:
                    return iBSE_E;
            }
        }else if(exch.equalsIgnoreCase(sMCX)){
            switch (inst){
                case sFUTCOM:
                    return iMCX_M;
                case sOPTFUT:
                    return iMCX_M;
                case sOPTCOM:
                    return iMCX_M;
            }
        }else if(exch.equalsIgnoreCase(sNCDEX)){
            switch (inst){
                case sFUTCOM:
                    return iNCDEX_M;
                case sOPTCOM:
                    return iNCDEX_M;
            }
        }
        return -1;
    }
}
