package server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the broker's servers, written for this project (the real ones can't be had): one
 * small program on 127.0.0.1, built on okhttp's MockWebServer, serving every base URL of the app's
 * network/Service.java by its path (the app, given the system property broker.server = url(),
 * replaces only host and port). It does the real work: client accounts and guests come from
 * stubs/server/data/accounts.json, sessions get their own AES key (sent RSA-encrypted to the app's
 * public key), replies the app decrypts are AES/CBC-encrypted with it and a fresh iv, and every
 * change (passwords, locks, guests, quick logins) is kept while the server runs.
 * Run: stubs/server/run [port] (default 8765). Tests: new BrokerServer().start(), url(), stop().
 */
public class BrokerServer {

    /** Paths of the base URLs mainUrl and pushUrl. */
    public static final String MAIN = "/RupeeSeedWS/", PUSH = "/PushNoti/api/PN/";

    /** One endpoint: answers request, whose JSON body is body ({} when it has none). */
    public interface Handler {
        MockResponse handle(RecordedRequest request, JsonObject body) throws Exception;
    }

    /** The endpoints by path (base URL path + endpoint). Each area registers its own in the constructor. */
    final Map<String, Handler> routes = new HashMap<>();
    /** The requests of the push server's multiplexed PushNReq, by their "ReqCode". */
    final Map<Integer, Handler> pushRequests = new HashMap<>();

    /** MockWebServer's log, held so its level (no line per request) stays set. */
    private static final Logger WEB_LOG = Logger.getLogger(MockWebServer.class.getName());

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Guest> guests = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** The scrip master, indices and prices (data/scrips.json). */
    final Market market;
    /** Funds, holdings, orders, trades and positions per client. */
    final Trading trading;
    private final MockWebServer web = new MockWebServer();

    public BrokerServer() throws IOException {
        this(new File("stubs/server/data"));
    }

