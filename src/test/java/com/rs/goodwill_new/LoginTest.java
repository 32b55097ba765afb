/*
 * Drives the login screen under Robolectric against a local BrokerServer that is started once for
 * the class, and holds the static helpers that the other test classes share. clientLogin and
 * guestRegistration only fill the form and tap, so callers follow them with waitForDialog or
 * waitForStart, both of which pass a condition to StandIn.waitFor. Because Robolectric records
 * started activities rather than launching them, a test that goes past login builds Main itself
 * from the intent that waitForStart returns. Dialogs are found through ShadowDialog's latest
 * dialog, so each check reads whichever dialog was shown last.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BrokerServer;

/** Client login, guest registration and log out, through the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Builds a fresh Login for each call, fills in the user id, password and PAN, and taps
     * validate without waiting for the answer.
     */
    static Login clientLogin(String id, String pwd, String pan) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginIDL)).setText(id);
        ((EditText) login.findViewById(R.id.etPwdL)).setText(pwd);
        ((EditText) login.findViewById(R.id.etPANL)).setText(pan);
        login.findViewById(R.id.btnValidateL).performClick();
        return login;
    }

    static String dialogMessage(Dialog dialog) {
        // Reads the platform message view that AlertDialog-style dialogs use; dialogs with their
        // own layout, such as the IPO result dialog, keep their text under other ids.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Waits for the next activity the given one starts and checks its class. */
    static Intent waitForStart(final Activity from, Class<?> expected) throws Exception {
        // A one-slot array, so the lambda can store the intent it finds.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is returned once and a later call waits for the next one.
        StandIn.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Compares class names, so the start of any other activity fails the test here.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for a dialog other than the progress dialog and returns it. */
    static Dialog waitForDialog(String containing) throws Exception {
        // An empty text matches any message, since every string contains it; callers pass it when
        // any answer will do.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            // Requires a showing dialog with a platform message view, so a dismissed dialog that
            // is still the latest one does not match.
            return d != null && d.isShowing() && m != null && m.getText().toString().contains(containing);
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clientLoginReachesMain() throws Exception {
        Login login = clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        Dialog register = waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Main is built from the started intent, and its main frame must be on screen.
        Intent main = waitForStart(login, Main.class);
        Main hub = Robolectric.buildActivity(Main.class, main).setup().get();
        assertTrue(hub.findViewById(R.id.flFrameMain).isShown());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // The answer is checked case-insensitively for the word password, not against an exact
        // text.
        clientLogin("GW1002", "wrong-password", "BQWPS5678K");
        Dialog error = waitForDialog("");
        assertTrue(dialogMessage(error), dialogMessage(error).toLowerCase().contains("password"));
    }

    @Test
    public void emptyUserIdIsRefused() throws Exception {
        // The empty id is refused on the spot, so the dialog is read without a wait.
        clientLogin("", "Trade@123", "ABCPK1234F");
        assertEquals("Please enter your User ID!", dialogMessage(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void guestRegistersWithOtp() throws Exception {
        // The OTP box appears once the server answers the registration.
        Login login = guestRegistration("9811122233");
        StandIn.waitFor(() -> login.findViewById(R.id.rlOtp).isShown());
        ((EditText) login.findViewById(R.id.etEnterOTP)).setText(server.lastOtp("919811122233"));
        // The OTP that the server last issued for 919811122233, which is the typed number behind
        // the 91 prefix, was entered before validating.
        login.findViewById(R.id.btnValidateL).performClick();
        Dialog thanks = waitForDialog("Thank you for registering");
        // The thanks dialog is dismissed before the wait for Main.
        thanks.dismiss();
        waitForStart(login, Main.class);
    }

    @Test
    public void emptyOtpIsRefusedAndTheLoaderCloses() throws Exception {
        Login login = guestRegistration("9811144455");
        StandIn.waitFor(() -> login.findViewById(R.id.rlOtp).isShown());
        // Validate is tapped with the OTP box left empty.
        login.findViewById(R.id.btnValidateL).performClick();
        waitForDialog("Please enter a valid OTP!");
        // After the refusal, no progress dialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
    }

    /**
     * Switches to the guest form, types the mobile number, ticks checkOtp and taps validate; like
     * clientLogin, it does not wait.
     */
    static Login guestRegistration(String mobile) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tvGuestL).performClick();
        ((EditText) login.findViewById(R.id.etNumber)).setText(mobile);
        login.findViewById(R.id.checkOtp).performClick();
        login.findViewById(R.id.btnValidateL).performClick();
        return login;
    }

    @Test
    public void expiredGuestIsToldAndRegisteredGuestEnters() throws Exception {
        // The server answers these two numbers differently: the first gets the expiry message and
        // the second goes straight to Main.
        guestRegistration("9800011122");
        waitForDialog("Your subscription has expired!");
        waitForStart(guestRegistration("9800033344"), Main.class);
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        Login login = clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        Dialog register = waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main hub = Robolectric.buildActivity(Main.class, waitForStart(login, Main.class)).setup().get();
        hub.findViewById(R.id.ivMenuMain).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // The logout item opens a confirmation dialog at once, and its tvLogout button must send
        // the hub back to Login.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menuLogout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tvLogout).performClick();
        waitForStart(hub, Login.class);
    }

    @Test
    public void menuOpensFinmarkitPage() throws Exception {
        Login login = clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        Dialog register = waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main hub = Robolectric.buildActivity(Main.class, waitForStart(login, Main.class)).setup().get();
        hub.findViewById(R.id.ivMenuMain).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menuFinmarkit));
        // Finmrkit is built from the intent the hub started, and its web view must have loaded the
        // server's root URL.
        Finmrkit page = Robolectric.buildActivity(Finmrkit.class, waitForStart(hub, Finmrkit.class)).setup().get();
        assertEquals(server.url() + "/", shadowOf((WebView) page.findViewById(R.id.linksWebViewVitra)).getLastLoadedUrl());
    }

    @Test
    public void linksAndInfoDialogs() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Each pair is a view and the string resource holding the URL that tapping the view should
        // open in an ACTION_VIEW intent.
        int[][] links = {{R.id.llOpenA, R.string.open_account_link}, {R.id.tvKYC, R.string.ekyc},
                {R.id.tvTermsCond, R.string.terms_conditions}, {R.id.tvGoodwilLink, R.string.goodwill_link_http}};
        for (int[] link : links) {
            login.findViewById(link[0]).performClick();
            Intent browser = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(login.getString(link[1]), browser.getDataString());
        }
        // Each pair is a view that opens an info dialog and the close icon inside that dialog.
        int[][] dialogs = {{R.id.llMD, R.id.ivCancelM}, {R.id.tvExchangeT, R.id.ivCancelE}};
        for (int[] info : dialogs) {
            login.findViewById(info[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(info[1]).performClick();
            // The close icon must dismiss its dialog.
            assertFalse(dialog.isShowing());
        }
    }
}
