package com.rs.goodwill_new.utility;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the app's requests: plain JSON, one field per value, named after the
 * value. A request made for a logged-in screen (an Activity is passed) also carries the session:
 * "login_id" and "token_id", as RequestHeader.createServiceHeader adds them.
 */
public class RequestObj {

    /** Request code of the quick-login preference request on PushNReq. */
    private static final int SIMPLIFIED_REQ_CODE = 603;

    /** {"Exch", "Segment", "ScripId"} of one scrip, as text. */
    public String createScriptObject(int exch, int segment, String scripId) {
        JSONObject object = new JSONObject();
        try {
            object.put("Exch", exch);
            object.put("ScripId", scripId);
            object.put("Segment", segment);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return object.toString();
    }

    /** The quick-login preference of this device: read (isSet false) or stored (isSet true). */
    public JsonObject getSimplifiedObject(String appVersion, String patternStr, String imei, String model, String build,
                                          String regNumber, char prefType, boolean isSet) {
        return fields(new JsonObject(), "ReqCode", SIMPLIFIED_REQ_CODE, "app_version", appVersion, "pattern", patternStr,
                "imei_no", imei, "model", model, "build", build, "reg_number", regNumber,
                "pref_type", String.valueOf(prefType), "is_set", isSet);
    }

    public JsonObject getHealthScore(String symbol) {
        return fields(new JsonObject(), "symbol", symbol);
    }

    public JsonObject orders(String symbol, String algoId, String qty, String price, String uuid, String tradedQty,
                             String transactionType, String token, String validity, String orderType, String product,
                             String tokenId, String transactionMode, String goodTillDate, String clientId,
                             String clientLocation, String iocAtMarket, String amo, String marketProtect, String gtcFlag,
                             String totPrice, String triggerPrice, String slPrice, String scripRemarks,
                             Activity activity, String fromVal) {
        JsonObject object = order(symbol, algoId, qty, price, uuid, tradedQty, transactionType, token, validity,
                orderType, product, tokenId, transactionMode, goodTillDate, clientId, clientLocation, iocAtMarket,
                amo, marketProtect, gtcFlag, totPrice, triggerPrice, slPrice, scripRemarks);
        return fields(object, "from", fromVal);
    }

    public JsonObject ordersModify(String symbol, String algoId, String qty, String price, String uuid, String tradedQty,
                                   String transactionType, String token, String validity, String orderType,
                                   String product, String tokenId, String transactionMode, String goodTillDate,
                                   String clientId, String clientLocation, String iocAtMarket, String amo,
                                   String marketProtect, String gtcFlag, String totPrice, String triggerPrice,
                                   String slPrice, String scripRemarks, String orderId, String tOrderId,
                                   Activity activity) {
        JsonObject object = order(symbol, algoId, qty, price, uuid, tradedQty, transactionType, token, validity,
                orderType, product, tokenId, transactionMode, goodTillDate, clientId, clientLocation, iocAtMarket,
                amo, marketProtect, gtcFlag, totPrice, triggerPrice, slPrice, scripRemarks);
        return fields(object, "order_id", orderId, "t_order_id", tOrderId);
    }

    /** The fields an order entry and an order modification share. */
    private JsonObject order(String symbol, String algoId, String qty, String price, String uuid, String tradedQty,
                             String transactionType, String token, String validity, String orderType, String product,
                             String tokenId, String transactionMode, String goodTillDate, String clientId,
                             String clientLocation, String iocAtMarket, String amo, String marketProtect,
                             String gtcFlag, String totPrice, String triggerPrice, String slPrice, String scripRemarks) {
        return fields(new JsonObject(), "symbol", symbol, "algo_id", algoId, "qty", qty, "price", price,
                "login_id", uuid, "traded_qty", tradedQty, "transaction_type", transactionType, "scrip_token", token,
                "validity", validity, "order_type", orderType, "product", product, "token_id", tokenId,
                "transaction_mode", transactionMode, "good_till_date", goodTillDate, "client_id", clientId,
                "client_location", clientLocation, "ioc_at_market", iocAtMarket, "amo", amo,
                "market_protect", marketProtect, "gtc_flag", gtcFlag, "total_price", totPrice,
                "trigger_price", triggerPrice, "sl_price", slPrice, "scrip_remarks", scripRemarks, "source", "M");
    }

    public JsonObject sip_orders(String clientCode, String tokenId, String userId, String pan, String schemeCode,
                                 String quantity, String folioNo, String endDate, String installments,
                                 String startDate, String frequency, Activity activity) {
        return fields(new JsonObject(), "login_id", clientCode, "token_id", tokenId, "user_id", userId, "pan", pan,
                "scheme_code", schemeCode, "quantity", quantity, "folio_no", folioNo, "end_date", endDate,
                "installments", installments, "start_date", startDate, "frequency", frequency, "source", "M");
    }

    public JsonObject sip_swp_orders(String clientCode, String tokenId, String userId, String pan, String schemeCode,
                                     String quantity, String folioNo, String endDate, String installments,
                                     String startDate, String frequency, String swpAmount, Activity activity) {
        JsonObject object = sip_orders(clientCode, tokenId, userId, pan, schemeCode, quantity, folioNo, endDate,
                installments, startDate, frequency, activity);
        return fields(object, "swp_amount", swpAmount);
    }

    public JsonObject sipOrderPumpCheck(String amount, String quantity, Activity activity, String folioNo) {
        return fields(session(activity), "amount", amount, "quantity", quantity, "folio_no", folioNo);
    }

    public JsonObject getQtyAuth(Activity activity, String loginId, String isin, String quantity, String buyDate) {
        return fields(session(activity), "login_id", loginId, "isin", isin, "quantity", quantity, "buy_date", buyDate);
    }

    public JsonObject getEdisinfo(Activity activity, String loginId) {
        return fields(session(activity), "login_id", loginId);
    }

    public JsonObject getEdisenquiry(Activity activity, String loginId, String transId) {
        return fields(session(activity), "login_id", loginId, "trans_id", transId);
    }

    public JsonObject getEdisPin(Activity activity, String loginId) {
        return fields(session(activity), "login_id", loginId);
    }

    public JsonObject getIpoCategoryDetails(Activity activity, String companyId, String symbol) {
        return fields(session(activity), "company_id", companyId, "symbol", symbol);
    }

    /** Cancels an IPO application: its order number, the three bid reference numbers and the bids. */
    public JsonObject getIpoOrderCancel(Activity activity, String orderNo, String bid1RefNo, String bid2RefNo,
                                        String bid3RefNo, String companyId, int bidCount, String instrument,
                                        JSONArray bids) {
        return fields(session(activity), "order_no", orderNo, "bid1_ref_no", bid1RefNo, "bid2_ref_no", bid2RefNo,
                "bid3_ref_no", bid3RefNo, "company_id", companyId, "bid_count", bidCount, "instrument", instrument,
                "bids", bids);
    }

    /** Places (refNo 0) or modifies an IPO application with its bids. */
    public JsonObject getIpoOrderEntryModify(Activity activity, long refNo, String category, String series,
                                             String exchange, String companyId, JSONArray bids, String upiId) {
        return fields(session(activity), "ref_no", refNo, "category", category, "series", series,
                "exchange", exchange, "company_id", companyId, "bids", bids, "upi_id", upiId);
    }

    /** The user's session alone: the IPO listings and the user's IPO order book. */
    public JsonObject getIpos(Activity activity) {
        return session(activity);
    }

    /** The details of one IPO application by its order number. */
    public JsonObject getIpoDetails(Activity activity, String orderNo) {
        return fields(session(activity), "order_no", orderNo);
    }

    /** The mutual-fund schemes whose name holds text. */
    public JsonObject getMFSchemes(Activity activity, String text) {
        return fields(session(activity), "scheme_name", text);
    }

    /** The user's session alone: the mandate book and the MF order book. */
    public JsonObject getMFReport(Activity activity) {
        return session(activity);
    }

    /** Registers an XSIP mandate of amount between the two dates (dd/MM/yyyy). */
    public JsonObject createMFMandate(Activity activity, String amount, String startDate, String endDate,
                                      String mandateType) {
        return fields(session(activity), "amount", amount, "start_date", startDate, "end_date", endDate,
                "mandate_type", mandateType);
    }

    /** A lumpsum mutual-fund order. */
    public JsonObject placeMFNormalOrder(Activity activity, String isin, String buySell, String buySellType,
                                         String dpTxn, String folioNo, String qty, String amount, String allRedeem) {
        return fields(session(activity), "isin", isin, "buy_sell", buySell, "buy_sell_type", buySellType,
                "dp_txn", dpTxn, "folio_no", folioNo, "qty", qty, "amount", amount, "all_redeem", allRedeem);
    }

    /** An XSIP registration under a mandate. */
    public JsonObject placeMFXSIP(Activity activity, String isin, String dpTxnMode, String firstOrderFlag,
                                  String folioNo, String installmentAmt, String frequency, String installments,
                                  String firstOrderToday, String startDate, String mandateId) {
        return fields(session(activity), "isin", isin, "dp_txn_mode", dpTxnMode, "first_order_flag", firstOrderFlag,
                "folio_no", folioNo, "installment_amount", installmentAmt, "frequency", frequency,
                "installments", installments, "first_order_today", firstOrderToday, "start_date", startDate,
                "mandate_id", mandateId);
    }

    /** The session of the logged-in user: "login_id", "token_id" and "source". */
    private JsonObject session(Activity activity) {
        return fields(new JsonObject(),
                "login_id", StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase(),
                "token_id", ((MyApplication) activity.getApplication()).getTokenID(), "source", "M");
    }

    /**
     * Adds name/value pairs to object: numbers and booleans as such, JSON arrays as arrays, anything
     * else as text (null is left out).
     */
    private static JsonObject fields(JsonObject object, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Number)
                object.addProperty(name, (Number) value);
            else if (value instanceof Boolean)
                object.addProperty(name, (Boolean) value);
            else if (value instanceof JSONArray)
                object.add(name, new JsonParser().parse(value.toString()));
            else if (value != null)
                object.addProperty(name, value.toString());
        }
        return object;
    }
}
