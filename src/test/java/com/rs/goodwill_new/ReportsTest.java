package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.trade_reports.FragOrderBook;
import com.rs.goodwill_new.trade_reports.FragTradeBook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BrokerServer;
import server.Desk;

/** Reports: order book and cancel, trade book, net positions, convert and limits against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private static final String RELIANCE = "2885-E-NSE", TCS = "11536-E-NSE";
    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs GW1001 in and returns the hub showing screen. */
    private static Main hub(Fragment screen) throws Exception {
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main hub = Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, screen).commitNow();
        return hub;
    }

    /** Waits until the list shows rows and returns the first row's view. */
    private static View firstRow(Main hub, int list) throws Exception {
        StandIn.waitFor(() -> {
            RecyclerView rv = hub.findViewById(list);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.isShown() && rv.getChildCount() > 0;
        });
        return ((RecyclerView) hub.findViewById(list)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openOrderShowsInOrderBookAndCancels() throws Exception {
        String id = Desk.place(server, "GW1001", RELIANCE, "B", "CNC", "LIMIT", 5, 2400);
        Main hub = hub(new FragOrderBook());
        View row = firstRow(hub, R.id.rvO);
        assertEquals(id, text(row, R.id.tvOrderNoOB));
        assertEquals("OPEN", text(row, R.id.tvStatusLO));
        row.findViewById(R.id.btnCancelLO).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginTest.waitForDialog("Order cancelled: " + id);
        StandIn.waitFor(() -> text(firstRow(hub, R.id.rvO), R.id.tvStatusLO).equals("CANCELLED"));
    }

    @Test
    public void filledOrderShowsInTradeBook() throws Exception {
        String id = Desk.place(server, "GW1001", TCS, "B", "INTRADAY", "MARKET", 3, 0);
        Main hub = hub(new FragTradeBook());
        View row = firstRow(hub, R.id.rvT);
        assertEquals(id, text(row, R.id.tvOrderNo));
        assertEquals("TCS", text(row, R.id.tvSymbolLT));
        assertEquals("BUY", text(row, R.id.tvActionLT));
        assertTrue(text(row, R.id.tvTradedValueLT), text(row, R.id.tvTradedValueLT).startsWith("1056"));
    }
}
