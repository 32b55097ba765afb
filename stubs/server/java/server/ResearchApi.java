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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.json;
import static server.BrokerServer.str;

/**
 * The stand-in server's research and analytics endpoints. The research service (pnRsrchUrl) gives the
 * reports of data/research.json (each with a link to its page here) and the recommendations, with
 * their status from the current price. The analytic service (analyticUrl: Stratergy, GetData) and the
 * derivative scanners (ActivePCRatio) answer with the scrips of the Market that meet each scanner's
 * rule, computed from the prices and volumes it keeps and the figures of research.json (five day
 * average volume, 52-week high and low, open interest, historical volatility). Option figures are
 * Black-Scholes: the implied volatility solved from the option's price, the greeks at it.
 */
class ResearchApi {

    static final String RESEARCH = "/MPnResrchServices/api/", REPORTS = "/MPnResrchServices/Reports/",
            ANALYTIC = "/DataPub/api/SData/", DRV_SCAN = "/DataPub/api/DRVScan/";
    /** The share of its five day average volume above which a scrip's volume is unusual, in percent. */
    static final double UNUSUAL_VOLUME = 100;

    private final BrokerServer server;
    private final Market market;
    private final Data data;

    private ResearchApi(BrokerServer server, Data data) {
        this.server = server;
        this.market = server.market;
        this.data = data;
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Data data;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "research.json").toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        ResearchApi api = new ResearchApi(server, data);
        server.routes.put(RESEARCH + "ResearchReport/GetReport", api::reports);
        server.routes.put(RESEARCH + "noticlient/GetResearchMsg", api::recommendations);
        for (final Report report : data.reports)
            server.routes.put(REPORTS + report.id, (request, body) -> new MockResponse()
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h1>" + report.title + "</h1><p>" + report.text + "</p></body></html>"));
        // Other areas may serve other requests on these two paths: what is not a scanner goes to them.
        api.chain(ANALYTIC + "Stratergy", "Strategy", api::strategy);
        api.chain(ANALYTIC + "GetData", "Scan", api::getData);
        server.routes.put(DRV_SCAN + "ActivePCRatio", api::activePCRatio);
    }

    /** Serves path with handler for requests naming field, and with the path's earlier handler otherwise. */
    private void chain(String path, final String field, final BrokerServer.Handler handler) {
        final BrokerServer.Handler other = server.routes.get(path);
        server.routes.put(path, (request, body) -> body.has(field) || other == null
                ? handler.handle(request, body) : other.handle(request, body));
    }

    // ----- research -----

    /** Every report, newest first, with the link of its page on this server. */
    private MockResponse reports(RecordedRequest request, JsonObject body) {
        List<Report> reports = new ArrayList<>(data.reports);
        reports.sort(Comparator.comparing((Report report) -> report.date).reversed());
        JsonArray reply = new JsonArray();
        for (Report report : reports) {
            JsonObject row = new JsonObject();
            row.addProperty("Category", report.category);
            row.addProperty("SubCategory", report.subCategory);
            row.addProperty("Title", report.title);
            row.addProperty("Date", report.date);
            row.addProperty("Url", server.url() + REPORTS + report.id);
            reply.add(row);
        }
        return json(reply);
    }

    /**
     * The recommendations of "category" whose status is "status" ("a" active: the price has reached
     * neither the target nor the stop loss; "c" closed), each with the price and its gain so far.
     */
    private MockResponse recommendations(RecordedRequest request, JsonObject body) {
        JsonArray reply = new JsonArray();
        for (Recommendation recco : data.recommendations) {
            Market.Scrip scrip = market.scrip(recco.key);
            if (scrip == null || !recco.category.equalsIgnoreCase(str(body, "category")))
                continue;
            boolean buy = recco.action.equals("BUY");
            boolean open = buy ? scrip.ltp < recco.target && scrip.ltp > recco.stopLoss
                    : scrip.ltp > recco.target && scrip.ltp < recco.stopLoss;
            if (!str(body, "status").equals(open ? "a" : "c"))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("Symbol", scrip.tradeSym);
            row.addProperty("Action", recco.action);
            row.addProperty("Entry", recco.entry);
            row.addProperty("Target", recco.target);
            row.addProperty("StopLoss", recco.stopLoss);
            row.addProperty("Ltp", scrip.ltp);
            row.addProperty("PerReturn", (buy ? 1 : -1) * (scrip.ltp - recco.entry) * 100 / recco.entry);
            row.addProperty("Date", recco.date);
            reply.add(row);
        }
        return json(reply);
    }