    public BrokerServer(File dataDir) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        File accountsFile = new File(dataDir, "accounts.json");
        try (Reader reader = Files.newBufferedReader(accountsFile.toPath(), StandardCharsets.UTF_8)) {
            Data data = gson.fromJson(reader, Data.class);
            for (Account account : data.clients) {
                account.salt = token();
                account.passHash = hash(account.salt, account.password);
                accounts.put(account.loginId.toUpperCase(), account);
            }
            for (Guest guest : data.guests)
                guests.put(guest.mobile, guest);
        }
        market = new Market(dataDir, random);
        trading = new Trading(market);
        routes.put(PUSH + "PushNReq", this::pushRequest);
        // The sector and index master the app keeps (StaticPub/api/SD/MastersData), from masters.json.
        final JsonElement masters = new JsonParser().parse(new String(
                Files.readAllBytes(new File(dataDir, "masters.json").toPath()), StandardCharsets.UTF_8));
        routes.put("/StaticPub/api/SD/MastersData", (request, body) -> json(masters));
        // Stand-in for the outside Finmarkit page (Service.finmarkit) that the Finmrkit screen shows.
        routes.put("/", (request, body) -> new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><body><h3>Finmarkit</h3><p>Stand-in page of the broker server.</p></body></html>"));
        // The endpoints, area by area: each area's class puts its handlers into routes (and pushRequests).
        LoginApi.register(this);
        WatchApi.register(this);
        MarketsApi.register(this, dataDir);
        FundsApi.register(this, dataDir);
        ReportsApi.register(this);
        IpoApi.register(this, dataDir);
        OrdersApi.register(this);
        SipApi.register(this);
        SnapApi.register(this, dataDir);
        MfApi.register(this, dataDir);
        ResearchApi.register(this, dataDir);
        WEB_LOG.setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BrokerServer.this.dispatch(request);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        BrokerServer server = new BrokerServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Broker stand-in server at " + server.url());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    /** The value for the app's broker.server setting, e.g. http://127.0.0.1:8765. */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    /** The OTP last sent to a guest's mobile (as the app sends it, e.g. "919876543210"), or null. */
    public synchronized String lastOtp(String mobile) {
        Guest guest = guests.get(mobile);
        return guest == null ? null : guest.otp;
    }

    /** The temporary password "forgot password" last gave loginId (null once it is changed). */
    public synchronized String lastTempPassword(String loginId) {
        Account account = accounts.get(loginId.toUpperCase());
        return account == null ? null : account.tempPassword;
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.contains("?"))
            path = path.substring(0, path.indexOf('?'));
        Handler handler = routes.get(path);
        if (handler == null)
            return json(404, status("error", "No such endpoint: " + path));
        try {
            String text = request.getBody().readUtf8().trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            return handler.handle(request, body);
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, status("error", String.valueOf(e)));
        }
    }

    private MockResponse pushRequest(RecordedRequest request, JsonObject body) throws Exception {
        Handler handler = pushRequests.get(body.has("ReqCode") ? body.get("ReqCode").getAsInt() : -1);
        if (handler == null)
            return json(404, status("error", "Unknown ReqCode"));
        return handler.handle(request, body);
    }

    // ----- replies -----

    static MockResponse json(JsonElement body) {
        return json(200, body);
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** {"status", "message"}. */
    static JsonObject status(String status, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status", status);
        object.addProperty("message", message);
        return object;
    }

    /** {"status": "success", "data", "iv"}: payload AES/CBC-encrypted with the session key and a fresh iv. */
    MockResponse encrypted(Session session, JsonElement payload) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(session.aesKey), "AES"),
                new IvParameterSpec(iv));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("data", Base64.getEncoder().encodeToString(
                cipher.doFinal(payload.toString().getBytes(StandardCharsets.UTF_8))));
        reply.addProperty("iv", Base64.getEncoder().encodeToString(iv));
        return json(reply);
    }

    // ----- crypto and helpers -----

    /** Encrypts text for the holder of the Base64 X.509 RSA public key (RSA/ECB/PKCS1Padding, Base64). */
    static String rsaEncrypt(String publicKey, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The app's salted hash (CryptoLib.hashString): hex SHA-256 of salt + text. */
    static String hash(String salt, String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random 32-digit hex string (tokens, salts). */
    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A random AES-128 key in Base64. */
    String aesKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return Base64.getEncoder().encodeToString(key);
    }

    /** body's text field name, "" when missing. */
    static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    /** The session the request's "token_id" names, or null. */
    Session session(JsonObject body) {
        return sessions.get(str(body, "token_id"));
    }

    // ----- data -----

    /** The data file: client accounts and guests. */
    static class Data {
        List<Account> clients;
        List<Guest> guests;
    }

    /** A client: the data file gives the fields that are not transient, the rest is the server's state. */
    static class Account {
        String loginId, userId, password, pan, name, email, dob;
        List<String> exchanges, products;
        Map<String, Double> coTriggerPercentage;
        boolean passwordExpired;
        /** Cash the client starts with, and DP holdings (Trading keeps them from then on). */
        double funds;
        List<Trading.Holding> holdings;
        transient String salt, passHash, tempPassword, lastLogin;
        transient boolean locked, reset;
        transient int failures;
        /** Quick-login registrations (PIN "P" or pattern "T" and its hash) by device IMEI. */
        transient Map<String, String[]> quickLogins = new HashMap<>();
    }

    /** A guest: mobile number, ID and the end of the subscription (null until the OTP is checked). */
    static class Guest {
        String mobile, id, expires;
        transient String otp;
    }

    /** A session opened by "authenticate": its account, AES key and device; loggedIn once the credentials passed. */
    static class Session {
        final Account account;
        final String aesKey, imei;
        boolean loggedIn;

        Session(Account account, String aesKey, String imei) {
            this.account = account;
            this.aesKey = aesKey;
            this.imei = imei;
        }
    }
}
