/*
 * Sends an underlying, ISIN and instrument to the analytics service asynchronously and reports the
 * first NSE and first BSE entry of the reply through TokenSearchI.successList. The listener is
 * called once per request, whether the reply is good, the body is bad or the network fails. Any
 * exchange not found is reported as null.
 */
package com.rs.goodwill_new.searchsymbol;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finds a scrip's NSE and BSE listings (ScripData by ISIN, underlying and instrument) and hands
 * them to TokenSearchI; one not listed, or no reply, is null.
 */
public class TokenSearcherP {

    private String TAG = "Presenters.TokenSearcherP";
    private TokenSearchI tokenSearchI;
    private Activity activity;

    public TokenSearcherP(TokenSearchI tokenSearchI, Activity activity) {
        this.tokenSearchI = tokenSearchI;
        this.activity = activity;
    }

    public interface TokenSearchI {
        void successList(GetSetSymbol nseObj, GetSetSymbol bseObj);
    }

    public void getTokenSearch(String underlying, String isin, String inst) {
        new Service().getData(Service.analyticUrl, activity).tokenSearch(new RequestObj().getTokenSearch(underlying, isin, inst))
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        Logger.log(TAG, response);
                        GetSetSymbol nse = null, bse = null;
                        try {
                            // A non-successful reply has no body, so fromJson returns null and the
                            // loop throws into the catch, leaving both null.
                            for (GetSetSymbol symbol : new Gson().fromJson(response.body(), GetSetSymbol[].class)) {
                                // The null checks keep the first match per exchange in reply
                                // order: a reply of NSE A, BSE B, NSE C gives A and B.
                                if (symbol.getExch().equalsIgnoreCase("NSE") && nse == null) nse = symbol;
                                if (symbol.getExch().equalsIgnoreCase("BSE") && bse == null) bse = symbol;
                            }
                        } catch (Exception e) {
                            Logger.logFail(TAG, e);
                        }
                        // This call sits outside the try, so a parse failure still reports
                        // whatever was found before it.
                        tokenSearchI.successList(nse, bse);
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        Logger.logFail(TAG, t);
                        tokenSearchI.successList(null, null);
                    }
                });
    }
}
