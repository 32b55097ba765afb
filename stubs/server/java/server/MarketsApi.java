package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's market data: market status per exchange (open or closed by the clock in
 * India against the sessions of data/markets.json) and exchange messages, FII/DII activity,
 * corporate actions, deals, IPO performance and mutual fund lists (data/markets.json, deals and
 * IPOs priced from Market), indices and index constituents and top gainers, losers and most
 * active (from Market's moving prices), and the client's portfolio (Trading's DP holdings at
 * Market's prices).
 */
class MarketsApi {

    private static final ZoneId INDIA = ZoneId.of("Asia/Kolkata");
    private final BrokerServer server;
    private final Data data;

    private MarketsApi(BrokerServer server, File dataDir) throws IOException {
        this.server = server;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "markets.json").toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        MarketsApi api = new MarketsApi(server, dataDir);
        server.routes.put(MAIN + "MarketStatusDisplay/index", api::marketStatus);
        server.routes.put(MAIN + "McxExchMessages/index", api::exchangeMessages);
        api.chain("/StaticPub/api/SD/StaticData", api::fiiDii);
        api.chain("/DataPub/api/SData/EODReports", api::eodReport);
        server.routes.put("/DataPub/api/SData/IPO", api::ipos);
        server.routes.put("/MPnResrchServices/api/MF/MFData", api::mutualFunds);
        server.routes.put("/StaticPub/api/SD/Stratergy", api::indices);
        server.routes.put("/PortfolioAPI.svc/HoldingReport", api::holdings);
        server.routes.put("/TickPub/api/Tick/GetData", api::topMovers);
    }

    /**
     * Puts handler at path ahead of one another area may have put there: a request that handler
     * answers with null goes on to the other.
     */
    private void chain(String path, BrokerServer.Handler handler) {
        BrokerServer.Handler other = server.routes.get(path);
        server.routes.put(path, (request, body) -> {
            MockResponse response = handler.handle(request, body);
            return response != null || other == null ? response : other.handle(request, body);
        });
    }

    /** Every session of every exchange, "Open" while the clock is within it on a weekday. */
    private MockResponse marketStatus(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(status("error", "Invalid session"));
        ZonedDateTime now = ZonedDateTime.now(INDIA);
        boolean weekday = now.getDayOfWeek() != DayOfWeek.SATURDAY && now.getDayOfWeek() != DayOfWeek.SUNDAY;
        JsonArray rows = new JsonArray();
        for (Session market : data.sessions) {
            LocalTime time = now.toLocalTime();
            boolean open = weekday && !time.isBefore(LocalTime.parse(market.open)) && time.isBefore(LocalTime.parse(market.close));
            JsonObject row = new JsonObject();
            row.addProperty("exch", market.exch);
            row.addProperty("mktType", market.mktType + " (" + market.open + " - " + market.close + ")");
            row.addProperty("mktStatus", open ? "Open" : "Closed");
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }

    /** The day's messages of the exchange asked for. */
    private MockResponse exchangeMessages(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(status("error", "Invalid session"));
        JsonArray rows = new JsonArray();
        for (Message message : data.exchangeMessages)
            if (message.exch.equalsIgnoreCase(str(body, "exch"))) {
                JsonObject row = new JsonObject();
                row.addProperty("time", message.time);
                row.addProperty("message", message.message);
                rows.add(row);
            }
        return server.encrypted(session, rows);
    }

    /** FII/DII activity of "Type" (FII, DII, IDXFUT, IDXOPT, STKFUT, STKOPT), with the net. */
    private MockResponse fiiDii(RecordedRequest request, JsonObject body) {
        String type = str(body, "Type");
        JsonArray rows = new JsonArray();
        for (Flow flow : data.fiiDii)
            if (flow.type.equalsIgnoreCase(type)) {
                JsonObject row = new JsonObject();
                row.addProperty("date", flow.date);
                row.addProperty("buy", flow.buy);
                row.addProperty("sell", flow.sell);
                row.addProperty("net", Market.round(flow.buy - flow.sell, 0.01));
                rows.add(row);
            }
        return type.isEmpty() ? null : json(rows);
    }

    /** The corporate actions (Type CORP) or the deals (DEALS), deals at the scrip's last close. */
    private MockResponse eodReport(RecordedRequest request, JsonObject body) {
        String type = str(body, "Type");
        if (type.equalsIgnoreCase("CORP"))
            return json(new Gson().toJsonTree(data.corporate));
        if (!type.equalsIgnoreCase("DEALS"))
            return null;
        JsonArray rows = new JsonArray();
        for (Map<String, Object> deal : data.deals) {
            Market.Scrip scrip = server.market.scrip((String) deal.get("exch"), (String) deal.get("sec_id"));
            JsonObject row = new Gson().toJsonTree(deal).getAsJsonObject();
            row.addProperty("Symbol", scrip.symShort);
            row.addProperty("Price", scrip.close);
            rows.add(row);
        }
        return json(rows);
    }

    /** The listed IPOs: close at the scrip's current price, change from the issue price. */
    private MockResponse ipos(RecordedRequest request, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (Ipo ipo : data.ipos) {
            Market.Scrip scrip = server.market.scrip(ipo.exch, ipo.secId);
            JsonObject row = new JsonObject();
            row.addProperty("LNAME", scrip.symLong);
            row.addProperty("SYMBOL", scrip.symShort);
            row.addProperty("HIGH_BAND", ipo.issuePrice);
            row.addProperty("LIST_DATE", ipo.listDate);
            row.addProperty("LIST_PRICE", ipo.listPrice);
            row.addProperty("CLOSE", scrip.ltp);
            row.addProperty("PERCHANGE", Market.round((scrip.ltp - ipo.issuePrice) * 100 / ipo.issuePrice, 0.01));
            rows.add(row);
        }
        return json(rows);
    }

    /** The schemes of "Category"/"Subcategory" with their return over "Year" years, best first. */
    private MockResponse mutualFunds(RecordedRequest request, JsonObject body) {
        String year = str(body, "Year");
        List<Fund> funds = new ArrayList<>();
        for (Fund fund : data.mutualFunds)
            if (fund.category.equalsIgnoreCase(str(body, "Category")) && fund.subcategory.equalsIgnoreCase(str(body, "Subcategory"))
                    && fund.returns.containsKey(year))
                funds.add(fund);
        funds.sort(Comparator.comparingDouble((Fund fund) -> fund.returns.get(year)).reversed());
        JsonArray rows = new JsonArray();
        for (Fund fund : funds) {
            JsonObject row = new JsonObject();
            row.addProperty("MFCode", fund.code);
            row.addProperty("SchmName", fund.name);
            row.addProperty("Category", fund.category);
            row.addProperty("Subcategory", fund.subcategory);
            row.addProperty("PerReturn", fund.returns.get(year));
            row.addProperty("Year", Integer.parseInt(year));
            rows.add(row);
        }
        return json(rows);
    }

    /** The indices of "Exch" (all for ""), at Market's values. */
    private MockResponse indices(RecordedRequest request, JsonObject body) {
        String exch = str(body, "Exch");
        JsonArray rows = new JsonArray();
        for (Market.Index index : server.market.indices.values())
            if (exch.isEmpty() || index.exch.equalsIgnoreCase(exch)) {
                JsonObject header = new JsonObject();
                header.addProperty("ei", index.exch);
                JsonObject row = new JsonObject();
                row.add("bHeader", header);
                row.addProperty("iIdxId", appId(index));
                row.addProperty("sIndexName", index.name);
                row.addProperty("fIndexValue", index.ltp);
                row.addProperty("fChange", Market.round(index.change(), 0.01));
                row.addProperty("fPercentChange", Market.round(index.percentChange(), 0.01));
                rows.add(row);
            }
        return json(rows);
    }

    /**
     * Top movers of a segment ("Segment", the app's segment ids of WatchApi.SEGMENTS, e.g. 1 NSE
     * equity) and sector ("Sector" the app's index id, -1 all), up to 20: ReqCode 120 gainers ("Type"
     * G, by percent change, highest first) or losers (L, lowest first), 121 most active by volume.
     */
    private MockResponse topMovers(RecordedRequest request, JsonObject body) {
        String[] segment = String.valueOf(WatchApi.SEGMENTS.get(body.get("Segment").getAsInt())).split(" ");
        String exch = segment[0], seg = segment.length > 1 ? segment[1] : "";
        Market.Index sector = index(body.get("Sector").getAsInt());
        String type = str(body, "Type");
        boolean volume = body.get("ReqCode").getAsInt() == 121;
        List<Market.Scrip> movers = new ArrayList<>();
        for (Market.Scrip scrip : server.market.scrips.values())
            if (scrip.exch.equals(exch) && scrip.seg.equals(seg) && (str(body, "Sector").equals("-1") || sector != null && sector.constituents.contains(scrip.secId))
                    && (volume || (type.equals("L") ? scrip.change() < 0 : scrip.change() > 0)))
                movers.add(scrip);
        Comparator<Market.Scrip> order = volume ? Comparator.comparingLong((Market.Scrip scrip) -> -scrip.volume)
                : Comparator.comparingDouble(Market.Scrip::percentChange);
        movers.sort(type.equals("G") ? order.reversed() : order);
        JsonArray rows = new JsonArray();
        for (Market.Scrip scrip : movers.subList(0, Math.min(20, movers.size()))) {
            JsonObject header = new JsonObject();
            header.addProperty("ei", scrip.exch);
            header.addProperty("seg", scrip.seg);
            JsonObject data = new JsonObject();
            data.add("bHeader", header);
            data.addProperty("iExchSecurityId", Integer.parseInt(scrip.secId));
            data.addProperty("fLastTradedPrice", scrip.ltp);
            data.addProperty("fNetPriceChange", Market.round(scrip.change(), 0.01));
            data.addProperty("iVolTradedToday", scrip.volume);
            JsonObject row = new JsonObject();
            row.addProperty("sSymbol", scrip.symShort);
            row.addProperty("tperChange", Market.round(scrip.percentChange(), 0.01));
            row.add("bcastdata", data);
            rows.add(row);
        }
        return json(rows);
    }

    /** The index of the app's index id (WatchApi.INDICES, else the index's own id), or null. */
    private Market.Index index(int appId) {
        String id = WatchApi.INDICES.get(appId);
        for (Market.Index index : server.market.indices.values())
            if ((index.exch + ":" + index.secId).equals(id) || id == null && index.secId.equals(String.valueOf(appId)))
                return index;
        return null;
    }

    /** The app's id of index (WatchApi.INDICES), else its own. */
    private static int appId(Market.Index index) {
        for (Map.Entry<Integer, String> entry : WatchApi.INDICES.entrySet())
            if (entry.getValue().equals(index.exch + ":" + index.secId))
                return entry.getKey();
        return Integer.parseInt(index.secId);
    }

    /**
     * The client's portfolio, encrypted: per ISIN the DP holding (quantity at its average price,
     * holdVal its cost) and what the day's CNC trades bought (BUY_QUANTITY at BUY_RATE, net of
     * sales), valued at the NSE price (mktVal) with its P&L (pl).
     */
    private MockResponse holdings(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(status("error", "Invalid session"));
        Trading.Book book = server.trading.book(session.account);
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Trading.Holding holding : book.holdings.values())
            row(rows, holding.isin, holding.symbol).addProperty("holdQty", holding.qty);
        for (Trading.Position position : server.trading.positions(book))
            if ("CNC".equals(position.product) && position.net() != 0) {
                JsonObject row = row(rows, position.scrip.isin, position.scrip.symShort);
                row.addProperty("BUY_QUANTITY", position.net());
                row.addProperty("BUY_RATE", Market.round(position.net() > 0 ? position.buyAvg() : position.sellAvg(), 0.01));
            }
        JsonArray reply = new JsonArray();
        for (JsonObject row : rows.values()) {
            Trading.Holding holding = book.holdings.get(row.get("ISIN").getAsString());
            double cost = holding == null ? 0 : holding.qty * holding.avgPrice;
            long qty = (holding == null ? 0 : holding.qty) + (row.has("BUY_QUANTITY") ? row.get("BUY_QUANTITY").getAsLong() : 0);
            double bought = row.has("BUY_QUANTITY") ? row.get("BUY_QUANTITY").getAsLong() * row.get("BUY_RATE").getAsDouble() : 0;
            double ltp = ltp(row.get("ISIN").getAsString());
            row.addProperty("AVG_PRICE", holding == null ? 0 : holding.avgPrice);
            row.addProperty("LTP", ltp);
            row.addProperty("holdVal", Market.round(cost, 0.01));
            row.addProperty("mktVal", Market.round(qty * ltp, 0.01));
            row.addProperty("pl", Market.round(qty * ltp - cost - bought, 0.01));
            if (qty != 0)
                reply.add(row);
        }
        return server.encrypted(session, reply);
    }

    private static JsonObject row(Map<String, JsonObject> rows, String isin, String symbol) {
        JsonObject row = rows.get(isin);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ISIN", isin);
            row.addProperty("SYMBOL", symbol);
            row.addProperty("holdQty", 0);
            rows.put(isin, row);
        }
        return row;
    }

    /** The price of the ISIN on NSE (else on any exchange), 0 when no scrip has it. */
    private double ltp(String isin) {
        Market.Scrip found = null;
        for (Market.Scrip scrip : server.market.scrips.values())
            if (isin.equals(scrip.isin) && (found == null || "NSE".equals(scrip.exch) && !"NSE".equals(found.exch)))
                found = scrip;
        return found == null ? 0 : found.ltp;
    }

    // ----- data -----

    static class Data {
        List<Session> sessions;
        List<Message> exchangeMessages;
        List<Flow> fiiDii;
        List<Map<String, Object>> corporate, deals;
        List<Ipo> ipos;
        List<Fund> mutualFunds;
    }

    /** A trading session of an exchange, times of day in India. */
    static class Session {
        String exch, mktType, open, close;
    }

    static class Message {
        String exch, time, message;
    }

    /** A day's buying and selling (crores) of FIIs or DIIs, in cash or a derivatives type. */
    static class Flow {
        String type, date;
        double buy, sell;
    }

    static class Ipo {
        String exch, secId, listDate;
        double issuePrice, listPrice;
    }

    static class Fund {
        int code;
        String name, category, subcategory;
        Map<String, Double> returns;
    }
}
