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

    /** The user (StatVar.fileName) and source the analytic servers' requests name; empty otherwise. */
    private String userId = "", source = "";

    public RequestObj() {
    }

    public RequestObj(String userId, String source) {
        this.userId = userId;
        this.source = source;
    }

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

    // ----- quote screen (snap) -----

    /** FData "CompanyInfo": the board and management of the scrip secId of exchange id exchId. */
    public JsonObject getCompanyInfo(int exchId, String secId) {
        return fields(new JsonObject(), "type", "CompanyInfo", "exch_id", exchId, "sec_id", secId,
                "user_id", userId, "source", source);
    }

    /** FData of one kind ("Overview", "BalanceSheet", "ProfitLoss", "ShareHolding") for a scrip. */
    public JsonObject getFundamental(String type, com.rs.goodwill_new.getset.GetSetSymbol symbol) {
        return fields(new JsonObject(), "type", type, "exch", symbol.getExch(), "sec_id", symbol.getSecID(),
                "isin", symbol.getIsin(), "symbol", symbol.getSymShort());
    }

    /** SD/StaticData "Delivery": the scrip's delivery between two dates (dd-MM-yyyy). */
    public JsonObject getDelDetails(String secId, String fromDate, String toDate) {
        return fields(new JsonObject(), "type", "Delivery", "sec_id", secId, "from_date", fromDate,
                "to_date", toDate, "user_id", userId, "source", source);
    }

    /** McxSecurityInfo: a contract's details, for the logged-in client. */
    public JsonObject getContract(Activity activity, String clientId, String sessionId, String secId) {
        return fields(new JsonObject(), "login_id", clientId.toUpperCase(), "token_id", sessionId, "sec_id", secId,
                "source", "M");
    }

    /** Trading/GetSecurityInfo: a security's details, for the logged-in client. */
    public JsonObject getSecInfo(Activity activity, int segSMC, String secId) {
        return fields(session(activity), "segment", segSMC, "sec_id", secId);
    }

    /** LiveFeed "StratScan": the scrip's strategy-scan flags. */
    public JsonObject getStratScans(com.rs.goodwill_new.getset.GetSetSymbol symbol) {
        return fields(new JsonObject(), "type", "StratScan", "exch", symbol.getExch(), "seg", symbol.getSeg(),
                "sec_id", symbol.getSecID());
    }

    /** StaticScanner/GetScripDet: the technical indicators of the scrips secIds. */
    public JsonObject getTech(String exch, String segId, JSONArray secIds) {
        return fields(new JsonObject(), "exch", exch, "seg_id", segId, "sec_ids", secIds);
    }

    /** ScripData "TokenSearch": a scrip's listings on every exchange. */
    public JsonObject getTokenSearch(String underlying, String isin, String inst) {
        return fields(new JsonObject(), "type", "TokenSearch", "underlying", underlying, "isin", isin, "inst", inst);
    }

    /** A scrip's rows of one kind: "Futures", "Options" (Quotes), "Peers" (SD/StockDetails), "TimeSales" (OHLCInt), "News" (GetRNewsAll). */
    public JsonObject getScripRows(String type, com.rs.goodwill_new.getset.GetSetSymbol symbol) {
        return fields(new JsonObject(), "type", type, "exch", symbol.getExch(), "seg", symbol.getSeg(),
                "sec_id", symbol.getSecID(), "symbol", symbol.getSymShort(), "underlying", symbol.getUnderlying());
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

    /** The session alone: asks for the client's bank accounts, or (PayStatus) their pay-ins and payouts. */
    public JsonObject getBankDetails(Activity activity) {
        return session(activity);
    }

    /** A pay-in of amount from the account through paymentGateway (net banking, or UPI with upi). */
    public JsonObject getFundTransfer(Activity activity, String accNo, String amount, String bankName, String bankId,
                                      String paymentGateway, String segment, String ifsc, String upi) {
        return fields(session(activity), "acc_no", accNo, "amount", amount, "bank_name", bankName,
                "bank_id", bankId, "payment_gateway", paymentGateway, "segment", segment, "ifsc", ifsc, "upi", upi);
    }

    /** A payout (withdrawal) of amount to the account. */
    public JsonObject getFundTransferPayout(Activity activity, String accNo, String amount, String accType,
                                            String bankName, String ifsc, String remarks, String segment) {
        return fields(session(activity), "acc_no", accNo, "amount", amount, "acc_type", accType,
                "bank_name", bankName, "ifsc", ifsc, "remarks", remarks, "segment", segment);
    }

    public JsonObject getFundDetails(Activity activity, String loginId) {
        return fields(session(activity), "login_id", loginId);
    }

    public JsonObject getClientBalance(Activity activity, String clientId, String segment) {
        return fields(session(activity), "client_id", clientId, "segment", segment);
    }

    /** The day's order book of the logged-in user. */
    public JsonObject getOrders(Activity activity) {
        return session(activity);
    }

    /** The funds and limits of the logged-in user, per segment. */
    public JsonObject getLimit(Activity activity) {
        return session(activity);
    }

    /** What holds the logged-in user's margin. */
    public JsonObject getLimitDetails(Activity activity) {
        return session(activity);
    }

    /** The day's net positions of the logged-in user. */
    public JsonObject getPosition(Activity activity) {
        return session(activity);
    }

    /** The trail of one order: its segment and order number. */
    public JsonObject getOrderHistory(Activity activity, String segment, String orderNo) {
        return fields(session(activity), "segment", segment, "order_no", orderNo);
    }

    /**
     * Converts qty of a net position from one product to another: side "B"/"S" of the position,
     * the products by their first letters (as FragNetPosition passes them to PositionsP.Convert).
     */
    public JsonObject getConvert(Activity activity, com.rs.goodwill_new.trade_reports.GetSetPosition position,
                                 String side, String qty, String fromProduct, String toProduct) {
        return fields(session(activity), "exch", position.getEXCHID(), "segment", position.getSEGMNT(),
                "security_id", position.getSECURITYID(), "product", position.getPRODID(), "side", side,
                "qty", qty, "from_product", fromProduct, "to_product", toProduct);
    }

    /** Cancels (or exits, for CO/BO) an order by its number. */
    public JsonObject getCancel(Activity activity, String orderNo, String segment) {
        return fields(session(activity), "order_no", orderNo, "segment", segment);
    }

    /** The day's trade book of the logged-in user. */
    public JsonObject getTrades(Activity activity) {
        return session(activity);
    }

    /** The DP holdings of the logged-in user. */
    public JsonObject getHoldings(Activity activity) {
        return session(activity);
    }

    /** The user's session alone: the IPO listings and the user's IPO order book. */
    public JsonObject getIpos(Activity activity) {
        return session(activity);
    }

    /** The details of one IPO application by its order number. */
    public JsonObject getIpoDetails(Activity activity, String orderNo) {
        return fields(session(activity), "order_no", orderNo);
    }

    /** One page (start, perPage) of the active put-call ratios of an expiry ("" all), in rank order (1 highest first). */
    public JsonObject getActivePCRatio(int rank, int start, int perPage, String expiry) {
        return fields(new JsonObject(), "user_id", userId, "source", source, "rank", rank, "start", start,
                "per_page", perPage, "expiry", expiry);
    }

    /** The day's order numbers of a login (the order screen counts them). */
    public JsonObject getOrdersTrades(String loginId, String groupId, String sessionId, String transId) {
        return fields(new JsonObject(), "login_id", loginId, "group_id", groupId, "session_id", sessionId,
                "trans_id", transId);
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
}
