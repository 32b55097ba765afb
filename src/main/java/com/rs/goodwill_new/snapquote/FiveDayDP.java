/*
 * Requests delivery details for a security over a date range and hands the parsed GetSetGDDross
 * records to the screen. getMonthDel posts the security id and the from and to dates to the uat
 * endpoint. A 2xx reply is parsed into records and passed to successFiveDay. Parse failures, empty
 * results, HTTP errors and transport failures each go to their own FiveDayDI callback.
 */
package com.rs.goodwill_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FiveDayDP
{
    private FiveDayDI fiveDayDI;
    private Service service;
    private Activity activity;
    private List<GetSetGDDross> list;
    private String TAG = "Presenters.FiveDayDP";

    public FiveDayDP(FiveDayDI fiveDayDI, Activity activity)
    {
        this.activity = activity;
        this.fiveDayDI = fiveDayDI;
        // Each presenter builds its own Service and reuses it for every call it makes.
        service = new Service();
    }


    public void getMonthDel(String secId,String fromDate,String toDate)
    {
        JsonObject object = new RequestObj(StatVar.fileName,"A").getDelDetails(secId,fromDate,toDate);
        service.getData(Service.uat,activity).delDetails(object).enqueue(new Callback<JsonArray>()
        {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                if (response.isSuccessful()){

                    try
                    {
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Parse failures, including a null body or a null parse result, are caught
                        // here so they reach paramError rather than the outer errorDel.
                        try{
                            list = Arrays.asList(gson.fromJson(response.body().toString(),GetSetGDDross[].class));
                        }
                        catch (Exception e){
                            fiveDayDI.paramError();
                            return;
                        }

                        // An empty array is reported through errorDel, the same callback used for
                        // an HTTP error.
                        if (list.size() == 0){
                            fiveDayDI.errorDel();
                            return;
                        }

                        fiveDayDI.successFiveDay(list);
                    } catch (Exception e) {
                        fiveDayDI.errorDel();
                    }

                }else {
                    fiveDayDI.errorDel();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                // Transport failures go to internetError, kept apart from HTTP errors.
                fiveDayDI.internetError();
            }
        });
    }


    public interface FiveDayDI
    {
        void paramError();
        void errorDel();
        void internetError();
        void successFiveDay(List<GetSetGDDross> list);
    }
}
