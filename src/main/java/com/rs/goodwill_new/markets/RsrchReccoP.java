/*
 * Two presenters share this class. Each constructor stores only one listener and leaves the other
 * field null, so an instance built with RsrchReccoIR may only call getReport and one built with
 * RsrchReccoI may only call getRecco. Both requests go through Service.getPnRsrchAPI. getReport
 * maps its JSON array with Gson itself, while getRecco lets Retrofit's converter produce the list
 * of GetSetRsrchModel.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.research.GetSetRPReport;
import com.rs.goodwill_new.utility.Logger;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Research of the research service (Service.pnRsrchUrl): the reports (ResearchReport/GetReport) for
 * FragRsrchReports through RsrchReccoIR, and the recommendations of one category and status
 * (noticlient/GetResearchMsg) for FragMomentumC through RsrchReccoI.
 */
public class RsrchReccoP {

    private static final String TAG = "markets.RsrchReccoP";
    /**
     * Set only by the RsrchReccoIR constructor; null in an instance built with the other one.
     */
    private RsrchReccoIR reportI;
    /**
     * Set only by the RsrchReccoI constructor; null in an instance built with the other one.
     */
    private RsrchReccoI reccoI;
    private FragmentActivity activity;

    public interface RsrchReccoIR {
        void successReport(List<GetSetRPReport> lstRPReports);

        void parseError();

        void error();

        void networkError();
    }

    public interface RsrchReccoI {
        void successRecco(List<GetSetRsrchModel> lstRecco);

        void errorRecco();
    }

    public RsrchReccoP(RsrchReccoIR reportI, FragmentActivity activity) {
        this.reportI = reportI;
        this.activity = activity;
    }

    public RsrchReccoP(RsrchReccoI reccoI, FragmentActivity activity) {
        this.reccoI = reccoI;
        this.activity = activity;
    }

    /** All reports: a reply that is not a list of reports is a parse error, an HTTP error an error. */
    public void getReport() {
        // The request body is an empty JSON object. An empty array reply reaches successReport as
        // an empty list, because only HTTP errors and parse failures are split out.
        new Service().getPnRsrchAPI(activity).reports(new JsonObject()).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    reportI.error();
                    return;
                }
                try {
                    reportI.successReport(Arrays.asList(new Gson().fromJson(response.body(), GetSetRPReport[].class)));
                } catch (Exception e) {
                    // Parse failures go to the crash reporter before the view hears parseError;
                    // HTTP errors and network failures are not reported there.
                    StatMethod.sendCrashlytics(e);
                    reportI.parseError();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                reportI.networkError();
            }
        });
    }

    /** The recommendations of category ("equity", "derivative", "commodity") with status ("a" active). */
    public void getRecco(String category, String status) {
        JsonObject body = new JsonObject();
        body.addProperty("category", category);
        body.addProperty("status", status);
        new Service().getPnRsrchAPI(activity).rsrchMsgs(body).enqueue(new Callback<List<GetSetRsrchModel>>() {
            @Override
            public void onResponse(Call<List<GetSetRsrchModel>> call, Response<List<GetSetRsrchModel>> response) {
                Logger.log(TAG, response);
                // An empty list, an HTTP error, a missing body and a transport failure all end in
                // errorRecco, because this listener has no parse or network callback.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0)
                    reccoI.successRecco(response.body());
                else
                    reccoI.errorRecco();
            }

            @Override
            public void onFailure(Call<List<GetSetRsrchModel>> call, Throwable t) {
                Logger.logFail(TAG, t);
                reccoI.errorRecco();
            }
        });
    }
}
