package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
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
 * The stand-in server's stock SIPs, kept per client: the start-date check (SIPOrdPumpCheck/SIPpumpChk),
 * a new SIP or SWP and the continuing of a paused one (SIPorderReq), pause and cancel (SIPCancelOrd),
 * the SIP book with its totals (the path "SipOrderBook " as the app writes it), the orders a SIP
 * placed (SipOrderTrails) and its versions (SipOrderDetails). Each due installment of an active
 * SIP is placed as a CNC market order through Trading when the book or its trail is read; the
 * book's totals are the installments' cost and their value at the current prices. The SIP fields
 * arrive under the keys RequestObj.sip_orders writes, in the order FragSipOrderEntry passes them.
 */
class SipApi {

    static final String CONFIRM = "Confirm", PAUSED = "Paused", CANCELLED = "Cancelled";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            CHECK_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    /** What precedes the SIP's number in a reply's message (the SIP book splits the message there). */
    private static final String REF = "Your Order Ref. No. ";

    private final BrokerServer server;
    private final Map<String, List<Sip>> sips = new HashMap<>();
    private int nextSip = 1;

    private SipApi(BrokerServer server) {
        this.server = server;
    }

    static void register(BrokerServer server) {
        SipApi api = new SipApi(server);
        server.routes.put(MAIN + "SIPOrdPumpCheck/SIPpumpChk", api::check);
        server.routes.put(MAIN + "SIPorderReq", api::order);
        server.routes.put(MAIN + "SIPCancelOrd", api::cancelPause);
        // The app writes "SipOrderBook " (with a space), which OkHttp trims off the request URL.
        server.routes.put(MAIN + "SipOrderBook", api::book);
        server.routes.put(MAIN + "SipOrderTrails", api::trails);
        server.routes.put(MAIN + "SipOrderDetails", api::details);
    }

    private BrokerServer.Session session(JsonObject body) {
        BrokerServer.Session session = server.session(body);
        return session != null && session.loggedIn ? session : null;
    }

    private synchronized List<Sip> sips(BrokerServer.Session session) {
        return sips.computeIfAbsent(session.account.loginId, id -> new ArrayList<>());
    }

