/*
 * Shows the logged-in user's trade book. onCreateView builds the layout first, and
 * onActivityCreated then posts a request that carries only the session, so the three widget fields
 * are set before any reply can reach them. The reply is decrypted and parsed, and each trade
 * becomes one list row. A reply that arrives after the view is gone is ignored; an empty, failed
 * or unreadable reply only changes tvLoadT's text.
 */
package com.rs.goodwill_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Trade Book tab of Reports: the day's fills (Tradebook), one ILBA_TradeBook row each.
 */
public class FragTradeBook extends Fragment {
    private static final String TAG = "FragTradeBook";
    private ViewSwitcher vsTradeB;
    private TextView tvLoadT;
    private RecyclerView rvT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_book, container, false);
        vsTradeB = view.findViewById(R.id.vsTradeB);
        tvLoadT = view.findViewById(R.id.tvLoadT);
        rvT = view.findViewById(R.id.rvT);
        // The list needs a layout manager before an adapter can show rows; the default vertical
        // linear one stacks one trade per row.
        rvT.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            JsonObject request = new RequestObj().getTrades(getActivity());
            // enqueue runs the call in the background and passes the result to one of the two
            // callbacks; Retrofit on Android delivers them on the main thread, which is why they
            // may touch the views.
            new Service().getService(getActivity()).getTrade(request).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Logger.log(TAG, response);
                    // The fragment's view may have been destroyed while the call ran, so the reply
                    // is dropped rather than written to widgets that are no longer shown.
                    if (getView() == null) return;
                    try {
                        JSONObject reply = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(getActivity(), reply.toString()))
                            return;
                        // The reply is an encrypted envelope; its iv and data are trimmed before
                        // the session key decrypts them into a JSON array of trades.
                        String decrypt = new RequestHeader().decryptResponse(getActivity(),
                                reply.getString("iv").trim(), reply.getString("data").trim());
                        // Gson matches each array element to GetSetTradeBook through its
                        // SerializedName keys; any exception here or above, such as a missing iv
                        // or data key, lands in the catch below.
                        List<GetSetTradeBook> trades = Arrays.asList(new Gson().fromJson(decrypt, GetSetTradeBook[].class));
                        // With no trades the switcher keeps its current child and only the message
                        // text changes.
                        if (trades.isEmpty()) {
                            tvLoadT.setText(getString(R.string.no_trades));
                            return;
                        }
                        rvT.setAdapter(new ILBA_TradeBook(getActivity(), trades));
                        // The switcher's second child is shown only after the adapter is in place.
                        vsTradeB.setDisplayedChild(1);
                    } catch (Exception e) {
                        tvLoadT.setText(getString(R.string.paramError));
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    if (getView() != null)
                        tvLoadT.setText(getString(R.string.internet_Error));
                }
            });
        } catch (Exception e) {
            // Catches failures while building the request or the service, before anything is sent;
            // no message is shown in that case.
            StatMethod.sendCrashlytics(e);
        }
    }
}
