package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's order entry: orderEntry, CoOrderEntry and BoOrderEntry place an order,
 * modifyOrder changes an open one (both through Trading's checks), Trading/GetOrderBook lists the
 * day's order numbers for the order screen, and the EDIS calls: EDISTransaction/index gives
 * consent to sell a quantity of a DP holding (what a CNC sell beyond it needs, else RS-00198),
 * eDISdetails lists those consents and reqInquiry reports one. The order fields arrive under the
 * JSON keys RequestObj.orders writes, in the order PreviewOrder passes them to PlaceOrderP.
 */
class OrdersApi {

    static final String SUBMITTED = "Order submitted successfully. Your Order Ref. No. ";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final BrokerServer server;
    /** The EDIS consents per client, newest last. */
    private final Map<String, List<Edis>> edis = new HashMap<>();
    private int nextEdis = 1;

    private OrdersApi(BrokerServer server) {
        this.server = server;
    }

    static void register(BrokerServer server) {
        OrdersApi api = new OrdersApi(server);
        server.routes.put(MAIN + "orderEntry", api::place);
        server.routes.put(MAIN + "CoOrderEntry", api::place);
        server.routes.put(MAIN + "BoOrderEntry", api::place);
        server.routes.put(MAIN + "modifyOrder", api::modify);
        server.routes.put(MAIN + "Trading/GetOrderBook", api::orderNumbers);
        server.routes.put(MAIN + "EDISTransaction/index", api::edisConsent);
        server.routes.put(MAIN + "EDISTransaction/eDISdetails", api::edisDetails);
        server.routes.put(MAIN + "EDISTransaction/reqInquiry", api::edisEnquiry);
    }

    private BrokerServer.Session session(JsonObject body) {
        BrokerServer.Session session = server.session(body);
        return session != null && session.loggedIn ? session : null;
    }

    /** The order of a request: PreviewOrder's values under the keys they arrive by. */
    private Trading.Order order(JsonObject body) {
        Trading.Order order = new Trading.Order();
        String seg = str(body, "qty");
        seg = "EQ".equals(seg) ? "E" : "DR".equals(seg) ? "D" : seg;
        order.key = str(body, "price") + "-" + seg + "-" + str(body, "symbol");
        order.side = str(body, "transaction_type").toUpperCase().startsWith("S") ? "S" : "B";
        order.product = product(str(body, "traded_qty"));
        order.qty = (long) number(body, "order_type");
        order.disclosedQty = (long) number(body, "validity");
        order.price = number(body, "product");
        double trigger = number(body, "good_till_date");
        boolean market = "MKT".equals(str(body, "client_id"));
        if ("CO".equals(order.product)) {
            order.stopLoss = trigger;
            trigger = 0;
        }
        order.trigger = trigger;
        order.type = market ? (trigger > 0 ? "SL-M" : "MARKET") : (trigger > 0 ? "SL" : "LIMIT");
        if (!str(body, "transaction_mode").isEmpty())
            order.validity = str(body, "transaction_mode");
        order.amo = "true".equalsIgnoreCase(str(body, "scrip_token"));
        return order;
    }

    /** The product of its order code: C CNC, I INTRADAY, V CO, B BO, anything else (M, H, F) MARGIN. */
    private static String product(String code) {
        switch (code.toUpperCase()) {
            case "C":
                return "CNC";
            case "I":
                return "INTRADAY";
            case "V":
                return "CO";
            case "B":
                return "BO";
            default:
                return "MARGIN";
        }
    }

    private static double number(JsonObject body, String name) {
        String text = str(body, name).replace(",", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** {"status", "errorcode", "message"}. */
    private static JsonObject result(String status, String code, String message) {
        JsonObject object = status(status, message);
        object.addProperty("errorcode", code);
        return object;
    }

    /** Places an order; a BO carries its square-off ("trigger_price") and stop loss ("sl_price"). */
    private MockResponse place(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Order order = order(body);
        if ("BO".equals(order.product)) {
            order.target = number(body, "trigger_price");
            order.stopLoss = number(body, "sl_price");
        }
        try {
            server.trading.place(session.account, order);
            return server.encrypted(session, result("success", "", SUBMITTED + order.id));
        } catch (Trading.Rejection e) {
            return server.encrypted(session, result("error", e.code, e.getMessage()));
        }
    }

    /** Modifies an open order; its number arrives as "sl_price" (the order in which PreviewOrder passes it). */
    private MockResponse modify(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Order wanted = order(body);
        String id = str(body, "sl_price");
        try {
            server.trading.modify(session.account, id, wanted.qty, wanted.price, wanted.trigger, wanted.type);
            return server.encrypted(session, result("success", "", SUBMITTED + id));
        } catch (Trading.Rejection e) {
            return server.encrypted(session, result("error", e.code, e.getMessage()));
        }
    }

    /** The day's orders of "login_id" as {"ResponseObject": {"objJSONRows": [...]}}, unencrypted. */
    private MockResponse orderNumbers(RecordedRequest request, JsonObject body) {
        BrokerServer.Account account = server.accounts.get(str(body, "login_id").toUpperCase());
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseStatus", account != null);
        JsonObject object = new JsonObject();
        JsonArray rows = new JsonArray();
        if (account != null)
            for (Trading.Order order : server.trading.book(account).orders) {
                JsonObject row = new JsonObject();
                row.addProperty("ORDER_NUMBER", order.id);
                row.addProperty("EXCH_ORDER_NO", order.id.substring(1));
                row.addProperty("STATUS", order.status);
                rows.add(row);
            }
        object.add("objJSONRows", rows);
        reply.add("ResponseObject", object);
        return json(reply);
    }

    /**
     * Consent to sell "quantity" of the DP holding "isin": at most what is held and not yet
     * consented, valid for the day; it frees that quantity for CNC sells.
     */
    private MockResponse edisConsent(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = server.trading.book(session.account);
        Trading.Holding holding = book.holdings.get(str(body, "isin"));
        long qty;
        try {
            qty = Long.parseLong(str(body, "quantity"));
        } catch (NumberFormatException e) {
            qty = 0;
        }
        JsonObject reply;
        if (holding == null || qty <= 0 || qty > holding.qty - holding.approved) {
            reply = status("error", "Quantity not available for EDIS: " + (holding == null ? 0
                    : holding.qty - holding.approved));
            reply.addProperty("type", "E");
        } else {
            synchronized (server.trading) {
                holding.approved += qty;
            }
            Edis edis = new Edis();
            edis.id = "ED" + (100000 + nextEdis++);
            edis.isin = holding.isin;
            edis.qty = qty;
            edis.date = LocalDate.now().format(DAY);
            consents(session).add(edis);
            reply = status("success", "EDIS authorised for " + qty + " " + holding.symbol + " (" + edis.id + ")");
            reply.addProperty("type", "S");
        }
        return server.encrypted(session, reply);
    }

    /** The client's EDIS consents (GetSetEdisDetails rows); {} when there are none. */
    private MockResponse edisDetails(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        List<Edis> list = consents(session);
        if (list.isEmpty())
            return server.encrypted(session, status("error", "No data found"));
        Trading.Book trading = server.trading.book(session.account);
        JsonArray rows = new JsonArray();
        for (Edis edis : list) {
            JsonObject row = new JsonObject();
            row.addProperty("EDIS_CLIENT_ID", session.account.loginId);
            row.addProperty("EDIS_ISIN", edis.isin);
            row.addProperty("EDIS_QTY", edis.qty);
            row.addProperty("EDIS_QTY_UTILIZE", Math.min(edis.qty, used(trading, edis)));
            row.addProperty("EDIS_ENTRY_DATE", edis.date);
            row.addProperty("EDIS_START_DATE", edis.date);
            row.addProperty("EDIS_END_DATE", edis.date);
            row.addProperty("EDIS_NO_OF_DAYS", 1);
            row.addProperty("EDIS_STATUS", "SUCCESS");
            row.addProperty("EDIS_UNIQUE_TXN_ID", edis.id);
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }

    /** The quantity of the consent's ISIN sold CNC today (open or traded). */
    private long used(Trading.Book book, Edis edis) {
        long qty = 0;
        for (Trading.Order order : book.orders) {
            Market.Scrip scrip = server.market.scrip(order.key);
            if (order.isSell() && "CNC".equals(order.product) && scrip != null && edis.isin.equals(scrip.isin)
                    && !Trading.CANCELLED.equals(order.status) && !Trading.REJECTED.equals(order.status))
                qty += order.qty;
        }
        return qty;
    }

    /** One consent's state, as {"STATUS", "MESSAGE"}, the message also as "message" with its "type" (S or E). */
    private MockResponse edisEnquiry(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject reply = new JsonObject();
        reply.addProperty("STATUS", "ERROR");
        reply.addProperty("MESSAGE", "No such EDIS transaction");
        for (Edis edis : consents(session))
            if (edis.id.equals(str(body, "trans_id"))) {
                reply.addProperty("STATUS", "SUCCESS");
                reply.addProperty("MESSAGE", edis.id + ": " + edis.qty + " of " + edis.isin + " authorised on "
                        + edis.date + ", " + Math.min(edis.qty, used(server.trading.book(session.account), edis))
                        + " used");
            }
        reply.add("message", reply.get("MESSAGE"));
        reply.addProperty("type", "SUCCESS".equals(reply.get("STATUS").getAsString()) ? "S" : "E");
        return server.encrypted(session, reply);
    }


    /** The client's EDIS consents, newest last. */
    private List<Edis> consents(BrokerServer.Session session) {
        return edis.computeIfAbsent(session.account.loginId, id -> new ArrayList<>());
    }

    /** An EDIS consent: its transaction id, ISIN, quantity and day. */
    static class Edis {
        String id, isin, date;
        long qty;
    }
}