    /** Why a SIP may not start on date (a weekend, or a past day), or null. */
    private static String startError(LocalDate date) {
        if (date.isBefore(LocalDate.now()))
            return "Only future dates allowed!";
        if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY)
            return "Selected Start Date is Holiday";
        return null;
    }

    /** The start-date check: the date arrives as "folio_no" (d-M-yyyy). */
    private MockResponse check(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        String error = startError(LocalDate.parse(str(body, "folio_no"), CHECK_DATE));
        return server.encrypted(session, error == null ? status("success", "OK") : status("error", error));
    }

    /**
     * A new SIP (start "scheme_code", months "quantity", security "folio_no", frequency code
     * "end_date", amount "installments", quantity "start_date", exchange "frequency", side
     * "swp_amount") or, with "continue_flag", the continuing of the paused SIP "order_number".
     */
    private MockResponse order(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        if ("true".equals(str(body, "continue_flag"))) {
            Sip sip = find(session, str(body, "order_number"));
            if (sip == null || !PAUSED.equals(sip.status))
                return server.encrypted(session, status("error", "Only a paused SIP can continue"));
            sip.change(CONFIRM);
            return server.encrypted(session, status("success", "SIP continued Successfully. " + REF + sip.number));
        }
        Market.Scrip scrip = server.market.scrip(str(body, "frequency"), "E", str(body, "folio_no"));
        LocalDate start = LocalDate.parse(str(body, "scheme_code"), DATE);
        int months = Integer.parseInt(str(body, "quantity"));
        long qty = (long) Double.parseDouble(str(body, "start_date").isEmpty() ? "0" : str(body, "start_date"));
        double amount = Double.parseDouble(str(body, "installments").isEmpty() ? "0" : str(body, "installments"));
        String error = scrip == null ? "Invalid scrip" : startError(start);
        if (error == null && (months < 1 || months > 60))
            error = "SIP duration should be 1 to 60 months";
        if (error == null && qty <= 0 && amount < scrip.ltp)
            error = "Amount entered is less than the current LTP.";
        if (error != null)
            return server.encrypted(session, status("error", error));
        Sip sip = new Sip();
        sip.number = "SIP" + (100000 + nextSip++);
        sip.scrip = scrip;
        sip.side = str(body, "swp_amount").equalsIgnoreCase("S") ? "S" : "B";
        sip.frequency = frequency(str(body, "end_date"));
        sip.start = start;
        sip.months = months;
        sip.qty = qty;
        sip.amount = amount;
        sip.placed = LocalDateTime.now().format(TIME);
        sip.change(CONFIRM);
        sips(session).add(0, sip);
        return server.encrypted(session, status("success", "SIP Order placed Successfully. " + REF + sip.number));
    }

    private static String frequency(String code) {
        return "D".equals(code) ? "DAILY" : "W".equals(code) ? "WEEKLY" : "MONTHLY";
    }

    /** Pauses ("pause_flag") or cancels the SIP "modorder_number". */
    private MockResponse cancelPause(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        Sip sip = find(session, str(body, "modorder_number"));
        boolean pause = "true".equals(str(body, "pause_flag"));
        if (sip == null || CANCELLED.equals(sip.status) || (pause && !CONFIRM.equals(sip.status)))
            return server.encrypted(session, status("error", "SIP can't be " + (pause ? "paused" : "cancelled")));
        sip.change(pause ? PAUSED : CANCELLED);
        return server.encrypted(session, status("success", "SIP " + (pause ? "paused" : "cancelled")
                + " successfully. " + REF + sip.number));
    }

    private Sip find(BrokerServer.Session session, String number) {
        for (Sip sip : sips(session))
            if (sip.number.equals(number))
                return sip;
        return null;
    }

    /** The SIP book: the SIPs, their count and the installments' cost and current value. */
    private MockResponse book(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        double invested = 0, value = 0;
        JsonArray rows = new JsonArray();
        for (Sip sip : sips(session)) {
            run(session, sip);
            for (Installment done : sip.installments)
                if (Trading.TRADED.equals(done.order.status)) {
                    invested += done.order.qty * done.order.avgPrice;
                    value += done.order.qty * sip.scrip.ltp;
                }
            JsonObject row = new JsonObject();
            row.addProperty("ORDERNUMBER", sip.number);
            row.addProperty("SERIALNO", sip.versions.size());
            row.addProperty("EXCHANGE", sip.scrip.exch);
            row.addProperty("SCRIPCODE", sip.scrip.secId);
            row.addProperty("SYMBOL", sip.scrip.symShort);
            row.addProperty("FREQUENCY", sip.frequency);
            row.addProperty("PERIOD", String.valueOf(sip.months));
            row.addProperty("PRODUCT", "C");
            row.addProperty("ORDERVALIDITY", "DAY");
            row.addProperty("PARTICIPANTTYPE", sip.side);
            row.addProperty("TOTALQTY", String.valueOf(sip.qty));
            row.addProperty("AMOUNT", String.valueOf(sip.amount));
            row.addProperty("STATUS", sip.status);
            row.addProperty("REASONDESCRIPTION", "");
            row.addProperty("ORDERDATETIME", sip.placed);
            row.addProperty("STARTDATETIME", sip.start.atTime(9, 15).format(TIME));
            row.addProperty("ENDDATETIME", sip.end().atTime(15, 30).format(TIME));
            LocalDate next = CONFIRM.equals(sip.status) ? sip.due(sip.installments.size()) : null;
            row.addProperty("NEXTTRIGGERDATE", next == null || next.isAfter(sip.end()) ? "NA"
                    : next.atTime(9, 15).format(TIME));
            row.addProperty("LASTTRIGGERDATE", sip.installments.isEmpty() ? "NA"
                    : sip.installments.get(sip.installments.size() - 1).date.format(DATE));
            rows.add(row);
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("TOTAL_INVESTMENT", String.format("%.2f", invested));
        totals.addProperty("CURRENT_PRICE", String.format("%.2f", value));
        JsonObject reply = new JsonObject();
        reply.add("SIPVALUE_ROW", totals);
        reply.addProperty("NUM_OF_SIP_ROW", rows.size());
        reply.add("ORDERBOOK_ROW", rows);
        return server.encrypted(session, reply);
    }

    /** Places the installments of an active SIP that are due by today as CNC market orders. */
    private void run(BrokerServer.Session session, Sip sip) {
        LocalDate due;
        while (CONFIRM.equals(sip.status) && !(due = sip.due(sip.installments.size())).isAfter(LocalDate.now())
                && !due.isAfter(sip.end())) {
            Trading.Order order = new Trading.Order();
            order.key = sip.scrip.key();
            order.side = sip.side;
            order.product = "CNC";
            order.type = "MARKET";
            order.qty = sip.qty > 0 ? sip.qty : (long) Math.floor(sip.amount / sip.scrip.ltp);
            Installment installment = new Installment();
            installment.date = due;
            installment.order = order;
            try {
                server.trading.place(session.account, order);
            } catch (Trading.Rejection e) {
                order.id = "";
                order.status = Trading.REJECTED;
                order.reason = e.getMessage();
                order.time = LocalDateTime.now().format(Trading.TIME);
            }
            sip.installments.add(installment);
        }
    }

    /** The orders the SIP "order_no" placed. */
    private MockResponse trails(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray rows = new JsonArray();
        Sip sip = find(session, str(body, "order_no"));
        if (sip != null) {
            run(session, sip);
            int serial = 0;
            for (Installment done : sip.installments) {
                Trading.Order order = done.order;
                JsonObject row = new JsonObject();
                row.addProperty("ORDSERIALNO", String.valueOf(++serial));
                row.addProperty("ORDERNO", order.id);
                row.addProperty("EXCHORDERNO", order.id.isEmpty() ? "" : order.id.substring(1));
                row.addProperty("ORDERTYPE", order.type);
                row.addProperty("ORDERVALIDITY", order.validity);
                row.addProperty("PRICE", String.valueOf(order.price));
                row.addProperty("QTYORIGINAL", order.qty);
                row.addProperty("QTYTRADED", order.filledQty);
                row.addProperty("QTYREMAINING", order.isOpen() ? order.qty - order.filledQty : 0);
                row.addProperty("TRDTRADEPRICE", String.valueOf(order.avgPrice));
                row.addProperty("ORDTRDTRADETIME", order.time);
                row.addProperty("STATUS", order.status);
                row.addProperty("ERRORMESSAGE", order.reason);
                rows.add(row);
            }
        }
        return server.encrypted(session, rows);
    }

    /** The versions of the SIP "order_no": one per change of its status, the first when placed. */
    private MockResponse details(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonArray rows = new JsonArray();
        Sip sip = find(session, str(body, "order_no"));
        if (sip != null)
            for (String[] version : sip.versions) {
                JsonObject row = new JsonObject();
                row.addProperty("ORDERDATETIME", version[0]);
                row.addProperty("STATUS", version[1]);
                row.addProperty("STARTDATETIME", sip.start.format(DATE));
                row.addProperty("ENDDATETIME", sip.end().format(DATE));
                row.addProperty("PERIOD", sip.months);
                row.addProperty("TOTALQTY", sip.qty);
                row.addProperty("AMOUNT", String.valueOf(sip.amount));
                rows.add(row);
            }
        return server.encrypted(session, rows);
    }

    /** A stock SIP (side "B") or SWP ("S") of a quantity or an amount per installment. */
    static class Sip {
        String number, side, frequency, status, placed;
        Market.Scrip scrip;
        LocalDate start;
        int months;
        long qty;
        double amount;
        /** {time, status} of each change. */
        final List<String[]> versions = new ArrayList<>();
        final List<Installment> installments = new ArrayList<>();

        void change(String status) {
            this.status = status;
            versions.add(new String[]{LocalDateTime.now().format(TIME), status});
        }

        LocalDate end() {
            return start.plusMonths(months).minusDays(1);
        }

        /** The day of installment n (from 0): every weekday, week or month from the start. */
        LocalDate due(int n) {
            if ("WEEKLY".equals(frequency))
                return start.plusWeeks(n);
            if ("MONTHLY".equals(frequency))
                return start.plusMonths(n);
            LocalDate day = start;
            for (int i = 0; i < n; i++) {
                day = day.plusDays(1);
                while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY)
                    day = day.plusDays(1);
            }
            return day;
        }
    }

    /** An installment: its day and the order placed for it. */
    static class Installment {
        LocalDate date;
        Trading.Order order;
    }
}
