package com.rs.goodwill_new.snapquote;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a company's overview figures (FData "Overview") for the quote screen and posts them on
 * EventBus as a GetSetOverviewFundamental, where the overview tab picks them up; they are posted
 * again each time an overview tab starts, as it subscribes in its onStart, which may come after the
 * reply. A scrip the service does not know (an empty reply) posts nothing.
 */
public class SnapQuoteP {

    private String TAG = "Presenters.SnapQuoteP";
    private Activity activity;
    private GetSetOverviewFundamental fundamental;

    public SnapQuoteP(Activity activity) {
        this.activity = activity;
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(FragmentManager fm, Fragment f) {
                        if (f instanceof FragSnapOverview && fundamental != null)
                            EventBus.getDefault().post(fundamental);
                    }
                }, false);
    }

    public void getOverFundamental(GetSetSymbol object) {
        new Service().getData(Service.fundamentalUrl, activity).fundamental(new RequestObj().getFundamental("Overview", object))
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        Logger.log(TAG, response);
                        if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                            fundamental = new Gson().fromJson(response.body().get(0), GetSetOverviewFundamental.class);
                            EventBus.getDefault().post(fundamental);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        Logger.logFail(TAG, t);
                    }
                });
    }
}
