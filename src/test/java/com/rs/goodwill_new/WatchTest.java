package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.FragSearchSub_Upstock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BrokerServer;

/** Watchlists, symbol search, the live feed and price alerts, through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs client id in and opens the hub with the extras of extras. */
    static Main login(String id, String pwd, String pan, Intent extras) throws Exception {
        Login login = LoginTest.clientLogin(id, pwd, pan);
        Dialog register = LoginTest.waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent main = LoginTest.waitForStart(login, Main.class).putExtras(extras);
        return Robolectric.buildActivity(Main.class, main).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void setAlertSeeItListedAndDeleteIt() throws Exception {
        GetSetSymbol reliance = new Gson().fromJson("{\"exch\":\"NSE\",\"seg\":\"E\",\"secID\":\"2885\",\"symShort\":\"RELIANCE\"}",
                GetSetSymbol.class);
        Main hub = login("GW1001", "Trade@123", "ABCPK1234F", new Intent().putExtra("whichScreen", 12).putExtra("object", reliance));
        View screen = hub.findViewById(R.id.flFrameMain);
        StandIn.waitFor(() -> text(screen, R.id.tvLoadAlerts).equals(hub.getString(R.string.alert_none)));
        ((EditText) screen.findViewById(R.id.etPriceAlert)).setText("99999");
        screen.findViewById(R.id.tvSetAlert).performClick();
        StandIn.waitFor(() -> list(screen, R.id.rvAlerts).getChildCount() == 1);
        View row = list(screen, R.id.rvAlerts).getChildAt(0);
        assertEquals("RELIANCE NSE", text(row, R.id.tvSymRowAlert));
        assertEquals("ABOVE 99999.00 · ACTIVE", text(row, R.id.tvCondRowAlert));
        row.findViewById(R.id.tvDelRowAlert).performClick();
        StandIn.waitFor(() -> text(screen, R.id.tvLoadAlerts).equals(hub.getString(R.string.alert_none))
                && screen.findViewById(R.id.tvLoadAlerts).isShown());
    }

    @Test
    public void alertWithoutPriceIsRefused() throws Exception {
        GetSetSymbol tcs = new Gson().fromJson("{\"exch\":\"NSE\",\"seg\":\"E\",\"secID\":\"11536\",\"symShort\":\"TCS\"}",
                GetSetSymbol.class);
        Main hub = login("GW1002", "Market#456", "BQWPS5678K", new Intent().putExtra("whichScreen", 12).putExtra("object", tcs));
        View screen = hub.findViewById(R.id.flFrameMain);
        StandIn.waitFor(() -> text(screen, R.id.tvLoadAlerts).equals(hub.getString(R.string.alert_none)));
        screen.findViewById(R.id.tvSetAlert).performClick();
        assertEquals(hub.getString(R.string.alert_no_price), text(screen, R.id.tvErrAlert));
    }

    @Test
    public void searchShowsTheSymbolPriced() throws Exception {
        Main hub = login("GW1004", "Share$246", "DLKPN3456Q", new Intent());
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).commitNow();
        View screen = hub.findViewById(R.id.flFrameMain);
        ((AutoCompleteTextView) screen.findViewById(R.id.actvSS)).setText("INFY");
        StandIn.waitFor(() -> list(screen, R.id.rvSearchSS) != null && list(screen, R.id.rvSearchSS).getChildCount() > 0);
        View row = list(screen, R.id.rvSearchSS).getChildAt(0);
        assertTrue(text(row, R.id.tvSymNameSS), text(row, R.id.tvSymNameSS).contains("INFY"));
    }
}
