/*
 * Holds process-wide static values that the rest of the app reads and writes directly: fixed
 * integer codes, shared number formatters, short string keys, request and permission codes, and
 * flags. It also holds a few shared objects. None of it is synchronized. The Tracker,
 * GetSetValues, WebSocketNew and Snackbar fields start out null and must be assigned before
 * anything reads them.
 */
package com.rs.goodwill_new.global;

import android.Manifest;
import android.support.design.widget.Snackbar;

import com.google.android.gms.analytics.Tracker;
import com.rs.goodwill_new.getset.GetSetCurrWatch;
import com.rs.goodwill_new.getset.GetSetValues;

import java.text.DecimalFormat;

import websocket.WebSocketNew;

public class StatVar {

    /**
     * These are declared final with constant values, unlike most int codes below, so they are
     * compile-time constants that can serve as switch case labels.
     */
    public static final int nifty = 13, bnifty = 25, gold = 48, eurinr = 48, jpyinr = 49, usdinr = 50, sensex = 51;
    /**
     * DecimalFormat applies only the group size after the last comma, so "#,##,##0.00" and
     * "#,##,##,###" still group in threes: 1234567 prints as 1,234,567.00 and 1,234,567. A lone
     * "#" before the point drops the leading zero, so EQUITY_COMMA_FORMATTER prints 0.5 as ".50"
     * while EQUITY_LIMIT_FORMATTER prints "0.50". Rounding is half-even, so EQUITY_FORMATTER turns
     * 2.125 into 2.12.
     */
    public static DecimalFormat EQUITY_SINGLE = new DecimalFormat("#0.0"), EQUITY_SINGLE_COMMA = new DecimalFormat("#,##,##0.00"), EQUITY_FORMATTER = new DecimalFormat("#0.00"), CURRENCY_FORMATTER = new DecimalFormat("#0.0000"),
            EQUITY_COMMA_FORMATTER = new DecimalFormat("#,###.00"), EQUITY_LIMIT_FORMATTER = new DecimalFormat("#,##0.00"), EQUITY_DOUBLE_COMMA_FORMATTER = new DecimalFormat("#,##,##,###"), CURRENCY_COMMA_FORMATTER = new DecimalFormat("#,###.0000"), VOLUMEFORMATTER = new DecimalFormat("#,##,###");
    /**
     * profileID and profileName start empty and hold values at run time. The other fields here are
     * fixed key strings, but none is final, so assigning one changes that key for every caller.
     */
    public static String profileID = "", profileName = "", recentDate = "recentDate", nifty50List = "nresponse", prefSector = "prefSector", prefSectorIndices = "response", gcm_Pref = "gcm", sessionID_pref = "sessionID", mobileNum_Pref = "mobileNum", userName_pref = "userName", loginID_pref = "loginID"
            , encodedID_pref = "encodedID", productTypeName_pref = "productTypeName", groupCode_pref = "groupCode", groupID_pref = "groupID", transnID_pref = "transnID", uCode_pref = "uCode", GuestID_pref = "Guest";
    public static int sleeper = 1000;
    public static String navDate = "";
    public static Tracker anaTracker;
    public static GetSetValues rsdata;
    public static int scriptCount = 30, tlMbpReqCode = 103, tlMiniReqCode = 131, index3 = 20, index2 = 25, index1 = 13, index4 = 50, posSnap = 0;
    public static String iArray_Pref = "iarray", fileName = "", userType = "";
    public static int volleyTimeOut = 15000;
    public static WebSocketNew webSocketNew;
    public static String recFav = "recFav", screen = "", subScreen = "", filter1 = "", filter2 = "", filter3 = "";
    public static int recentSize = 30;
    /**
     * WHITE, GREEN and RED are 0, 1 and -1, the same three values a signum result can take.
     */
    public static int WHITE = 0, GREEN = 1, RED = -1, tlReqCode = 131, tlReqCode1 = 146, scripReqCode = 203, tokenReqCode = 207, searchFragPos = 0;
    public static String token_Pref = "token", entityID_Pref = "broker", eClientID_Pref = "exchClientID", userID_Pref = "userID", clientType_Pref = "clientType", userType_Pref = "userType", imei_Pref = "imei", build_Pref = "build", model_Pref = "model",accountID_Pref="accountID";
    public static String GAINERS = "G";
    public static String LOSERS = "L";
    public static String VOLGAINERS = "VG";
    /**
     * The permission strings are Android's standard manifest names. The final codes 1000, 1001 and
     * 1002 below are all distinct, so a switch on them has no overlapping cases.
     */
    public static String PHONE_PERM = Manifest.permission.READ_PHONE_STATE;
    public static final int PHONE_STATE = 1000;
    public static String SMS_PERM = Manifest.permission.READ_SMS;
    public static final int READ_SMS = 1001;
    public static final int READ_MIC = 1002;
    public static String gcmCounter_Pref = "gcmCount";
    public static String researchNotiPref1 = "rsrch1";
    public static String researchNotiPref = "rsrch";
    public static String screenTracker = "screenTracker";
    public static String screenTracker1 = "screenTracker1";
    public static String stradeeasyNotiPref1 = "strade1";
    public static String stradeeasyNotiPref = "strade";
    public static Snackbar snackbar;
    public static String mcxDash = "mcxdash";
    public static String mcxDashDate = "mcxdashDate";
    public static String currWatchName = "currWatchName";
    public static String salt = "salt";
    public static String passType = "passType";
    public static String isSimplified = "isSimplified";
    public static String loginID = "loginID";
    public static String logID = "logID";
    public static String pan = "pan";
    public static String dob = "dob";
    public static String lastLoginTime = "lastLoginTime";
    public static String userid = "userid";
    public static String loginaccountname = "loginaccountname";
    /**
     * Each of the four doubles starts at 10. Because they are not final, any class can overwrite
     * them for all readers.
     */
    public static double coEq = 10,coFno=10,coCurr=10,coComm=10;
    public static String coOrderEntry = "CoOrderEntry";
    public static String boOrderEntry = "BoOrderEntry";;
    public static String boModifyOrder = "BoModifyOrder";
    public static String OrderEntry = "orderEntry";
    public static String getFTDetails = "getFTDetails";
    public static String getPODetails = "getPODetails";
    public static String sipDetails = "SipOrderDetails";
    public static String sipTrails = "SipOrderTrails";
    public static String selectScreen = "selectScreen";
    public static String selectChartType = "selectChartType";
    public static String defaultTradeQuantity = "defaultTradeQuantity";
    /**
     * These flags keep whatever value was last assigned until the process ends; nothing in this
     * class resets them.
     */
    public static boolean isSIP = false,isCO = false;
    public static String login_creds_Pref = "loginCreds";
    /** "Y" while this device is registered for PIN/pattern login. */
    public static String simplified_Pref = "simplifiedLogin";
    public static String visibilityP = "visibilityP";
    public static String emailId = "emailId";
    /**
     * Unlike the plain key names around it, this value is a slash-separated path.
     */
    public static String simpReg = "SimplifiedReg/registerNow";
    public static String cancelOrder = "cancelOrder";
    public static String cancelCoOrder = "CoExitOrder";
    public static String cancelBoOrder = "BoExitOrder";
    public static String watchSpinner = "watchSpinner";
    /**
     * This object is created when StatVar is first loaded, so unlike the other object fields it is
     * non-null from the start. Every reader shares this one instance until it is replaced.
     */
    public static GetSetCurrWatch getSetCurrWatch = new GetSetCurrWatch();
    public static boolean isMTF = false;
    public static String isFUTCUR = "";
    /**
     * This holds the text "true" as a String rather than a boolean, so any check has to compare
     * strings.
     */
    public static String isValidate = "true";
    public static boolean isDefault = false;
    public static boolean isAdd = false;
    public static String currWatchname = "currWatchname";
    public static boolean checkDerv = false;
    public static String MIC_PERM = Manifest.permission.RECORD_AUDIO;
    public static String updateLater = "update";

    public static String modifyIPo = "IpoOrderModify";
    public static String cancelIPo = "IpoCancelOrder";
    /**
     * isBannerShown, isDynamicPopUp, posNag and isWebsocket start true; every other boolean in
     * this class starts false.
     */
    public static boolean isBannerShown = true;
    public static boolean isDynamicPopUp = true;
    public static boolean isUPi = false;

    public static String globalName = "MARKETS";
    public static boolean posNag = true;
    public static String dateBanner = "dateBanner";
    public static String idNotiFirebase = "idNotiFirebase";
    public static boolean isWebsocket = true;
}
