package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.FragAnalytic;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BrokerServer;
import server.Desk;

/** Research reports and recommendations, the analytics scanners and the option calculator, from Main's menu. */
@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class and stopped after the last test, so every test sees the same
        // market state.
        server = StandIn.start();
        // The market moves: SBIN to its upper band on heavy volume, the NIFTY future up, NIFTY options trade.
        Desk.trade(server, "3045-E-NSE", 696.40, 30_000_000);
        Desk.trade(server, "35001-D-NSE", 21600, 100);
        // The options scanners read this trade and the next one: against the future at 21600, the
        // trade at 145.5 carries 145.5 − 100 = 45.50 of time value as the 21500 call, and the PCR
        // page divides the 1500 volume by this 1000, which gives 1.50.
        Desk.trade(server, "40100-D-NSE", 145.5, 1000);
        Desk.trade(server, "40101-D-NSE", 98.25, 1500);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Main with no first screen, and the screen of a menu item opened. */
    private static Main open(int menuItem) {
        // A whichScreen of -1 keeps Main from showing a screen of its own, so the menu item's
        // fragment is the only one in the frame.
        Main hub = Robolectric.buildActivity(Main.class, new Intent().putExtra("whichScreen", -1)).setup().get();
        // OrdersTest.menu selects the item as the navigation menu would.
        OrdersTest.menu(hub, menuItem);
        return hub;
    }

    /** The texts of the shown text views under view, in order. */
    private static String texts(View view) {
        // Hidden and gone views add nothing, so placeholders the screen has swapped out do not
        // leak into the text.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Every text view adds its text followed by "|", even when the text is empty, so a row
        // whose last two labels are empty ends in "|||".
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder text = new StringBuilder();
        // Groups are walked depth-first in child order; a view that is neither a text view nor a
        // group adds nothing.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /** The texts of view laid out on a phone's screen (a list shows its rows once laid out). */
    private static String laidOut(View view) {
        // Exact 1080 by 1920 pixel specs stand for a phone screen; without this measure and layout
        // pass a ListView or RecyclerView creates no row views, and texts would see an empty list.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return texts(view);
    }

    /** Selects tab i of the pager in root and waits until its page shows more than loading. */
    private static String page(View root, int i) throws Exception {
        TabLayout tabs = root.findViewById(R.id.tabsResearch);
        ViewPager pager = root.findViewById(R.id.viewResearch);
        // Selecting the tab is what moves the pager to the page and starts its load.
        tabs.getTabAt(i).select();
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        String[] shown = new String[1];
        // The lambda keeps each laid-out text in shown[0], so the text that passed the check is
        // returned without another layout; the regex matches either "Loading…|" or an empty
        // string, so the wait ends only when the page shows something else.
        StandIn.waitFor(() -> page.getView() != null && !(shown[0] = laidOut(page.getView())).matches("Loading…\\||"));
        return shown[0];
    }

    @Test
    public void reportCategoryListsItsReportsAndOpensOne() throws Exception {
        Main hub = open(R.id.menuResearchReports);
        // The sub-category strip exists only once the categories have come back from the server.
        StandIn.waitFor(() -> hub.findViewById(R.id.pagerStripR) != null);
        TabLayout categories = hub.findViewById(R.id.tabsResearch);
        assertEquals(3, categories.getTabCount());
        assertEquals("Equity", categories.getTabAt(0).getText().toString());
        TabLayout subCategories = hub.findViewById(R.id.pagerStripR);
        assertEquals("Daily", subCategories.getTabAt(0).getText().toString());
        assertEquals("Weekly", subCategories.getTabAt(1).getText().toString());
        // isShown also requires every ancestor to be visible, so this waits until the report list
        // has actually replaced any loading view.
        StandIn.waitFor(() -> hub.findViewById(R.id.listViewRS) != null && hub.findViewById(R.id.listViewRS).isShown());
        ListView list = hub.findViewById(R.id.listViewRS);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter builds the row directly, so its text can be read without laying out the
        // list.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Morning note: IT under pressure|2026-12-17|||", texts(newest));
        newest.performClick();
        // The click starts a separate activity; the shadow records the intent without running it.
        Intent browser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "/MPnResrchServices/Reports/EQ-D-1217", browser.getDataString());
    }

    @Test
    public void recommendationsListActiveCallsWithTheirGain() throws Exception {
        Main hub = open(R.id.menuResearch);
        View root = hub.findViewById(R.id.flFrameMain);
        // INFY reached its target: closed, not listed. RELIANCE bought at 2400 trades at 2450.10.
        assertEquals("BUY RELIANCE-EQ|Entry 2400.00 · Target 2600.00 · SL 2300.00|2450.10|2.09 %|"
                + "SELL TCS-EQ|Entry 3600.00 · Target 3400.00 · SL 3700.00|3520.40|2.21 %|", page(root, 0));
        // The gains on page 0 are moves in the call's favour: (2450.10 − 2400) / 2400 = 2.09 % for
        // the buy and (3600 − 3520.40) / 3600 = 2.21 % for the sell. Page 1 only has to begin with
        // a NIFTY buy call.
        assertTrue(page(root, 1).startsWith("BUY NIFTY"));
        // A category with no active calls shows the single empty-state line.
        assertEquals("Looks like there is no data|", page(root, 2));
    }

    @Test
    public void eachScannerListsTheScripsMeetingItsRule() throws Exception {
        Main hub = open(R.id.menuAnalytics);
        View root = hub.findViewById(R.id.flFrameMain);
        // The NIFTY future at 21600: the 21500 call holds 45.50 of time value, the put is all time value.
        String bullish = page(root, 0);
        // Passing the page text as the message prints it when the check is false.
        assertTrue(bullish, bullish.contains("NIFTY|") && bullish.contains("2026-12-31 CE"));
        assertTrue(page(root, 1).contains("2026-12-31 PE"));
        String iv = page(root, 2);
        // The implied-volatility page lists the put first and the call after it.
        assertTrue(iv, iv.startsWith("NIFTY 2026-12-31 PE 21500|") && iv.contains("NIFTY 2026-12-31 CE 21500|"));
        // 1500 puts over 1000 calls gives the PCR of 1.50.
        assertEquals("NIFTY|2026-12-31|PCR 1.50|Puts 1500 · Calls 1000|", page(root, 3));
        // SBIN's 30,000,000 shares from the class setup put it first on the volume page.
        assertTrue(page(root, 4).startsWith("SBIN-EQ|30000000 shares|696.40|"));
        // ITC closed at 440.15, above its 52-week high of 440
        String highLow = page(root, 5);
        // SBIN is listed through its move to the upper band; TCS must be absent.
        assertTrue(highLow, highLow.contains("SBIN-EQ|") && highLow.contains("ITC-EQ|") && !highLow.contains("TCS"));
        // The last percentage follows from the volumes shown: 30,000,000 / 14,000,000 − 1 =
        // 1.1429, printed as 114.29 %.
        assertTrue(page(root, 6).startsWith("SBIN-EQ|30000000 shares|696.4|14000000|20.0 %|114.29 %|"));
        // The future's row carries the 21600 traded in the class setup.
        assertTrue(page(root, 7).startsWith("NIFTY-FUT|21600.0|"));
    }

    @Test
    public void scannerRowBuyOpensTheOrderScreenOnItsScrip() throws Exception {
        Main hub = open(R.id.menuAnalytics);
        View root = hub.findViewById(R.id.flFrameMain);
        // Waiting on page 6 ensures its rows are laid out before a row holder is looked up.
        assertTrue(page(root, 6).startsWith("SBIN-EQ|"));
        ViewPager pager = root.findViewById(R.id.viewResearch);
        android.support.v7.widget.RecyclerView rows = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(6).getView().findViewById(R.id.rvScan);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; clicking its
        // buy area starts the order screen.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llBuyN).performClick();
        // Waits until the hub starts PlaceOrder and returns the intent it used.
        Intent order = LoginTest.waitForStart(hub, com.rs.goodwill_new.screen.PlaceOrder.class);
        assertEquals("BUY", order.getStringExtra("buySell"));
        // The scrip passed as "object" keeps the key of the SBIN instrument traded in the class
        // setup.
        assertEquals("3045-E-NSE", ((com.rs.goodwill_new.getset.GetSetSymbol) order.getSerializableExtra("object")).getKey());
    }

    @Test
    public void scannersWithoutServerSayWhy() throws Exception {
        Main hub = Robolectric.buildActivity(Main.class, new Intent().putExtra("whichScreen", -1)).setup().get();
        // Nothing listens on port 1 of the loopback address here, so both scanner services fail to
        // connect; these are static fields, so the change outlives this test.
        Service.analyticUrl = "http://127.0.0.1:1/DataPub/api/SData/";
        Service.derivative_Scanners = "http://127.0.0.1:1/DataPub/api/DRVScan/";
        Bundle subWhich = new Bundle();
        // subWhich 1 makes the analytics screen open on page 4, as the wait below checks.
        subWhich.putInt("subWhich", 1);
        FragAnalytic analytic = new FragAnalytic();
        analytic.setArguments(subWhich);
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, analytic).commitNow();
        View root = hub.findViewById(R.id.flFrameMain);
        StandIn.waitFor(() -> ((ViewPager) root.findViewById(R.id.viewResearch)).getCurrentItem() == 4);
        // The volume page turns the failed connection into the internet error string.
        assertEquals(hub.getString(R.string.internetError) + "|", page(root, 4));
        // the active PCR presenter reports a failed call as no data
        assertEquals(hub.getString(R.string.looks_like_no_data) + "|", page(root, 3));
    }

    @Test
    public void optionCalculatorPricesAndRefusesAnEmptyField() throws Exception {
        // Settings lists the sectors of the master the app fetches once logged in
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        // Login offers a simplified-login dialog; its negative button declines it so the app goes
        // on to Main.
        Dialog register = LoginTest.waitForDialog("simplified login");
        ((AlertDialog) register).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Main is built from the intent Login started, so it carries the logged-in session.
        Main hub = Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
        // The sector names arrive only after login, so the test waits for them before opening
        // Settings.
        StandIn.waitFor(() -> !((MyApplication) hub.getApplication()).getSINameList("NSE").isEmpty());
        OrdersTest.menu(hub, R.id.menuSettings);
        // Opens the option calculator from Settings.
        hub.findViewById(R.id.tvOptCal).performClick();
        int[] fields = {R.id.etSpotOC, R.id.etStrikeOC, R.id.etDaysOC, R.id.etVolOC, R.id.etRateOC};
        String[] values = {"100", "100", "365", "20", "0"};
        for (int i = 0; i < fields.length; i++)
            ((EditText) hub.findViewById(fields[i])).setText(values[i]);
        hub.findViewById(R.id.btnCalcOC).performClick();
        // Spot equals strike and the rate is zero, so by put–call parity call minus put is 100 −
        // 100 = 0 and both prices print as 7.97.
        assertEquals("Call price: 7.97", ((TextView) hub.findViewById(R.id.tvCallOC)).getText().toString());
        assertEquals("Put price: 7.97", ((TextView) hub.findViewById(R.id.tvPutOC)).getText().toString());
        EditText vol = hub.findViewById(R.id.etVolOC);
        vol.setText("");
        ((EditText) hub.findViewById(R.id.etRateOC)).setText("10");
        hub.findViewById(R.id.btnCalcOC).performClick();
        // An empty volatility field gets an error and nothing is recomputed: the put keeps 7.97
        // although the rate changed to 10, and the call text stays filled.
        assertNotNull(vol.getError());
        assertEquals("Put price: 7.97", ((TextView) hub.findViewById(R.id.tvPutOC)).getText().toString());
        assertFalse(((TextView) hub.findViewById(R.id.tvCallOC)).getText().toString().isEmpty());
    }
}
