/*
 * Loads the user's positions, keeps a working copy of them, and recalculates profit and loss as
 * new prices arrive. positions() fetches and decrypts the list, passes it to the PositionsI
 * listener and stores it. Unless StatVar.isWebsocket is set, it then starts PullSimpleP polling
 * for those securities. getData applies each price snapshot and calls calculateValue, which pushes
 * the totals through updateAdapter. The class extends Service, whose getService, getData(segment,
 * activity) and getAnalytical supply the endpoints used here.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.snapquote.PullSimpleP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PositionsP extends Service implements PullSimpleP.PullSimpleI{

    private String TAG = "Presenters.PositionsP";
    private Activity activity;
    private PositionsI positionsI;

    /**
     * Working copy of the positions, replaced as a whole by positions() or setList(); getData and
     * calculateValue read and update it in place, and both need it set first.
     */
    private List<GetSetPosition> list;
    /**
     * Created on the first createLtpReq call and reused afterwards; stopThread acts only once it
     * exists.
     */
    private PullSimpleP pullSimpleP;

    /**
     * Maps the array to GetSetSymbolNew objects and forwards them to successSymbol; an empty array
     * is ignored, a parse exception goes to Crashlytics rather than a listener method, and
     * connectionType is not read.
     */
    @Override
    public void returnJsonArray(JSONArray details, int connectionType) {
        try {
            List<GetSetSymbolNew> responseList = new ArrayList<>();
            Gson gson = new GsonBuilder().create();
            List<GetSetSymbolNew> list = Arrays.asList(gson.fromJson(details.toString(), GetSetSymbolNew[].class));

            if (list.size() == 0)
                return;

            positionsI.successSymbol(list);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    public interface PositionsI{
        void successPos(List<GetSetPosition> responseList);
        void paramErrorPos();
        void errorPos();
        void internetErrorPos();
        void updateSegment(double value1,double value2,double value3, double value4, double value5, double value6, double value7, double valuehcx);
        void updateAdapter(List<GetSetPosition> positionList,double value1,double value2, int value3, double value4, double value5);
        void successSymbol(List<GetSetSymbolNew> details);
        void sucesssIcex(GetSetSymbol symbolDetails);
        void successBuySell(JSONObject jsonObject);
        void successConvert(String message);
    }

    public PositionsP(PositionsI positionsI, Activity activity){
        this.activity = activity;
        this.positionsI = positionsI;
    }

    /**
     * Applies a price snapshot keyed by security id: each position whose SECURITYID is in the map
     * gets the new LTP and a colour flag, positions absent from the map keep their values, and the
     * totals are then recomputed. A null or empty map changes nothing and skips the recalculation.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> tradeHashMap) {
        if(tradeHashMap == null || tradeHashMap.size() == 0){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            GetSetPosition getSetPosition = list.get(i);
            GetSetTL getSetTL = tradeHashMap.get(getSetPosition.getSECURITYID());
            if(getSetTL != null) {
                double old = 0, current = 0;

                // If getLtp() does not parse, old is already set and current stays 0, so the LTP
                // is left unchanged but compareData sees a drop to 0 and gives -1 for any positive
                // old price.
                try {
                    old = getSetPosition.getLASTTRADEDPRICE();
                    current = Double.parseDouble(getSetTL.getLtp());
                    getSetPosition.setLASTTRADEDPRICE(current);
                }catch (Exception e){
                    Log.e(TAG, e.toString());
                }
                getSetPosition.setLtpColor(compareData(old, current));
                list.set(i, getSetPosition);
            }
        }
        calculateValue();
    }

    public void positions(){
        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getPosition(activity);
        getService(activity).position(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG,response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        // The position payload arrives as an iv and data pair that RequestHeader
                        // decrypts; a missing key throws and ends in paramErrorPos.
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        RequestHeader requestHeader = new RequestHeader();
                        String finalData = requestHeader.decryptResponse(activity,iv,data);

                        Gson gson = new GsonBuilder().create();
                        List<GetSetPosition> responseList = new ArrayList<>();

                        try {
                            // A Gson mapping failure calls paramErrorPos and leaves responseList
                            // empty, so errorPos is reported right after.
                            responseList = Arrays.asList(gson.fromJson(finalData,GetSetPosition[].class));
                        }catch (Exception e){
                            positionsI.paramErrorPos();
                            e.printStackTrace();
                        }

                        if (responseList.size()==0){
                            positionsI.errorPos();
                            return;
                        }

                        positionsI.successPos(responseList);

                        // The fixed-size Arrays.asList result is copied into a fresh ArrayList,
                        // and only after successPos, so an empty or failed load keeps the previous
                        // working list.
                        list = new ArrayList<>();
                        list.addAll(responseList);

                        // Price polling is requested only when StatVar.isWebsocket is false.
                        if(!StatVar.isWebsocket) {
                            createLtpReq(list);
                        }

                    }catch (Exception e){
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }

                }else{
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                positionsI.internetErrorPos();
            }
        }) ;
    }

    /**
     * Copies the given list into a new working list; for a null argument addAll throws,
     * Crashlytics gets the exception, and the working list is left empty rather than null.
     */
    public void setList(List<GetSetPosition> list){
        try {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Groups security ids under an "EXCHID-segment" key built with ESI_Master.getSegSMC, then
     * passes the map to PullSimpleP.getPullLarge. For example, three positions, two sharing one
     * exchange and segment, give two keys holding two ids and one id. A security id that appears
     * twice is added twice.
     */
    public void createLtpReq(List<GetSetPosition> list){
        HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
        ESI_Master esi_master = new ESI_Master();
        for (int i = 0; i < list.size(); i++){
            GetSetPosition position = list.get(i);
            String segSmc = esi_master.getSegSMC(position.getEXCHID(), position.getINSTRUMENT());

            String key = position.getEXCHID()+"-"+segSmc;
            if(hashMap.containsKey(key)){
                ArrayList<String> values = hashMap.get(key);
                values.add(position.getSECURITYID());
            }else{
                ArrayList<String> values = new ArrayList<>();
                values.add(position.getSECURITYID());
                hashMap.put(key, values);
            }
        }

        if(pullSimpleP == null)
            pullSimpleP = new PullSimpleP(this, activity, "PositionP");

        pullSimpleP.getPullLarge(hashMap);
    }

    /**
     * Does nothing when no PullSimpleP has been created yet.
     */
    public void stopThread(){
        if(pullSimpleP != null){
            pullSimpleP.stopThread();
        }
    }

    /**
     * Recomputes per-position and total profit and loss from the working list, then calls
     * updateAdapter with the realised total, the unrealised total, the number of open positions,
     * the overall MTM and the sum of all buy averages.
     */
    private void calculateValue(){
        long netQty, totBuy, totSell;
        String segment;
        double buyAvg, sellAvg, ltp, buyAvgTemp = 0;
        double realisedPl, unrealised, segmentMtm;
        GetSetPosition getSetPosition;
        double commMulti;

        realisedPl = 0;
        unrealised = 0;
        segmentMtm = 0;
        // openCount counts positions whose net quantity is not zero.
        int openCount = 0;

        for (int i = 0; i<list.size(); i++){
            getSetPosition = list.get(i);

            netQty = getSetPosition.getNETQTY();
            totBuy = getSetPosition.getTOTBUYQTY();
            totSell = getSetPosition.getTOTSELLQTY();

            segment = getSetPosition.getSEGMNT();

            // Quantity multiplier by segment: "C" uses 1000, "M" uses the position's own comm
            // multiplier, and every other segment uses 1.
            commMulti = 1;
            if (segment.equalsIgnoreCase("C")) {
                commMulti = 1000;
            }
            else if(segment.equalsIgnoreCase("M")){
                commMulti = getSetPosition.getComm_multiplier();
            }

            buyAvg = getSetPosition.getBUYAVG() ;
            sellAvg = getSetPosition.getSELLAVG() ;
            ltp = getSetPosition.getLASTTRADEDPRICE();

            double ucl = 0 ;
            // Unrealised P&L is (ltp - average) × netQty × multiplier, using the buy average for
            // long positions and the sell average for short ones. Long 10 at 100 with ltp 105 and
            // multiplier 1 gives 50; short -10 at 200 with ltp 190 gives (190 - 200) × -10 = 100.
            if (netQty > 0) { //#region LONG Ucl
                if (ltp > buyAvg)
                    ucl = (ltp - buyAvg) * netQty * commMulti;
                else
                    ucl = (ltp - buyAvg) * netQty * commMulti;
                openCount++;
            } //#endregion
            else if (netQty < 0) { //#region SHORT Ucl
                if(ltp<sellAvg)
                    ucl = (ltp - sellAvg) * netQty* commMulti;
                else
                    ucl = (ltp - sellAvg) * netQty * commMulti;
                openCount++;
            }
            else //#region Closed
                ucl = 0 ;

            double rcl = 0 ;
            // Realised P&L covers the matched quantity, the smaller of total bought and total
            // sold: bought 15 at 100 and sold 10 at 110 with multiplier 1 gives 10 × (110 - 100) =
            // 100. If nothing is matched, it stays 0.
            long minQty = Math.min(totBuy,totSell);

            if(minQty != 0){
                rcl = (minQty*(sellAvg-buyAvg)) * commMulti;
            }

            getSetPosition.setREALISEDPROFIT(rcl);
            // Unrealised is stored as text formatted by EQUITY_FORMATTER, while realised stays a
            // number.
            getSetPosition.setUnrealised(StatVar.EQUITY_FORMATTER.format(ucl));

            unrealised = unrealised + ucl;
            realisedPl = realisedPl + rcl;
            // segmentMtm is rewritten on every pass from the running totals, so after the loop it
            // equals total realised plus total unrealised.
            segmentMtm = realisedPl + unrealised;

            if(ucl < 0) { /*Negative*/ }
            else { /*Positive*/ }

            list.set(i, getSetPosition);
            // buyAvgTemp sums every position's buy average, closed positions included, without
            // weighting by quantity.
            buyAvgTemp = buyAvgTemp + getSetPosition.getBUYAVG();
        }

        positionsI.updateAdapter(list, realisedPl, unrealised, openCount, segmentMtm, buyAvgTemp);
    }

    /**
     * Returns 1 when the price rose, -1 when it fell and 0 when it is unchanged; for example,
     * 101.5 to 102 gives 1.
     */
    private int compareData(double lastValue, double currentValue) {
        if (lastValue < currentValue)
            return 1;//green
        else if (lastValue > currentValue)
            return -1;//red
        else
            return 0;//default
    }

    /**
     * Sends a product-type change for the position, built from the old and new product types, the
     * exchange order number and the exchange time. The decrypted reply's message goes to
     * successConvert, and a missing key or a reply that cannot be decoded ends in paramErrorPos.
     */
    public void Convert(GetSetPosition position, String oldProductType, String newProductType, String exchangeOrderNo, String exchangeTime){
        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getConvert(activity,position, oldProductType, newProductType, exchangeOrderNo, exchangeTime);
        getService(activity).convert(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG,response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        RequestHeader requestHeader = new RequestHeader();
                        String finalData = requestHeader.decryptResponse(activity,iv,data);
                        JSONObject jsonObjectFinal = new JSONObject(finalData);
                        // a missing status is treated as a malformed response
                        jsonObjectFinal.getString("status");
                        String message = jsonObjectFinal.getString("message");

                        positionsI.successConvert(message);

                    }catch (Exception e){
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }

                }else{
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                positionsI.internetErrorPos();
            }
        }) ;
    }

    /**
     * bodyParam must be a JSON object string. Gson parses it before the request is made, so
     * malformed text throws to the caller instead of reaching a listener method. An authorised
     * reply is passed whole to successBuySell.
     */
    public void getBuySell(String segment,String bodyParam) {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(bodyParam).getAsJsonObject();
        getData(segment, activity).getBuySell(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG,response);
                if (response.isSuccessful()){
                    try {
                        JSONObject detailObject = new JSONObject(response.body().toString());

                        if(!StatMethod.authCheck(activity, detailObject.toString()))
                            return;

                        positionsI.successBuySell(detailObject);

                    }catch (Exception e){
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }

                }else{
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG,t);
                positionsI.internetErrorPos();
            }
        });
    }

    /**
     * Searches the analytics service for the position's SYMBSECID and passes the first result
     * whose tradeSym matches it, ignoring case, to sucesssIcex. An empty search result gives
     * paramErrorPos, and a non-empty result with no match passes null.
     */
    public void callBuySell(GetSetPosition position){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(position.getSYMBSECID());
        JsonObject jsonObject = StatMethod.fetchSymDetailParamNcdex(jsonArray);
        getAnalytical(Service.analyticUrl, activity).scripSearch(jsonObject).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG,response);
                if (response.isSuccessful()) {
                    try {
                        JSONArray finalObject = new JSONArray(response.body().toString());
                        JsonReader jsonReader = new JsonReader();
                        ArrayList<GetSetSymbol> list = jsonReader.srchSymbol(finalObject.toString());
                        if (list.size() == 0) {
                            positionsI.paramErrorPos();
                            return;
                        }
                        GetSetSymbol symbolDetails = null;
                        for (int i = 0; i < list.size(); i++) {
                            GetSetSymbol getSetSymbol = list.get(i);
                            String string = getSetSymbol.getTradeSym();
                            if (position.getSYMBSECID().equalsIgnoreCase(string)) {
                                symbolDetails = getSetSymbol;
                                break;
                            }
                        }

                        positionsI.sucesssIcex(symbolDetails);

                    }catch (Exception e){
                        positionsI.paramErrorPos();
                        e.printStackTrace();
                    }

                }else{
                    positionsI.errorPos();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG,t);
                positionsI.internetErrorPos();
            }
        });
    }

    /**
     * Passes the position's security id to the inherited solar method, along with the inherited
     * isinID and sid values, the number 2, true and five empty strings.
     */
    public void getSymbolDetailTFC(GetSetPosition position){
        solar(isinID, 2,sid,position.getSECURITYID(),true,"","","","","");
    }

}
