package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's funds endpoints: the client's bank accounts and segments (GetBankDetails,
 * from data/funds.json); a pay-in through a payment gateway (PayIn/&lt;gateway&gt;), kept pending
 * and answered with the gateway's page, as html or as the URL of the page this server serves
 * (the gateway's reply type in funds.json); paying on that page credits the client's funds,
 * cancelling fails the transfer; a payout (PayOut/payoutResp), refused above the free funds and
 * otherwise taken from them; and the lists of both (PayStatus/PayIn, PayStatus/PayOut).
 */
class FundsApi {

    /** The gateway page of a pending pay-in (?txn=) and its answer (?txn=&result=success|failed). */
    static final String PAGE = MAIN + "PayIn/page", DONE = MAIN + "PayIn/done";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private final BrokerServer server;
    /** funds.json: "gateways" (name: "html" or "url") and "clients" (login id: "allow_seg", "banks"). */
    private final JsonObject data;
    private final Map<String, List<Transfer>> payIns = new HashMap<>(), payOuts = new HashMap<>();
    private final Map<String, Transfer> pending = new HashMap<>();
    private int next = 100001;

    private FundsApi(BrokerServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    static void register(BrokerServer server, File dataDir) throws IOException {
        FundsApi api = new FundsApi(server, new JsonParser().parse(new String(
                Files.readAllBytes(new File(dataDir, "funds.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        server.routes.put(MAIN + "GetBankDetails", api::bankDetails);
        for (String gateway : api.data.getAsJsonObject("gateways").keySet())
            server.routes.put(MAIN + "PayIn/" + gateway, api::payIn);
        server.routes.put(PAGE, api::page);
        server.routes.put(DONE, api::done);
        server.routes.put(MAIN + "PayOut/payoutResp", api::payOut);
        server.routes.put(MAIN + "PayStatus/PayIn", (request, body) -> api.list(body, api.payIns));
        server.routes.put(MAIN + "PayStatus/PayOut", (request, body) -> api.list(body, api.payOuts));
    }

    /** A pay-in or payout as the status lists show it. */
    static class Transfer {
        String txnId, accNo, paymentGateway, status, txnTime, amount;
        transient double value;
        transient BrokerServer.Account account;
    }

    /** The logged-in session of the request's token, or null. */
    private BrokerServer.Session session(JsonObject body) {
        BrokerServer.Session session = server.session(body);
        return session == null || !session.loggedIn ? null : session;
    }

    /** The client's entry of funds.json ({"allow_seg": "", "banks": []} when it has none). */
    private JsonObject client(BrokerServer.Account account) {
        JsonObject clients = data.getAsJsonObject("clients");
        if (clients.has(account.loginId))
            return clients.getAsJsonObject(account.loginId);
        JsonObject none = new JsonObject();
        none.addProperty("allow_seg", "");
        none.add("banks", new JsonArray());
        return none;
    }

    /** The client's bank row of account accNo (and gateway, unless null), or null. */
    private JsonObject bank(BrokerServer.Account account, String accNo, String gateway) {
        for (JsonElement element : client(account).getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            if (str(bank, "accNo").equals(accNo) && (gateway == null || str(bank, "paymentGateway").equals(gateway)))
                return bank;
        }
        return null;
    }

    private MockResponse bankDetails(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject client = client(session.account);
        JsonObject reply = new JsonObject();
        reply.add("bank_account_details", client.get("banks"));
        reply.add("allow_seg", client.get("allow_seg"));
        return server.encrypted(session, reply);
    }

    /** Records a pending pay-in from one of the client's accounts and answers with its gateway page. */
    private MockResponse payIn(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        String gateway = request.getRequestUrl().pathSegments().get(2);
        JsonObject bank = bank(session.account, str(body, "acc_no"), gateway);
        double amount = amount(body);
        if (bank == null || amount <= 0)
            return server.encrypted(session, status("error", "Invalid account or amount"));
        Transfer transfer = transfer(session.account, bank, amount, gateway, "pending");
        payIns.computeIfAbsent(session.account.loginId, id -> new ArrayList<>()).add(0, transfer);
        pending.put(transfer.txnId, transfer);
        String page = request.getRequestUrl().resolve(PAGE + "?txn=" + transfer.txnId).toString();
        JsonObject reply = status("success", page);
        if ("html".equals(data.getAsJsonObject("gateways").get(gateway).getAsString())) {
            reply.addProperty("message", gatewayPage(request, transfer).replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;"));
            reply.addProperty("type", "html");
        } else
            reply.addProperty("type", "url");
        return server.encrypted(session, reply);
    }

    private MockResponse page(RecordedRequest request, JsonObject body) {
        Transfer transfer = pending.get(request.getRequestUrl().queryParameter("txn"));
        return transfer == null ? html(404, "Unknown or finished transaction.") : html(200, gatewayPage(request, transfer));
    }

    /** The gateway's page: the transfer and a form that pays or cancels it. */
    private String gatewayPage(RecordedRequest request, Transfer transfer) {
        return "<html><body><h3>" + transfer.paymentGateway + "</h3><p>Pay " + transfer.amount
                + " from account " + transfer.accNo + " (" + transfer.txnId + ")</p><form method=\"get\" action=\""
                + request.getRequestUrl().resolve(DONE) + "\"><input type=\"hidden\" name=\"txn\" value=\""
                + transfer.txnId + "\"/><button name=\"result\" value=\"success\">Pay</button>"
                + "<button name=\"result\" value=\"failed\">Cancel</button></form></body></html>";
    }

    /** Finishes a pending pay-in: paid, its amount goes to the client's funds; otherwise it fails. */
    private MockResponse done(RecordedRequest request, JsonObject body) {
        Transfer transfer = pending.remove(request.getRequestUrl().queryParameter("txn"));
        if (transfer == null)
            return html(404, "Unknown or finished transaction.");
        boolean paid = "success".equals(request.getRequestUrl().queryParameter("result"));
        transfer.status = paid ? "success" : "failed";
        if (paid)
            synchronized (server.trading) {
                server.trading.book(transfer.account).funds += transfer.value;
            }
        return html(200, "<html><body><p>Payment " + transfer.txnId + " " + transfer.status
                + ".</p><script>if (window.notification) notification.postMessage('" + transfer.status
                + "');</script></body></html>");
    }

    /** A payout to one of the client's accounts, refused when it exceeds the free funds. */
    private MockResponse payOut(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        JsonObject bank = bank(session.account, str(body, "acc_no"), null);
        double amount = amount(body);
        if (bank == null || amount <= 0)
            return server.encrypted(session, status("failed", "Invalid account or amount"));
        synchronized (server.trading) {
            Trading.Book book = server.trading.book(session.account);
            double free = server.trading.free(book);
            if (amount > free)
                return server.encrypted(session, status("failed",
                        String.format(Locale.ROOT, "Insufficient free funds: %.2f available", free)));
            book.funds -= amount;
        }
        Transfer transfer = transfer(session.account, bank, amount, str(bank, "bankName"), "success");
        payOuts.computeIfAbsent(session.account.loginId, id -> new ArrayList<>()).add(0, transfer);
        return server.encrypted(session, status("success", "Withdrawal " + transfer.txnId + " of "
                + transfer.amount + " to account " + transfer.accNo + " accepted."));
    }

    private MockResponse list(JsonObject body, Map<String, List<Transfer>> transfers) throws Exception {
        BrokerServer.Session session = session(body);
        if (session == null)
            return json(LoginApi.expired());
        return server.encrypted(session, new Gson().toJsonTree(
                transfers.getOrDefault(session.account.loginId, new ArrayList<>())));
    }

    private Transfer transfer(BrokerServer.Account account, JsonObject bank, double amount, String gateway, String status) {
        Transfer transfer = new Transfer();
        transfer.txnId = String.valueOf(next++);
        transfer.accNo = str(bank, "accNo");
        transfer.paymentGateway = gateway;
        transfer.status = status;
        transfer.txnTime = ZonedDateTime.now(ZoneOffset.UTC).format(TIME);
        transfer.value = amount;
        transfer.amount = String.format(Locale.ROOT, "%.2f", amount);
        transfer.account = account;
        return transfer;
    }

    /** The request's "amount", 0 when it is no number. */
    private static double amount(JsonObject body) {
        try {
            return Double.parseDouble(str(body, "amount"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static MockResponse html(int code, String page) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(code == 200 ? page : "<html><body><p>" + page + "</p></body></html>");
    }
}
