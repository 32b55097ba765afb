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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's IPO endpoints (base URL Service.ipo): the issues of data/ipos.json
 * (IpoListings) and their categories (IpoListings/CategoryMaster), and each client's applications
 * of up to three bids: placed (IpoOrderEntry/index), modified (IpoOrderModify), cancelled bid by bid
 * or whole (IpoCancelOrder), listed (IpoOrderbook) and traced (IpoOrderDetails/index: every state
 * the application went through). Each bid is checked against its issue's price band and lot.
 */
class IpoApi {

    static final String IPO = "/RupeeWSIpo/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BrokerServer server;
    /** The issues by company id, as in ipos.json (with their "CATEGORIES"). */
    private final Map<String, JsonObject> issues = new LinkedHashMap<>();
    /** The applications (IPO order book rows) of each client, by login id. */
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** Every state an application has had, by its order number. */
    private final Map<String, List<JsonObject>> trails = new HashMap<>();
    private long nextOrderNo = 26000001, nextRefNo = 5001;

    private IpoApi(BrokerServer server, File dataDir) throws IOException {
        this.server = server;
        JsonArray list = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "ipos.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement issue : list)
            issues.put(str(issue.getAsJsonObject(), "CMPY_ID"), issue.getAsJsonObject());
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        IpoApi api = new IpoApi(server, dataDir);
        server.routes.put(IPO + "IpoListings", api::listings);
        server.routes.put(IPO + "IpoListings/CategoryMaster", api::categories);
        server.routes.put(IPO + "IpoOrderEntry/index", api::entry);
        server.routes.put(IPO + "IpoOrderModify", api::modify);
        server.routes.put(IPO + "IpoCancelOrder", api::cancel);
        server.routes.put(IPO + "IpoOrderbook", api::orderBook);
        server.routes.put(IPO + "IpoOrderDetails/index", api::details);
    }

    /** The issues without their category master. */
    private MockResponse listings(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray reply = new JsonArray();
        for (JsonObject issue : issues.values()) {
            JsonObject row = issue.deepCopy();
            row.remove("CATEGORIES");
            reply.add(row);
        }
        return server.encrypted(session, reply);
    }

    /** The categories of "company_id": discount and the least and most an application may be worth. */
    private MockResponse categories(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject issue = issues.get(str(body, "company_id"));
        JsonArray reply = new JsonArray();
        if (issue != null)
            for (JsonElement category : issue.getAsJsonArray("CATEGORIES")) {
                JsonObject row = category.getAsJsonObject().deepCopy();
                row.addProperty("CMPY_ID", str(issue, "CMPY_ID"));
                row.addProperty("SYMBOL", str(issue, "SYMBOL"));
                reply.add(row);
            }
        return server.encrypted(session, reply);
    }

    /** A new application ("ref_no" 0) to an open issue, with one to three new bids and a UPI id. */
    private MockResponse entry(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject issue = issues.get(str(body, "company_id"));
        if (issue == null || !"Open".equalsIgnoreCase(str(issue, "STATUS")))
            return server.encrypted(session, status("error", "The issue is not open for bidding."));
        if (!str(body, "upi_id").contains("@"))
            return server.encrypted(session, status("error", "Invalid UPI ID."));
        JsonObject order = new JsonObject();
        String orderNo = String.valueOf(nextOrderNo);
        order.addProperty("ORDER_NUMBER", orderNo);
        order.addProperty("COMPANY_ID", str(issue, "CMPY_ID"));
        order.addProperty("CMPY_NAME", str(issue, "CMPY_NAME"));
        order.addProperty("SYMBOL", str(issue, "SYMBOL"));
        order.addProperty("INSTRUMENT_NAME", str(issue, "SERIES"));
        order.addProperty("ISSUE_TYPE", str(issue, "ISSUE_TYPE"));
        order.addProperty("LOW_BAND", issue.get("LOW_BAND").getAsDouble());
        order.addProperty("HIGH_BAND", issue.get("HIGH_BAND").getAsDouble());
        order.addProperty("MIN_BID_LOT", issue.get("MIN_BID_LOT").getAsInt());
        order.addProperty("QTY_MUL", str(issue, "QTY_MUL"));
        String category = str(body, "category");
        order.addProperty("CATEGORY", "IND".equals(category) ? "RETAIL-IND" : category);
        order.addProperty("UPI_ID", str(body, "upi_id"));
        order.addProperty("UPI_STATUS", "Mandate pending");
        order.addProperty("PAYMENT_STATUS_REASON", "Awaiting UPI mandate");
        for (int slot = 1; slot <= 3; slot++)
            clearBid(order, slot);
        String error = applyBids(order, body.getAsJsonArray("bids"), false);
        if (error != null)
            return server.encrypted(session, status("error", error));
        nextOrderNo++;
        save(session, order, "Pending");
        orders.computeIfAbsent(session.account.loginId, k -> new ArrayList<>()).add(order);
        return server.encrypted(session, status("success", "Application " + orderNo + " placed."));
    }

    /** Changes the bids of the client's application "ref_no": "modify", "new" and "cancel" bids. */
    private MockResponse modify(RecordedRequest request, JsonObject body) throws Exception {
        return change(body, false);
    }

    /**
     * Cancels the ticked bids ("type" cancel) of application "ref_no", or the whole application
     * "order_no" when its bids carry no type; once no bid is left the application is cancelled.
     */
    private MockResponse cancel(RecordedRequest request, JsonObject body) throws Exception {
        return change(body, true);
    }

