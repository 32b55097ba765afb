/*
 * Serves watchlist, scrip lookup, scrip search, price poll, quote, index-constituent and
 * price-alert routes on a BrokerServer, plus a WebSocket price feed that shares the "/" route with
 * the page already registered there. register builds one WatchApi and puts its handlers into
 * server.routes. Watchlists, default names and alerts live in maps keyed by the upper-cased login
 * id, and the watchlist and alert handlers answer with LoginApi.expired() when the request has no
 * logged-in session. Prices come from the shared Market: poll, quote and feed replies are built
 * from touchline, and depth and totals are derived from tick size, lot size and volume. The first
 * FeedClient to open starts a daemon ticker; every TICK_MS it steps the market under the server's
 * lock, marks reached alerts triggered and pushes each client's subscribed messages, and the last
 * client to close or fail stops it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.PUSH;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's watchlist, symbol and price endpoints: the user's watchlists
 * (mainUrl watchList/*, kept per client), the scrip lookup (analyticUrl ScripData, request code
 * 207), the scrip search (solr "select"), the price polls (analyticUrl LiveFeed: touchlines,
 * Quotes: one scrip's full quote), the index constituents (analyticUrl IndexComposition), the
 * price alerts (pushUrl Alert, kept per client) and the live feed, a WebSocket on "/" in the
 * format of the app's websocket.WebSocketNew. While a feed client is connected, the market moves
 * (Market.step) every TICK_MS, the subscribed scrips' ticks go out, and every alert whose price
 * the market crosses is marked triggered.
 */
class WatchApi {

    static final String ANALYTIC = "/DataPub/api/SData/";
    /** Milliseconds between two steps of the market while the feed has clients. */
    static final long TICK_MS = 500;
    /** Longest watchlist name, and the built-in list's name, which no user list may take. */
    static final int MAX_NAME = 10;
    static final String BUILT_IN = "NIFTY 50";
    static final String EXISTS = " WatchList Already Added For This Name";
    /** The feed's and the app's segment ids (ESI_Master) as "exch seg". */
    static final Map<Integer, String> SEGMENTS = new HashMap<>();
    /** The app's index ids (masters.json's indices and sectors) as "exch:secId" of scrips.json. */
    static final Map<Integer, String> INDICES = new HashMap<>();

    static {
        String[] segments = {"1 NSE E", "2 NSE D", "3 NSE C", "4 BSE E", "5 MCX M", "6 NCDEX M", "7 BSE C", "8 BSE D",
                "9 BSE M", "11 ICEX M"};
        for (String segment : segments) {
            int space = segment.indexOf(' ');
            SEGMENTS.put(Integer.parseInt(segment.substring(0, space)), segment.substring(space + 1));
        }
        INDICES.put(13, "NSE:26000");
        INDICES.put(25, "NSE:26009");
        INDICES.put(51, "BSE:1");
        INDICES.put(26008, "NSE:26008");
        INDICES.put(26023, "NSE:26023");
        INDICES.put(26029, "NSE:26029");
        INDICES.put(26021, "NSE:26021");
    }

    private final BrokerServer server;
    private final Market market;
    /** Per client: watchlists by name (insertion order) with their scrip keys; the default's name. */
    private final Map<String, LinkedHashMap<String, List<String>>> watchlists = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();
    /** Per client: the price alerts. */
    private final Map<String, List<Alert>> alerts = new HashMap<>();
    private final List<FeedClient> feedClients = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService ticker;
    private int nextAlertId = 1;

    private WatchApi(BrokerServer server) {
        this.server = server;
        this.market = server.market;
    }

