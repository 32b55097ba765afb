package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static server.BrokerServer.MAIN;
import static server.BrokerServer.PUSH;
import static server.BrokerServer.json;
import static server.BrokerServer.status;
import static server.BrokerServer.str;

/**
 * The stand-in server's login endpoints: authenticate, PasswordAuth (password + PAN, or the
 * quick-login PIN/pattern of the device), Signout, ForgotPassword, UnblockUser, Changepassword,
 * guest registration with its OTP (PushNReq 602) and the quick-login registration
 * (SimplifiedReg/registerNow, VerifyPassword, SimpDelete). Passwords, PINs and patterns arrive as
 * the app's salted hash (BrokerServer.hash with the account's salt).
 */
class LoginApi {

    static final String LOCKED = "User is Locked. Please Contact Administrator!!!";
    static final String RESET = "Password has been reset open Change Password";
    static final String EXPIRED = "Your password has expired and must be changed before you can log on.";
    /** Wrong passwords in a row that lock the user. */
    static final int MAX_FAILURES = 3;
    /** Days a guest's subscription lasts after the OTP check. */
    static final int GUEST_DAYS = 30;
    /** Order of the allowed-exchange and allowed-product flags in USER_DETAIL. */
    static final List<String> EXCHANGES = Arrays.asList("BSE", "BFO", "BCR", "NSE", "NFO", "NCR", "MCX"),
            PRODUCTS = Arrays.asList("CNC", "INTRADAY", "MARGIN", "CO", "BO");

    private final BrokerServer server;

    private LoginApi(BrokerServer server) {
        this.server = server;
    }

    static void register(BrokerServer server) {
        LoginApi api = new LoginApi(server);
        server.routes.put(MAIN + "authenticate", api::authenticate);
        server.routes.put(MAIN + "PasswordAuth", api::passwordAuth);
        server.routes.put(MAIN + "Signout", api::signout);
        server.routes.put(MAIN + "ForgotPassword", api::forgotPassword);
        server.routes.put(MAIN + "UnblockUser", api::unblockUser);
        server.routes.put(MAIN + "Changepassword", api::changePassword);
        server.routes.put(PUSH + "GuestReg", api::guestReg);
        server.pushRequests.put(602, api::guestOtp);
        server.routes.put(MAIN + "SimplifiedReg/registerNow", api::quickRegister);
        server.routes.put(MAIN + "SimplifiedReg/VerifyPassword", api::quickVerify);
        server.routes.put(MAIN + "SimplifiedReg/SimpDelete", api::quickDelete);
    }

    /** Opens a session: its AES key goes back RSA-encrypted to "pub_key", with the salt and token. */
    private MockResponse authenticate(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Account account = server.accounts.get(str(body, "user_id_2").toUpperCase());
        if (account == null)
            return json(status("error", "Invalid User ID"));
        BrokerServer.Session session = new BrokerServer.Session(account, server.aesKey(), str(body, "imei_no"));
        String token = server.token();
        server.sessions.put(token, session);
        String[] quick = account.quickLogins.get(session.imei);
        JsonObject reply = new JsonObject();
        reply.addProperty("encrypt_data", BrokerServer.rsaEncrypt(str(body, "pub_key"), session.aesKey));
        reply.addProperty("salt", account.salt);
        reply.addProperty("token_id_2", token);
        reply.addProperty("Simplyfied_flag", quick != null ? "Y" : "N");
        reply.addProperty("pass_type", quick != null ? quick[0] : "N");
        return json(reply);
    }

