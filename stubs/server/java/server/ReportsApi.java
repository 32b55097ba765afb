package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's report endpoints, all read from Trading's state of the session's client:
 * the order book (Orderbook), cancel and CO/BO exit (cancelOrder, CoExitOrder, BoExitOrder), an
 * order's trail (orderdetails), the trade book (Tradebook), net positions at the current prices
 * (Netposition), product conversion (ConvtoDel/index), funds and limits (fundlimit), what holds the
 * margin (Fundlimit/limitDetails) and the DP holdings (holdingdetails). Every reply is encrypted
 * with the session's key.
 */
class ReportsApi {

    /** First letters of the products, as the app sends them for a conversion ("H" for the carry-forward MARGIN). */
    private static final String[][] PRODUCTS = {{"C", "CNC"}, {"I", "INTRADAY"}, {"M", "MARGIN"}, {"H", "MARGIN"}};

    private final BrokerServer server;

    private ReportsApi(BrokerServer server) {
        this.server = server;
    }

    static void register(BrokerServer server) {
        ReportsApi api = new ReportsApi(server);
        server.routes.put(MAIN + "Orderbook", api::orderBook);
        server.routes.put(MAIN + "cancelOrder", (request, body) -> api.cancel(body, null));
        server.routes.put(MAIN + "CoExitOrder", (request, body) -> api.cancel(body, "CO"));
        server.routes.put(MAIN + "BoExitOrder", (request, body) -> api.cancel(body, "BO"));
        server.routes.put(MAIN + "orderdetails", api::orderDetails);
        server.routes.put(MAIN + "Tradebook", api::tradeBook);
        server.routes.put(MAIN + "Netposition", api::netPosition);
        server.routes.put(MAIN + "ConvtoDel/index", api::convert);
        server.routes.put(MAIN + "fundlimit", api::fundLimit);
        server.routes.put(MAIN + "Fundlimit/limitDetails", api::limitDetails);
        server.routes.put(MAIN + "holdingdetails", api::holdings);
    }

    /** The logged-in session of the request's token, or null. */
    private BrokerServer.Session session(JsonObject body) {
        BrokerServer.Session session = server.session(body);
        return session != null && session.loggedIn ? session : null;
    }

    private Trading.Book book(BrokerServer.Session session) {
        return server.trading.book(session.account);
    }

    /** The day's orders, newest first, their open orders matched against the current prices. */
    private MockResponse orderBook(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = book(session);
        server.trading.match(book);
        JsonArray rows = new JsonArray();
        for (Trading.Order order : book.orders) {
            Market.Scrip scrip = server.market.scrip(order.key);
            JsonObject row = scripFields(scrip);
            row.addProperty("ORDER_NUMBER", order.id);
            row.addProperty("EXCH_ORDER_NO", order.id.substring(1));
            row.addProperty("BUY_SELL", order.isSell() ? "SELL" : "BUY");
            row.addProperty("PRODUCT", order.product);
            row.addProperty("ORDER_TYPE", order.type);
            row.addProperty("ORDER_VALIDITY", order.validity);
            row.addProperty("QUANTITY", String.valueOf(order.qty));
            row.addProperty("TRADED_QTY", String.valueOf(order.filledQty));
            row.addProperty("REMAINING_QUANTITY", String.valueOf(order.isOpen() ? order.qty - order.filledQty : 0));
            row.addProperty("DISCLOSE_QTY", String.valueOf(order.disclosedQty));
            row.addProperty("PRICE", String.valueOf(order.filledQty > 0 ? order.avgPrice : order.price));
            row.addProperty("TRG_PRICE", String.valueOf(order.trigger));
            row.addProperty("STATUS", order.status);
            row.addProperty("REASON_DESCRIPTION", order.reason);
            row.addProperty("ORDER_DATE_TIME", order.time);
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }

    /** The order book's fields of a scrip. */
    private static JsonObject scripFields(Market.Scrip scrip) {
        JsonObject row = new JsonObject();
        row.addProperty("SYMBOL", "EQUITY".equals(scrip.inst) ? scrip.symShort : scrip.tradeSym);
        row.addProperty("EXCHANGE", scrip.exch);
        row.addProperty("SEGMENT", scrip.seg);
        row.addProperty("INSTRUMENT", scrip.inst);
        row.addProperty("EXPIRY_DATE", scrip.expDate);
        row.addProperty("SEM_SECURITY_ID", scrip.secId);
        return row;
    }

    /**
     * Cancels an open order; an exit (product CO or BO) only applies to an order of that product,
     * and a plain cancel to any other.
     */
    private MockResponse cancel(JsonObject body, String exitOf) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        String id = str(body, "order_no");
        Trading.Order order = null;
        for (Trading.Order each : book(session).orders)
            if (each.id.equals(id))
                order = each;
        if (order != null && (exitOf == null ? "CO".equals(order.product) || "BO".equals(order.product)
                : !exitOf.equals(order.product)))
            return server.encrypted(session, status("error", "Not a " + (exitOf == null ? "regular" : exitOf) + " order"));
        try {
            server.trading.cancel(session.account, id);
            return server.encrypted(session, status("success",
                    (exitOf == null ? "Order cancelled: " : "Order exited: ") + id));
        } catch (Trading.Rejection e) {
            return server.encrypted(session, status("error", e.getMessage()));
        }
    }

