/*
 * Refreshes the holdings by chaining calls rather than by a timer. request enqueues one call, and
 * only a successful, current reply posts refresh on a main-looper Handler after POLL, which calls
 * request again. The first request hands the list over as it is, and later ones also sum it.
 * generation ties each reply to the run that sent it: stopThread bumps it and removes the pending
 * refresh. backOffice calls stopThread first, so only one chain lives at a time.
 */
package com.rs.goodwill_new.portfolio;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the client's portfolio (portfolio server "HoldingReport", with the session; the
 * reply's rows come encrypted): backOffice() hands the rows to successBackOffice, then asks again
 * every few seconds and hands the revalued rows, with the total quantity, P&L and P&L percent,
 * to sendUpdatedValuesHold until stopThread(). An empty portfolio or a failed call is
 * errorBackOffice.
 */
public class BackOfficePP {

    /** Milliseconds between two refreshes. */
    private static final long POLL = 5000;
    private String TAG = "portfolio.BackOfficePP";
    private BackOfficeI backOfficeI;
    private FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bumped by stopThread, while each request captures the value current when it is sent. A reply
     * whose captured value is no longer current is dropped, so a call sent at generation 3 whose
     * reply lands after stopThread made it 4 is ignored and posts no refresh.
     */
    private int generation;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            request(false);
        }
    };

    public BackOfficePP(BackOfficeI backOfficeI, FragmentActivity activity) {
        this.backOfficeI = backOfficeI;
        this.activity = activity;
    }

    public void backOffice() {
        stopThread();
        request(true);
    }

    public void stopThread() {
        generation++;
        handler.removeCallbacks(refresh);
    }

    private void request(final boolean first) {
        final int gen = generation;
        // The session header is built over an empty JSON object, and its text is then parsed back
        // into the request body.
        String param = new RequestHeader().createServiceHeader(activity, "{}");
        JsonObject body = new JsonParser().parse(param).getAsJsonObject();
        new Service().getPortfolio(Service.portfolioUrl).getPortfolioHoldingData(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (gen != generation) {
                    return;
                }
                Logger.log(TAG, response);
                List<GetSetBackO> list = null;
                try {
                    JsonObject reply = response.body();
                    // A missing body, iv or data field throws inside the try, as does a decryption
                    // or Gson failure; each leaves list null and ends in errorBackOffice.
                    String data = new RequestHeader().decryptResponse(activity, reply.get("iv").getAsString(),
                            reply.get("data").getAsString());
                    list = Arrays.asList(new Gson().fromJson(data, GetSetBackO[].class));
                } catch (Exception e) {
                    Logger.logFail(TAG, e);
                }
                // Returning here skips postDelayed, so an empty or unreadable reply ends the
                // refresh chain until backOffice is called again.
                if (list == null || list.isEmpty()) {
                    backOfficeI.errorBackOffice();
                    return;
                }
                if (first) {
                    backOfficeI.successBackOffice(list);
                } else {
                    long qty = 0;
                    double pl = 0, cost = 0;
                    for (GetSetBackO row : list) {
                        // Each row adds its held plus bought quantity, and its cost is the held
                        // value plus the bought quantity times the buy rate. Held value 1000 and
                        // 10 bought at 50 give a cost of 1500, and with a P&L of 150 the percent
                        // is 150*100/1500 = 10. A zero cost gives 0 rather than an infinite or NaN
                        // percent.
                        qty += row.getHoldQty() + row.getBUY_QUANTITY();
                        pl += row.getPl();
                        cost += row.getHoldVal() + row.getBUY_QUANTITY() * row.getBUY_RATE();
                    }
                    backOfficeI.sendUpdatedValuesHold(String.valueOf(qty), StatVar.EQUITY_FORMATTER.format(pl),
                            StatVar.EQUITY_FORMATTER.format(cost == 0 ? 0 : pl * 100 / cost), list);
                }
                handler.postDelayed(refresh, POLL);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // A transport failure also posts no refresh, so the chain stops here as well.
                backOfficeI.errorBackOffice();
            }
        });
    }

    public interface BackOfficeI {
        void successBackOffice(List<GetSetBackO> holdings_details);

        void sendUpdatedValuesHold(String heldqty, String plquantity, String range, List<GetSetBackO> listDP);

        void errorBackOffice();

        void countOrder(long count);

        void successSector(List<GetSetSector> listSector);
    }
}
