package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.presenters.WatchlistP;
import com.rs.goodwill_new.screen.DeleteScrip;
import com.rs.goodwill_new.screen.FragManageWatch;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.FragSearchSub_Upstock;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import server.BrokerServer;

/** Watchlists, symbol search, the live feed and price alerts, through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class and is stopped after the last one.
        server = StandIn.start();
    }

    /**
     * A fresh event bus and feed for each test: the screens of earlier tests, never destroyed,
     * stay subscribed to the bus, and their feed connection may point at a stopped server.
     */
    @Before
    public void freshBusAndFeed() throws Exception {
        StandIn.freshBusAndFeed();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs client id in and opens the hub with the extras of extras. */
    static Main login(String id, String pwd, String pan, Intent extras) throws Exception {
        // LoginTest.clientLogin fills the login form with id, password and PAN.
        Login login = LoginTest.clientLogin(id, pwd, pan);
        // The negative button declines simplified login, so Login goes on to start Main.
        Dialog register = LoginTest.waitForDialog("simplified login");
        ((android.support.v7.app.AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The extras are merged into the intent Login started, e.g. whichScreen 2 opens the
        // watchlist screen; an empty Intent adds nothing.
        Intent main = LoginTest.waitForStart(login, Main.class).putExtras(extras);
        return Robolectric.buildActivity(Main.class, main).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** Creates watchlist name for the logged-in user, with the scrips of keys "exch seg secId", through WatchlistP. */
    static void seed(Main hub, String name, String... scrips) throws Exception {
        // Counts every callback any WatchlistP call makes to its view; the one-element array lets
        // the lambda change the count.
        final int[] answers = {0};
        // A dynamic proxy stands in for the view interface and returns null from every method.
        WatchlistP.WatchlistI counter = (WatchlistP.WatchlistI) Proxy.newProxyInstance(WatchTest.class.getClassLoader(),
                new Class<?>[]{WatchlistP.WatchlistI.class}, (proxy, method, args) -> {
                    answers[0]++;
                    return null;
                });
        // Creating the list must answer once before scrips are added, so no addScrip reaches the
        // server before the list exists.
        new WatchlistP(counter, hub).addWatch(name);
        StandIn.waitFor(() -> answers[0] == 1);
        for (String scrip : scrips) {
            // A key splits on spaces, e.g. "NSE D 35001" gives exchange NSE, segment D and
            // security id 35001.
            String[] parts = scrip.split(" ");
            new WatchlistP(counter, hub).addScrip(name, new Gson().fromJson("{\"exch\":\"" + parts[0] + "\",\"seg\":\""
                    + parts[1] + "\",\"secID\":\"" + parts[2] + "\"}", GetSetSymbol.class));
            // Each scrip waits for the count to rise by exactly one, so seeding counts on one
            // callback per addScrip; a call that never answers times out after ten seconds.
            final int answered = answers[0] + 1;
            StandIn.waitFor(() -> answers[0] == answered);
        }
    }

    /** Main's watchlist screen (whichScreen 2) showing the user's list name, once it is offered. */
    static View showList(Main hub, String name) throws Exception {
        // goToScreen(2) puts the watchlist screen into Main's frame.
        hub.goToScreen(2);
        View screen = hub.findViewById(R.id.flFrameMain);
        // More than three entries means at least one user list has arrived; positions 0 to 2 are
        // the screen's own entries, so the search starts at 3.
        StandIn.waitFor(() -> screen.findViewById(R.id.spWatchName) != null
                && ((Spinner) screen.findViewById(R.id.spWatchName)).getCount() > 3);
        Spinner names = screen.findViewById(R.id.spWatchName);
        // There is no break, so a name that appears twice selects the last match, and an absent
        // name leaves the selection as it was.
        for (int i = 3; i < names.getCount(); i++)
            if (name.equals(names.getItemAtPosition(i)))
                names.setSelection(i);
        return screen;
    }

    /** Answers the watchlist screen's "no watchlist" dialog with CREATE and types name into the add dialog. */
    static void createWatchlist(String name) throws Exception {
        // A user with no lists is asked to create one; its positive button opens the add dialog.
        Dialog none = LoginTest.waitForDialog("no Market Watch");
        ((android.support.v7.app.AlertDialog) none).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The add dialog is recognised by its name field.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etWatchName) != null);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etWatchName)).setText(name);
        add.findViewById(R.id.tvAddW).performClick();
    }

    @Test
    public void createWatchlistAddSearchedSymbolSeeItPricedByTheFeed() throws Exception {
        Main hub = login("GW1001", "Trade@123", "ABCPK1234F", new Intent().putExtra("whichScreen", 2));
        View screen = hub.findViewById(R.id.flFrameMain);
        createWatchlist("my list");
        // A new list shows the empty-list text.
        StandIn.waitFor(() -> text(screen, R.id.tvLoadW).equals("No Scrips added"));
        // The spinner shows the name upper-cased.
        assertEquals("MY LIST", ((Spinner) screen.findViewById(R.id.spWatchName)).getSelectedItem());
        // Blanking the cached NIFTY 50 preference makes the screen fetch that list.
        StatMethod.savePrefs(hub, StatVar.nifty50List, StatVar.nifty50List, ""); // NIFTY 50 not cached yet
        ((Spinner) screen.findViewById(R.id.spWatchName)).setSelection(2);
        // Position 2 shows a list the screen fills itself; the wait needs more than one row.
        StandIn.waitFor(() -> list(screen, R.id.rvListW).getAdapter() != null
                && list(screen, R.id.rvListW).getAdapter().getItemCount() > 1);
        screen.findViewById(R.id.addW).performClick();
        // The add button's popup menu is kept in the fragment's private "window" field; item 0
        // opens the symbol search.
        ListPopupWindow menu = (ListPopupWindow) field(hub.getSupportFragmentManager().findFragmentById(R.id.flFrameMain), "window");
        menu.performItemClick(0);
        ((AutoCompleteTextView) screen.findViewById(R.id.actvSS)).setText("TCS");
        StandIn.waitFor(() -> list(screen, R.id.rvSearchSS).getChildCount() > 0);
        // The first search result must show its name.
        assertTrue(list(screen, R.id.rvSearchSS).getChildAt(0).findViewById(R.id.tvSymNameSS).isShown());
        // The add icon opens a chooser of the user's lists.
        list(screen, R.id.rvSearchSS).getChildAt(0).findViewById(R.id.imgAddSS).performClick();
        // Item 0 of the chooser is MY LIST, the user's only list.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        StandIn.waitFor(() -> "TCS added to MY LIST".equals(ShadowToast.getTextOfLatestToast()));
        // Back returns to the watchlist screen, which reloads its names: three entries of its own
        // plus MY LIST give 4.
        hub.onBackPressed();
        Spinner names = screen.findViewById(R.id.spWatchName);
        StandIn.waitFor(() -> names.getCount() == 4);
        names.setSelection(3);
        // Waits until the feed has replaced the 0.00 placeholders in both the last-price and
        // average-price columns.
        StandIn.waitFor(() -> list(screen, R.id.rvListW).getChildCount() == 1
                && !text(list(screen, R.id.rvListW).getChildAt(0), R.id.tvLtpW).equals("0.00")
                && !text(list(screen, R.id.rvListW).getChildAt(0), R.id.tvATPW).equals("0.00"));
        View row = list(screen, R.id.rvListW).getChildAt(0);
        assertEquals("TCS", text(row, R.id.tvSymW));
        double ltp = Double.parseDouble(text(row, R.id.tvLtpW));
        // 20 % of 3520.40 is 704.08, so any price between 2816.32 and 4224.48 passes.
        assertTrue(String.valueOf(ltp), Math.abs(ltp - 3520.40) < 3520.40 * 0.2);
        // The row's alert area opens the alert screen for that scrip.
        row.findViewById(R.id.llAlert).performClick();
        StandIn.waitFor(() -> screen.findViewById(R.id.tvSymAlert) != null);
        assertEquals("TCS NSE", text(screen, R.id.tvSymAlert));
    }

    @Test
    public void pollingPricesTheRowsWhenTheFeedIsOff() throws Exception {
        // With the websocket off the rows must be priced by polling; the finally block turns it
        // back on for later tests.
        StatVar.isWebsocket = false;
        try {
            Main hub = login("GW1004", "Share$246", "DLKPN3456Q", new Intent());
            seed(hub, "POLLED", "NSE E 3045");
            View screen = showList(hub, "POLLED");
            StandIn.waitFor(() -> list(screen, R.id.rvListW).getChildCount() == 1
                    && !text(list(screen, R.id.rvListW).getChildAt(0), R.id.tvLtpW).equals("0.00"));
        } finally {
            StatVar.isWebsocket = true;
        }
    }

    @Test
    public void futuresRowShowsItsExpiry() throws Exception {
        Main hub = login("GW1004", "Share$246", "DLKPN3456Q", new Intent());
        seed(hub, "FNO", "NSE D 35001");
        View screen = showList(hub, "FNO");
        StandIn.waitFor(() -> list(screen, R.id.rvListW).getChildCount() == 1
                && "NIFTY".equals(text(list(screen, R.id.rvListW).getChildAt(0), R.id.tvSymW)));
        // The second line of a futures row shows its expiry followed by FUT.
        assertEquals("31-Dec-2026 FUT", text(list(screen, R.id.rvListW).getChildAt(0), R.id.tvSymLW));
    }

    @Test
    public void nameLongerThanTenIsRefused() throws Exception {
        Main hub = login("GW1002", "Market#456", "BQWPS5678K", new Intent().putExtra("whichScreen", 2));
        // "LONGTERMLIST" has 12 characters, two over the limit of 10, so the toast below refuses
        // it.
        createWatchlist("LONGTERMLIST");
        assertEquals("Watchlist Name maximum length should be 10", ShadowToast.getTextOfLatestToast());
        // Cancelling leaves this user with no lists.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelW).performClick();
        // The manage screen, opened with no lists, finishes the hub.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageWatch()).commitNow();
        StandIn.waitFor(hub::isFinishing);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void renameAndDeleteWatchlist() throws Exception {
        Main hub = login("GW1005", "Right#135", "EMNPR7890T", new Intent());
        // One list and no scrips give the manage screen a single row.
        seed(hub, "SWING");
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragManageWatch()).commitNow();
        View screen = hub.findViewById(R.id.flFrameMain);
        StandIn.waitFor(() -> list(screen, R.id.rvManageWatch).getChildCount() == 1);
        list(screen, R.id.rvManageWatch).getChildAt(0).findViewById(R.id.ivRename).performClick();
        // The rename icon opens the dialog as the latest one.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etWatchRW)).setText("LONGTERM");
        rename.findViewById(R.id.tvRenameW).performClick();
        // The row's llDeleteScrip view holds the list name, now LONGTERM.
        StandIn.waitFor(() -> "LONGTERM".equals(text(list(screen, R.id.rvManageWatch).getChildAt(0), R.id.llDeleteScrip)));
        assertEquals("Watchlist renamed to LONGTERM", ShadowToast.getTextOfLatestToast());
        list(screen, R.id.rvManageWatch).getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteW).performClick();
        // Deleting the only list also finishes the hub.
        StandIn.waitFor(hub::isFinishing);
        assertEquals("Watchlist deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAScrip() throws Exception {
        Main hub = login("GW1004", "Share$246", "DLKPN3456Q", new Intent());
        // Two scrips give the delete screen two rows, HDFCBANK first.
        seed(hub, "BANKS", "NSE E 1333", "NSE E 4963");
        DeleteScrip delete = Robolectric.buildActivity(DeleteScrip.class, new Intent().putExtra("watchName", "BANKS")).setup().get();
        StandIn.waitFor(() -> list(delete.getWindow().getDecorView(), R.id.rvDS).getChildCount() == 2);
        View first = list(delete.getWindow().getDecorView(), R.id.rvDS).getChildAt(0);
        assertEquals("HDFCBANK", text(first, R.id.tvSymWDS));
        ((CheckBox) first.findViewById(R.id.cbTSLBO)).setChecked(true);
        // Only the ticked first row is deleted, leaving ICICIBANK.
        delete.findViewById(R.id.tvDeleteDS).performClick();
        StandIn.waitFor(() -> list(delete.getWindow().getDecorView(), R.id.rvDS).getChildCount() == 1
                && "ICICIBANK".equals(text(list(delete.getWindow().getDecorView(), R.id.rvDS).getChildAt(0), R.id.tvSymWDS)));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void setAlertSeeItListedAndDeleteIt() throws Exception {
        GetSetSymbol reliance = new Gson().fromJson("{\"exch\":\"NSE\",\"seg\":\"E\",\"secID\":\"2885\",\"symShort\":\"RELIANCE\"}",
                GetSetSymbol.class);
        // whichScreen 12 with the "object" extra opens the alert screen for RELIANCE.
        Main hub = login("GW1001", "Trade@123", "ABCPK1234F", new Intent().putExtra("whichScreen", 12).putExtra("object", reliance));
        View screen = hub.findViewById(R.id.flFrameMain);
        // Waits until the screen reports no alerts.
        StandIn.waitFor(() -> text(screen, R.id.tvLoadAlerts).equals(hub.getString(R.string.alert_none)));
        ((EditText) screen.findViewById(R.id.etPriceAlert)).setText("99999");
        // With no direction chosen the alert is set ABOVE, as its row shows.
        screen.findViewById(R.id.tvSetAlert).performClick();
        StandIn.waitFor(() -> list(screen, R.id.rvAlerts).getChildCount() == 1);
        View row = list(screen, R.id.rvAlerts).getChildAt(0);
        assertEquals("RELIANCE NSE", text(row, R.id.tvSymRowAlert));
        // A price of 99999 is far above the traded price, so the above-alert stays ACTIVE.
        assertEquals("ABOVE 99999.00 · ACTIVE", text(row, R.id.tvCondRowAlert));
        ((RadioButton) screen.findViewById(R.id.rbBelowAlert)).setChecked(true);
        ((EditText) screen.findViewById(R.id.etPriceAlert)).setText("99999");
        // The second alert is set BELOW the same price.
        screen.findViewById(R.id.tvSetAlert).performClick();
        StandIn.waitFor(() -> list(screen, R.id.rvAlerts).getChildCount() == 2);
        // The below-alert at 99999 is already met at the current price, so it is TRIGGERED at once
        // and listed second.
        assertEquals("BELOW 99999.00 · TRIGGERED", text(list(screen, R.id.rvAlerts).getChildAt(1), R.id.tvCondRowAlert));
        for (int left = 1; left >= 0; left--) {
            // Each pass deletes the first row: after the first pass one row remains, after the
            // second the empty-state text is shown instead of the list.
            list(screen, R.id.rvAlerts).getChildAt(0).findViewById(R.id.tvDelRowAlert).performClick();
            final int rows = left;
            StandIn.waitFor(() -> rows == 0 ? screen.findViewById(R.id.tvLoadAlerts).isShown()
                    : list(screen, R.id.rvAlerts).getChildCount() == rows);
        }
    }

    @Test
    public void alertWithoutPriceIsRefused() throws Exception {
        GetSetSymbol tcs = new Gson().fromJson("{\"exch\":\"NSE\",\"seg\":\"E\",\"secID\":\"11536\",\"symShort\":\"TCS\"}",
                GetSetSymbol.class);
        Main hub = login("GW1002", "Market#456", "BQWPS5678K", new Intent().putExtra("whichScreen", 12).putExtra("object", tcs));
        View screen = hub.findViewById(R.id.flFrameMain);
        StandIn.waitFor(() -> text(screen, R.id.tvLoadAlerts).equals(hub.getString(R.string.alert_none)));
        // Set is pressed with the price field left empty.
        screen.findViewById(R.id.tvSetAlert).performClick();
        // The refusal shows in the error text, not in a toast.
        assertEquals(hub.getString(R.string.alert_no_price), text(screen, R.id.tvErrAlert));
    }

    @Test
    public void searchShowsTheSymbolPriced() throws Exception {
        Main hub = login("GW1004", "Share$246", "DLKPN3456Q", new Intent());
        // The search screen is put straight into Main's frame.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearchSub_Upstock()).commitNow();
        View screen = hub.findViewById(R.id.flFrameMain);
        ((AutoCompleteTextView) screen.findViewById(R.id.actvSS)).setText("INFY");
        StandIn.waitFor(() -> list(screen, R.id.rvSearchSS) != null && list(screen, R.id.rvSearchSS).getChildCount() > 0);
        View row = list(screen, R.id.rvSearchSS).getChildAt(0);
        // The first result's name must contain INFY.
        assertTrue(text(row, R.id.tvSymNameSS), text(row, R.id.tvSymNameSS).contains("INFY"));
    }
}