    /** The trail of one order: one row per step it went through, the latest last. */
    private MockResponse orderDetails(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray rows = new JsonArray();
        for (Trading.Order order : book(session).orders) {
            if (!order.id.equals(str(body, "order_no")))
                continue;
            Market.Scrip scrip = server.market.scrip(order.key);
            int serial = 0;
            for (Trading.Step step : order.trail) {
                JsonObject row = new JsonObject();
                row.addProperty("ORDER_NO", order.id);
                row.addProperty("ORD_EXCH_ORDER_NO", order.id.substring(1));
                row.addProperty("SEM_SYMBOL", scrip.tradeSym);
                row.addProperty("ORD_EXCH_ID", scrip.exch);
                row.addProperty("PRODUCT", order.product);
                row.addProperty("ORD_BUY_SELL_IND", order.side);
                row.addProperty("ORD_SERIAL_NO", String.valueOf(++serial));
                row.addProperty("STATUS", step.status);
                row.addProperty("ORD_TRD_TRADE_TIME", step.time);
                row.addProperty("ORD_QTY_ORIGINAL", String.valueOf(step.qty));
                row.addProperty("PRICE", String.valueOf(step.price));
                row.addProperty("TRG_PRICE", String.valueOf(order.trigger));
                row.addProperty("DISCLOSE_QTY", String.valueOf(order.disclosedQty));
                row.addProperty("ORDER_TYPE", order.type);
                row.addProperty("ORDER_VALIDITY", order.validity);
                row.addProperty("ORD_SOURCE_FLG", "M");
                row.addProperty("ERROR_MESSAGE", order.reason);
                rows.add(row);
            }
        }
        return server.encrypted(session, rows);
    }

