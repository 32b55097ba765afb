package websocket;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Client of the live price feed: one WebSocket (network.Service.webSocket) shared by the screens
 * through StatVar.webSocketNew. Each text frame from the server is parsed into a GetSetWebSocket
 * and posted on EventBus; the screens' {@code @Subscribe(threadMode = MAIN)} methods pick the
 * messages of their scrips by getKey() and getType(). If the connection fails it is dropped from
 * StatVar, so the next screen that needs the feed opens a new one.
 *
 * <p>Wire format: every frame is one JSON object in a text frame.
 *
 * <p>Client to server:
 * <ul>
 * <li>First frame: {@code {"action":"login","user":"<login id, or the guest id>"}}.</li>
 * <li>A request: {@code {"action":"subscribe","list":["1|2885","4|500325"],"touchline":true,
 * "depth":false,"index":false,"indexList":false,"snapshot":false}}. "action" is "subscribe"
 * (addScrips, addINDEX) or "unsubscribe" (deleteRequest, deleteIndexRequest), as the
 * subscribe flag says. An entry is "segmentId|securityId", with the segment ids of ESI_Master
 * (defaults: 1 NSE E, 2 NSE D, 3 NSE C, 4 BSE E, 5 MCX, 6 NCDEX, 7 BSE C, 8 BSE D, 9 BSE
 * commodities, 11 ICEX); an index is "0|indexId". deleteRequest sends no "list": it drops every
 * entry for the kinds marked true. "indexList" is false for scrips; "snapshot" is only in a
 * subscribe.</li>
 * </ul>
 * Kinds: "touchline" brings messages 1, 3, 6, 33 and 36; "depth" brings 2 and 6; "index" brings
 * 5. "indexList" marks the index list screen's index subscriptions: an unsubscribe drops only
 * entries subscribed with the same value, so that screen and the dashboard (which can both show
 * NIFTY) don't stop each other's indices. "snapshot": send the entries' current values at once
 * instead of waiting for the next change.
 *
 * <p>Server to client, one message per frame, fields as strings except "type" (an int):
 * {@code {"type":1,"exch":"NSE","seg":"E","secId":"2885","ltp":"2450.10","change":"12.35",
 * "percChng":"0.51","volume":"120034","atp":"2446.80","ltq":"25","oi":"0","lut":"10:41:07"}}.
 * Every message has "type", "exch", "seg" (the scrip's own codes, so that secId-seg-exch is the
 * app's scrip key; an index has seg "I") and "secId", and then by type:
 * <ul>
 * <li>1 trade: ltp, change, percChng, volume, atp, ltq, oi, lut</li>
 * <li>2 depth: bpArray, bqArray, bOrdArray, apArray, aqArray, aOrdArray (5 levels each, best
 * first: bid price, quantity, orders; ask price, quantity, orders)</li>
 * <li>3 day range: open, high, low, close (previous close), ltp, change, percChng</li>
 * <li>5 index: ltp, change, percChng</li>
 * <li>6 best bid/ask: priceB, qtyB, priceS, qtyS, totalBuy, totalSell</li>
 * <li>33 circuit limits: uCkt, lCkt</li>
 * <li>36 52-week range: yrHigh, yrLow</li>
 * </ul>
 */
public class WebSocketNew {

    private final String url;
    private final String userId;
    private final Gson gson = new Gson();
    private volatile WebSocket webSocket;

    /**
     * url is the feed's ws:// address; userId the client's login id (guest id for a guest) that
     * the login frame sends. The activity is the screen that opened the feed; the ticks go out
     * through EventBus, so it is not kept.
     */
    public WebSocketNew(String url, String userId, FragmentActivity activity) {
        this.url = url;
        this.userId = userId;
    }

    /** Opens the connection and sends the login frame (OkHttp sends queued frames once open). */
    public void ConnectToWebSocket() {
        OkHttpClient client = new OkHttpClient();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        JsonObject login = new JsonObject();
        login.addProperty("action", "login");
        login.addProperty("user", userId);
        webSocket.send(login.toString());
    }

    /**
     * Subscribes (subscribe true) or unsubscribes scrips ("segmentId|securityId") for the kinds of
     * data marked true.
     */
    public void addScrips(ArrayList<String> scrips, boolean touchline, boolean depth, boolean index,
                          boolean subscribe, boolean snapshot) {
        JsonObject req = request(scrips, touchline, depth, index, subscribe, false);
        req.addProperty("snapshot", snapshot);
        send(req);
    }

    /** As addScrips for indices ("0|indexId"); indexList marks the index list screen's entries. */
    public void addINDEX(ArrayList<String> indices, boolean touchline, boolean depth, boolean index,
                         boolean subscribe, boolean indexList, boolean snapshot) {
        JsonObject req = request(indices, touchline, depth, index, subscribe, indexList);
        req.addProperty("snapshot", snapshot);
        send(req);
    }

    /** Unsubscribes (subscribe false) every entry from the kinds of data marked true. */
    public void deleteRequest(boolean touchline, boolean depth, boolean index, boolean subscribe) {
        send(request(null, touchline, depth, index, subscribe, false));
    }

    /** Unsubscribes (subscribe false) the listed indices from the kinds of data marked true. */
    public void deleteIndexRequest(ArrayList<String> indices, boolean touchline, boolean depth,
                                   boolean index, boolean subscribe, boolean indexList) {
        send(request(indices, touchline, depth, index, subscribe, indexList));
    }

    private JsonObject request(ArrayList<String> list, boolean touchline, boolean depth,
                               boolean index, boolean subscribe, boolean indexList) {
        JsonObject req = new JsonObject();
        req.addProperty("action", subscribe ? "subscribe" : "unsubscribe");
        if (list != null) {
            JsonArray entries = new JsonArray();
            for (String entry : list) {
                entries.add(entry);
            }
            req.add("list", entries);
        }
        req.addProperty("touchline", touchline);
        req.addProperty("depth", depth);
        req.addProperty("index", index);
        req.addProperty("indexList", indexList);
        return req;
    }

    private void send(JsonObject req) {
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.send(req.toString());
        }
    }

    /** Runs on OkHttp's reader thread; EventBus hands each tick to the main thread. */
    private class Listener extends WebSocketListener {

        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                EventBus.getDefault().post(gson.fromJson(text, GetSetWebSocket.class));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            webSocket = null;
            if (StatVar.webSocketNew == WebSocketNew.this) {
                StatVar.webSocketNew = null;
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            webSocket = null;
            if (StatVar.webSocketNew == WebSocketNew.this) {
                StatVar.webSocketNew = null;
            }
            StatMethod.sendCrashlytics(new Exception(t));
        }
    }
}