    static void register(BrokerServer server) {
        WatchApi api = new WatchApi(server);
        server.routes.put(MAIN + "watchList/getWLLstNames", api::names);
        server.routes.put(MAIN + "watchList/getWLDetails", api::details);
        server.routes.put(MAIN + "watchList/createWL", api::create);
        server.routes.put(MAIN + "watchList/renameWL", api::rename);
        server.routes.put(MAIN + "watchList/delWL", api::delete);
        server.routes.put(MAIN + "watchList/addMktWatchStock", api::addScrip);
        server.routes.put(MAIN + "watchList/delSymFrmWL", api::delScrip);
        server.routes.put(ANALYTIC + "ScripData", api::scripData);
        server.routes.put(ANALYTIC + "LiveFeed", api::liveFeed);
        server.routes.put(ANALYTIC + "Quotes", api::quote);
        server.routes.put(ANALYTIC + "IndexComposition", api::indexComposition);
        server.routes.put("/solr/scrip/select", api::select);
        server.routes.put(PUSH + "Alert", api::alert);
        // The feed shares "/" with the page served there: a WebSocket upgrade is the feed.
        final BrokerServer.Handler page = server.routes.get("/");
        server.routes.put("/", (request, body) -> "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))
                ? new MockResponse().withWebSocketUpgrade(api.new FeedClient())
                : page.handle(request, body));
    }

    // ----- watchlists -----

    /** The client's watchlists, or null (the reply is then the session-expired answer). */
    private LinkedHashMap<String, List<String>> lists(JsonObject body) {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return null;
        return watchlists.computeIfAbsent(session.account.loginId.toUpperCase(), k -> new LinkedHashMap<>());
    }

    private String user(JsonObject body) {
        return server.session(body).account.loginId.toUpperCase();
    }

    /** The name of lists that equals name in any case, or null. */
    private static String find(Map<String, List<String>> lists, String name) {
        for (String existing : lists.keySet())
            if (existing.equalsIgnoreCase(name))
                return existing;
        return null;
    }

    private static JsonObject success(String message) {
        return status("success", message);
    }

    private MockResponse names(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        JsonArray data = new JsonArray();
        for (String name : lists.keySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("WLNAME", name);
            row.addProperty("FLAG", name.equals(defaults.get(user(body))) ? "Y" : "N");
            data.add(row);
        }
        JsonObject reply = success("");
        reply.add("data", data);
        return json(reply);
    }

    private MockResponse details(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String name = find(lists, str(body, "wl_name"));
        if (name == null)
            return json(status("error", "No such watchlist"));
        JsonArray data = new JsonArray();
        for (String key : lists.get(name)) {
            Market.Scrip scrip = market.scrip(key);
            JsonObject row = new JsonObject();
            row.addProperty("SYMBOL", scrip.expDate.isEmpty() ? scrip.symShort : contractSymbol(scrip));
            row.addProperty("SECID", scrip.secId);
            row.addProperty("SEGMENT", scrip.seg);
            row.addProperty("EXCHANGE", scrip.exch);
            row.addProperty("INST", scrip.inst);
            row.addProperty("EXPDATE", scrip.expDate.isEmpty() ? "" : scrip.expDate + " 00:00:00");
            row.addProperty("OPTTYPE", scrip.optnType);
            row.addProperty("STRIKEPRICE", scrip.strkPrc.isEmpty() ? 0 : Double.parseDouble(scrip.strkPrc));
            data.add(row);
        }
        JsonObject reply = success("");
        reply.add("data", data);
        return json(reply);
    }

    /**
     * A contract's dashed symbol as the app's watchlist rows read it: "NIFTY-Dec2026-FUT",
     * "NIFTY-Dec2026-21500-CE".
     */
    private static String contractSymbol(Market.Scrip scrip) {
        String month = LocalDate.parse(scrip.expDate).format(DateTimeFormatter.ofPattern("MMMyyyy", Locale.ENGLISH));
        String underlying = scrip.underlying.isEmpty() ? scrip.symShort : scrip.underlying;
        return underlying + "-" + month + "-" + (scrip.optnType.isEmpty() ? "FUT" : scrip.strkPrc + "-" + scrip.optnType);
    }