    /** The day's fills, newest first (the two sides of a conversion are no trades). */
    private MockResponse tradeBook(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = book(session);
        server.trading.match(book);
        JsonArray rows = new JsonArray();
        for (Trading.Trade trade : book.trades) {
            if (trade.conversion)
                continue;
            Market.Scrip scrip = server.market.scrip(trade.key);
            String type = "";
            for (Trading.Order order : book.orders)
                if (order.id.equals(trade.orderId))
                    type = order.type;
            JsonObject row = new JsonObject();
            row.addProperty("SYMBOL", "EQUITY".equals(scrip.inst) ? scrip.symShort : scrip.tradeSym);
            row.addProperty("EXCHANGE", scrip.exch);
            row.addProperty("INSTRUMENT_NAME", scrip.inst);
            row.addProperty("EXPIRY_DATE", scrip.expDate);
            row.addProperty("BUY_SELL", trade.side);
            row.addProperty("QUANTITY", trade.qty);
            row.addProperty("PRICE", trade.price);
            row.addProperty("TRADE_VALUE", trade.qty * trade.price);
            row.addProperty("PRODUCT", trade.product);
            row.addProperty("ORDER_TYPE", type);
            row.addProperty("ORDER_NUMBER", trade.orderId);
            row.addProperty("EXCH_ORDER_NUMBER", trade.orderId.substring(1));
            row.addProperty("TRADE_NUMBER", trade.id);
            row.addProperty("ORDER_DATE_TIME", trade.time);
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }

    /** The day's positions by scrip and product, with the scrip's current price and realised P&L. */
    private MockResponse netPosition(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = book(session);
        server.trading.match(book);
        JsonArray rows = new JsonArray();
        for (Trading.Position position : server.trading.positions(book)) {
            Market.Scrip scrip = position.scrip;
            JsonObject row = new JsonObject();
            row.addProperty("EXCH_ID", scrip.exch);
            row.addProperty("SEGMNT", scrip.seg);
            row.addProperty("INSTRUMENT", scrip.inst);
            row.addProperty("SECURITY_ID", scrip.secId);
            row.addProperty("SYMB_SEC_ID", scrip.tradeSym);
            row.addProperty("EXPIRY_DATE", scrip.expDate);
            row.addProperty("OPTION_TYPE", scrip.optnType);
            row.addProperty("STRIKE_PRICE", scrip.strkPrc);
            row.addProperty("PROD_ID", position.product);
            row.addProperty("MKT_TYPE", "DAYNET");
            row.addProperty("NET_QTY", position.net());
            row.addProperty("TOT_BUY_QTY", position.buyQty);
            row.addProperty("TOT_SELL_QTY", position.sellQty);
            row.addProperty("BUY_AVG", Market.round(position.buyAvg(), 0.01));
            row.addProperty("SELL_AVG", Market.round(position.sellAvg(), 0.01));
            row.addProperty("LAST_TRADED_PRICE", scrip.ltp);
            row.addProperty("REALISED_PROFIT", position.realised());
            row.addProperty("comm_multiplier", 1);
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }

    /** Moves qty of a position from one product to another (the products by their first letters). */
    private MockResponse convert(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Market.Scrip scrip = server.market.scrip(str(body, "exch"), str(body, "segment"), str(body, "security_id"));
        String from = str(body, "product"), to = product(str(body, "to_product"));
        if (scrip == null || to == null || to.equals(from))
            return server.encrypted(session, status("error", "Invalid conversion"));
        try {
            server.trading.convert(session.account, scrip.key(), from, to, Long.parseLong(str(body, "qty")));
            return server.encrypted(session, status("success", "Position converted to " + to));
        } catch (Trading.Rejection | NumberFormatException e) {
            return server.encrypted(session, status("error", e.getMessage()));
        }
    }

    private static String product(String letter) {
        for (String[] product : PRODUCTS)
            if (product[0].equalsIgnoreCase(letter))
                return product[1];
        return null;
    }

    /**
     * Funds and limits: one row for all segments ("A"): the funds, the day's realised P&L, the
     * margin used and what is left free.
     */
    private MockResponse fundLimit(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = book(session);
        server.trading.match(book);
        double used = server.trading.used(book), free = server.trading.free(book);
        double realised = free + used - book.funds;
        JsonObject row = new JsonObject();
        row.addProperty("SEG", "A");
        row.addProperty("CLEAR_BALANCE", book.funds);
        row.addProperty("LIMIT_SOD", String.valueOf(book.funds));
        row.addProperty("ADHOC_LIMIT", "0");
        row.addProperty("RECEIVABLES", 0);
        row.addProperty("BANK_HOLDING", 0);
        row.addProperty("COLLATERALS", 0);
        row.addProperty("PAYOUT_AMT", 0);
        row.addProperty("REALISED_PROFITS", realised);
        row.addProperty("SUM_OF_ALL", String.valueOf(book.funds + realised));
        row.addProperty("AMOUNT_UTILIZED", String.valueOf(used));
        row.addProperty("AVAILABLE_BALANCE", free);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return server.encrypted(session, rows);
    }

    /** The margin used, split into what open orders block and what open positions hold. */
    private MockResponse limitDetails(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Trading.Book book = book(session);
        server.trading.match(book);
        double orders = 0;
        for (Trading.Order order : book.orders)
            if (order.isOpen())
                orders += server.trading.margin(order, server.market.scrip(order.key));
        JsonObject details = new JsonObject();
        details.addProperty("Open orders", orders);
        details.addProperty("Positions", server.trading.used(book) - orders);
        return server.encrypted(session, details);
    }

    /** The DP holdings at the current prices. */
    private MockResponse holdings(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray rows = new JsonArray();
        for (Trading.Holding holding : book(session).holdings.values()) {
            Market.Scrip scrip = null;
            for (Market.Scrip each : server.market.scrips.values())
                if (scrip == null && holding.isin.equals(each.isin))
                    scrip = each;
            double ltp = scrip == null ? holding.avgPrice : scrip.ltp;
            JsonObject row = new JsonObject();
            row.addProperty("ISIN", holding.isin);
            row.addProperty("SYMBOL", holding.symbol);
            row.addProperty("QTY", holding.qty);
            row.addProperty("AVG_PRICE", holding.avgPrice);
            row.addProperty("LTP", ltp);
            rows.add(row);
        }
        return server.encrypted(session, rows);
    }
}
