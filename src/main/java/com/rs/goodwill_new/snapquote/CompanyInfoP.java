/*
 * Fetches a company's director list for one security and hands it to the screen grouped by
 * director designation. getCompanyInfo maps the exchange name to its numeric id and posts the
 * request to the fundamental endpoint through the application's Service. On reply it parses the
 * JSON array into GetSetCompanyId records, buckets them in a HashMap keyed by designation, and
 * passes the map and its keys to returnMap. Empty replies, HTTP errors and transport failures go
 * to errorInfo; parse errors go to errorParamInfo.
 */
package com.rs.goodwill_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyInfoP
{
    private CompanyInfoI companyInfoI;
    private Service service;
    private String TAG = "Presenter.CompanyInfoP";
    private Activity activity;
    /**
     * Records from the most recent reply, replaced each time a successful response is parsed.
     */
    private List<GetSetCompanyId> list;

    public CompanyInfoP(CompanyInfoI companyInfoI, Activity activity)
    {
        this.companyInfoI = companyInfoI;
        // Uses the Service held by the application rather than building one per presenter.
        this.service = ((MyApplication)activity.getApplication()).getService();
        this.activity = activity;
    }

    public void getCompanyInfo(String exch, String secId)
    {
        // A new ESI_Master converts the exchange name into the numeric id the request expects.
        ESI_Master master = new ESI_Master();
        int exchId = master.getExchID(exch);

        JsonObject jsonObject = new RequestObj(StatVar.fileName,"A").getCompanyInfo(exchId,secId);

        Call<JsonArray> call = service.getData(Service.fundamentalUrl,activity).companyInfo(jsonObject);


        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                if (response.isSuccessful()){

                    try {

                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Arrays.asList wraps the parsed array in a fixed-size list, which can be
                        // read but not added to or shortened.
                        list = Arrays.asList(gson.fromJson(response.body().toString(), GetSetCompanyId[].class));

                        // An empty array is treated like a failed call, not passed on as an empty
                        // map.
                        if (list.size() == 0){
                            companyInfoI.errorInfo();
                            return;
                        }
                        HashMap<String, ArrayList<GetSetCompanyId>> hashMap = new HashMap<>();
                        ArrayList<GetSetCompanyId> al;

                        // Groups records by designation in reply order: designations A, B, A give
                        // {A:[first, third], B:[second]}. A null designation is kept under a null
                        // key, which HashMap allows.
                        for (int i = 0; i < list.size(); i++) {
                            GetSetCompanyId getSetCompanyId = list.get(i);

                            String dirdesignation = getSetCompanyId.getdIRDESG();

                            if (!hashMap.containsKey(dirdesignation))
                            {
                                al = new ArrayList<>();
                                al.add(getSetCompanyId);
                                hashMap.put(dirdesignation, al);
                            }
                            else
                            {
                                al = hashMap.get(dirdesignation);
                                al.add(getSetCompanyId);
                                hashMap.put(dirdesignation, al);
                            }
                        }

                        // keyList follows HashMap iteration order, not reply order, so the
                        // designations do not arrive sorted or in the order received.
                        Set<String> keySet = hashMap.keySet();
                        ArrayList<String> keyList = new ArrayList<>(keySet);

                        companyInfoI.returnMap(hashMap, keyList);
                    }
                    catch (Exception e){
                        // Any parse or grouping failure, including a null body, goes to
                        // StatMethod.sendCrashlytics before the screen is told through
                        // errorParamInfo.
                        StatMethod.sendCrashlytics(e);
                        companyInfoI.errorParamInfo();
                    }

                }else {
                    companyInfoI.errorInfo();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t)
            {
                companyInfoI.errorInfo();
                Logger.logFail(TAG,t);
            }
        });
    }

    /**
     * Screen-side callbacks. returnMap receives the grouped map and its list of keys as separate
     * arguments.
     */
    public interface CompanyInfoI
    {
        void errorParamInfo();
        void errorInfo();

        void returnMap(HashMap<String,ArrayList<GetSetCompanyId>> hashMap, ArrayList<String> keyList);
    }
}
