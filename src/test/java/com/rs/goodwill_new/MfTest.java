/*
 * Drives the mutual-fund screen inside Main. mfScreen signs a client in through IpoTest.ipoScreen
 * and opens the screen from the popup menu; preview searches a scheme and fills the order form;
 * confirm presses a button and waits for the answer dialog, which dismiss closes. The helpers must
 * run in that order, because preview needs the form mfScreen waited for and confirm needs the
 * button preview waited for. The three tests sign in three different clients.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.goodwill_new.screen.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BrokerServer;

/** Mutual-fund lumpsum and XSIP orders, the XSIP mandate and the MF order book, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MfTest {

    /**
     * Shared by all tests of the class; it is started before and stopped after them.
     */
    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs the client in and opens the mutual-fund screen from Main's menu. */
    static Main mfScreen(String id, String pwd, String pan) throws Exception {
        Main main = IpoTest.ipoScreen(id, pwd, pan, 0);
        main.findViewById(R.id.ivMenuMain).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuMF));
        // The menu item swaps the screen in asynchronously, so the test waits until the search
        // field exists.
        StandIn.waitFor(() -> main.findViewById(R.id.etSearchMFO) != null);
        return main;
    }

    /** Finds the scheme by name, enters the amount (XSIP: 12 monthly instalments) and opens the preview. */
    static void preview(Main main, String scheme, String amount, boolean xsip) throws Exception {
        ((EditText) main.findViewById(R.id.etSearchMFO)).setText(scheme);
        main.findViewById(R.id.tvSearchMFO).performClick();
        // The scheme line shows "NAV" only after the search reply has filled it, and the amount is
        // entered after that.
        StandIn.waitFor(() -> IpoTest.text(main, R.id.tvSchemeMFO).contains("NAV"));
        ((EditText) main.findViewById(R.id.etAmountMFO)).setText(amount);
        // The XSIP branch also fills the instalment count and start date, which a lumpsum order
        // does not use.
        main.findViewById(xsip ? R.id.rbXsipMFO : R.id.rbLumpsumMFO).performClick();
        if (xsip) {
            ((EditText) main.findViewById(R.id.etInstallMFO)).setText("12");
            ((EditText) main.findViewById(R.id.etStartDateMFO)).setText("05/01/2027");
        }
        main.findViewById(R.id.tvPreviewMFO).performClick();
        // The preview is ready once its confirm button can be found.
        StandIn.waitFor(() -> main.findViewById(R.id.btnConfirm) != null);
    }

    /** Confirms the shown preview (order or mandate) and returns the answer's dialog. */
    static Dialog confirm(Main main, int button) throws Exception {
        main.findViewById(button).performClick();
        // The answer dialog appears only after the server replies; waitForDialog waits for it and
        // returns it.
        return LoginTest.waitForDialog(".");
    }

    /**
     * Presses the positive button of the answer dialog; a dialog that is not a support AlertDialog
     * throws ClassCastException here.
     */
    static void dismiss(Dialog dialog) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void lumpsumOrderShowsInOrderBook() throws Exception {
        Main main = mfScreen("GW1004", "Share$246", "DLKPN3456Q");
        preview(main, "bluechip", "6000", false);
        assertEquals("Horizon Bluechip Fund - Growth", IpoTest.text(main, R.id.tvSchemeMPP));
        Dialog answer = confirm(main, R.id.btnConfirm);
        assertTrue(LoginTest.dialogMessage(answer).startsWith("Lumpsum order"));
        dismiss(answer);
        // Dismissing the answer leads to the MF order book, whose list fills from the server, so
        // the test waits for rows.
        StandIn.waitFor(() -> main.findViewById(R.id.lvMFOB) != null && ((ListView) main.findViewById(R.id.lvMFOB)).getChildCount() > 0);
        ListView rows = main.findViewById(R.id.lvMFOB);
        assertEquals("Horizon Bluechip Fund - Growth", ((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText());
        // The row's second line begins with the order kind and the amount in two decimals, so 6000
        // shows as "6000.00".
        assertTrue(((TextView) rows.getChildAt(0).findViewById(android.R.id.text2)).getText().toString().startsWith("Lumpsum · 6000.00"));
    }

    @Test
    public void xsipNeedsMandate() throws Exception {
        Main main = mfScreen("GW1005", "Right#135", "EMNPR7890T");
        preview(main, "liquid", "1000", true);
        // The first XSIP is refused because this client has no mandate yet.
        Dialog refused = confirm(main, R.id.btnConfirm);
        assertEquals("An XSIP needs a registered mandate.", LoginTest.dialogMessage(refused));
        dismiss(refused);
        // Back returns to the order form, where the mandate link appears.
        main.onBackPressed();
        StandIn.waitFor(() -> main.findViewById(R.id.tvMandateMFO) != null);
        main.findViewById(R.id.tvMandateMFO).performClick();
        StandIn.waitFor(() -> main.findViewById(R.id.tvConfirmMPM) != null);
        // The mandate form takes its amount from the form filled before, 1000 here.
        assertEquals("1000", IpoTest.text(main, R.id.tvAmtMPM));
        Dialog registered = confirm(main, R.id.tvConfirmMPM);
        assertEquals("Mandate MD7001 registered.", LoginTest.dialogMessage(registered));
        dismiss(registered);
        // After registration the mandate spinner reloads and must hold exactly the one new
        // mandate.
        StandIn.waitFor(() -> main.findViewById(R.id.spMandateMFO) != null
                && ((Spinner) main.findViewById(R.id.spMandateMFO)).getCount() == 1);
        // The repeated preview carries the registered mandate id, and this time the order goes
        // through.
        preview(main, "liquid", "1000", true);
        assertEquals("MD7001", IpoTest.text(main, R.id.tvMandateIDMPP));
        assertTrue(LoginTest.dialogMessage(confirm(main, R.id.btnConfirm)).startsWith("XSIP order"));
    }

    @Test
    public void amountBelowSchemeMinimumIsRefused() throws Exception {
        Main main = mfScreen("GW1002", "Market#456", "BQWPS5678K");
        // 500 is below the scheme minimum, and the refusal quotes that minimum as 5000.0.
        preview(main, "balanced", "500", false);
        assertTrue(LoginTest.dialogMessage(confirm(main, R.id.btnConfirm)).endsWith("is 5000.0."));
    }
}