    private MockResponse change(JsonObject body, boolean cancel) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        String orderNo = body.has("ref_no") ? str(body, "ref_no") : str(body, "order_no");
        JsonObject order = null;
        for (JsonObject o : orders.getOrDefault(session.account.loginId, new ArrayList<>()))
            if (str(o, "ORDER_NUMBER").equals(orderNo))
                order = o;
        if (order == null || "Cancelled".equals(str(order, "ORD_STATUS")))
            return server.encrypted(session, status("error", "No open application " + orderNo + "."));
        JsonObject changed = order.deepCopy();
        String error = applyBids(changed, body.getAsJsonArray("bids"), cancel);
        if (error != null)
            return server.encrypted(session, status("error", error));
        boolean anyBid = false;
        for (int slot = 1; slot <= 3; slot++)
            anyBid |= changed.get("BID" + slot + "_QTY").getAsInt() > 0;
        if (!anyBid) {
            save(session, order, "Cancelled");
            return server.encrypted(session, status("success", "Application " + orderNo + " cancelled."));
        }
        for (Map.Entry<String, JsonElement> field : changed.entrySet())
            order.add(field.getKey(), field.getValue());
        save(session, order, "Modified");
        return server.encrypted(session, status("success", "Application " + orderNo + " modified."));
    }

    /**
     * Applies the bids to the order's three slots: "new" takes a free slot, "modify" changes the
     * slot of its "RefNo", "cancel" (or, in a cancel request, a bid without a type) empties it.
     * Returns the first error (price outside the band, quantity not in lots, no such bid), or null.
     */
    private String applyBids(JsonObject order, JsonArray bids, boolean cancel) {
        if (bids == null || bids.size() == 0 || bids.size() > 3)
            return "An application has one to three bids.";
        double low = order.get("LOW_BAND").getAsDouble(), high = order.get("HIGH_BAND").getAsDouble();
        int lot = Integer.parseInt(str(order, "QTY_MUL")), minLot = order.get("MIN_BID_LOT").getAsInt();
        for (JsonElement element : bids) {
            JsonObject bid = element.getAsJsonObject();
            String type = bid.has("type") ? str(bid, "type") : cancel ? "cancel" : "new";
            int slot = 0;
            for (int s = 1; s <= 3 && !"new".equals(type); s++)
                if (str(order, "BID" + s + "_REFNO").equals(str(bid, "RefNo")))
                    slot = s;
            for (int s = 1; s <= 3 && "new".equals(type) && slot == 0; s++)
                if (order.get("BID" + s + "_QTY").getAsInt() == 0)
                    slot = s;
            if (slot == 0)
                return "No bid " + str(bid, "RefNo") + " in this application.";
            if ("cancel".equals(type)) {
                clearBid(order, slot);
                continue;
            }
            boolean cutOff = bid.get("iCutOff").getAsInt() == 1;
            double price = cutOff ? high : bid.get("fPrice").getAsDouble();
            int qty = bid.get("iQty").getAsInt();
            if (low == 0 ? price != high : price < low || price > high)
                return "Bid price " + price + " is outside the price band " + (low == 0 ? "" : low + " - ") + high + ".";
            if (qty < minLot || qty % lot != 0)
                return "Bid quantity must be at least " + minLot + " and a multiple of " + lot + ".";
            String p = "BID" + slot + "_";
            if ("new".equals(type))
                order.addProperty(p + "REFNO", String.valueOf(nextRefNo++));
            order.addProperty(p + "QTY", qty);
            order.addProperty(p + "PRICE", price);
            order.addProperty(p + "CUTOFF", cutOff ? "1" : "0");
        }
        return null;
    }

    private static void clearBid(JsonObject order, int slot) {
        order.addProperty("BID" + slot + "_QTY", 0);
        order.addProperty("BID" + slot + "_PRICE", 0);
        order.addProperty("BID" + slot + "_CUTOFF", "0");
        order.addProperty("BID" + slot + "_REFNO", "");
    }

    /** Sets the order's status, time and amount to block, and adds this state to its trail. */
    private void save(BrokerServer.Session session, JsonObject order, String status) {
        double block = 0;
        for (int slot = 1; slot <= 3; slot++)
            block = Math.max(block, order.get("BID" + slot + "_QTY").getAsInt() * order.get("BID" + slot + "_PRICE").getAsDouble());
        order.addProperty("ORD_STATUS", status);
        order.addProperty("ORDER_DATETIME", LocalDateTime.now().format(TIME));
        order.addProperty("UPI_AMT_BLOCK", String.format("%.2f", block));
        trails.computeIfAbsent(str(order, "ORDER_NUMBER"), k -> new ArrayList<>()).add(order.deepCopy());
    }

    /** The client's applications, newest first. */
    private MockResponse orderBook(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray reply = new JsonArray();
        List<JsonObject> list = orders.getOrDefault(session.account.loginId, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--)
            reply.add(list.get(i));
        return server.encrypted(session, reply);
    }

    /** Every state of the client's application "order_no", oldest first. */
    private MockResponse details(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray reply = new JsonArray();
        for (JsonObject o : orders.getOrDefault(session.account.loginId, new ArrayList<>()))
            if (str(o, "ORDER_NUMBER").equals(str(body, "order_no")))
                for (JsonObject state : trails.get(str(o, "ORDER_NUMBER")))
                    reply.add(state);
        return server.encrypted(session, reply);
    }
}
