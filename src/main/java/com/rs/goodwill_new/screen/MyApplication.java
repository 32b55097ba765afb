package com.rs.goodwill_new.screen;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.GetSetEnables;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The application: holds the session (AES key, token, the exchanges and products the client may
 * use) and the exchange master. With the system property broker.server set (e.g.
 * http://127.0.0.1:8765) it points every base URL of Service at that server.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    private String aesKey, tokenID;
    private ArrayList<GetSetEnables> exchEnabled, prodEnabled;
    private ESI_Master master;
    private volatile boolean masterRequested;

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty("broker.server");
        if (server != null && !server.trim().isEmpty())
            pointServiceAt(server.trim());
    }

    /**
     * Replaces scheme, host and port of each static String field of Service that holds a URL
     * with those of server, keeping the path; the ws:// feed becomes ws://host:port of server.
     */
    private void pointServiceAt(String server) {
        try {
            URI target = new URI(server);
            for (Field field : Service.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() != String.class)
                    continue;
                String value = (String) field.get(null);
                if (value == null || !value.contains("://"))
                    continue;
                URI uri = new URI(value);
                String scheme = "ws".equalsIgnoreCase(uri.getScheme()) ? "ws" : target.getScheme();
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                field.set(null, scheme + "://" + target.getRawAuthority() + path);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getTokenID() {
        return tokenID;
    }

    /** Stores the session token; the first one of the process also loads the sector master. */
    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
        if (!masterRequested)
            loadSectorIndexMaster();
    }

    public void setExchEnabled(ArrayList<GetSetEnables> exchEnabled) {
        this.exchEnabled = exchEnabled;
    }

    public void setProdEnabled(ArrayList<GetSetEnables> prodEnabled) {
        this.prodEnabled = prodEnabled;
    }

    /** The one exchange/segment/instrument master of the app. */
    public ESI_Master getMaster() {
        if (master == null)
            master = new ESI_Master();
        return master;
    }

    /**
     * Fetches the sector and index master (Service.masterDataUrl + "MastersData": a JSON array of
     * {"exchId","indexSecId","name","type"}, type "S" for a sector, "I" for an index) and stores
     * it in the preferences (file app_name, key StatVar.prefSectorIndices). On failure the next
     * session start tries again.
     */
    private void loadSectorIndexMaster() {
        masterRequested = true;
        new Service().getData(Service.masterDataUrl, this).masterData(new JsonObject()).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful() && response.body() != null)
                    StatMethod.savePrefs(MyApplication.this, getString(R.string.app_name), StatVar.prefSectorIndices, response.body().toString());
                else
                    masterRequested = false;
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                masterRequested = false;
            }
        });
    }

    /** Names of the sectors of exchange exch (e.g. "NSE"), in the order of the stored master. */
    public ArrayList<String> getSINameList(String exch) {
        ArrayList<String> names = new ArrayList<>();
        String stored = StatMethod.getStrPref(this, getString(R.string.app_name), StatVar.prefSectorIndices);
        if (stored.isEmpty())
            return names;
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item.optString("type").equalsIgnoreCase("S") && item.optString("exchId").equalsIgnoreCase(exch))
                    names.add(item.optString("name"));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return names;
    }

    // ----- watchlists -----

    /** The user's watchlist names as the watchlist screen last loaded them. */
    private ArrayList<String> watchName;
    /** The NIFTY 50 constituents as the watchlist screen last loaded them. */
    private List<GetSetSymbol> listIndicesScrip;

    public void setWatchName(ArrayList<String> watchName) {
        this.watchName = watchName;
    }

    public void setListIndicesScrip(List<GetSetSymbol> listIndicesScrip) {
        this.listIndicesScrip = listIndicesScrip;
    }
}
