/*
 * Each public method builds a small JsonObject and passes it through body() to add the session. It
 * then picks its Retrofit call from paths() and hands it to call() together with its error code
 * and a Success handler. call() checks the HTTP result, StatMethod.authCheck and the reply's
 * status before routing to a WatchlistI callback. A JSON error raised while building the body is
 * thrown to the caller before any request is sent.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the user's watchlists (mainUrl watchList/*): their names, the scrips of one,
 * create, rename (or make default), delete, and add or remove a scrip. Requests carry the
 * session; replies are {"status", "message", "data"}. Error codes of errorWatchlist: 1 no
 * watchlist, 2 no scrips, 3 not created, 4 not renamed, 5 not deleted, 6 scrip not added,
 * 7 scrip not removed.
 */
public class WatchlistP {

    /**
     * This tag is used for the log lines written for every response and failure.
     */
    private static final String TAG = "presenters.WatchlistP";
    private final WatchlistI watchlistI;
    private final Activity activity;

    public WatchlistP(WatchlistI watchlistI, Activity activity) {
        this.watchlistI = watchlistI;
        this.activity = activity;
    }

    public void getWatchlistNames() {
        // Even an empty request goes through body(), so it still carries the session.
        call(paths().getWatchlistNames(body(new JsonObject())), 1, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                // A missing data field reads as [] and yields an empty list. An empty list, or a
                // null one from Gson, ends in errorWatchlist(1).
                List<GetSetWatchNames> list = new Gson().fromJson(reply.optString("data", "[]"),
                        new TypeToken<List<GetSetWatchNames>>() {
                        }.getType());
                if (list == null || list.isEmpty())
                    watchlistI.errorWatchlist(1);
                else
                    watchlistI.successWatchlistNames(list);
            }
        });
    }

    public void getWatchScrips(String watchName) {
        JsonObject object = new JsonObject();
        // The request names the watchlist only by its name under wl_name.
        object.addProperty("wl_name", watchName);
        call(paths().getWatchScrips(body(object)), 2, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                List<GetSetWatchScrips> list = new Gson().fromJson(reply.optString("data", "[]"),
                        new TypeToken<List<GetSetWatchScrips>>() {
                        }.getType());
                if (list == null || list.isEmpty())
                    watchlistI.errorWatchlist(2);
                else
                    watchlistI.successWatchlistScrips(list);
            }
        });
    }

    public void addWatch(String watchName) {
        JsonObject object = new JsonObject();
        object.addProperty("wl_name", watchName);
        // A refused name (e.g. one already taken) is answered with its message as well.
        call(paths().addWatch(body(object)), 3, true, new Success() {
            @Override
            public void handle(JSONObject reply) {
                // optString returns an empty string when the reply has no message, so the listener
                // may receive "".
                watchlistI.successAddWatchlist(reply.optString("message"));
            }
        });
    }

    /** Renames watchlist oldName to newName; flag "Y" also makes it the default one. */
    public void renameWatch(String oldName, String newName, String flag) {
        JsonObject object = new JsonObject();
        object.addProperty("wl_name", oldName);
        object.addProperty("new_wl_name", newName);
        // The flag value is sent exactly as given; this class does not check it.
        object.addProperty("flag", flag);
        call(paths().renameWatch(body(object)), 4, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                watchlistI.successRename(reply.optString("message"));
            }
        });
    }

    public void delWatch(final String watchName) {
        JsonObject object = new JsonObject();
        object.addProperty("wl_name", watchName);
        call(paths().delWatch(body(object)), 5, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                // The name is taken from the request, not from the reply, which is why watchName
                // is final for this inner class.
                watchlistI.successDelWatch(watchName);
            }
        });
    }

    /** Adds symbol to watchlist watchName. */
    public void addScrip(final String watchName, final GetSetSymbol symbol) {
        JsonObject object = new JsonObject();
        object.addProperty("wl_name", watchName);
        object.addProperty("exch", symbol.getExch());
        object.addProperty("seg", symbol.getSeg());
        object.addProperty("sec_id", symbol.getSecID());
        call(paths().addScrip(body(object)), 6, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                // The short symbol comes from the request's GetSetSymbol; only the message is read
                // from the reply.
                watchlistI.successAddScrip(watchName, reply.optString("message"), symbol.getSymShort());
            }
        });
    }

    /** Removes scrip (its key "secId-seg-exch") from watchlist watchName. */
    public void delScrip(final String watchName, final GetSetWatchScrips scrip) {
        JsonObject object = new JsonObject();
        object.addProperty("wl_name", watchName);
        // A scrip is identified for removal by its key alone. Exchange, segment and id are not
        // sent separately as they are in addScrip.
        object.addProperty("key", scrip.getKey());
        call(paths().delScrip(body(object)), 7, false, new Success() {
            @Override
            public void handle(JSONObject reply) {
                watchlistI.successDelScrip(watchName, scrip.getsYMBOL());
            }
        });
    }

    private Service.Paths paths() {
        // A new Service path object is obtained for every request.
        return new Service().getService(activity);
    }

    /** object with the session added. */
    private JsonObject body(JsonObject object) {
        // createServiceHeader returns text, which is parsed back into a JsonObject. Text that is
        // not a JSON object throws here, in the caller's thread.
        return new JsonParser().parse(new RequestHeader().createServiceHeader(activity, object.toString()))
                .getAsJsonObject();
    }

    /**
     * Sends call; a "success" reply (with anyStatus, any reply) goes to success, any other reply to
     * errorWatchlist(errCode),
     * an unreadable one to paramErrorWatchlist(errCode) and a failed call to internetErrorWatchlist.
     */
    private void call(Call<JsonObject> call, final int errCode, final boolean anyStatus, final Success success) {
        // The call runs asynchronously, and each response or failure ends in at most one
        // WatchlistI callback.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                try {
                    // An HTTP error or an empty body is treated as a parameter error with this
                    // request's code, not as errorWatchlist.
                    if (!response.isSuccessful() || response.body() == null) {
                        watchlistI.paramErrorWatchlist(errCode);
                        return;
                    }
                    // When authCheck rejects the body, no WatchlistI callback runs at all; what
                    // happens next is left to authCheck.
                    if (!StatMethod.authCheck(activity, response.body().toString()))
                        return;
                    // The Gson body is converted to an org.json JSONObject through its text, so
                    // the handlers can use optString with fallbacks.
                    JSONObject reply = new JSONObject(response.body().toString());
                    // The status check ignores case. A missing status reads as an empty string and
                    // counts as an error unless anyStatus is set.
                    if (anyStatus || "success".equalsIgnoreCase(reply.optString("status")))
                        success.handle(reply);
                    else
                        watchlistI.errorWatchlist(errCode);
                } catch (Exception e) {
                    // Exceptions from a handler, such as a Gson failure on data or one thrown by
                    // the listener, end here as paramErrorWatchlist with this request's code.
                    StatMethod.sendCrashlytics(e);
                    watchlistI.paramErrorWatchlist(errCode);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // The internet error carries no code, so the listener cannot tell which request
                // failed.
                watchlistI.internetErrorWatchlist();
            }
        });
    }

    private interface Success {
        /**
         * handle may throw, so parse failures inside the handlers reach call()'s catch instead of
         * escaping the callback.
         */
        void handle(JSONObject reply) throws Exception;
    }

    public interface WatchlistI {
        void successWatchlistNames(List<GetSetWatchNames> list);

        void successAddWatchlist(String res);

        void successWatchlistScrips(List<GetSetWatchScrips> scripsList);

        void successAddScrip(String wName, String res, String sName);

        void successDelScrip(String wName, String sName);

        void successDelWatch(String watchName);

        void successRename(String res);

        void successBuySell(JSONObject jObj);

        void errorWatchlist(int err_code);

        void paramErrorWatchlist(int err_code);

        void internetErrorWatchlist();
    }
}
