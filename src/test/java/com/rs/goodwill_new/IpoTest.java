/*
 * Drives the IPO screens of Main under Robolectric against a local BrokerServer that is started
 * once for the class. ipoScreen logs a client in and builds Main straight onto the ongoing issues
 * or the order book; applicationForm goes on to the first issue's form; apply places an
 * application through IpoOrderPlaceP without using the form. The modify and cancel tests first
 * place an application with apply and then build a fresh Main on the order book to find it, since
 * every ipoScreen call logs in again and loads the book anew. Rows are read as the first laid-out
 * child of a RecyclerView.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.goodwill_new.ipo.GetSetCategoryDetails;
import com.rs.goodwill_new.ipo.IpoOrderPlaceP;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BrokerServer;

/** IPO applications: apply, the IPO order book, its details, modify and cancel, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IpoTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs the client in and opens Main on the IPO screen's tab subWhich (0 ongoing issues, 1 order book). */
    static Main ipoScreen(String id, String pwd, String pan, int subWhich) throws Exception {
        Login login = LoginTest.clientLogin(id, pwd, pan);
        // The simplified-login offer that follows a client login is turned down with its negative
        // button, after which the login screen starts Main.
        Dialog register = LoginTest.waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The extras whichScreen 22 and subWhich are added to the intent the login screen started,
        // and Main is built from it directly, because Robolectric does not launch started
        // activities.
        Intent intent = LoginTest.waitForStart(login, Main.class).putExtra("whichScreen", 22).putExtra("subWhich", subWhich);
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    /** Opens the application form of the first (open) issue and waits for its categories. */
    static Main applicationForm(String id, String pwd, String pan) throws Exception {
        Main main = ipoScreen(id, pwd, pan, 0);
        RecyclerView issues = main.findViewById(R.id.rvIpo);
        // The issue list fills from the server, so at least one row is awaited before the first
        // row's buy button is tapped.
        StandIn.waitFor(() -> issues.getChildCount() > 0);
        issues.getChildAt(0).findViewById(R.id.llBuyIpo).performClick();
        // tvDiscount reading 0 is taken as the sign that the form has loaded its categories; while
        // the view is missing, text returns null and the equals on the literal simply gives false.
        StandIn.waitFor(() -> "0".equals(text(main, R.id.tvDiscount)));
        return main;
    }

    static String text(Main main, int id) {
        // Returns null instead of failing when the view is not in Main's layout, so conditions
        // handed to StandIn.waitFor can poll it early.
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Confirms the preview dialog and returns the message of the result dialog. */
    static Dialog confirmPreview() throws Exception {
        // Right after the place button is tapped, the preview is the latest dialog; its own
        // confirm button sends the bid.
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.tvPlaceOrderIPO).performClick();
        // The result dialog first shows the placing message; the wait holds until that text is
        // replaced by the answer, and the latest dialog is then returned.
        String placing = RuntimeEnvironment.getApplication().getString(R.string.lbl_placing_your_ipo_bid);
        StandIn.waitFor(() -> !msg(ShadowDialog.getLatestDialog()).equals(placing));
        return ShadowDialog.getLatestDialog();
    }

    static String msg(Dialog result) {
        // Reads tvMsg_SO, the message view of the order result dialogs, rather than the platform
        // message id that LoginTest.dialogMessage uses.
        return ((TextView) result.findViewById(R.id.tvMsg_SO)).getText().toString();
    }

    /** The rows of the IPO order book once loaded. */
    static RecyclerView orderBook(Main main) throws Exception {
        RecyclerView rows = main.findViewById(R.id.rvIpoOB);
        StandIn.waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** Places an application of SUNAGRO for bids {qty, price} through the presenter; returns its status and message. */
    static String[] apply(Main main, int[]... bids) throws Exception {
        // Each bid becomes one entry, with bid[0] as the quantity (iQty) and bid[1] as the price
        // (fPrice), no cut-off and type new; so {150, 96} asks for 150 shares at 96.
        JSONArray array = new JSONArray();
        for (int[] bid : bids)
            array.put(new JSONObject().put("RefNo", 0).put("sSeries", "Y").put("fPrice", bid[1]).put("iQty", bid[0])
                    .put("iCutOff", 0).put("type", "new"));
        // Slot 0 takes the status, or error, internet or param from the failure callbacks; slot 1
        // takes the message, which only successIPOPlace sets.
        final String[] result = new String[2];
        // Only the callbacks for the placing outcome record anything; category details are
        // ignored.
        new IpoOrderPlaceP(new IpoOrderPlaceP.IpoPlaceI() {
            public void successCategoryDetails(List<GetSetCategoryDetails> list) { }
            public void errorIPOPlace() { result[0] = "error"; }
            public void internetErrorIPOPlace() { result[0] = "internet"; }
            public void paramErrorIPOPlace() { result[0] = "param"; }
            public void successIPOPlace(String status, String msg) { result[0] = status; result[1] = msg; }
        }, main).getIpoOrderEntry(0, "IND", "EQ", "NSE", "101", array, "client@upi");
        // Finishes as soon as any callback has run; serverRefusesPriceOutsideBandAndOddLots reads
        // slot 1 of a refusal, so refusals are expected through successIPOPlace with their reason
        // in the message.
        StandIn.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void applyWithTwoBidsAndSeeItInOrderBook() throws Exception {
        Main main = applicationForm("GW1004", "Share$246", "DLKPN3456Q");
        ((EditText) main.findViewById(R.id.etQtyIpo1)).setText("150");
        ((EditText) main.findViewById(R.id.etPriceIpo1)).setText("98");
        ((EditText) main.findViewById(R.id.etQtyIpo2)).setText("300");
        // Bid 2 gets quantity 300 and the cut-off box instead of a price; bid 1 is 150 at 98.
        main.findViewById(R.id.cbCutOffIpo2).performClick();
        ((EditText) main.findViewById(R.id.etupiid)).setText("gw1004@upi");
        // Tapping place opens the preview dialog that confirmPreview then confirms.
        main.findViewById(R.id.tvPlaceOrderIpo).performClick();
        Dialog result = confirmPreview();
        assertTrue(msg(result), msg(result).endsWith("placed."));
        // Tapping the result dialog makes Main start Main again with whichScreen 22.
        result.findViewById(R.id.llMainDialogSO).performClick();
        assertEquals(22, LoginTest.waitForStart(main, Main.class).getIntExtra("whichScreen", 0));

        // A new Main on the order book (subWhich 1) must show the application first, with bid 2's
        // quantity of 300 and status Pending.
        Main book = ipoScreen("GW1004", "Share$246", "DLKPN3456Q", 1);
        RecyclerView rows = orderBook(book);
        assertEquals("SUNAGRO", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("300", ((TextView) rows.getChildAt(0).findViewById(R.id.tvQtyBid2)).getText().toString());
        assertEquals("Pending", ((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void priceBandHeaderSortsByPrice() throws Exception {
        Main main = ipoScreen("GW1001", "Trade@123", "ABCPK1234F", 0);
        RecyclerView issues = main.findViewById(R.id.rvIpo);
        // Both issues are awaited before sorting, so the sort acts on the full list.
        StandIn.waitFor(() -> issues.getChildCount() == 2);
        // The second column header of colHeadIpo sorts by price band.
        main.findViewById(R.id.colHeadIpo).findViewById(R.id.llColumn2_CH).performClick();
        // Ascending order puts the single price 48.0 before the 95.0-100.0 band, since 48 is below
        // 95.
        StandIn.waitFor(() -> "48.0".equals(((TextView) issues.getChildAt(0).findViewById(R.id.tvPriceBand)).getText().toString()));
        assertEquals("95.0-100.0", ((TextView) issues.getChildAt(1).findViewById(R.id.tvPriceBand)).getText().toString());
    }

    @Test
    public void upiIdWithoutAtIsRefused() throws Exception {
        Main main = applicationForm("GW1001", "Trade@123", "ABCPK1234F");
        ((EditText) main.findViewById(R.id.etQtyIpo1)).setText("150");
        ((EditText) main.findViewById(R.id.etPriceIpo1)).setText("100");
        ((EditText) main.findViewById(R.id.etupiid)).setText("gw1001.upi");
        // The id gw1001.upi has no '@' and is refused on the spot: the dialog is read at once,
        // without a wait.
        main.findViewById(R.id.tvPlaceOrderIpo).performClick();
        assertEquals("Please enter valid VPA/UPI ID!!", LoginTest.dialogMessage(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void serverRefusesPriceOutsideBandAndOddLots() throws Exception {
        // Applications go through apply here, so the checks exercised are the server's and not the
        // form's.
        Main main = ipoScreen("GW1002", "Market#456", "BQWPS5678K", 0);
        // 101 is refused on price; 200 is refused on quantity because it is not a multiple of the
        // 150 lot, whereas 150 and 450 pass in the other tests.
        assertTrue(apply(main, new int[]{150, 101})[1].contains("outside the price band"));
        assertTrue(apply(main, new int[]{200, 100})[1].contains("multiple of 150"));
    }

    @Test
    public void modifyBidAndSeeTheTrail() throws Exception {
        Main main = ipoScreen("GW1005", "Right#135", "EMNPR7890T", 1);
        // Places 150 at 96 and then builds a new Main so that the order book loads with the new
        // application in it.
        assertEquals("success", apply(main, new int[]{150, 96})[0]);
        main = ipoScreen("GW1005", "Right#135", "EMNPR7890T", 1);
        // Tapping a row opens a detail dialog whose modify action loads the form with that bid.
        orderBook(main).getChildAt(0).findViewById(R.id.llMain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvModifyIO).performClick();
        // main is reassigned later, so the lambda captures this effectively final copy instead.
        Main form = main;
        // The categories spinner getting an adapter marks the form as loaded.
        StandIn.waitFor(() -> ((Spinner) form.findViewById(R.id.spCatAllowed)).getAdapter() != null);
        ((EditText) main.findViewById(R.id.etQtyIpo1)).setText("450");
        // Bid 1's quantity was raised to 450, three lots of 150, before placing.
        main.findViewById(R.id.tvPlaceOrderIpo).performClick();
        assertTrue(((TextView) confirmPreview().findViewById(R.id.tvMsg_SO)).getText().toString().endsWith("modified."));

        main = ipoScreen("GW1005", "Right#135", "EMNPR7890T", 1);
        RecyclerView rows = orderBook(main);
        // The reloaded book must show bid 1 at 450.
        assertEquals("450", ((TextView) rows.getChildAt(0).findViewById(R.id.tvQtyBid1)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvtrailIO).performClick();
        Main trail = main;
        // The trail view counts as filled once llTrailDS holds four child views.
        StandIn.waitFor(() -> ((android.view.ViewGroup) trail.findViewById(R.id.llTrailDS)).getChildCount() == 4);
    }

    @Test
    public void cancelTheApplication() throws Exception {
        Main main = ipoScreen("GW1001", "Trade@123", "ABCPK1234F", 1);
        // Places two bids, 150 at 95 and 300 at 97, so both bid boxes are ticked below to cancel
        // the whole application.
        assertEquals("success", apply(main, new int[]{150, 95}, new int[]{300, 97})[0]);
        main = ipoScreen("GW1001", "Trade@123", "ABCPK1234F", 1);
        orderBook(main).getChildAt(0).findViewById(R.id.llMain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelIO).performClick();
        Main form = main;
        StandIn.waitFor(() -> ((Spinner) form.findViewById(R.id.spCatAllowed)).getAdapter() != null);
        // cbBid1 and cbBid2 mark the two bids for cancellation.
        main.findViewById(R.id.cbBid1).performClick();
        main.findViewById(R.id.cbBid2).performClick();
        main.findViewById(R.id.tvPlaceOrderIpo).performClick();
        String cancelled = msg(confirmPreview());
        assertTrue(cancelled, cancelled.endsWith("cancelled."));

        main = ipoScreen("GW1001", "Trade@123", "ABCPK1234F", 1);
        // The reloaded book must show the application as Cancelled.
        assertEquals("Cancelled", ((TextView) orderBook(main).getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
    }
}