    /**
     * pass_type "X": password and PAN (three wrong passwords lock the user); otherwise the PIN or
     * pattern registered for the session's device. Replies encrypted: the user's details, or an error.
     */
    private MockResponse passwordAuth(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(expired());
        BrokerServer.Account account = session.account;
        if (!account.loginId.equalsIgnoreCase(str(body, "user_id")))
            return json(status("error", "Invalid User ID"));
        String hash = str(body, "password");
        if (!"X".equalsIgnoreCase(str(body, "pass_type"))) {
            String[] quick = account.quickLogins.get(session.imei);
            if (quick == null)
                return server.encrypted(session, status("error", "This device is not registered for simplified login."));
            if (account.locked)
                return server.encrypted(session, status("error", LOCKED));
            if (!quick[1].equals(hash))
                return server.encrypted(session, status("error", wrongCode(quick[0])));
        } else {
            if (account.locked)
                return json(locked());
            if (!account.passHash.equals(hash)) {
                if (++account.failures >= MAX_FAILURES) {
                    account.locked = true;
                    return json(locked());
                }
                int left = MAX_FAILURES - account.failures;
                return server.encrypted(session, status("error", "Invalid Password. " + left + " attempt(s) left."));
            }
            if (!account.pan.equalsIgnoreCase(str(body, "pan")))
                return server.encrypted(session, status("error", "Invalid PAN."));
            account.failures = 0;
            if (account.reset)
                return server.encrypted(session, status("error", RESET));
            if (account.passwordExpired)
                return server.encrypted(session, status("error", EXPIRED));
        }
        session.loggedIn = true;
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        JsonObject detail = new JsonObject();
        detail.addProperty("LOGINID", account.loginId);
        detail.addProperty("ENTITYID", account.loginId);
        detail.addProperty("USERID", account.userId);
        detail.addProperty("TOKENID", str(body, "token_id"));
        detail.addProperty("EM_NAME", account.name);
        detail.addProperty("EMAIL_ID", account.email);
        detail.addProperty("DOB", account.dob);
        detail.addProperty("PANNO", account.pan);
        detail.addProperty("LAST_LOGIN_TIME", account.lastLogin == null ? now : account.lastLogin);
        detail.addProperty("UM_EXCH_ALLOWED", flags(EXCHANGES, account.exchanges));
        detail.addProperty("UM_PRODUCT_ALLOWED", flags(PRODUCTS, account.products));
        account.lastLogin = now;
        JsonObject co = new JsonObject();
        co.addProperty("RPM_EQ_CO_SL_PRC_RANGE", account.coTriggerPercentage.get("eq"));
        co.addProperty("RPM_FNO_CO_SL_PRC_RANGE", account.coTriggerPercentage.get("fno"));
        co.addProperty("RPM_CDS_CO_SL_PRC_RANGE", account.coTriggerPercentage.get("cds"));
        co.addProperty("RPM_COM_CO_SL_PRC_RANGE", account.coTriggerPercentage.get("com"));
        JsonObject reply = new JsonObject();
        reply.add("USER_DETAIL", detail);
        reply.add("CO_TRIGGER_PERCENTAGE", co);
        return server.encrypted(session, reply);
    }

    /** Ends the session: its token is no longer accepted. */
    private MockResponse signout(RecordedRequest request, JsonObject body) {
        if (server.sessions.remove(str(body, "token_id")) == null)
            return json(expired());
        return json(status("success", "You have been logged out."));
    }

    /** Gives the user (checked with the PAN) a temporary password that must be changed at the next login. */
    private MockResponse forgotPassword(RecordedRequest request, JsonObject body) {
        BrokerServer.Account account = byIdAndPan(body);
        if (account == null)
            return json(status("error", "User ID and PAN do not match."));
        account.tempPassword = server.token().substring(0, 8);
        account.passHash = BrokerServer.hash(account.salt, account.tempPassword);
        account.reset = true;
        return json(status("success", "A new password has been sent to your registered e-mail ID "
                + account.email.replaceAll("(?<=.).(?=[^@]*.@)", "*") + "."));
    }

    /** Unlocks the user (checked with the PAN). */
    private MockResponse unblockUser(RecordedRequest request, JsonObject body) {
        BrokerServer.Account account = byIdAndPan(body);
        if (account == null)
            return json(status("error", "User ID and PAN do not match."));
        if (!account.locked)
            return json(status("error", "User is not locked."));
        account.locked = false;
        account.failures = 0;
        return json(status("success", "User unblocked successfully. Please log in with your password."));
    }

    /** Replaces the password of the session's user, given the old one; the next login needs the new one. */
    private MockResponse changePassword(RecordedRequest request, JsonObject body) {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(expired());
        BrokerServer.Account account = session.account;
        if (!account.loginId.equalsIgnoreCase(str(body, "user_id")))
            return json(status("error", "Invalid User ID"));
        if (!account.passHash.equals(str(body, "old_password")))
            return json(status("error", "Old password is incorrect."));
        if (account.passHash.equals(str(body, "new_password")))
            return json(status("error", "New password cannot be the same as the old password."));
        account.passHash = str(body, "new_password");
        account.tempPassword = null;
        account.reset = false;
        account.passwordExpired = false;
        return json(status("success", "Password changed successfully. Please log in with your new password."));
    }

