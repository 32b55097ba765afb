/*
 * getMktStatus and getExchMsg share body and send and differ only in endpoint. body wraps {"exch":
 * exch} through RequestHeader.createServiceHeader and parses the resulting text back into a
 * JsonObject. send converts the reply to org.json and returns it together with exch, so a caller
 * that asks for several exchanges can match each answer to its exchange.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the market status of the exchanges and of the exchange messages: both go to the
 * main server with the session, and the encrypted reply ({status, iv, data}) reaches
 * MktStatusI.successStatus as it came, with the exchange asked for.
 */
public class MktStatusP {

    private String TAG = "markets.MktStatusP";
    private FragmentActivity activity;
    private MktStatusI mktStatusI;

    public MktStatusP(FragmentActivity activity, MktStatusI mktStatusI) {
        this.activity = activity;
        this.mktStatusI = mktStatusI;
    }

    public void getMktStatus(String exch) {
        Service.Paths paths = new Service().getData(Service.mainUrl, activity);
        send(paths.getMktStatus(body(exch)), exch);
    }

    public void getExchMsg(String exch) {
        Service.Paths paths = new Service().getData(Service.mainUrl, activity);
        send(paths.getExchMsg(body(exch)), exch);
    }

    private JsonObject body(String exch) {
        JsonObject object = new JsonObject();
        object.addProperty("exch", exch);
        // createServiceHeader returns text; the parse on the next line throws on the calling
        // thread, before any request is sent, if that text is not a JSON object.
        String param = new RequestHeader().createServiceHeader(activity, object.toString());
        return new JsonParser().parse(param).getAsJsonObject();
    }

    private void send(Call<JsonObject> call, final String exch) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    mktStatusI.errorExch();
                    return;
                }
                JSONObject object;
                try {
                    // The reply's text is parsed again as org.json, and only a failure here goes
                    // to paramErrorExch, while an HTTP error or a missing body goes to errorExch.
                    object = new JSONObject(response.body().toString());
                } catch (Exception e) {
                    mktStatusI.paramErrorExch();
                    return;
                }
                mktStatusI.successStatus(object, exch);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                mktStatusI.internetErrorExch();
            }
        });
    }

    public interface MktStatusI {
        void successStatus(JSONObject response, String exVal);

        void errorExch();

        void internetErrorExch();

        void paramErrorExch();
    }
}
