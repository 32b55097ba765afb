package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's market: the scrip master and the indices of stubs/server/data/scrips.json,
 * with prices that start at the previous close and move a tick at a time (step) within the
 * scrip's band of 20% around the close. An index moves with the mean change of its constituents.
 * Every area's endpoints read their prices here.
 */
class Market {

    /** The price band around the previous close, as a fraction. */
    static final double BAND = 0.20;

    final Map<String, Scrip> scrips = new LinkedHashMap<>();
    final Map<String, Index> indices = new LinkedHashMap<>();
    private final Random random;

    Market(File dataDir, Random random) throws IOException {
        this.random = random;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "scrips.json").toPath(), StandardCharsets.UTF_8)) {
            Data data = gson.fromJson(reader, Data.class);
            for (Scrip scrip : data.scrips) {
                scrip.ltp = scrip.open = scrip.high = scrip.low = scrip.close;
                scrips.put(scrip.key(), scrip);
            }
            for (Index index : data.indices) {
                index.ltp = index.close;
                indices.put(index.exch + ":" + index.secId, index);
            }
        }
    }

    /** The scrip of the app's key "secId-seg-exch", or null. */
    Scrip scrip(String key) {
        return scrips.get(key);
    }

    Scrip scrip(String exch, String seg, String secId) {
        return scrips.get(secId + "-" + seg + "-" + exch);
    }

    /** The first scrip with this security id on the exchange (any segment), or null. */
    Scrip scrip(String exch, String secId) {
        for (Scrip scrip : scrips.values())
            if (scrip.exch.equalsIgnoreCase(exch) && scrip.secId.equals(secId))
                return scrip;
        return null;
    }

    /** Scrips whose symbol, name or trading symbol contains text (any case), symbol matches first. */
    List<Scrip> search(String text) {
        String wanted = text.trim().toUpperCase(Locale.ROOT);
        List<Scrip> starts = new ArrayList<>(), contains = new ArrayList<>();
        if (wanted.isEmpty())
            return starts;
        for (Scrip scrip : scrips.values()) {
            if (scrip.symShort.toUpperCase(Locale.ROOT).startsWith(wanted))
                starts.add(scrip);
            else if ((scrip.symLong + " " + scrip.tradeSym).toUpperCase(Locale.ROOT).contains(wanted))
                contains.add(scrip);
        }
        starts.addAll(contains);
        return starts;
    }

    /** The index by exchange and id, or null. */
    Index index(String exch, String secId) {
        return indices.get(exch + ":" + secId);
    }

    /** Moves every price by up to one tick either way, within its band, and the indices with them. */
    synchronized void step() {
        for (Scrip scrip : scrips.values()) {
            int ticks = random.nextInt(3) - 1;
            scrip.setLtp(scrip.ltp + ticks * scrip.tickSize);
            scrip.volume += 1 + random.nextInt(500);
        }
        for (Index index : indices.values()) {
            double sum = 0;
            int count = 0;
            for (String secId : index.constituents) {
                Scrip scrip = scrip(index.exch, secId);
                if (scrip != null) {
                    sum += scrip.ltp / scrip.close;
                    count++;
                }
            }
            if (count > 0)
                index.ltp = round(index.close * sum / count, 0.05);
        }
    }

    /** value rounded to a multiple of tick, with at most two decimals (no 436.15000000000003). */
    static double round(double value, double tick) {
        return Math.round(Math.round(value / tick) * tick * 100) / 100.0;
    }

    /** The data file. */
    static class Data {
        List<Scrip> scrips;
        List<Index> indices;
    }

    /** A contract of the master; ltp, open, high, low and volume are the day's. */
    static class Scrip {
        String exch, seg, secId, inst, symShort, symLong, tradeSym, series = "", isin = "", underlying = "",
                expDate = "", optnType = "", strkPrc = "";
        long lotSize = 1;
        double tickSize = 0.05, close;
        transient double ltp, open, high, low;
        transient long volume;

        /** The app's scrip key "secId-seg-exch". */
        String key() {
            return secId + "-" + seg + "-" + exch;
        }

        /** Sets the price (kept in the band, on the tick) and the day's high and low. */
        synchronized void setLtp(double price) {
            price = Math.max(lowerBand(), Math.min(upperBand(), round(price, tickSize)));
            ltp = price;
            high = Math.max(high, price);
            low = Math.min(low, price);
        }

        double change() {
            return ltp - close;
        }

        double percentChange() {
            return close == 0 ? 0 : change() * 100 / close;
        }

        double lowerBand() {
            return round(close * (1 - BAND), tickSize);
        }

        double upperBand() {
            return round(close * (1 + BAND), tickSize);
        }
    }

    /** An index and its constituents' security ids on its exchange. */
    static class Index {
        String exch, secId, name;
        double close;
        List<String> constituents = new ArrayList<>();
        transient double ltp;

        double change() {
            return ltp - close;
        }

        double percentChange() {
            return close == 0 ? 0 : change() * 100 / close;
        }
    }
}
