/*
 * One getSymDetails call ends in exactly one SymDetailI callback. The first scrip is delivered on
 * success; errorSymDetail is called when no scrip is found; paramErrorSymDetail covers an HTTP
 * error, an empty body or any exception while handling the reply; internetErrorSymDetail is called
 * when the call itself fails. The request is parsed before anything is sent, and a new Service is
 * built for each call.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of a scrip's details: posts a ScripData request (RequestHeader.createRequestHeader
 * of RequestObj.createScriptObject) to a base URL and hands the scrip found to
 * SymDetailI.successSymDetail.
 */
public class SymbolDetailP {

    private static final String TAG = "presenters.SymbolDetailP";
    private final SymDetailI symDetailI;
    private final Activity activity;

    public SymbolDetailP(SymDetailI symDetailI, Activity activity) {
        this.symDetailI = symDetailI;
        this.activity = activity;
    }

    public void getSymDetails(String baseUrl, String request) {
        // request must be the text of a JSON object. If it is not, the parse throws to the caller
        // right here, before any request is made, and no callback runs.
        JsonObject body = new JsonParser().parse(request).getAsJsonObject();
        new Service().getData(baseUrl, activity).getBuySell(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        symDetailI.paramErrorSymDetail();
                        return;
                    }
                    // The Gson body is turned back into text because JsonReader.srchSymbol works
                    // on a string.
                    ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(response.body().toString());
                    // Only the first scrip found is passed on; any further matches are ignored.
                    if (list.isEmpty())
                        symDetailI.errorSymDetail();
                    else
                        symDetailI.successSymDetail(list.get(0));
                } catch (Exception e) {
                    // Any exception in this block is reported and turned into paramErrorSymDetail,
                    // including one thrown by the listener's own success or error handler.
                    StatMethod.sendCrashlytics(e);
                    symDetailI.paramErrorSymDetail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                symDetailI.internetErrorSymDetail();
            }
        });
    }

    public interface SymDetailI {
        void successSymDetail(GetSetSymbol obj);

        void errorSymDetail();

        void paramErrorSymDetail();

        void internetErrorSymDetail();
    }
}