    /**
     * Guest registration by mobile: STAR (registered, subscription running), STEX (expired) or
     * STOK (a new OTP was made for the mobile; the ID goes with it to PushNReq 602).
     */
    private MockResponse guestReg(RecordedRequest request, JsonObject body) {
        String mobile = str(body, "mobile_no");
        BrokerServer.Guest guest = server.guests.get(mobile);
        JsonObject reply = new JsonObject();
        if (guest != null && guest.expires != null) {
            reply.addProperty("Msg", LocalDate.now().isAfter(LocalDate.parse(guest.expires)) ? "STEX" : "STAR");
        } else {
            if (guest == null) {
                guest = new BrokerServer.Guest();
                guest.mobile = mobile;
                guest.id = String.format("G%04d", server.guests.size() + 101);
                server.guests.put(mobile, guest);
            }
            guest.otp = String.format("%06d", server.random.nextInt(1000000));
            reply.addProperty("Msg", "STOK");
        }
        reply.addProperty("ID", guest.id);
        return json(reply);
    }

    /** PushNReq 602: the guest's OTP; 0 registers the guest for GUEST_DAYS days, 1 means wrong. */
    private MockResponse guestOtp(RecordedRequest request, JsonObject body) {
        for (BrokerServer.Guest guest : server.guests.values()) {
            if (guest.id.equals(str(body, "ID")) && guest.otp != null && guest.otp.equals(str(body, "OTP"))) {
                guest.otp = null;
                guest.expires = LocalDate.now().plusDays(GUEST_DAYS).toString();
                return json(new JsonPrimitive(0));
            }
        }
        return json(new JsonPrimitive(1));
    }

    /** Registers the PIN or pattern hash of a logged-in user for the device. */
    private MockResponse quickRegister(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(expired());
        if (!session.loggedIn)
            return server.encrypted(session, quickStatus("error", "1", "Please log in first."));
        session.account.quickLogins.put(device(session, body),
                new String[]{str(body, "mrm_pass_type"), str(body, "mrm_transaction_pass")});
        return server.encrypted(session, quickStatus("success", "0", "Device registered for simplified login."));
    }

    /** Checks the PIN or pattern hash against the device's registration. */
    private MockResponse quickVerify(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(expired());
        JsonObject error = quickCheck(session, body);
        return server.encrypted(session, error != null ? error : quickStatus("success", "0", "Verified."));
    }

    /** Removes the device's registration, given its PIN or pattern hash. */
    private MockResponse quickDelete(RecordedRequest request, JsonObject body) throws Exception {
        BrokerServer.Session session = server.session(body);
        if (session == null)
            return json(expired());
        JsonObject error = quickCheck(session, body);
        if (error != null)
            return server.encrypted(session, error);
        session.account.quickLogins.remove(device(session, body));
        return server.encrypted(session, quickStatus("success", "0", "Simplified login removed."));
    }

    /** The error when the device has no registration or the hash is not its own, else null. */
    private JsonObject quickCheck(BrokerServer.Session session, JsonObject body) {
        String[] quick = session.account.quickLogins.get(device(session, body));
        if (quick == null)
            return quickStatus("error", "1", "This device is not registered for simplified login.");
        if (!quick[1].equals(str(body, "mrm_transaction_pass")))
            return quickStatus("error", "1", wrongCode(quick[0]));
        return null;
    }

    private static String device(BrokerServer.Session session, JsonObject body) {
        String imei = str(body, "mrm_imei_number");
        return imei.isEmpty() ? session.imei : imei;
    }

    private static JsonObject quickStatus(String status, String errorCode, String message) {
        JsonObject object = status(status, message);
        object.addProperty("errorcode", errorCode);
        return object;
    }

    private static String wrongCode(String passType) {
        return "P".equals(passType) ? "Invalid PIN." : "Invalid Pattern.";
    }

    private BrokerServer.Account byIdAndPan(JsonObject body) {
        BrokerServer.Account account = server.accounts.get(str(body, "user_id").toUpperCase());
        return account != null && account.pan.equalsIgnoreCase(str(body, "pan")) ? account : null;
    }

    /** "1" or "0" for each name of all, as allowed lists it. */
    private static String flags(List<String> all, List<String> allowed) {
        StringBuilder flags = new StringBuilder();
        for (String name : all)
            flags.append(allowed.contains(name) ? '1' : '0');
        return flags.toString();
    }

    private static JsonObject locked() {
        JsonObject object = status("error", LOCKED);
        object.addProperty("errorcode", "10003");
        return object;
    }

    /** The answer to a token that names no live session (the app's StatMethod.authCheck knows its code). */
    static JsonObject expired() {
        JsonObject object = status("error", "Session expired. Please log in again.");
        object.addProperty("errorcode", "401");
        return object;
    }
}
