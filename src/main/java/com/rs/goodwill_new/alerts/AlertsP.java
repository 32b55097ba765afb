/*
 * Each call builds a new Service.Paths on pushUrl and a body whose own field is req_type. That
 * body goes through RequestHeader.createServiceHeader and is parsed back into a JsonObject, which
 * the add and delete calls then extend. Transport failures go to internetAlertsError, an unusable
 * list answer to paramAlertsError, and a refused add or delete to errorAlerts. An add or delete
 * that succeeds is not reported by itself; only the list call that follows it reports.
 */
package com.rs.goodwill_new.alerts;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the user's price alerts on the push server's Alert service (pushUrl + "Alert"),
 * one path whose "req_type" says the request: "LIST" (the alerts), "ADD" (a symbol, a price
 * and "ABOVE" or "BELOW") and "DELETE" (an alert id). After an add or a delete the list is
 * fetched again, so every answer reaches AlertsI.successAlerts with the current alerts.
 */
public class AlertsP {

    private static final String TAG = "alerts.AlertsP";
    private final AlertsI alertsI;
    private final Activity activity;

    public AlertsP(AlertsI alertsI, Activity activity) {
        this.alertsI = alertsI;
        this.activity = activity;
    }

    public void getAlerts() {
        // Retrofit on Android delivers these callbacks on the main thread, so the view may touch
        // its widgets inside the AlertsI methods.
        paths().alert(body("LIST")).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                try {
                    // A non-2xx code and an empty body are both treated as a bad answer, the same
                    // as a body that fails to map.
                    if (!response.isSuccessful() || response.body() == null) {
                        alertsI.paramAlertsError();
                        return;
                    }
                    // Gson maps each array element to a GetSetAlerts by field name. The TypeToken
                    // keeps the List element type, which erasure would otherwise lose.
                    List<GetSetAlerts> list = new Gson().fromJson(response.body(),
                            new TypeToken<List<GetSetAlerts>>() {
                            }.getType());
                    alertsI.successAlerts(list);
                } catch (Exception e) {
                    // A JSON shape that is not a list of alerts lands here. It is sent to the
                    // crash service and shown as a parameter error instead of being thrown from
                    // the callback.
                    StatMethod.sendCrashlytics(e);
                    alertsI.paramAlertsError();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                alertsI.internetAlertsError();
            }
        });
    }

    /** Sets an alert on symbol for price, condition "ABOVE" or "BELOW". */
    public void setAlert(GetSetSymbol symbol, double price, String condition) {
        JsonObject object = body("ADD");
        object.addProperty("exch", symbol.getExch());
        object.addProperty("seg", symbol.getSeg());
        object.addProperty("sec_id", symbol.getSecID());
        object.addProperty("price", price);
        object.addProperty("condition", condition);
        paths().addAlert(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // Success needs a 2xx code, a body, and a "status" of "success" in any letter
                // case. Only then is the list fetched again; anything else goes to errorAlerts.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().get("status").getAsString()))
                    getAlerts();
                else
                    alertsI.errorAlerts();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                alertsI.internetAlertsError();
            }
        });
    }

    public void deleteAlert(GetSetAlerts alert) {
        JsonObject object = body("DELETE");
        object.addProperty("alert_id", alert.getAlertId());
        // The delete answer is read as plain text and never inspected. Any 2xx code counts as done
        // and reloads the list.
        paths().deleteAlert(object).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful())
                    getAlerts();
                else
                    alertsI.errorAlerts();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.logFail(TAG, t);
                alertsI.internetAlertsError();
            }
        });
    }

    /**
     * A new Service.Paths is built for every request, from pushUrl and the activity.
     */
    private Service.Paths paths() {
        return new Service().getData(Service.pushUrl, activity);
    }

    /** A request of type reqType with the session. */
    private JsonObject body(String reqType) {
        JsonObject object = new JsonObject();
        object.addProperty("req_type", reqType);
        // createServiceHeader gets the JSON as text, and the text it returns must be a JSON
        // object, or getAsJsonObject throws.
        return new JsonParser().parse(new RequestHeader().createServiceHeader(activity, object.toString()))
                .getAsJsonObject();
    }

    /**
     * Four outcomes: the current list, a refused add or delete, an unusable list answer, and a
     * transport failure.
     */
    public interface AlertsI {
        void successAlerts(List<GetSetAlerts> gsDatum);

        void errorAlerts();

        void paramAlertsError();

        void internetAlertsError();
    }
}
