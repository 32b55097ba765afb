/*
 * Loads the user's DP holdings once the activity exists and shows them as a list. RequestObj
 * builds the request body, and Service sends it. The reply passes StatMethod.authCheck, and its
 * "iv" and "data" are then decrypted by RequestHeader into a JSON array. show turns that array
 * into rows for a SimpleAdapter. The ViewSwitcher keeps tvLoadH (child 0) visible until rows exist
 * and then flips to the list (child 1); every error only changes that loading text.
 */
package com.rs.goodwill_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The DP Report tab of Reports: the DP holdings (holdingdetails), each with its quantity, average
 * price, last price and the gain or loss at that price.
 */
public class FragHolding extends Fragment {
    private static final String TAG = "FragHolding";
    /**
     * The i-th key fills the i-th view id passed to SimpleAdapter in show, so the two arrays must
     * keep the same order and length.
     */
    private static final String[] KEYS = {"symbol", "qtyAvg", "ltp", "pl"};
    private ViewSwitcher vsHolding;
    private TextView tvLoadH;
    private ListView lvHolding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.holdings, container, false);
        vsHolding = view.findViewById(R.id.vsHolding);
        tvLoadH = view.findViewById(R.id.tvLoadH);
        lvHolding = view.findViewById(R.id.lvHolding);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            JsonObject request = new RequestObj().getHoldings(getActivity());
            new Service().getService(getActivity()).getHolding(request).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    // The reply can arrive after the view is destroyed; touching tvLoadH then
                    // would act on stale views.
                    if (getView() == null) return;
                    try {
                        // A null body, as on a non-2xx response, throws here and ends in the
                        // paramError text below.
                        JSONObject reply = new JSONObject(response.body().toString());
                        // When authCheck returns false nothing further is shown here, and the
                        // loading text stays.
                        if (!StatMethod.authCheck(getActivity(), reply.toString()))
                            return;
                        // The trimmed iv and data strings are decrypted, and the result must parse
                        // as a JSON array, or the catch shows paramError.
                        show(new JSONArray(new RequestHeader().decryptResponse(getActivity(),
                                reply.getString("iv").trim(), reply.getString("data").trim())));
                    } catch (Exception e) {
                        tvLoadH.setText(getString(R.string.paramError));
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    // Same guard as in onResponse, because the fragment may be gone by the time
                    // the failure is reported.
                    if (getView() != null)
                        tvLoadH.setText(getString(R.string.internet_Error));
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** One row per holding: symbol, "qty @ average", last price and (last - average) * qty. */
    private void show(JSONArray holdings) throws Exception {
        // An empty array leaves the switcher on child 0, with the no-holdings text in place of the
        // loading text.
        if (holdings.length() == 0) {
            tvLoadH.setText(getString(R.string.no_holdings));
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < holdings.length(); i++) {
            JSONObject holding = holdings.getJSONObject(i);
            // getDouble and getLong throw on a missing or non-numeric field; a single bad holding
            // aborts the whole list and the caller shows paramError.
            double avg = holding.getDouble("AVG_PRICE"), ltp = holding.getDouble("LTP");
            long qty = holding.getLong("QTY");
            Map<String, String> row = new HashMap<>();
            row.put(KEYS[0], holding.getString("SYMBOL"));
            row.put(KEYS[1], qty + " @ " + StatVar.EQUITY_FORMATTER.format(avg));
            row.put(KEYS[2], StatVar.EQUITY_FORMATTER.format(ltp));
            // The gain or loss at the last price: for avg 100, ltp 110.5 and qty 20, (110.5 - 100)
            // * 20 = 210. A last price below the average gives a negative value.
            row.put(KEYS[3], StatVar.EQUITY_FORMATTER.format((ltp - avg) * qty));
            rows.add(row);
        }
        lvHolding.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.list_holding, KEYS,
                new int[]{R.id.tvSymbolH, R.id.tvQtyAvgH, R.id.tvLtpH, R.id.tvPlH}));
        // The list is shown only after the adapter has been set, so child 1 never appears empty.
        vsHolding.setDisplayedChild(1);
    }
}
