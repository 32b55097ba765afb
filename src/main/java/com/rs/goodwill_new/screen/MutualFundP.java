/*
 * Fetches mutual fund schemes for a category and sub-category over a period from the research
 * server and reports the outcome to a MutualFundI. getMF posts a JSON body asynchronously, and
 * exactly one callback runs per call: successMF with the parsed list, errorMF for a non-2xx reply
 * or an empty body, paramErrorMF when the body does not parse as GetSetMF objects, and
 * internetError when the request fails.
 */
package com.rs.goodwill_new.screen;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the mutual fund lists (research server MF/MFData): the schemes of a category and
 * sub-category with their return over the period asked for, best first.
 */
public class MutualFundP {

    private String TAG = "screen.MutualFundP";
    private MutualFundI mutualFundI;

    public MutualFundP(MutualFundI mutualFundI) {
        this.mutualFundI = mutualFundI;
    }

    /** Asks for the schemes of category / subCategory with their return over period years. */
    public void getMF(String category, final String subCategory, final String period) {
        JsonObject body = new JsonObject();
        body.addProperty("Category", category);
        body.addProperty("Subcategory", subCategory);
        body.addProperty("Year", period);
        // Asynchronous: getMF returns at once, and on Android Retrofit delivers the callbacks on
        // the main thread.
        new Service().getAnalytical(Service.pnRsrchUrl, null).MF(body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // A 2xx reply can still carry no body, e.g. 204, and is treated like an HTTP
                // error.
                if (!response.isSuccessful() || response.body() == null) {
                    mutualFundI.errorMF();
                    return;
                }
                List<GetSetMF> list;
                try {
                    // Arrays.asList gives a fixed-size list, so the receiver cannot add schemes to
                    // it or remove them.
                    list = Arrays.asList(new Gson().fromJson(response.body(), GetSetMF[].class));
                } catch (Exception e) {
                    mutualFundI.paramErrorMF();
                    return;
                }
                // The period goes in as the second argument (param) and the sub-category as the
                // third (response), so the screen knows which query the list answers.
                mutualFundI.successMF(list, period, subCategory);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                mutualFundI.internetError();
            }
        });
    }

    public interface MutualFundI {
        void successMF(List<GetSetMF> list, String param, String response);

        void errorMF();

        void paramErrorMF();

        void internetError();
    }
}
