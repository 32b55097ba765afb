/*
 * Requests the scrip's time-and-sales rows and parses the reply text as a JSON array. Each trade's
 * time, price and quantity are then shown under the time-and-sales heads, or the error message is
 * shown instead.
 */
package com.rs.goodwill_new.snapquote;

import com.google.gson.JsonParser;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Time and sales tab of the quote: the scrip's recent trades (OHLCInt, whose reply is the rows'
 * JSON text), newest first.
 */
public class FragTimeSales extends FragRows {

    @Override
    protected void load() {
        new Service().getData(Service.analyticUrl, getActivity()).timeSales(new RequestObj().getScripRows("TimeSales", object))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // Any parse failure ends in the error message instead of a crash: a
                            // null body, a reply that is not JSON or not an array, or an element
                            // that is not an object.
                            showJson(new JsonParser().parse(response.body()).getAsJsonArray(), R.array.snap_heads_time_sales,
                                    "time", "price", "qty");
                        } catch (Exception e) {
                            showMsg(R.string.snap_error);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        showMsg(R.string.snap_error);
                    }
                });
    }
}