    /** A new watchlist: a name of at most MAX_NAME characters that is neither taken nor the built-in one. */
    private MockResponse create(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String name = str(body, "wl_name").toUpperCase(Locale.ROOT);
        if (name.isEmpty() || name.length() > MAX_NAME)
            return json(status("error", "Watchlist Name maximum length should be " + MAX_NAME));
        if (name.equals(BUILT_IN) || find(lists, name) != null)
            return json(status("error", EXISTS));
        lists.put(name, new ArrayList<>());
        return json(success("Watchlist " + name + " created successfully"));
    }

    /** Renames a watchlist (to a free name) and, with flag "Y", makes it the default one. */
    private MockResponse rename(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String old = find(lists, str(body, "wl_name"));
        String name = str(body, "new_wl_name").toUpperCase(Locale.ROOT);
        if (old == null || name.isEmpty() || name.length() > MAX_NAME || name.equals(BUILT_IN))
            return json(status("error", "Not able to rename watchlist"));
        String taken = find(lists, name);
        if (taken != null && !taken.equals(old))
            return json(status("error", EXISTS));
        String user = user(body);
        if (!name.equals(old)) {
            LinkedHashMap<String, List<String>> renamed = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : lists.entrySet())
                renamed.put(entry.getKey().equals(old) ? name : entry.getKey(), entry.getValue());
            lists.clear();
            lists.putAll(renamed);
            if (old.equals(defaults.get(user)))
                defaults.put(user, name);
        }
        boolean makeDefault = "Y".equalsIgnoreCase(str(body, "flag"));
        if (makeDefault)
            defaults.put(user, name);
        return json(success(makeDefault && name.equals(old) ? "Watchlist " + name + " set as default"
                : "Watchlist renamed to " + name));
    }

    private MockResponse delete(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String name = find(lists, str(body, "wl_name"));
        if (name == null)
            return json(status("error", "Not able to delete watchlist"));
        lists.remove(name);
        defaults.remove(user(body), name);
        return json(success("Watchlist deleted successfully"));
    }

    private MockResponse addScrip(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String name = find(lists, str(body, "wl_name"));
        Market.Scrip scrip = market.scrip(str(body, "exch"), str(body, "seg"), str(body, "sec_id"));
        if (name == null || scrip == null)
            return json(status("error", "Not able to add the scrip"));
        List<String> keys = lists.get(name);
        if (keys.contains(scrip.key()))
            return json(success(scrip.symShort + " is already in " + name));
        keys.add(scrip.key());
        return json(success(scrip.symShort + " added to " + name));
    }

    private MockResponse delScrip(RecordedRequest request, JsonObject body) {
        LinkedHashMap<String, List<String>> lists = lists(body);
        if (lists == null)
            return json(LoginApi.expired());
        String name = find(lists, str(body, "wl_name"));
        if (name == null || !lists.get(name).remove(str(body, "key")))
            return json(status("error", "Not able to remove the scrip"));
        return json(success("Scrip removed from " + name));
    }

    // ----- symbols and prices -----

    /** The scrip of a request's "Exch" / "Segment" ids (the app's ESI_Master ids) and id, or null. */
    private Market.Scrip scrip(JsonObject body, String idField) {
        String segment = SEGMENTS.get(body.has("Segment") ? body.get("Segment").getAsInt() : -1);
        if (segment == null)
            return null;
        String[] parts = segment.split(" ");
        return market.scrip(parts[0], parts[1], str(body, idField));
    }

    /** A scrip as the app's getset.GetSetSymbol reads it (keys named like its fields). */
    private static JsonObject symbol(Market.Scrip scrip) {
        JsonObject object = new JsonObject();
        object.addProperty("exch", scrip.exch);
        object.addProperty("seg", scrip.seg);
        object.addProperty("secID", scrip.secId);
        object.addProperty("inst", scrip.inst);
        object.addProperty("symShort", scrip.symShort);
        object.addProperty("symLong", scrip.symLong);
        object.addProperty("tradeSym", scrip.tradeSym);
        object.addProperty("series", scrip.series);
        object.addProperty("underlying", scrip.underlying.isEmpty() ? scrip.symShort : scrip.underlying);
        object.addProperty("expDate", scrip.expDate);
        object.addProperty("optnType", scrip.optnType);
        object.addProperty("strkPrc", scrip.strkPrc);
        object.addProperty("isin", scrip.isin);
        object.addProperty("lotSize", scrip.lotSize);
        object.addProperty("tickSize", scrip.tickSize);
        object.addProperty("ltp", scrip.ltp);
        object.addProperty("change", Market.round(scrip.change(), 0.01));
        object.addProperty("percChng", Market.round(scrip.percentChange(), 0.01));
        object.addProperty("volume", scrip.volume);
        return object;
    }

    /**
     * Request 207: the scrip of "Exch", "Segment" and "ScripId" as one object (404 when unknown);
     * request 215: the scrips of the ISINs in "ScripIdISIN" on the segment "Seg", as an array.
     */
    private MockResponse scripData(RecordedRequest request, JsonObject body) {
        if (!body.has("ScripIdISIN")) {
            Market.Scrip scrip = scrip(body, "ScripId");
            return scrip == null ? json(404, status("error", "No such scrip")) : json(symbol(scrip));
        }
        JsonArray reply = new JsonArray();
        String segment = SEGMENTS.get(body.has("Seg") ? body.get("Seg").getAsInt() : -1);
        for (JsonElement isin : body.getAsJsonArray("ScripIdISIN"))
            for (Market.Scrip scrip : market.scrips.values())
                if (segment != null && segment.equals(scrip.exch + " " + scrip.seg) && scrip.isin.equals(isin.getAsString()))
                    reply.add(symbol(scrip));
        return json(reply);
    }

    /**
     * The scrip index (solr "select"): a field query "Field:value" finds the scrips whose field
     * equals value (any case); "{!q.op=AND df=...}text" finds those matching every word of text.
     * Docs carry the index's field names (searchsymbol.GetSetSymbolNew).
     */
    private MockResponse select(RecordedRequest request, JsonObject body) {
        HttpUrl url = request.getRequestUrl();
        String query = url.queryParameter("q") == null ? "" : url.queryParameter("q");
        // Without a rows parameter this returns up to 50 docs, whereas Solr's default for rows is
        // 10; a start parameter is not read here, so paging through results is not possible.
        int rows = url.queryParameter("rows") == null ? 50 : Integer.parseInt(url.queryParameter("rows"));
        // Only two query shapes are recognised: "Field:value", compared as a whole
        // case-insensitive string, and free words after an optional {!...} prefix. Solr's other
        // query syntax, such as boolean operators, ranges or wildcards, is not parsed; such text
        // falls into one of these two shapes instead.
        java.util.regex.Matcher field = java.util.regex.Pattern.compile("^(\\w+):(.*)$").matcher(query);
        String[] words = query.replaceFirst("^\\{![^}]*}", "").toUpperCase(Locale.ROOT).trim().split("\\s+");
        JsonArray docs = new JsonArray();
        for (Market.Scrip scrip : field.matches() ? market.scrips.values() : market.search(words[0])) {
            JsonObject doc = solrDoc(scrip);
            boolean all = true;
            if (field.matches()) {
                all = doc.has(field.group(1)) && doc.get(field.group(1)).getAsString().equalsIgnoreCase(field.group(2));
            } else {
                String text = (scrip.symShort + " " + scrip.symLong + " " + scrip.tradeSym + " " + scrip.exch + " "
                        + scrip.inst).toUpperCase(Locale.ROOT);
                for (String word : words)
                    all &= text.contains(word);
            }
            if (all && docs.size() < rows)
                docs.add(doc);
        }
        JsonObject response = new JsonObject();
        // numFound here is the count of docs returned, so it is capped by rows, unlike Solr, whose
        // numFound counts every match; the reply also holds only "response", without Solr's
        // responseHeader or start.
        response.addProperty("numFound", docs.size());
        response.add("docs", docs);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return json(reply);
    }

    /** A scrip as a doc of the scrip index. */
    private static JsonObject solrDoc(Market.Scrip scrip) {
        JsonObject doc = new JsonObject();
        doc.addProperty("id", scrip.key());
        doc.addProperty("Sid_s", scrip.secId);
        doc.addProperty("Seg_s", scrip.seg);
        doc.addProperty("_Exch_s", scrip.exch);
        doc.addProperty("Sym_t", scrip.symShort);
        doc.addProperty("Ticker_t", scrip.symShort);
        doc.addProperty("TradeSym_t", scrip.tradeSym);
        doc.addProperty("CompName_t", scrip.symLong);
        doc.addProperty("Inst_s", scrip.inst);
        doc.addProperty("Series_s", scrip.series);
        doc.addProperty("ExpDate_s", scrip.expDate);
        doc.addProperty("OptType_s", scrip.optnType);
        doc.addProperty("Strike_d", scrip.strkPrc.isEmpty() ? 0 : Double.parseDouble(scrip.strkPrc));
        doc.addProperty("UnderLyingId_s", scrip.underlying.isEmpty() ? scrip.symShort : scrip.underlying);
        doc.addProperty("ISIN_code_s", scrip.isin);
        doc.addProperty("NSE_tick_size_d", scrip.tickSize);
        doc.addProperty("NSE_Regular_lot_i", scrip.lotSize);
        return doc;
    }

    /** The price poll: the touchlines of "ScripIds" of one exchange segment. */
    private MockResponse liveFeed(RecordedRequest request, JsonObject body) {
        JsonArray reply = new JsonArray();
        if (body.has("ScripIds")) {
            for (JsonElement id : body.getAsJsonArray("ScripIds")) {
                JsonObject one = body.deepCopy();
                one.addProperty("ScripId", id.getAsString());
                Market.Scrip scrip = scrip(one, "ScripId");
                if (scrip != null)
                    reply.add(touchline(scrip));
            }
        }
        return json(reply);
    }

    private static JsonObject touchline(Market.Scrip scrip) {
        JsonObject object = new JsonObject();
        object.addProperty("secId", scrip.secId);
        object.addProperty("ltp", price(scrip.ltp));
        object.addProperty("change", price(scrip.change()));
        object.addProperty("percChng", price(scrip.percentChange()));
        object.addProperty("volume", String.valueOf(scrip.volume));
        object.addProperty("atp", price(atp(scrip)));
        object.addProperty("open", price(scrip.open));
        object.addProperty("high", price(scrip.high));
        object.addProperty("low", price(scrip.low));
        object.addProperty("close", price(scrip.close));
        object.addProperty("prcB", price(scrip.ltp - scrip.tickSize));
        object.addProperty("qtyB", String.valueOf(quantity(scrip)));
        object.addProperty("prcS", price(scrip.ltp + scrip.tickSize));
        object.addProperty("qtyS", String.valueOf(quantity(scrip) + scrip.lotSize));
        return object;
    }

    /**
     * One scrip's quote as the app's getset.GetSetValues reads it, with five levels of depth around
     * the price and the floor pivots of the day's high, low and close.
     */
    private MockResponse quote(RecordedRequest request, JsonObject body) {
        Market.Scrip scrip = scrip(body, "ScripId");
        if (scrip == null)
            return json(404, status("error", "No such scrip"));
        return json(quote(scrip));
    }

    private static JsonObject quote(Market.Scrip scrip) {
        JsonObject object = touchline(scrip);
        object.addProperty("key", scrip.key());
        object.addProperty("ltq", String.valueOf(scrip.lotSize));
        object.addProperty("lut", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        object.addProperty("oi", "0");
        object.addProperty("uCkt", price(scrip.upperBand()));
        object.addProperty("lCkt", price(scrip.lowerBand()));
        String[][] depth = new String[6][5];
        long buy = 0, sell = 0;
        for (int i = 0; i < 5; i++) {
            long qty = quantity(scrip) * (i + 1);
            depth[0][i] = price(scrip.ltp - (i + 1) * scrip.tickSize);
            depth[1][i] = String.valueOf(qty);
            depth[2][i] = String.valueOf(i + 1);
            depth[3][i] = price(scrip.ltp + (i + 1) * scrip.tickSize);
            depth[4][i] = String.valueOf(qty + scrip.lotSize);
            depth[5][i] = String.valueOf(i + 2);
            buy += qty;
            sell += qty + scrip.lotSize;
        }
        String[] names = {"bpArray", "bqArray", "bOrdArray", "apArray", "aqArray", "aOrdArray"};
        for (int i = 0; i < names.length; i++) {
            JsonArray array = new JsonArray();
            for (String value : depth[i])
                array.add(value);
            object.add(names[i], array);
        }
        object.addProperty("totalBuy", String.valueOf(buy));
        object.addProperty("totalSell", String.valueOf(sell));
        double pivot = (scrip.high + scrip.low + scrip.close) / 3, range = scrip.high - scrip.low;
        object.addProperty("pivot", price(pivot));
        object.addProperty("r1", price(2 * pivot - scrip.low));
        object.addProperty("r2", price(pivot + range));
        object.addProperty("r3", price(scrip.high + 2 * (pivot - scrip.low)));
        object.addProperty("s1", price(2 * pivot - scrip.high));
        object.addProperty("s2", price(pivot - range));
        object.addProperty("s3", price(scrip.low - 2 * (scrip.high - pivot)));
        return object;
    }

    /** The constituents of the index "IndexId" (the app's ids) as symbols with their prices. */
    private MockResponse indexComposition(RecordedRequest request, JsonObject body) {
        String id = INDICES.get(body.has("IndexId") ? body.get("IndexId").getAsInt() : -1);
        JsonArray reply = new JsonArray();
        if (id != null) {
            Market.Index index = market.index(id.split(":")[0], id.split(":")[1]);
            for (String secId : index.constituents) {
                Market.Scrip scrip = market.scrip(index.exch, secId);
                if (scrip != null)
                    reply.add(symbol(scrip));
            }
        }
        return json(reply);
    }

    private static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** The day's average traded price, as the mean of open, high, low and last. */
    private static double atp(Market.Scrip scrip) {
        return Market.round((scrip.open + scrip.high + scrip.low + scrip.ltp) / 4, scrip.tickSize);
    }

    /** The quantity standing at the best price, a multiple of the lot that follows the volume. */
    private static long quantity(Market.Scrip scrip) {
        return scrip.lotSize * (1 + scrip.volume % 50);
    }

    // ----- alerts -----

    /** A price alert: it fires once the price is at or above ("ABOVE") or at or below ("BELOW") price. */
    static class Alert {
        String alertId, key, condition;
        double price;
        boolean triggered;
    }

    /** "req_type" LIST (the alerts, each checked against the price first), ADD (exch, seg, sec_id, price above 0, ABOVE or BELOW) or DELETE (alert_id). */
    private MockResponse alert(RecordedRequest request, JsonObject body) {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(LoginApi.expired());
        List<Alert> list = alerts.computeIfAbsent(session.account.loginId.toUpperCase(), k -> new ArrayList<>());
        switch (str(body, "req_type")) {
            case "ADD": {
                Market.Scrip scrip = market.scrip(str(body, "exch"), str(body, "seg"), str(body, "sec_id"));
                double price = body.has("price") ? body.get("price").getAsDouble() : 0;
                String condition = str(body, "condition");
                if (scrip == null || price <= 0 || !(condition.equals("ABOVE") || condition.equals("BELOW")))
                    return json(status("error", "Invalid alert"));
                Alert alert = new Alert();
                alert.alertId = String.valueOf(nextAlertId++);
                alert.key = scrip.key();
                alert.price = price;
                alert.condition = condition;
                list.add(alert);
                return json(success("Alert set"));
            }
            case "DELETE":
                list.removeIf(alert -> alert.alertId.equals(str(body, "alert_id")));
                return json(new JsonPrimitive("Alert deleted"));
            default: {
                checkAlerts();
                JsonArray reply = new JsonArray();
                for (Alert alert : list) {
                    Market.Scrip scrip = market.scrip(alert.key);
                    JsonObject row = new JsonObject();
                    row.addProperty("alertId", alert.alertId);
                    row.addProperty("symbol", scrip.symShort);
                    row.addProperty("exch", scrip.exch);
                    row.addProperty("condition", alert.condition);
                    row.addProperty("price", alert.price);
                    row.addProperty("status", alert.triggered ? "TRIGGERED" : "ACTIVE");
                    reply.add(row);
                }
                return json(reply);
            }
        }
    }

    /** Marks triggered every alert whose price the market has reached. */
    private void checkAlerts() {
        for (List<Alert> list : alerts.values()) {
            for (Alert alert : list) {
                Market.Scrip scrip = market.scrip(alert.key);
                if (alert.condition.equals("ABOVE") ? scrip.ltp >= alert.price : scrip.ltp <= alert.price)
                    alert.triggered = true;
            }
        }
    }

    // ----- the live feed -----

    /**
     * One step of the market, alerts checked, and the ticks of every client's subscriptions. A
     * failure is printed and the next tick goes on (the ticker would stop at an exception).
     */
    private void tick() {
        try {
            synchronized (server) {
                market.step();
                checkAlerts();
            }
            for (FeedClient client : feedClients)
                client.sendAll();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Starts the ticker for the first client and stops it with the last. */
    private synchronized void clients(FeedClient client, boolean add) {
        if (add)
            feedClients.add(client);
        else
            feedClients.remove(client);
        if (!feedClients.isEmpty() && ticker == null) {
            ticker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "feed-ticker");
                thread.setDaemon(true);
                return thread;
            });
            ticker.scheduleWithFixedDelay(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        } else if (feedClients.isEmpty() && ticker != null) {
            ticker.shutdownNow();
            ticker = null;
        }
    }

    /**
     * A feed connection: its subscriptions ("segmentId|securityId", or "0|indexId") with the kinds
     * asked for each (touchline, depth, index; and indexList, which an unsubscribe must match).
     */
    class FeedClient extends WebSocketListener {

        private final Map<String, boolean[]> subscriptions = new LinkedHashMap<>();
        private WebSocket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            clients(this, true);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = new JsonParser().parse(text).getAsJsonObject();
            boolean[] kinds = {flag(request, "touchline"), flag(request, "depth"), flag(request, "index"),
                    flag(request, "indexList")};
            List<String> entries = new ArrayList<>();
            if (request.has("list"))
                for (JsonElement entry : request.getAsJsonArray("list"))
                    entries.add(entry.getAsString());
            synchronized (this) {
                if ("subscribe".equals(str(request, "action"))) {
                    for (String entry : entries) {
                        boolean[] old = subscriptions.get(entry);
                        subscriptions.put(entry, old == null ? kinds.clone() : new boolean[]{old[0] || kinds[0],
                                old[1] || kinds[1], old[2] || kinds[2], kinds[3]});
                    }
                    if (flag(request, "snapshot"))
                        for (String entry : entries)
                            send(entry, subscriptions.get(entry));
                } else if ("unsubscribe".equals(str(request, "action"))) {
                    Iterator<Map.Entry<String, boolean[]>> it = subscriptions.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, boolean[]> sub = it.next();
                        if ((request.has("list") && !entries.contains(sub.getKey())) || sub.getValue()[3] != kinds[3])
                            continue;
                        boolean[] left = sub.getValue();
                        for (int i = 0; i < 3; i++)
                            left[i] &= !kinds[i];
                        if (!left[0] && !left[1] && !left[2])
                            it.remove();
                    }
                }
            }
        }

        private boolean flag(JsonObject request, String name) {
            return request.has(name) && request.get(name).getAsBoolean();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            clients(this, false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            clients(this, false);
        }

        synchronized void sendAll() {
            for (Map.Entry<String, boolean[]> sub : subscriptions.entrySet())
                send(sub.getKey(), sub.getValue());
        }

        /** The messages of one entry: 1, 3, 33, 36 and 6 for touchline, 2 and 6 for depth, 5 for an index. */
        private void send(String entry, boolean[] kinds) {
            String[] parts = entry.split("\\|");
            if (parts[0].equals("0")) {
                String id = INDICES.get(Integer.parseInt(parts[1]));
                if (id != null && kinds[2]) {
                    Market.Index index = market.index(id.split(":")[0], id.split(":")[1]);
                    JsonObject tick = tick(5, index.exch, "I", parts[1]);
                    tick.addProperty("ltp", price(index.ltp));
                    tick.addProperty("change", price(index.change()));
                    tick.addProperty("percChng", price(index.percentChange()));
                    socket.send(tick.toString());
                }
                return;
            }
            String segment = SEGMENTS.get(Integer.parseInt(parts[0]));
            Market.Scrip scrip = segment == null ? null
                    : market.scrip(segment.split(" ")[0], segment.split(" ")[1], parts[1]);
            if (scrip == null)
                return;
            JsonObject line = touchline(scrip);
            if (kinds[0]) {
                JsonObject trade = tick(1, scrip.exch, scrip.seg, scrip.secId);
                for (String name : new String[]{"ltp", "change", "percChng", "volume", "atp"})
                    trade.add(name, line.get(name));
                trade.addProperty("ltq", String.valueOf(scrip.lotSize));
                trade.addProperty("oi", "0");
                trade.addProperty("lut", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                socket.send(trade.toString());
                JsonObject range = tick(3, scrip.exch, scrip.seg, scrip.secId);
                for (String name : new String[]{"open", "high", "low", "close", "ltp", "change", "percChng"})
                    range.add(name, line.get(name));
                socket.send(range.toString());
                JsonObject circuit = tick(33, scrip.exch, scrip.seg, scrip.secId);
                circuit.addProperty("uCkt", price(scrip.upperBand()));
                circuit.addProperty("lCkt", price(scrip.lowerBand()));
                socket.send(circuit.toString());
                // The 52-week range: the past year's closes (the quote screen's history) and today's range.
                double yrHigh = scrip.high, yrLow = scrip.low;
                for (double close : SnapApi.history(scrip)) {
                    yrHigh = Math.max(yrHigh, close);
                    yrLow = Math.min(yrLow, close);
                }
                JsonObject year = tick(36, scrip.exch, scrip.seg, scrip.secId);
                year.addProperty("yrHigh", price(yrHigh));
                year.addProperty("yrLow", price(yrLow));
                socket.send(year.toString());
            }
            if (kinds[1]) {
                socket.send(quoteDepth(scrip).toString());
            }
            if (kinds[0] || kinds[1]) {
                JsonObject best = tick(6, scrip.exch, scrip.seg, scrip.secId);
                best.add("priceB", line.get("prcB"));
                best.add("qtyB", line.get("qtyB"));
                best.add("priceS", line.get("prcS"));
                best.add("qtyS", line.get("qtyS"));
                JsonObject depth = quoteDepth(scrip);
                best.add("totalBuy", depth.get("totalBuy"));
                best.add("totalSell", depth.get("totalSell"));
                socket.send(best.toString());
            }
        }

        /** The depth part of the scrip's quote, with the message's scrip fields. */
        private JsonObject quoteDepth(Market.Scrip scrip) {
            JsonObject quote = quote(scrip);
            JsonObject depth = tick(2, scrip.exch, scrip.seg, scrip.secId);
            for (String name : new String[]{"bpArray", "bqArray", "bOrdArray", "apArray", "aqArray", "aOrdArray",
                    "totalBuy", "totalSell"})
                depth.add(name, quote.get(name));
            return depth;
        }

        private JsonObject tick(int type, String exch, String seg, String secId) {
            JsonObject tick = new JsonObject();
            tick.addProperty("type", type);
            tick.addProperty("exch", exch);
            tick.addProperty("seg", seg);
            tick.addProperty("secId", secId);
            return tick;
        }
    }
}
