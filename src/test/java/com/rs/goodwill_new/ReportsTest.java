/*
 * Checks the trading report screens against a BrokerServer that runs once for the class. Each test
 * places orders straight on the server with Desk.place, then logs in through LoginTest and
 * declines the simplified-login offer. It then either puts a report fragment into Main's frame
 * with hub, or opens Main on a screen and tab chosen by intent extras with hubAt. Rows are read
 * from lists after forcing a layout, and shown values are checked against numbers worked out from
 * the placed orders. The position tests also drive PositionsP directly and record its callbacks in
 * Positions.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.trade_reports.FragLimits_new_yes;
import com.rs.goodwill_new.trade_reports.FragNetPosition;
import com.rs.goodwill_new.trade_reports.FragOrderBook;
import com.rs.goodwill_new.trade_reports.FragTradeBook;
import com.rs.goodwill_new.trade_reports.GetSetPosition;
import com.rs.goodwill_new.trade_reports.PositionsP;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BrokerServer;
import server.Desk;

/** Reports: order book and cancel, trade book, net positions, convert and limits against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Instrument keys passed to Desk.place and compared with GetSetSymbol.getKey. The security id
     * "1594" matched in infy is the leading part of INFY.
     */
    private static final String RELIANCE = "2885-E-NSE", TCS = "11536-E-NSE", INFY = "1594-E-NSE", SBIN = "3045-E-NSE";
    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /** The net positions' price feed goes with this server: later tests start their own. */
    @AfterClass
    public static void stopServer() throws Exception {
        StatVar.webSocketNew = null;
        server.stop();
    }

    /** Logs GW1001 in and returns the hub showing screen. */
    private static Main hub(Fragment screen) throws Exception {
        return hub(screen, "GW1001", "Trade@123", "ABCPK1234F");
    }

    /**
     * The negative button declines simplified login, so login goes straight to Main. commitNow
     * swaps the fragment in synchronously, so its views exist as soon as this returns.
     */
    private static Main hub(Fragment screen, String id, String pwd, String pan) throws Exception {
        Login login = LoginTest.clientLogin(id, pwd, pan);
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main hub = Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, screen).commitNow();
        return hub;
    }

    /** Logs GW1001 in and opens the hub on a whichScreen and its subWhich tab. */
    private static Main hubAt(int whichScreen, int subWhich) throws Exception {
        // Main reads whichScreen and subWhich to pick the screen and tab. The tests use (1, 3) for
        // holdings and (1, 2) for net positions.
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)
                .putExtra("whichScreen", whichScreen).putExtra("subWhich", subWhich)).setup().get();
    }

    /** Waits until the list shows rows and returns the first row's view. */
    private static View firstRow(Main hub, int list) throws Exception {
        // Rows that arrive after the activity was shown do not become children until the list is
        // measured and laid out again. This lambda therefore re-lays the list at 1080 by 1920 on
        // every poll, until it is shown with at least one row.
        StandIn.waitFor(() -> {
            RecyclerView rv = hub.findViewById(list);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.isShown() && rv.getChildCount() > 0;
        });
        // Child 0 is the top row on screen, which is the placed order when it is the only one
        // listed.
        return ((RecyclerView) hub.findViewById(list)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openOrderShowsInOrderBookAndCancels() throws Exception {
        // A buy of 5 at a limit of 2400 stays open, so the book shows it as PENDING with a cancel
        // button.
        String id = Desk.place(server, "GW1001", RELIANCE, "B", "CNC", "LIMIT", 5, 2400);
        Main hub = hub(new FragOrderBook());
        View row = firstRow(hub, R.id.rvO);
        assertEquals(id, text(row, R.id.tvOrderNoOB));
        assertEquals("PENDING", text(row, R.id.tvStatusLO));
        row.findViewById(R.id.btnCancelLO).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginTest.waitForDialog("Order cancelled: " + id);
        // The row is fetched again on every poll, because the list rebinds after the refresh.
        StandIn.waitFor(() -> text(firstRow(hub, R.id.rvO), R.id.tvStatusLO).equals("CANCELLED"));
        firstRow(hub, R.id.rvO).findViewById(R.id.btnTrailLO).performClick();
        // The trail list shows the order's states oldest first: PENDING, then CANCELLED.
        assertEquals("PENDING", text(firstRow(hub, R.id.rcViewOH), R.id.tvStatusLOH));
        RecyclerView trail = hub.findViewById(R.id.rcViewOH);
        assertEquals("CANCELLED", text(trail.getChildAt(1), R.id.tvStatusLOH));
    }

    @Test
    public void stopLossOrderCancelsFromTheBook() throws Exception {
        // A stop-loss order with two prices must also show the cancel button and cancel in the
        // same way as a limit order.
        String id = Desk.place(server, "GW1001", RELIANCE, "B", "CNC", "SL", 2, 2505, 2500);
        View row = firstRow(hub(new FragOrderBook()), R.id.rvO);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnCancelLO).getVisibility());
        row.findViewById(R.id.btnCancelLO).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginTest.waitForDialog("Order cancelled: " + id);
    }

    @Test
    public void orderInfoModifiesAndCharts() throws Exception {
        String id = Desk.place(server, "GW1001", RELIANCE, "B", "CNC", "LIMIT", 7, 2390);
        Main hub = hub(new FragOrderBook());
        firstRow(hub, R.id.rvO).findViewById(R.id.llMainLO).performClick();
        // Tapping the row body brings up the order info view, whose fields are read from the whole
        // window.
        StandIn.waitFor(() -> hub.findViewById(R.id.vsOrderInfo) != null);
        assertEquals("RELIANCE", text(hub.getWindow().getDecorView(), R.id.tvSymbolLO));
        // The price is shown as the double's plain text, so 2390 reads "2390.0".
        assertEquals("2390.0", text(hub.getWindow().getDecorView(), R.id.tvPrice));
        hub.findViewById(R.id.btnModifyLO).performClick();
        Intent modify = LoginTest.waitForStart(hub, PlaceOrder.class);
        // Modify starts PlaceOrder with the order number and the serialized symbol, whose key must
        // be the one that was placed.
        assertEquals(id, modify.getStringExtra("orderNum"));
        assertEquals(RELIANCE, ((GetSetSymbol) modify.getSerializableExtra("object")).getKey());
        hub.findViewById(R.id.btnChart).performClick();
        assertEquals("RELIANCE", new JSONObject(LoginTest.waitForStart(hub, Chart.class).getStringExtra("data")).getString("symbol"));
    }

    @Test
    public void filledOrderShowsInTradeBook() throws Exception {
        // A market buy of 3 at price 0 fills on the server, so it appears in the trade book.
        String id = Desk.place(server, "GW1001", TCS, "B", "INTRADAY", "MARKET", 3, 0);
        Main hub = hub(new FragTradeBook());
        View row = firstRow(hub, R.id.rvT);
        assertEquals(id, text(row, R.id.tvOrderNo));
        assertEquals("TCS", text(row, R.id.tvSymbolLT));
        assertEquals("BUY", text(row, R.id.tvActionLT));
        double price = Double.parseDouble(text(row, R.id.tvAvgPriceLT));
        // The traded value is the quantity times the average price, formatted. For example, an
        // average of 100.5 gives 301.5 passed through EQUITY_FORMATTER.
        assertEquals(StatVar.EQUITY_FORMATTER.format(3 * price), text(row, R.id.tvTradedValueLT));
    }

    @Test
    public void dpHoldingsShowTheirValueAtThePrice() throws Exception {
        Main hub = hubAt(1, 3);
        StandIn.waitFor(() -> hub.findViewById(R.id.lvHolding) != null && hub.findViewById(R.id.lvHolding).isShown());
        ListView holdings = hub.findViewById(R.id.lvHolding);
        // getView with a null convertView builds the third holding's row straight from the
        // adapter, with no list layout needed.
        View itc = holdings.getAdapter().getView(2, null, holdings);
        assertEquals("ITC", text(itc, R.id.tvSymbolH));
        assertEquals("200 @ 395.75", text(itc, R.id.tvQtyAvgH));
        double ltp = Double.parseDouble(text(itc, R.id.tvLtpH));
        // Profit and loss is (ltp - 395.75) * 200. For example, an ltp of 400 gives 850.
        assertEquals(StatVar.EQUITY_FORMATTER.format((ltp - 395.75) * 200), text(itc, R.id.tvPlH));
    }

    @Test
    public void limitsFallByTheOpenOrdersMargin() throws Exception {
        // The order is placed under GW1002, so orders placed under GW1001 do not affect these
        // limits.
        Desk.place(server, "GW1002", RELIANCE, "B", "CNC", "LIMIT", 10, 2400);
        Main hub = hub(new FragLimits_new_yes(), "GW1002", "Market#456", "BQWPS5678K");
        StandIn.waitFor(() -> text(hub.getWindow().getDecorView(), R.id.tvUtilizedL).equals("24000.00"));
        // 10 * 2400 = 24000 is used, and 76000 remains available, so the two add up to 100000.
        assertEquals("76000.00", text(hub.getWindow().getDecorView(), R.id.tvAvailL));
        hub.findViewById(R.id.llViewDetailLN).performClick();
        StandIn.waitFor(() -> ((ListView) hub.findViewById(R.id.listViewMG)).getCount() == 2);
    }

    @Test
    public void netPositionPnlFollowsThePrice() throws Exception {
        Desk.place(server, "GW1001", SBIN, "B", "CNC", "MARKET", 10, 0);
        Main hub = hubAt(1, 2);
        StandIn.waitFor(() -> sbin(hub) != null);
        // The quantity cell reads "qty @ avg", and the part after "@" is the average. parseDouble
        // trims the spaces around it.
        String avg = text(sbin(hub), R.id.tvqtyNAvgPrc).split("@")[1];
        // The test waits until the streamed price moves off the average, so the profit or loss
        // checked is not zero.
        StandIn.waitFor(() -> Double.parseDouble(text(sbin(hub), R.id.tvLtp)) != Double.parseDouble(avg));
        View row = sbin(hub);
        double ltp = Double.parseDouble(text(row, R.id.tvLtp));
        // The MTM cell is checked as (ltp - avg) * 10 with its commas removed. For example, an
        // average of 600 and an ltp of 602.5 give 25.
        assertEquals((ltp - Double.parseDouble(avg)) * 10, Double.parseDouble(text(row, R.id.tvMtmPl).replace(",", "")), 0.005);
    }

    /** The SBIN row of the Net Position tab, or null. */
    private static View sbin(Main hub) {
        RecyclerView rv = null;
        // Searches the tabs inside the fragment held in flFrameMain. The last FragNetPosition that
        // has a view supplies the list, whose id is also rvO.
        for (Fragment tab : hub.getSupportFragmentManager().findFragmentById(R.id.flFrameMain).getChildFragmentManager().getFragments())
            if (tab instanceof FragNetPosition && tab.getView() != null)
                rv = tab.getView().findViewById(R.id.rvO);
        if (rv == null) return null;
        // The same forced layout as firstRow, so rows that have arrived become children before
        // they are scanned.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (text(rv.getChildAt(i), R.id.tvSymbol).equals("SBIN"))
                return rv.getChildAt(i);
        return null;
    }

    /** Records what PositionsP reports. */
    static class Positions implements PositionsP.PositionsI {
        List<GetSetPosition> list;
        String converted;

        public void successPos(List<GetSetPosition> responseList) { list = responseList; }
        public void paramErrorPos() { }
        public void errorPos() { }
        public void internetErrorPos() { }
        public void updateSegment(double v1, double v2, double v3, double v4, double v5, double v6, double v7, double v8) { }
        public void updateAdapter(List<GetSetPosition> positionList, double v1, double v2, int v3, double v4, double v5) { }
        public void successSymbol(List<GetSetSymbolNew> details) { }
        public void sucesssIcex(GetSetSymbol symbolDetails) { }
        public void successBuySell(JSONObject jsonObject) { }
        public void successConvert(String message) { converted = message; }
    }

    @Test
    public void convertMovesQuantityToTheOtherProduct() throws Exception {
        // An intraday market buy of 4 fills, giving an intraday net quantity of 4.
        Desk.place(server, "GW1001", INFY, "B", "INTRADAY", "MARKET", 4, 0);
        Main hub = hub(new FragTradeBook());
        Positions seen = new Positions();
        new PositionsP(seen, hub).positions();
        StandIn.waitFor(() -> seen.list != null);
        // Converts 3 of the intraday position; afterwards, 4 - 3 = 1 stays intraday and 3 shows
        // under CNC.
        new PositionsP(seen, hub).Convert(infy(seen.list, "INTRADAY"), "B", "3", "I", "C");
        StandIn.waitFor(() -> seen.converted != null);
        assertEquals("Position converted to CNC", seen.converted);
        // Clearing the list makes the next wait pass only on the second fetch, not on the first
        // fetch's result.
        seen.list = null;
        new PositionsP(seen, hub).positions();
        StandIn.waitFor(() -> seen.list != null);
        assertEquals(1, infy(seen.list, "INTRADAY").getNETQTY());
        assertEquals(3, infy(seen.list, "CNC").getNETQTY());
    }

    /**
     * Matches on both the security id and the product, and returns null when there is no such
     * position.
     */
    private static GetSetPosition infy(List<GetSetPosition> list, String product) {
        for (GetSetPosition position : list)
            if (position.getSECURITYID().equals("1594") && position.getPRODID().equals(product))
                return position;
        return null;
    }
}
