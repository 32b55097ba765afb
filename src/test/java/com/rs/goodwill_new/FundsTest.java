/*
 * Drives the app's Manage Funds screens under Robolectric against a local BrokerServer that is
 * started once for the class and stopped after it. Each test logs a client in through LoginTest's
 * helpers, builds Main from the intent the login screen started, opens Manage Funds from the menu,
 * and then works the pay-in page, the add-funds dialog, the withdrawal page or the Status tab.
 * Wherever a screen depends on a server answer, a condition is handed to StandIn.waitFor, so the
 * helpers go on only after the views they read are filled. Each helper takes the Main it acts on,
 * so every test keeps its own activity.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.markets.FragPayIn_Upi;
import com.rs.goodwill_new.screen.FragLinksWebViewHTML;
import com.rs.goodwill_new.screen.Main;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BrokerServer;

/** Funds: adding funds through a gateway, withdrawals and their checks, the status lists, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs GW1001 in and opens Manage Funds from the hub's menu. */
    static Main manageFunds() throws Exception {
        // Default client for the pay-in tests; the withdrawal tests pass their own credentials to
        // the overload below.
        return manageFunds("GW1001", "Trade@123", "ABCPK1234F");
    }

    static Main manageFunds(String id, String pwd, String pan) throws Exception {
        // clientLogin only taps validate; the simplified-login offer that follows is awaited next
        // and turned down with its negative button, after which the login screen starts Main.
        Login login = LoginTest.clientLogin(id, pwd, pan);
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Robolectric records a started activity instead of launching it, so Main is built by hand
        // from the intent the login screen started.
        Main hub = Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
        // The menu icon shows a PopupMenu; its click listener is then called directly with the
        // Manage Funds item, because the shadowed popup has no views to tap.
        hub.findViewById(R.id.ivMenuMain).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menuManageFund));
        // Lets work that the menu item posted to the main looper, such as a fragment change, run
        // before the hub is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** The Add Funds page, once the bank accounts are in. */
    static View payIn(Main hub) throws Exception {
        // Manage Funds sits in flFrameMain and holds its pages as child fragments, so the pay-in
        // page is looked up among those.
        Fragment manage = hub.getSupportFragmentManager().findFragmentById(R.id.flFrameMain);
        // A one-slot array, because the lambda can only capture effectively final locals but still
        // has to hand the view out.
        View[] page = new View[1];
        // The child fragments are searched again on every check, since the pay-in fragment may be
        // added after this call starts.
        StandIn.waitFor(() -> {
            for (Fragment f : manage.getChildFragmentManager().getFragments())
                if (f instanceof FragPayIn_Upi)
                    page[0] = f.getView();
            // The page counts as ready only once its account spinner has at least one entry, that
            // is, once the bank accounts have arrived.
            return page[0] != null && ((Spinner) page[0].findViewById(R.id.spSegAcc)).getCount() > 0;
        });
        return page[0];
    }

    /** Types amount into the withdrawal page once the accounts are in, submits it and returns the answer. */
    static String withdraw(Main hub, String amount) throws Exception {
        // Waits for the withdrawal account spinner to have entries before the amount is typed and
        // submitted.
        StandIn.waitFor(() -> ((Spinner) hub.findViewById(R.id.spAccNoWD)).getCount() > 0);
        ((EditText) hub.findViewById(R.id.etAmtWD)).setText(amount);
        // Clears the recorded dialogs so that the empty-text wait below, which any message
        // satisfies, cannot pick up an earlier dialog;
        // withdrawalBelowFiftyOrAboveFreeFundsIsRefused calls this twice in a row and needs the
        // second answer.
        ShadowDialog.reset();
        hub.findViewById(R.id.tvSubmitWD).performClick();
        return LoginTest.dialogMessage(LoginTest.waitForDialog(""));
    }

    /** The first row of the Status tab's pay-in (tab 0) or payout (tab 1) list. */
    static View firstStatus(Main hub, int tab, int list) throws Exception {
        ((TabLayout) hub.findViewById(R.id.tabMangFund)).getTabAt(2).select();
        // The inner Status tab layout exists only once the outer tab at index 2 has been selected,
        // so it is awaited before a tab is picked in it.
        StandIn.waitFor(() -> hub.findViewById(R.id.tabStatus) != null);
        ((TabLayout) hub.findViewById(R.id.tabStatus)).getTabAt(tab).select();
        // Rows are counted with getChildCount, i.e. laid-out item views, so a list that has data
        // but no layout yet still counts as empty.
        StandIn.waitFor(() -> {
            RecyclerView rows = hub.findViewById(list);
            return rows != null && rows.getChildCount() > 0;
        });
        // getChildAt(0) is the first laid-out row, which is the list's first item while the list
        // is unscrolled.
        return ((RecyclerView) hub.findViewById(list)).getChildAt(0);
    }

    /**
     * Works on any view that holds the id, whether a list row or the window's decor view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addFundsThroughGatewayPage() throws Exception {
        Main hub = manageFunds();
        View payIn = payIn(hub);
        payIn.findViewById(R.id.ivNetBanking).performClick();
        // Runs the main looper so the bank list shown for net banking is laid out and its first
        // row can be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView banks = payIn.findViewById(R.id.rvBank);
        banks.getChildAt(0).performClick();
        ((EditText) payIn.findViewById(R.id.etAmtFT)).setText("2500");
        payIn.findViewById(R.id.tvSubmitF).performClick();
        // Submitting replaces flFrameMain's fragment with the web page that carries the gateway's
        // form.
        StandIn.waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragLinksWebViewHTML);
        // The page is loaded as data with a base URL, so its HTML is read back from the WebView's
        // shadow; the typed 2500 must show as 2500.00.
        String page = shadowOf((WebView) hub.findViewById(R.id.linksWebViewLBW)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Pay 2500.00 from account 50100012345678"));

        // The user pays on the gateway's page: its form sends the transaction with result=success.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"txn\" value=\"([^\"]+)\"").matcher(page);
        // Group 1 is the form's action URL and group 2 the txn field's value; since '.' does not
        // match line breaks, both must sit on one line of the page.
        assertTrue(form.find());
        // The test does the browser's part and calls the action URL itself with the transaction
        // and result=success, because the WebView does not submit forms under Robolectric.
        HttpURLConnection pay = (HttpURLConnection) new URL(form.group(1) + "?txn=" + form.group(2) + "&result=success").openConnection();
        try (InputStream in = pay.getInputStream()) {
            // A Scanner with the \A delimiter returns the whole body as one token, and that body
            // must mention success.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("success"));
        }
        // The answer page tells the app through its "notification" script interface: the limits open.
        Object notification = shadowOf((WebView) hub.findViewById(R.id.linksWebViewLBW)).getJavascriptInterface("notification");
        // getDeclaredMethod finds only methods declared on the bridge object's own class, and
        // setAccessible lets the call through even if that class or method is not public.
        Method postMessage = notification.getClass().getDeclaredMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        // Calls the bridge as the answer page's script would, passing the message success.
        postMessage.invoke(notification, "success");
        // The limits view is awaited until it shows 502500.00 available, which is the 2500 just
        // paid on top of 500000.00.
        StandIn.waitFor(() -> hub.findViewById(R.id.tvAvailL) != null && text(hub.getWindow().getDecorView(), R.id.tvAvailL).equals("502500.00"));

        // Two back presses come before the Status tab of Manage Funds is looked up.
        hub.onBackPressed();
        hub.onBackPressed();
        // Tab 0 of the Status tab is the pay-in list, and its first row must be this payment with
        // status success.
        View row = firstStatus(hub, 0, R.id.rvPayInStatus);
        assertEquals("2500.00", text(row, R.id.tvAmt));
        assertEquals("success", text(row, R.id.tvStatus));
    }

    @Test
    public void addFundsButtonOpensTheGatewayPage() throws Exception {
        Main hub = manageFunds();
        hub.findViewById(R.id.tvAddFunds).performClick();
        // The dialog is awaited until it holds the segment spinner, since a latest dialog without
        // that spinner would be some other dialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.spSegAcc) != null);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no segment chosen, the spinner starts on ALL.
        assertEquals("ALL", ((Spinner) add.findViewById(R.id.spSegAcc)).getSelectedItem());
        ((EditText) add.findViewById(R.id.etAmtFT)).setText("700");
        add.findViewById(R.id.tvSubmitF).performClick();
        StandIn.waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragLinksWebViewHTML);
        String page = shadowOf((WebView) hub.findViewById(R.id.linksWebViewLBW)).getLastLoadDataWithBaseURL().data;
        // The typed 700 comes back as 700.00 on the gateway page, drawn on the same bank account
        // as in the pay-in page test.
        assertTrue(page, page.contains("Pay 700.00 from account 50100012345678"));
    }

    @Test
    public void withdrawalShowsInPayoutStatus() throws Exception {
        Main hub = manageFunds("GW1002", "Market#456", "BQWPS5678K");
        // Uses a client other than the pay-in tests' one; the answer must say accepted, and payout
        // tab 1 must then show 1500.00 first.
        assertTrue(withdraw(hub, "1500").contains("accepted"));
        assertEquals("1500.00", text(firstStatus(hub, 1, R.id.rvPayOutStatus), R.id.tvAmt));
    }

    @Test
    public void withdrawalBelowFiftyOrAboveFreeFundsIsRefused() throws Exception {
        Main hub = manageFunds("GW1002", "Market#456", "BQWPS5678K");
        // 49.99 is just under the 50 rupee floor and gets the app's exact message.
        assertEquals("Amount cannot be less than 50rupees !", withdraw(hub, "49.99"));
        // 900000 clears that floor but is refused as more than the free funds.
        assertTrue(withdraw(hub, "900000").startsWith("Insufficient free funds"));
    }

    @Test
    public void upiAppsBhimOpensUpiIntentGooglePayIsNotAvailable() throws Exception {
        Main hub = manageFunds();
        View payIn = payIn(hub);
        ((EditText) payIn.findViewById(R.id.etAmtFT)).setText("300");
        payIn.findViewById(R.id.llBUPI).performClick();
        // The UPI tile starts a chooser, so the upi: intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi", upi.getData().getScheme());
        // The amount travels as the am query parameter exactly as typed: 300, not 300.00.
        assertEquals("300", upi.getData().getQueryParameter("am"));
        payIn.findViewById(R.id.llGooglePay).performClick();
        // The llGooglePay tile only shows the gpay_not_available message, which is read from the
        // latest dialog without a wait.
        assertEquals(hub.getString(R.string.gpay_not_available), LoginTest.dialogMessage(ShadowDialog.getLatestDialog()));
    }
}
