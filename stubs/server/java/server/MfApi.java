/*
 * Keeps all mutual-fund state in memory for the life of one MfApi: schemes are read once from
 * mf_schemes.json and keyed by BMSISIN, while mandates and orders build up per login id and take
 * ids from two counters. Each handler first resolves the session from the body and, when there is
 * none, returns LoginApi.expired() without encryption; every other reply goes through
 * server.encrypted. An XSIP can only succeed after a mandate of at least its instalment has been
 * registered, and any amount that does not parse counts as 0.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's mutual-fund endpoints (base URL Service.mainUrlMF): scheme search over
 * data/mf_schemes.json, each client's XSIP mandates (MfUtils/MandateId registers one,
 * MfUtils/MandateOrderBook lists them), lumpsum and XSIP orders (MfOrders/normal/, MfOrders/sip:
 * at least the scheme's minimum; an XSIP needs a mandate of the client covering its instalment)
 * and the MF order book (MfReport/MfOrderbook).
 */
class MfApi {

    static final String MF = "/RupeeSeedWS_ICEX/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    private final BrokerServer server;
    /** The schemes by ISIN. */
    private final Map<String, JsonObject> schemes = new HashMap<>();
    /** Mandates and orders of each client, by login id. */
    private final Map<String, List<JsonObject>> mandates = new HashMap<>(), orders = new HashMap<>();
    private long nextMandate = 7001, nextOrder = 91000001;

    private MfApi(BrokerServer server, File dataDir) throws IOException {
        this.server = server;
        JsonArray list = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "mf_schemes.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement scheme : list)
            schemes.put(str(scheme.getAsJsonObject(), "BMSISIN"), scheme.getAsJsonObject());
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        MfApi api = new MfApi(server, dataDir);
        server.routes.put(MF + "MfSearchScheme/mfschemeName/", api::search);
        server.routes.put(MF + "MfUtils/MandateOrderBook", api::mandateBook);
        server.routes.put(MF + "MfUtils/MandateId", api::mandate);
        server.routes.put(MF + "MfReport/MfOrderbook", api::orderBook);
        server.routes.put(MF + "MfOrders/normal/", api::normal);
        server.routes.put(MF + "MfOrders/sip", api::xsip);
    }

    /** The schemes whose name holds "scheme_name" (any case). */
    private MockResponse search(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray reply = new JsonArray();
        for (JsonObject scheme : schemes.values())
            if (str(scheme, "SCHEME_NAME").toLowerCase().contains(str(body, "scheme_name").toLowerCase()))
                reply.add(scheme);
        return server.encrypted(session, reply);
    }

    private MockResponse mandateBook(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        return server.encrypted(session, array(mandates, session));
    }

    /** Registers a mandate of "amount" from "start_date" to "end_date" for the client. */
    private MockResponse mandate(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        if (number(body, "amount") <= 0 || str(body, "start_date").isEmpty() || str(body, "end_date").isEmpty())
            return server.encrypted(session, status("failure", "A mandate needs an amount and its dates."));
        JsonObject mandate = new JsonObject();
        String id = "MD" + nextMandate++;
        mandate.addProperty("MANDATE_ID", id);
        mandate.addProperty("AMOUNT", number(body, "amount"));
        mandate.addProperty("START_DATE", str(body, "start_date"));
        mandate.addProperty("END_DATE", str(body, "end_date"));
        mandate.addProperty("MANDATE_TYPE", str(body, "mandate_type"));
        mandate.addProperty("STATUS", "Registered");
        mandates.computeIfAbsent(session.account.loginId, k -> new ArrayList<>()).add(mandate);
        return server.encrypted(session, status("success", "Mandate " + id + " registered."));
    }

    private MockResponse orderBook(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        return server.encrypted(session, array(orders, session));
    }

    /** A lumpsum purchase of the scheme "isin" for "amount", at least the scheme's minimum. */
    private MockResponse normal(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject scheme = schemes.get(str(body, "isin"));
        if (scheme == null)
            return server.encrypted(session, status("failure", "No such scheme."));
        double amount = number(body, "amount"), min = scheme.get("MIN_AMOUNT").getAsDouble();
        if (amount < min)
            return server.encrypted(session, status("failure", "The minimum investment in "
                    + str(scheme, "SCHEME_NAME") + " is " + min + "."));
        return server.encrypted(session, order(session, scheme, "Lumpsum", amount, null));
    }

    /** An XSIP of the scheme "isin": an instalment of at least its minimum, under a mandate of the client. */
    private MockResponse xsip(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject scheme = schemes.get(str(body, "isin"));
        if (scheme == null)
            return server.encrypted(session, status("failure", "No such scheme."));
        double amount = number(body, "installment_amount"), min = scheme.get("MIN_SIP_AMOUNT").getAsDouble();
        if (amount < min)
            return server.encrypted(session, status("failure", "The minimum instalment of "
                    + str(scheme, "SCHEME_NAME") + " is " + min + "."));
        JsonObject mandate = null;
        for (JsonObject m : mandates.getOrDefault(session.account.loginId, new ArrayList<>()))
            if (str(m, "MANDATE_ID").equals(str(body, "mandate_id")))
                mandate = m;
        if (mandate == null)
            return server.encrypted(session, status("failure", "An XSIP needs a registered mandate."));
        if (mandate.get("AMOUNT").getAsDouble() < amount)
            return server.encrypted(session, status("failure", "The instalment exceeds mandate " + str(mandate, "MANDATE_ID") + "."));
        JsonObject xsip = new JsonObject();
        xsip.addProperty("FREQUENCY", str(body, "frequency"));
        xsip.addProperty("INSTALLMENTS", str(body, "installments"));
        xsip.addProperty("START_DATE", str(body, "start_date"));
        xsip.addProperty("MANDATE_ID", str(mandate, "MANDATE_ID"));
        return server.encrypted(session, order(session, scheme, "XSIP", amount, xsip));
    }

    /** Books the order (its XSIP fields, if any, added) and returns the success reply. */
    private JsonObject order(BrokerServer.Session session, JsonObject scheme, String type, double amount, JsonObject xsip) {
        JsonObject order = xsip == null ? new JsonObject() : xsip;
        String no = String.valueOf(nextOrder++);
        order.addProperty("ORDER_NO", no);
        order.addProperty("SCHEME_NAME", str(scheme, "SCHEME_NAME"));
        order.addProperty("ORDER_TYPE", type);
        order.addProperty("AMOUNT", amount);
        order.addProperty("STATUS", "XSIP".equals(type) ? "Registered" : "Placed");
        order.addProperty("ORDER_DATE", LocalDateTime.now().format(TIME));
        orders.computeIfAbsent(session.account.loginId, k -> new ArrayList<>()).add(order);
        return status("success", type + " order " + no + " placed.");
    }

    /** The client's entries of book, newest first. */
    private static JsonArray array(Map<String, List<JsonObject>> book, BrokerServer.Session session) {
        JsonArray reply = new JsonArray();
        List<JsonObject> list = book.getOrDefault(session.account.loginId, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--)
            reply.add(list.get(i));
        return reply;
    }

    private static double number(JsonObject body, String name) {
        try {
            return Double.parseDouble(str(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
