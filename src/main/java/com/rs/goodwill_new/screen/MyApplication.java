package com.rs.goodwill_new.screen;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.SIP.GetSetSIPDetails;
import com.rs.goodwill_new.SIP.GetSetSIPOrderHistory;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.GetSetEnables;
import com.rs.goodwill_new.markets.GetSetBankAcc;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;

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
            Service.mainFund = server + "/";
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

    // ----- quote screen (snap) -----

    /** The NSE and BSE listings of the scrip the quote screen shows (null when not listed there). */
    private com.rs.goodwill_new.getset.GetSetSymbol nseObjP, bseObjP;

    /** The network service the presenters share. */
    public Service getService() {
        return new Service();
    }

    public void setNseObjP(com.rs.goodwill_new.getset.GetSetSymbol nseObjP) {
        this.nseObjP = nseObjP;
    }

    public void setBseObjP(com.rs.goodwill_new.getset.GetSetSymbol bseObjP) {
        this.bseObjP = bseObjP;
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

    /** The client's bank accounts as GetBankDetails last sent them (null until then). */
    private List<GetSetBankAcc> bankList;

    public List<GetSetBankAcc> getBankList() {
        return bankList;
    }

    public void setBankList(List<GetSetBankAcc> bankList) {
        this.bankList = bankList;
    }

    // ----- markets -----

    private LinkedHashMap<String, ArrayList<GetSetMF>> mapMkt;

    /**
     * The exchanges of the market screens, in the order NSE, BSE, MCX, NCDEX: those enabled for
     * the client at login (a derivatives or currency segment counts for its exchange), all of
     * them for a guest.
     */
    public ArrayList<String> getExchList() {
        ArrayList<String> list = new ArrayList<>();
        for (String exch : new String[]{"NSE", "BSE", "MCX", "NCDEX"}) {
            boolean enabled = exchEnabled == null;
            for (int i = 0; exchEnabled != null && i < exchEnabled.size(); i++) {
                String name = String.valueOf(exchEnabled.get(i).getName()).toUpperCase();
                String of = name.startsWith("NCD") ? "NCDEX" : name.startsWith("N") ? "NSE" : name.startsWith("B") ? "BSE" : name;
                enabled |= exchEnabled.get(i).isBinary() && of.equals(exch);
            }
            if (enabled)
                list.add(exch);
        }
        return list;
    }

    /** Sector name to index id of the sectors of exchange exch in the stored master. */
    public HashMap<String, Integer> getHashMap(String exch) {
        HashMap<String, Integer> map = new HashMap<>();
        String stored = StatMethod.getStrPref(this, getString(R.string.app_name), StatVar.prefSectorIndices);
        try {
            JSONArray array = new JSONArray(stored.isEmpty() ? "[]" : stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item.optString("type").equalsIgnoreCase("S") && item.optString("exchId").equalsIgnoreCase(exch))
                    map.put(item.optString("name"), item.optInt("indexSecId"));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return map;
    }

    /** The mutual fund lists last shown, by sub-category (null until a screen keeps them). */
    public LinkedHashMap<String, ArrayList<GetSetMF>> getMapMkt() {
        return mapMkt;
    }

    /**
     * The products the client may use for a scrip of segment seg on exchange exch, in the login
     * reply's order: the enabled ones, CNC (delivery) only for equity ("E").
     */
    public ArrayList<String> getProds(String seg, String exch) {
        ArrayList<String> products = new ArrayList<>();
        for (GetSetEnables product : prodEnabled)
            if (product.isBinary() && (seg.equalsIgnoreCase("E") || !product.getName().equalsIgnoreCase("CNC")))
                products.add(product.getName());
        return products;
    }

    // ----- SIP book: the trails and details SipOrderP fetched, read by their screens -----

    private List<GetSetSIPOrderHistory> trailList;
    private List<GetSetSIPDetails> detailsList;

    public List<GetSetSIPOrderHistory> getTrailList() {
        return trailList;
    }

    public void setTrailList(List<GetSetSIPOrderHistory> trailList) {
        this.trailList = trailList;
    }

    public List<GetSetSIPDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<GetSetSIPDetails> detailsList) {
        this.detailsList = detailsList;
    }
}
