package server;

import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * The quote screen's endpoints: fundamentals, company info, health score, news and peers from
 * data/companies.json; prices, futures, options, token search, contract and security details from
 * the Market; technicals, strategy scans and delivery from each scrip's daily history (250 days
 * made once per scrip from its security id, ending at its previous close); time and sales from the
 * prices this server has served; and, at chartHtmlUrl's path, a plain page standing in for the
 * outside chart service. Paths that other areas' requests share (ScripData, Quotes, LiveFeed,
 * SD/StaticData) are told apart by the request's "type"; other requests go to the handler that was
 * there before.
 */
class SnapApi {

    private static final int DAYS = 250;
    private final BrokerServer server;
    private final Market market;
    private final Map<String, Company> companies = new HashMap<>();
    private static final Map<String, double[]> histories = new ConcurrentHashMap<>();
    /** The prices served per scrip key: time, price and the quantity traded since the last one. */
    private final Map<String, List<String[]>> trades = new HashMap<>();

    private SnapApi(BrokerServer server, File dataDir) throws IOException {
        this.server = server;
        this.market = server.market;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "companies.json").toPath(), StandardCharsets.UTF_8)) {
            for (Company company : gson.fromJson(reader, Data.class).companies)
                companies.put(company.isin, company);
        }
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        SnapApi api = new SnapApi(server, dataDir);
        String fs = "/FundamentalService/api/FS/", data = "/DataPub/api/SData/", stat = "/StaticPub/api/";
        server.routes.put(fs + "FData", api::fundamental);
        server.routes.put("/HealthScoreService/api/FS/HS", api::healthScore);
        server.routes.put("/RNService/api/RN/GetRNewsAll", api::news);
        server.routes.put(stat + "StaticScanner/GetScripDet", api::technicals);
        server.routes.put(data + "OHLCInt", api::timeSales);
        server.routes.put(BrokerServer.MAIN + "Trading/GetSecurityInfo", api::securityInfo);
        server.routes.put(BrokerServer.MAIN + "McxSecurityInfo", api::contractInfo);
        server.routes.put("/gdwl/", (request, body) -> new MockResponse()
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody(CHART_PAGE));
        api.shared(stat + "SD/StockDetails", "Peers", api::peers);
        api.shared(stat + "SD/StaticData", "Delivery", api::delivery);
        api.shared(data + "ScripData", "TokenSearch", api::tokenSearch);
        api.shared(data + "Quotes", "Futures", api::contracts);
        api.shared(data + "Quotes", "Options", api::contracts);
        api.shared(data + "LiveFeed", "StratScan", api::stratScan);
    }

    /** Serves requests of this type at path, passing any other to the handler already there. */
    private void shared(String path, String type, BrokerServer.Handler handler) {
        BrokerServer.Handler other = server.routes.get(path);
        server.routes.put(path, (request, body) -> type.equals(str(body, "type")) ? handler.handle(request, body)
                : other != null ? other.handle(request, body) : json(404, status("error", "Unknown request")));
    }

    // ----- fundamentals (data/companies.json) -----

    private MockResponse fundamental(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        String type = str(body, "type");
        JsonArray reply = new JsonArray();
        Company company;
        if (type.equals("CompanyInfo")) {
            Market.Scrip scrip = market.scrip(exchName(body.get("exch_id").getAsInt()), str(body, "sec_id"));
            company = scrip == null ? null : companies.get(scrip.isin);
        } else {
            company = companies.get(str(body, "isin"));
        }
        if (company == null)
            return json(reply);
        switch (type) {
            case "Overview":
                JsonObject overview = new JsonObject();
                overview.addProperty("cDCOMCAP", marketCap(company));
                reply.add(overview);
                break;
            case "CompanyInfo":
                for (Person person : company.board) {
                    JsonObject row = new JsonObject();
                    row.addProperty("dIRNAME", person.name);
                    row.addProperty("dIRDESG", person.designation);
                    reply.add(row);
                }
                break;
            case "BalanceSheet":
            case "ProfitLoss":
                for (Line line : type.equals("BalanceSheet") ? company.balanceSheet : company.profitLoss) {
                    JsonObject row = new JsonObject();
                    row.addProperty("item", line.item);
                    for (int i = 0; i < line.values.size(); i++)
                        row.addProperty("fy" + (24 + i), line.values.get(i));
                    reply.add(row);
                }
                break;
            case "ShareHolding":
                for (Holder holder : company.shareHolding) {
                    JsonObject row = new JsonObject();
                    row.addProperty("category", holder.category);
                    row.addProperty("percent", holder.percent);
                    reply.add(row);
                }
                break;
        }
        return json(reply);
    }

    /** The health score (0 to 10): returns, leverage, growth and price to earnings, 2.5 points each. */
    private MockResponse healthScore(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        Company company = null;
        for (Market.Scrip scrip : market.scrips.values())
            if (scrip.symShort.equalsIgnoreCase(str(body, "symbol")) && scrip.seg.equals("E"))
                company = companies.get(scrip.isin);
        if (company == null)
            return json(404, status("error", "No health score for this symbol"));
        double pe = nse(company).ltp / company.eps;
        double score = Math.min(company.roe / 20, 1) * 2.5 + Math.max(0, 1 - company.debtEquity / 2) * 2.5
                + Math.min(Math.max(company.salesGrowth, 0) / 20, 1) * 2.5 + Math.max(0, 1 - pe / 80) * 2.5;
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalScore", Math.round(score * 10) / 10.0);
        return json(reply);
    }

    private MockResponse news(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        JsonArray reply = new JsonArray();
        for (Company company : companies.values()) {
            Market.Scrip scrip = nse(company);
            if (!scrip.symShort.equalsIgnoreCase(str(body, "symbol")))
                continue;
            for (Story story : company.news) {
                JsonObject row = new JsonObject();
                row.addProperty("rnTitle", story.title);
                row.addProperty("rnDescription", story.description);
                row.addProperty("rnSource", story.source);
                row.addProperty("rnTime", story.time);
                row.addProperty("rnSymbol", scrip.symShort);
                row.addProperty("rnImageLink", "");
                row.addProperty("rnLink", "");
                row.addProperty("lTP", fmt(scrip.ltp));
                row.addProperty("change", fmt(scrip.change()));
                row.addProperty("perChange", Math.round(scrip.percentChange() * 100) / 100.0);
                reply.add(row);
            }
        }
        return json(reply);
    }

    /** The scrips of the company's sector, with price, change and market capitalisation. */
    private MockResponse peers(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        Market.Scrip own = market.scrip(str(body, "exch"), str(body, "seg"), str(body, "sec_id"));
        Company company = own == null ? null : companies.get(own.isin);
        JsonArray reply = new JsonArray();
        if (company != null) {
            for (Company peer : companies.values()) {
                if (!peer.sector.equals(company.sector))
                    continue;
                Market.Scrip scrip = nse(peer);
                JsonObject row = new JsonObject();
                row.addProperty("symbol", scrip.symShort);
                row.addProperty("ltp", fmt(scrip.ltp));
                row.addProperty("percChng", fmt(scrip.percentChange()));
                row.addProperty("mktCap", fmt(marketCap(peer)));
                reply.add(row);
            }
        }
        return json(reply);
    }

    private double marketCap(Company company) {
        return Math.round(company.shares * nse(company).ltp);
    }

    private Market.Scrip nse(Company company) {
        for (Market.Scrip scrip : market.scrips.values())
            if (company.isin.equals(scrip.isin) && scrip.exch.equals("NSE"))
                return scrip;
        throw new IllegalStateException("No NSE listing for " + company.isin);
    }

    // ----- the scrip master and prices -----

    /** Every listing of the ISIN (or, without one, of the underlying and instrument) as the app's GetSetSymbol. */
    private MockResponse tokenSearch(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        JsonArray reply = new JsonArray();
        String isin = str(body, "isin");
        for (Market.Scrip scrip : market.scrips.values()) {
            boolean same = isin.isEmpty() ? scrip.underlying.equals(str(body, "underlying")) && scrip.inst.equals(str(body, "inst"))
                    : isin.equals(scrip.isin);
            if (same)
                reply.add(symbol(scrip));
        }
        return json(reply);
    }

    /** The futures ("Futures") or options ("Options") of the scrip's underlying, nearest expiry and strike first. */
    private MockResponse contracts(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        String underlying = str(body, "underlying").isEmpty() ? str(body, "symbol") : str(body, "underlying");
        String kind = str(body, "type").equals("Futures") ? "FUT" : "OPT";
        List<Market.Scrip> found = new ArrayList<>();
        for (Market.Scrip scrip : market.scrips.values())
            if (scrip.inst.startsWith(kind) && (scrip.underlying.equals(underlying) || scrip.symShort.equals(underlying)))
                found.add(scrip);
        found.sort((a, b) -> (a.expDate + a.strkPrc + a.optnType).compareTo(b.expDate + b.strkPrc + b.optnType));
        JsonArray rows = new JsonArray();
        for (Market.Scrip scrip : found)
            rows.add(symbol(scrip));
        JsonObject reply = new JsonObject();
        reply.add("data", rows);
        return json(reply);
    }

    private JsonObject symbol(Market.Scrip scrip) {
        JsonObject row = new JsonObject();
        row.addProperty("exch", scrip.exch);
        row.addProperty("seg", scrip.seg);
        row.addProperty("secID", scrip.secId);
        row.addProperty("inst", scrip.inst);
        row.addProperty("symShort", scrip.symShort);
        row.addProperty("symLong", scrip.symLong);
        row.addProperty("tradeSym", scrip.tradeSym);
        row.addProperty("series", scrip.series);
        row.addProperty("underlying", scrip.underlying.isEmpty() ? scrip.symShort : scrip.underlying);
        row.addProperty("expDate", scrip.expDate);
        row.addProperty("optnType", scrip.optnType);
        row.addProperty("strkPrc", scrip.strkPrc);
        row.addProperty("isin", scrip.isin);
        row.addProperty("lotSize", scrip.lotSize);
        row.addProperty("tickSize", scrip.tickSize);
        row.addProperty("ltp", fmt(scrip.ltp));
        row.addProperty("change", fmt(scrip.change()));
        row.addProperty("percChng", fmt(scrip.percentChange()));
        return row;
    }

    /** The prices served for the scrip, newest first (a price is recorded when it has moved or traded). */
    private MockResponse timeSales(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        Market.Scrip scrip = market.scrip(str(body, "exch"), str(body, "seg"), str(body, "sec_id"));
        JsonArray reply = new JsonArray();
        if (scrip != null) {
            List<String[]> list = trades.computeIfAbsent(scrip.key(), k -> new ArrayList<>());
            String[] last = list.isEmpty() ? null : list.get(list.size() - 1);
            long traded = last == null ? scrip.volume : scrip.volume - Long.parseLong(last[3]);
            if (last == null || traded > 0 || !last[1].equals(fmt(scrip.ltp)))
                list.add(new String[]{new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()), fmt(scrip.ltp),
                        String.valueOf(traded), String.valueOf(scrip.volume)});
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject row = new JsonObject();
                row.addProperty("time", list.get(i)[0]);
                row.addProperty("price", list.get(i)[1]);
                row.addProperty("qty", list.get(i)[2]);
                reply.add(row);
            }
        }
        return json(new JsonPrimitive(reply.toString()));
    }

    /** The security's issued capital (shares times face value), for a logged-in client. */
    private MockResponse securityInfo(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(LoginApi.expired());
        Market.Scrip scrip = null;
        for (Market.Scrip s : market.scrips.values())
            if (s.secId.equals(str(body, "sec_id")))
                scrip = s;
        Company company = scrip == null ? null : companies.get(scrip.isin);
        JsonObject reply = new JsonObject();
        reply.addProperty("nIssuedCapital", company == null ? "" : String.valueOf(Math.round(company.shares * 1e7 * company.faceValue)));
        return server.encrypted(session, reply);
    }

    /** A contract's details from the scrip master and its price band, as a one-element array, for a logged-in client. */
    private MockResponse contractInfo(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null || !session.loggedIn)
            return json(LoginApi.expired());
        JsonArray reply = new JsonArray();
        for (Market.Scrip scrip : market.scrips.values()) {
            if (!scrip.secId.equals(str(body, "sec_id")))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("Contract", scrip.tradeSym);
            row.addProperty("Exchange", scrip.exch);
            row.addProperty("Expiry", scrip.expDate);
            row.addProperty("Lot Size", scrip.lotSize);
            row.addProperty("Tick Size", scrip.tickSize);
            row.addProperty("Lower Band", fmt(scrip.lowerBand()));
            row.addProperty("Upper Band", fmt(scrip.upperBand()));
            reply.add(row);
            break;
        }
        // The encrypted payload is the array's text, which the app reads as a JSONArray.
        return encryptedText(session, reply.toString());
    }

    private MockResponse encryptedText(BrokerServer.Session session, String text) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        server.random.nextBytes(iv);
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                java.util.Base64.getDecoder().decode(session.aesKey), "AES"), new javax.crypto.spec.IvParameterSpec(iv));
        JsonObject reply = status("success", "");
        reply.addProperty("data", java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        reply.addProperty("iv", java.util.Base64.getEncoder().encodeToString(iv));
        return json(reply);
    }

    // ----- from the daily history -----

    /**
     * The scrip's daily closes, oldest first, ending at its previous close: a random walk made
     * once, seeded by the security id, so the same scrip always has the same past. The feed's
     * 52-week range (WatchApi) reads it too.
     */
    static double[] history(Market.Scrip scrip) {
        return histories.computeIfAbsent(scrip.key(), key -> {
            Random random = new Random(Long.parseLong(scrip.secId));
            double[] closes = new double[DAYS];
            closes[DAYS - 1] = scrip.close;
            for (int i = DAYS - 2; i >= 0; i--)
                closes[i] = Market.round(closes[i + 1] * (1 + (random.nextGaussian() * 0.015)), scrip.tickSize);
            return closes;
        });
    }

    /** The closes with today's price last. */
    private double[] withToday(Market.Scrip scrip) {
        double[] past = history(scrip), all = new double[DAYS + 1];
        System.arraycopy(past, 0, all, 0, DAYS);
        all[DAYS] = scrip.ltp;
        return all;
    }

    private MockResponse technicals(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        JsonArray reply = new JsonArray();
        for (com.google.gson.JsonElement id : body.getAsJsonArray("sec_ids")) {
            Market.Scrip scrip = market.scrip(str(body, "exch"), id.getAsString());
            if (scrip == null)
                continue;
            double[] c = withToday(scrip);
            double rsi = rsi(c, 14), cci = cci(c, 20), willr = willr(c, 14), roc = (c[c.length - 1] / c[c.length - 13] - 1) * 100;
            // ADX here is not the usual smoothed directional-movement average. It is the net
            // 14-day move divided by 14 times the ATR, as a percentage capped at 100, and its
            // positive or negative reading follows the sign of the 12-day rate of change.
            double atr = atr(c, 14), adx = Math.min(100, Math.abs(c[c.length - 1] - c[c.length - 15]) / (atr * 14) * 100);
            JsonObject values = new JsonObject(), readings = new JsonObject();
            put(values, readings, "rSI14", rsi, rsi < 30 ? "positive" : rsi > 70 ? "negative" : "neutral");
            put(values, readings, "cCI20", cci, cci < -100 ? "positive" : cci > 100 ? "negative" : "neutral");
            put(values, readings, "wILLR14", willr, willr < -80 ? "positive" : willr > -20 ? "negative" : "neutral");
            // The money flow index normally weighs each day's price by its traded volume. Here it
            // repeats the 14-day RSI value and reads it against 20 and 80 instead of 30 and 70.
            put(values, readings, "mFI14", rsi, rsi < 20 ? "positive" : rsi > 80 ? "negative" : "neutral");
            put(values, readings, "rOC12", roc, roc > 0 ? "positive" : roc < 0 ? "negative" : "neutral");
            put(values, readings, "aDX14", adx, adx < 25 ? "neutral" : roc > 0 ? "positive" : "negative");
            values.addProperty("aTR14", fmt(atr));
            for (int n : new int[]{5, 10, 20, 50, 100, 200}) {
                values.addProperty("sMA" + n, Market.round(sma(c, n), 0.01));
                values.addProperty("eMA" + n, Market.round(ema(c, n), 0.01));
            }
            JsonObject row = new JsonObject();
            row.add("TIData", values);
            row.add("TechIndicator", readings);
            reply.add(row);
        }
        return json(reply);
    }

    private static void put(JsonObject values, JsonObject readings, String name, double value, String reading) {
        values.addProperty(name, fmt(value));
        readings.addProperty(name, reading);
    }

    private static double sma(double[] c, int n) {
        double sum = 0;
        for (int i = c.length - n; i < c.length; i++)
            sum += c[i];
        return sum / n;
    }

    private static double ema(double[] c, int n) {
        double k = 2.0 / (n + 1), ema = c[0];
        for (double close : c)
            ema = close * k + ema * (1 - k);
        return ema;
    }

    /**
     * The usual RSI smooths gains and losses with Wilder's running average over the whole series.
     * This one only sums the last n close-to-close changes, and gives 100 when none of them fell.
     */
    private static double rsi(double[] c, int n) {
        double up = 0, down = 0;
        for (int i = c.length - n; i < c.length; i++) {
            double d = c[i] - c[i - 1];
            if (d > 0) up += d;
            else down -= d;
        }
        return down == 0 ? 100 : 100 - 100 / (1 + up / down);
    }

    /**
     * The usual CCI compares the typical price, (high + low + close) / 3, with its mean. This one
     * uses the daily closes alone, and gives 0 when the last n closes are all equal.
     */
    private static double cci(double[] c, int n) {
        double mean = sma(c, n), dev = 0;
        for (int i = c.length - n; i < c.length; i++)
            dev += Math.abs(c[i] - mean);
        dev /= n;
        return dev == 0 ? 0 : (c[c.length - 1] - mean) / (0.015 * dev);
    }

    /**
     * Williams %R normally uses the period's highest high and lowest low. Here both come from
     * closes only, and a flat period gives -50.
     */
    private static double willr(double[] c, int n) {
        double high = max(c, n), low = min(c, n);
        return high == low ? -50 : (high - c[c.length - 1]) / (high - low) * -100;
    }

    /**
     * The usual average true range also counts each day's high-low range and any gap from the
     * prior close. This one averages only the absolute close-to-close changes.
     */
    private static double atr(double[] c, int n) {
        double sum = 0;
        for (int i = c.length - n; i < c.length; i++)
            sum += Math.abs(c[i] - c[i - 1]);
        return sum / n;
    }

    private static double max(double[] c, int n) {
        double max = Double.NEGATIVE_INFINITY;
        for (int i = c.length - n; i < c.length; i++)
            max = Math.max(max, c[i]);
        return max;
    }

    private static double min(double[] c, int n) {
        double min = Double.POSITIVE_INFINITY;
        for (int i = c.length - n; i < c.length; i++)
            min = Math.min(min, c[i]);
        return min;
    }

    /**
     * Flags ("Y"/"N") and statuses ("1" high or upper, "0" low or lower) in the app's order: unusual
     * volume, potential volume, support/resistance (S1-S3, R1-R3 of the previous day's pivot),
     * 1 day, 1 week, 2 weeks, 1 month, 3 months, 52 weeks, circuit.
     */
    private MockResponse stratScan(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) {
        Market.Scrip scrip = market.scrip(str(body, "exch"), str(body, "seg"), str(body, "sec_id"));
        JsonObject reply = new JsonObject();
        if (scrip == null)
            return json(reply);
        double[] c = history(scrip);
        double ltp = scrip.ltp;
        List<String> flags = new ArrayList<>(), statuses = new ArrayList<>();
        long average = 0;
        for (int i = 0; i < 5; i++)
            average += dayVolume(scrip, DAYS - 1 - i);
        boolean unusual = scrip.volume > 2 * average / 5;
        flags.add(unusual ? "Y" : "N");
        statuses.add(unusual ? "1" : "0");
        flags.add("N");
        statuses.add("0");
        double pivot = c[DAYS - 1], range = Math.abs(c[DAYS - 1] - c[DAYS - 2]);
        String level = "N";
        for (int k = 3; k >= 1 && level.equals("N"); k--) {
            if (ltp >= pivot + k * range && range > 0) level = "R" + k;
            else if (ltp <= pivot - k * range && range > 0) level = "S" + k;
        }
        flags.add(level);
        statuses.add(level.startsWith("R") ? "1" : "0");
        for (int days : new int[]{1, 5, 10, 21, 63, 250}) {
            boolean high = ltp > max(c, days), low = ltp < min(c, days);
            flags.add(high || low ? "Y" : "N");
            statuses.add(high ? "1" : "0");
        }
        boolean upper = ltp >= scrip.upperBand(), lower = ltp <= scrip.lowerBand();
        flags.add(upper || lower ? "Y" : "N");
        statuses.add(upper ? "1" : "0");
        reply.addProperty("Flags", String.join(",", flags));
        reply.addProperty("Status", String.join(",", statuses));
        return json(reply);
    }

    /** A past day's traded quantity, made once with the history (same seed). */
    private long dayVolume(Market.Scrip scrip, int day) {
        return 100000 + new Random(Long.parseLong(scrip.secId) * 31 + day).nextInt(900000);
    }

    /** The trading days (weekdays) from from_date to to_date, each with its traded and delivered quantity. */
    private MockResponse delivery(okhttp3.mockwebserver.RecordedRequest request, JsonObject body) throws Exception {
        Market.Scrip scrip = null;
        for (Market.Scrip s : market.scrips.values())
            if (s.secId.equals(str(body, "sec_id")))
                scrip = s;
        JsonArray reply = new JsonArray();
        if (scrip == null)
            return json(reply);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(str(body, "to_date")));
        Date from = format.parse(str(body, "from_date"));
        for (int back = 1; !day.getTime().before(from) && back < DAYS; day.add(Calendar.DAY_OF_MONTH, -1)) {
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY)
                continue;
            long traded = dayVolume(scrip, DAYS - back);
            long delivered = traded * (30 + new Random(traded).nextInt(40)) / 100;
            JsonObject row = new JsonObject();
            row.addProperty("date", format.format(day.getTime()));
            row.addProperty("tradedQty", traded);
            row.addProperty("delQty", delivered);
            row.addProperty("delPerc", Math.round(delivered * 10000.0 / traded) / 100.0);
            reply.add(row);
            back++;
        }
        return json(reply);
    }

    private static String exchName(int exchId) {
        return exchId == 2 ? "BSE" : exchId == 3 ? "MCX" : exchId == 4 ? "NCDEX" : "NSE";
    }

    private static String fmt(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /**
     * The stand-in for the outside chart service's page: defines the functions the app calls and
     * shows what each was given.
     */
    private static final String CHART_PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>body{background:#101a2c;color:#fff;font-family:sans-serif}</style></head><body>"
            + "<h3>Chart</h3><div id=\"symbol\"></div><div id=\"type\"></div><div id=\"period\"></div><div id=\"ohlc\"></div>"
            + "<script>function show(id,text){document.getElementById(id).textContent=text;}"
            + "function displayChart(data,full){show('symbol',(typeof data==='string'?data:data.exch+' '+data.symbol+' ('+data.secID+')')+(full?' full screen':''));}"
            + "function changeChartType(t){show('type','Type: '+t);}"
            + "function changecharttypei(t){changeChartType(t);}"
            + "function changePeriodicity(p){show('period','Period: '+p);}"
            + "function showOHLC(on){show('ohlc','OHLC: '+(on?'on':'off'));}</script></body></html>";

    // ----- data -----

    static class Data {
        List<Company> companies;
    }

    /** A company: shares in crores, face value, earnings per share, return on equity, debt to equity, sales growth. */
    static class Company {
        String isin, sector;
        double shares, faceValue, eps, roe, debtEquity, salesGrowth;
        List<Person> board;
        List<Line> balanceSheet, profitLoss;
        List<Holder> shareHolding;
        List<Story> news;
    }

    static class Person {
        String name, designation;
    }

    /** One line of a statement: its values in crores for the last three years, oldest first. */
    static class Line {
        String item;
        List<Long> values;
    }

    static class Holder {
        String category;
        double percent;
    }

    /** A news story; time in UTC, yyyy-MM-dd'T'HH:mm:ss. */
    static class Story {
        String title, description, source, time;
    }
}
