/*
 * Exercises Main's market, order-count, banner and portfolio screens through Robolectric, against
 * a BrokerServer that the class starts once before its tests and stops after them. Each test signs
 * in with loginToMain and reaches a screen in one of two ways: show swaps a fragment into
 * flFrameMain, and menu clicks an item of Main's popup menu. The rows and texts helpers flatten
 * RecyclerView rows into pipe-joined strings, so one assertion can check a whole row. Wherever a
 * screen fills from a server reply, StandIn.waitFor holds the test back until the awaited
 * condition is true.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.markets.FragIndices;
import com.rs.goodwill_new.markets.FragMarketStat;
import com.rs.goodwill_new.markets.IndexComposition;
import com.rs.goodwill_new.markets.FragMktStatus;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.screen.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import server.BrokerServer;
import server.Desk;

/** The market screens and the portfolio, driven from login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MarketsTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs GW1001 in (declining quick login) and opens Main as the login screen asks, on a new price feed. */
    static Main loginToMain() throws Exception {
        // webSocketNew is a static field shared by every login in the process, so it is nulled
        // here to keep this login from reusing a feed left by an earlier call.
        StatVar.webSocketNew = null;
        // clientLogin submits the login form; the login then stops at the simplified-login
        // question, and only after its negative button is pressed does it go on to start Main.
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        ((android.support.v7.app.AlertDialog) LoginTest.waitForDialog("simplified login"))
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Robolectric records started activities instead of launching them, so Main is built from
        // the recorded Intent; setup() creates, starts and resumes it with that Intent's extras.
        Intent main = LoginTest.waitForStart(login, Main.class);
        return Robolectric.buildActivity(Main.class, main).setup().get();
    }

    /**
     * commitNow runs the replacement synchronously, so the fragment's views can be found as soon
     * as this returns; replace drops whatever fragment was in flFrameMain before.
     */
    static void show(Main main, Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment).commitNow();
    }

    /** The texts of the rows a RecyclerView shows, each row's TextViews joined by "|". */
    static List<String> rows(RecyclerView list) {
        // Only rows the RecyclerView has laid out as children are read, which can be fewer than
        // the adapter's item count.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Recurses through the view tree depth first, so a row holding the TextViews "RELIANCE", a
     * GONE one and "40 @ 2210.50" gives "RELIANCE|40 @ 2210.50". A hidden TextView yields "" and
     * empty parts are skipped, so no doubled separators appear. Visibility is checked only on
     * TextViews, not on the groups that hold them.
     */
    static String texts(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder text = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup loops zero times and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty())
                text.append(text.length() == 0 ? "" : "|").append(child);
        }
        return text.toString();
    }

    @Test
    public void overviewShowsIndicesAndOrderCount() throws Exception {
        // Two market orders and one limit buy at 2400 for the same client; the assertions below
        // expect both market orders completed and the limit one still open.
        Desk.place(server, "GW1001", "1660-E-NSE", "B", "CNC", "MARKET", 10, 0);
        Desk.place(server, "GW1001", "3045-E-NSE", "B", "INTRADAY", "MARKET", 5, 0);
        Desk.place(server, "GW1001", "2885-E-NSE", "B", "CNC", "LIMIT", 1, 2400);
        // The index values as IndicesP polls them (the feed's own ticks are the watchlist's tests').
        StatVar.isWebsocket = false;
        try {
            Main main = loginToMain();
            TextView nifty = main.findViewById(R.id.tvLtpN_I), sensex = main.findViewById(R.id.tvLtpS_I);
            // Waits until both index values look like numbers with two decimals and the total
            // order count reads 3.
            StandIn.waitFor(() -> nifty.getText().toString().matches("2\\d{4}\\.\\d\\d")
                    && sensex.getText().toString().matches("\\d{5}\\.\\d\\d") && "3".equals(text(main, R.id.tvtotalO)));
            assertEquals("2", text(main, R.id.tvCompO));
            // The orders tile opens the order book; Back counts the book afresh, the open order as pending.
            main.findViewById(R.id.llOrder).performClick();
            main.onBackPressed();
            // The counts are empty until the order book reply comes back, so the test waits for
            // the total before reading all four. "2 1 0 3" means 2 completed, 1 pending, 0
            // cancelled and 3 in all.
            StandIn.waitFor(() -> !text(main, R.id.tvtotalO).isEmpty());
            assertEquals("2 1 0 3", text(main, R.id.tvCompO) + " " + text(main, R.id.tvPendingO) + " "
                    + text(main, R.id.tvCancelO) + " " + text(main, R.id.tvtotalO));
        } finally {
            StatVar.isWebsocket = true;
        }
    }

    @Test
    public void bannerDeepLinkOpensItsScreen() throws Exception {
        // The notification data has to be set before login, because Main builds the banner while
        // it is being set up. The one enabled entry carries the deeplink app/portfolio, which the
        // banner click below is expected to follow to FragPortfolio_Back.
        FirebaseDatabase.setJson("{\"Notification\": {\"n1\": {\"idnotification\": \"n1\", \"description\": \"Your portfolio\","
                + " \"event\": \"See it\", \"imageurl\": \"na\", \"deeplink\": \"app/portfolio\", \"enable\": true}}}");
        Main main = loginToMain();
        assertEquals("Your portfolio", text(main, R.id.tvMsgD));
        main.findViewById(R.id.llBanner).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragPortfolio_Back);
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Picks item of Main's menu. */
    static void menu(Main main, int item) {
        // The click creates the popup; its listener is then called directly with the item, because
        // Robolectric's popup menu does not take clicks on its items.
        main.findViewById(R.id.ivMenuMain).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
        // Runs the work the menu item posted to the main looper, such as a fragment switch, before
        // the caller looks for the new views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portfolioValuesHoldingsAtCurrentPrices() throws Exception {
        Main main = loginToMain();
        menu(main, R.id.menuPortfolio);
        RecyclerView list = main.findViewById(R.id.rvPortfolio);
        // Waits until exactly four rows are laid out; the row at index 1 is the one checked below.
        StandIn.waitFor(() -> list.getChildCount() == 4);
        // Splits on "|" or a newline, since a single TextView can hold two lines. The fields are
        // symbol, "qty @ average", last price, value and profit.
        String[] reliance = rows(list).get(1).split("\\||\n");
        assertEquals("RELIANCE", reliance[0]);
        assertEquals("40 @ 2210.50", reliance[1]);
        double ltp = Double.parseDouble(reliance[2]), value = Double.parseDouble(reliance[3]);
        // The value must be 40 times the shown price, and the profit must be that value minus 40 ×
        // 2210.50 = 88420. The 0.005 tolerance absorbs two-decimal rounding.
        assertEquals(40 * ltp, value, 0.005);
        assertEquals(value - 40 * 2210.50, Double.parseDouble(reliance[4]), 0.005);
    }

    @Test
    public void portfolioAsStartPage() throws Exception {
        Main main = loginToMain();
        menu(main, R.id.menuSettings);
        // Opens the start-page dialog; checking rbport and pressing Apply stores the choice, which
        // the next login reads.
        main.findViewById(R.id.rlopenpage).performClick();
        Dialog pages = ShadowDialog.getLatestDialog();
        ((RadioButton) pages.findViewById(R.id.rbport)).setChecked(true);
        pages.findViewById(R.id.tvApply).performClick();
        // A second login builds a new Main, which must now open on the portfolio fragment with the
        // matching title.
        Main again = loginToMain();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.flFrameMain) instanceof FragPortfolio_Back);
        assertEquals("Portfolio", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void gainersSortedByChange() throws Exception {
        // Three scrips are priced 3%, 1% and 2% above the given values, so they should rank by
        // those gains among the gainers.
        Desk.price(server, "1660-E-NSE", 440.15 * 1.03);
        Desk.price(server, "11536-E-NSE", 3520.4 * 1.01);
        Desk.price(server, "3787-E-NSE", 410.25 * 1.02);
        Main main = loginToMain();
        // Sets the stored sector to "all" so the gainers list is not narrowed by a sector picked
        // earlier.
        StatMethod.savePrefs(main, StatVar.prefSector, StatVar.prefSector, main.getString(R.string.all));
        show(main, new FragMarketStat());
        RecyclerView list = main.findViewById(R.id.rvGainers);
        // Waits until the list both has rows and is shown, not just filled while hidden.
        StandIn.waitFor(() -> list.getChildCount() > 0 && list.isShown());
        // Starts at the largest double so the first row always passes. Each later change must be
        // at least 0 and no more than the one above it, so the list must be non-increasing.
        double previous = Double.MAX_VALUE;
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i).findViewById(R.id.tvPChng)).getText().toString();
            // Strips the brackets and percent sign, so "(3.00%)" parses as 3.00.
            double change = Double.parseDouble(text.replaceAll("[()%]", ""));
            assertTrue(text, change >= 0 && change <= previous);
            previous = change;
        }
        assertEquals("ITC", ((TextView) list.getChildAt(0).findViewById(R.id.tvSymbol)).getText().toString());
        assertEquals("WIPRO", ((TextView) list.getChildAt(1).findViewById(R.id.tvSymbol)).getText().toString());
        String percent = ((TextView) list.getChildAt(0).findViewById(R.id.tvPChng)).getText().toString();
        // Switching the view rebinds the rows with a layout holding tvPerValueHMI, so the test
        // waits for that view before comparing. The expected text is the same percentage with a
        // leading space.
        main.findViewById(R.id.imageSwitchG).performClick();
        StandIn.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvPerValueHMI) != null);
        assertEquals(" " + percent, ((TextView) list.getChildAt(0).findViewById(R.id.tvPerValueHMI)).getText().toString());
    }

    @Test
    public void indexOpensItsConstituents() throws Exception {
        Main main = loginToMain();
        // The indices fragment reads the saved sector-indices preference, so the test waits until
        // login has stored a non-empty value before showing it.
        StandIn.waitFor(() -> !StatMethod.getStrPref(main, main.getString(R.string.app_name), StatVar.prefSectorIndices).isEmpty());
        show(main, new FragIndices());
        RecyclerView list = main.findViewById(R.id.rvListI);
        StandIn.waitFor(() -> list.getChildCount() == 3);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("NIFTY 50|"));
        // Clicking a row records a start of IndexComposition whose secId extra must be 13.
        list.getChildAt(0).findViewById(R.id.llIndicesMain).performClick();
        Intent intent = LoginTest.waitForStart(main, IndexComposition.class);
        assertEquals(13, intent.getIntExtra("secId", 0));
        IndexComposition composition = Robolectric.buildActivity(IndexComposition.class, intent).setup().get();
        ListView scrips = composition.findViewById(R.id.lvIC);
        // The composition list has no adapter until its reply arrives; 12 scrips are expected.
        StandIn.waitFor(() -> scrips.getAdapter() != null && scrips.getAdapter().getCount() == 12);
        assertEquals("NIFTY 50", ((TextView) composition.findViewById(R.id.tvTitleIC)).getText().toString());
    }

    @Test
    public void marketStatusPerExchange() throws Exception {
        Main main = loginToMain();
        show(main, new FragMktStatus());
        RecyclerView list = main.findViewById(R.id.rvMktStatus);
        // The exchange selected by default is expected to give two rows, the second being its
        // normal session.
        StandIn.waitFor(() -> list.getChildCount() > 0);
        List<String> nse = rows(list);
        assertEquals(nse.toString(), 2, nse.size());
        assertTrue(nse.get(1), nse.get(1).startsWith("Normal Market (09:15 - 15:30)|"));
        ((Spinner) main.findViewById(R.id.spinMktStat)).setSelection(2);
        StandIn.waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).matches("Normal Market \\(09:00 - 23:30\\)\\|(Open|Closed)"));
    }
}