    // ----- option scanners -----

    /**
     * "Strategy" Bullish: covered calls (hold the underlying, write the call), Bearish: covered puts,
     * each option whose price holds time value (the return if the underlying stays put); IV: every
     * option with an implied volatility, highest first.
     */
    private MockResponse strategy(RecordedRequest request, JsonObject body) {
        String strategy = str(body, "Strategy");
        List<JsonObject> rows = new ArrayList<>();
        for (Market.Scrip option : market.scrips.values()) {
            if (option.optnType.isEmpty())
                continue;
            long days = Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(option.expDate)));
            double years = days / 365.0, spot = spot(option, years);
            boolean call = option.optnType.equals("CE");
            double strike = Double.parseDouble(option.strkPrc);
            double timeValue = option.ltp - Math.max(0, call ? spot - strike : strike - spot);
            if (spot <= 0 || timeValue <= 0)
                continue;
            double iv = impliedVolatility(call, spot, strike, years, option.ltp);
            double hv = data.volatility.getOrDefault(option.underlying, 0.0);
            JsonObject row = new JsonObject();
            row.addProperty("Exch", option.exch);
            row.addProperty("ScripId", Integer.parseInt(option.secId));
            row.addProperty("Symbol", option.symShort);
            row.addProperty("Expiry", option.expDate);
            row.addProperty("OptType", option.optnType);
            row.addProperty("StrikePrice", option.strkPrc);
            row.addProperty("RemDays", days);
            row.addProperty("Volume", option.volume);
            row.addProperty("IV", iv * 100);
            row.add("OptGeek", greeks(call, spot, strike, years, iv, hv / 100));
            if (strategy.equals("IV")) {
                row.addProperty("LTP", option.ltp);
                row.addProperty("AnnualisedV", hv);
                row.addProperty("DailyV", hv / Math.sqrt(365));
                rows.add(row);
            } else if (strategy.equals(call ? "Bullish" : "Bearish")) {
                double perReturn = timeValue * 100 / spot;
                row.addProperty("UnderLyingInvstAmt", spot * option.lotSize);
                row.addProperty("UnderlyingPrice", spot);
                row.addProperty("OptionPrice", option.ltp);
                // the stand-in keeps no order book: the last price stands for the bid
                row.addProperty("BidPrice", option.ltp);
                row.addProperty("TotPremium", option.ltp * option.lotSize);
                row.addProperty("PerReturn", perReturn);
                row.addProperty("YrPerReturn", perReturn * 365 / days);
                row.addProperty("AnnualV", hv);
                row.addProperty("DailyV", hv / Math.sqrt(365));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> row.get("IV").getAsDouble()).reversed());
        JsonArray reply = new JsonArray();
        rows.forEach(reply::add);
        return json(reply);
    }

    /**
     * The price of an option's underlying: the stock on the cash segment, else the spot the future of
     * the option's expiry implies (its price discounted over the years to expiry); 0 unknown.
     */
    private double spot(Market.Scrip option, double years) {
        for (Market.Scrip scrip : market.scrips.values())
            if (scrip.seg.equals("E") && scrip.exch.equals(option.exch) && scrip.symShort.equals(option.underlying))
                return scrip.ltp;
        for (Market.Scrip scrip : market.scrips.values())
            if (scrip.inst.startsWith("FUT") && scrip.underlying.equals(option.underlying) && scrip.expDate.equals(option.expDate))
                return scrip.ltp * Math.exp(-data.rate / 100 * years);
        return 0;
    }

    /**
     * Put-call ratio by traded volume of each underlying and expiry ("expiry", "" all) whose calls
     * traded: rank 1 highest ratio first, else lowest first; the page of "per_page" rows from "start".
     */
    private MockResponse activePCRatio(RecordedRequest request, JsonObject body) {
        Map<String, long[]> volumes = new LinkedHashMap<>();
        for (Market.Scrip option : market.scrips.values()) {
            String expiry = str(body, "expiry");
            if (option.optnType.isEmpty() || !(expiry.isEmpty() || expiry.equals(option.expDate)))
                continue;
            long[] putCall = volumes.computeIfAbsent(option.underlying + "|" + option.expDate, key -> new long[2]);
            putCall[option.optnType.equals("PE") ? 0 : 1] += option.volume;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> entry : volumes.entrySet()) {
            long[] putCall = entry.getValue();
            if (putCall[1] == 0)
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("Symbol", entry.getKey().split("\\|")[0]);
            row.addProperty("Expiry", entry.getKey().split("\\|")[1]);
            row.addProperty("PutVolume", putCall[0]);
            row.addProperty("CallVolume", putCall[1]);
            row.addProperty("PCRatio", (double) putCall[0] / putCall[1]);
            rows.add(row);
        }
        Comparator<JsonObject> byRatio = Comparator.comparingDouble(row -> row.get("PCRatio").getAsDouble());
        rows.sort(body.get("rank").getAsInt() == 1 ? byRatio.reversed() : byRatio);
        int start = body.get("start").getAsInt();
        JsonArray reply = new JsonArray();
        rows.subList(Math.min(start, rows.size()), Math.min(start + body.get("per_page").getAsInt(), rows.size()))
                .forEach(reply::add);
        return json(reply);
    }

    // ----- equity and derivative scanners -----

    /**
     * "Scan" CircuitBreakers: scrips at the edge of their price band; HighLow: at or beyond their
     * 52-week high or low; UnusualVolume: trading UNUSUAL_VOLUME percent or more above their five
     * day average volume; StrongWeak: futures whose open interest rises while the price moves
     * (strong up, weak down).
     */
    private MockResponse getData(RecordedRequest request, JsonObject body) {
        String scan = str(body, "Scan");
        JsonArray reply = new JsonArray();
        for (Market.Scrip scrip : market.scrips.values()) {
            Stat stat = data.stats.get(scrip.key());
            switch (scan) {
                case "CircuitBreakers":
                    if (scrip.ltp >= scrip.upperBand() || scrip.ltp <= scrip.lowerBand())
                        reply.add(touchLine(scrip, scrip.ltp >= scrip.upperBand() ? "Upper circuit" : "Lower circuit"));
                    break;
                case "HighLow":
                    if (stat != null && stat.high52 > 0 && (scrip.ltp >= stat.high52 || scrip.ltp <= stat.low52))
                        reply.add(touchLine(scrip, scrip.ltp >= stat.high52 ? "52 week high" : "52 week low"));
                    break;
                case "UnusualVolume":
                    double above = stat == null || stat.avgVol5 == 0 ? 0 : (scrip.volume - stat.avgVol5) * 100.0 / stat.avgVol5;
                    if (above >= UNUSUAL_VOLUME) {
                        JsonObject row = new JsonObject();
                        row.addProperty("Exch", scrip.exch);
                        row.addProperty("ScripId", Integer.parseInt(scrip.secId));
                        row.addProperty("Symbol", scrip.tradeSym);
                        row.addProperty("VolumeTraded", scrip.volume);
                        row.addProperty("LTP", Math.round(scrip.ltp * 100) / 100.0);
                        row.addProperty("NetPriceChange", Math.round(scrip.percentChange() * 100) / 100.0);
                        row.addProperty("AvgVol5", stat.avgVol5);
                        row.addProperty("PerAbvAgvVol5", Math.round(above * 100) / 100.0);
                        reply.add(row);
                    }
                    break;
                case "StrongWeak":
                    if (stat != null && stat.prevOi > 0 && stat.oi > stat.prevOi && scrip.change() != 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("Exch", scrip.exch);
                        row.addProperty("ScripId", Integer.parseInt(scrip.secId));
                        row.addProperty("Symbol", scrip.tradeSym);
                        row.addProperty("LTP", Math.round(scrip.ltp * 100) / 100.0);
                        row.addProperty("OI", Math.round((stat.oi - stat.prevOi) * 10000.0 / stat.prevOi) / 100.0);
                        row.addProperty("PerChange", Math.round(scrip.percentChange() * 100) / 100.0);
                        reply.add(row);
                    }
                    break;
            }
        }
        return json(reply);
    }

    /**
     * A row of the circuit breaker and high/low scanners: the scrip's touchline. The market keeps
     * no traded value, so the average price is the day's typical price (high + low + last) / 3.
     */
    private JsonObject touchLine(Market.Scrip scrip, String message) {
        JsonObject line = new JsonObject();
        line.addProperty("fLastTradedPrice", scrip.ltp);
        line.addProperty("fNetPriceChange", scrip.change());
        line.addProperty("fClosePrice", scrip.close);
        line.addProperty("fAverageTradePrice", (scrip.high + scrip.low + scrip.ltp) / 3);
        line.addProperty("iVolTradedToday", scrip.volume);
        line.addProperty("sLastTradeTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        JsonObject row = new JsonObject();
        row.addProperty("exch", scrip.exch);
        row.addProperty("key", scrip.key());
        row.addProperty("SymbolName", scrip.tradeSym);
        row.addProperty("Price", scrip.ltp);
        row.addProperty("Message", message);
        row.add("TouchLineMbp", line);
        return row;
    }

    // ----- Black-Scholes -----

    /** The option's price at volatility vol (a year), years to expiry, at the data file's interest rate. */
    private double price(boolean call, double spot, double strike, double years, double vol) {
        double rate = data.rate / 100, d1 = d1(spot, strike, years, vol, rate), d2 = d1 - vol * Math.sqrt(years);
        double discounted = strike * Math.exp(-rate * years);
        return call ? spot * normal(d1) - discounted * normal(d2) : discounted * normal(-d2) - spot * normal(-d1);
    }

    /** The volatility at which the option's price is premium, by bisection (the price rises with it). */
    private double impliedVolatility(boolean call, double spot, double strike, double years, double premium) {
        double low = 0.0001, high = 5;
        for (int i = 0; i < 100; i++) {
            double mid = (low + high) / 2;
            if (price(call, spot, strike, years, mid) < premium)
                low = mid;
            else
                high = mid;
        }
        return (low + high) / 2;
    }

    /** Delta, gamma, theta (a day), vega and rho (a percent point) at vol, and the price at the historical volatility hv. */
    private JsonObject greeks(boolean call, double spot, double strike, double years, double vol, double hv) {
        double rate = data.rate / 100, d1 = d1(spot, strike, years, vol, rate), d2 = d1 - vol * Math.sqrt(years);
        double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI), discounted = strike * Math.exp(-rate * years);
        JsonObject greeks = new JsonObject();
        greeks.addProperty("Delta", round4(call ? normal(d1) : normal(d1) - 1));
        greeks.addProperty("Gamma", round4(density / (spot * vol * Math.sqrt(years))));
        greeks.addProperty("Theta", (-spot * density * vol / (2 * Math.sqrt(years))
                + (call ? -1 : 1) * rate * discounted * normal(call ? d2 : -d2)) / 365);
        greeks.addProperty("Vega", round4(spot * density * Math.sqrt(years) / 100));
        greeks.addProperty("Rho", (call ? 1 : -1) * discounted * years * normal(call ? d2 : -d2) / 100);
        greeks.addProperty("TheoreticalPrc", hv > 0 ? price(call, spot, strike, years, hv) : 0);
        return greeks;
    }

    private static double d1(double spot, double strike, double years, double vol, double rate) {
        return (Math.log(spot / strike) + (rate + vol * vol / 2) * years) / (vol * Math.sqrt(years));
    }

    private static double round4(double value) {
        return Math.round(value * 10000) / 10000.0;
    }

    /** The standard normal distribution function (Abramowitz and Stegun 26.2.17). */
    static double normal(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double upper = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
        return x >= 0 ? 1 - upper : upper;
    }

    // ----- data -----

    /** data/research.json. */
    static class Data {
        /** The interest rate of the option figures, percent a year. */
        double rate;
        List<Report> reports;
        List<Recommendation> recommendations;
        /** Figures of past days by scrip key. */
        Map<String, Stat> stats;
        /** Historical volatility (percent a year) by underlying. */
        Map<String, Double> volatility;
    }

    static class Report {
        String id, category, subCategory, title, date, text;
    }

    /** A call on the scrip of key: BUY or SELL at entry, with its target and stop loss. */
    static class Recommendation {
        String category, key, action, date;
        double entry, target, stopLoss;
    }

    /** A scrip's five day average volume, 52-week high and low, and open interest now and the day before. */
    static class Stat {
        long avgVol5, oi, prevOi;
        double high52, low52;
    }
}
