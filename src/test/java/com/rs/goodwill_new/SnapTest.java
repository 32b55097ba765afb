package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.FragSearch_chartist;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.snapquote.Snapquote;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BrokerServer;

/** The quote screen, its tabs and the chart, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinner.class, instrumentedPackages = "com.rs.goodwill_new.snapquote")
public class SnapTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class and is stopped after the last one.
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A client session, and a fresh EventBus and feed: both are statics that would otherwise keep
     * posting to the main looper of an earlier test.
     */
    @Before
    public void client() throws Exception {
        StandIn.freshBusAndFeed();
        // "C" makes the session a client one; the guest test sets "G" for its own run, and this
        // line undoes that for the next test.
        StatVar.userType = "C";
    }

    static GetSetSymbol symbol(String exch, String secId, String isin) {
        // Gson reads this single-quoted JSON with unquoted names leniently; only exchange,
        // security id and ISIN vary, and every symbol built here carries the short name RELIANCE.
        return new Gson().fromJson("{exch:'" + exch + "',seg:'E',secID:'" + secId + "',inst:'EQUITY',symShort:'RELIANCE',"
                + "underlying:'RELIANCE',isin:'" + isin + "',series:'EQ'}", GetSetSymbol.class);
    }

    /** Opens the quote of symbol as Main does. */
    static Snapquote openQuote(GetSetSymbol symbol) {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // gotoSnapQuote only asks for Snapquote to start; Robolectric records the intent instead
        // of launching it.
        main.gotoSnapQuote(symbol);
        // Building Snapquote from that recorded intent hands it exactly the extras Main set.
        return Robolectric.buildActivity(Snapquote.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Shows the tab with this title and returns its page number. */
    static int showTab(Snapquote quote, String title) {
        ViewPager pager = quote.findViewById(R.id.viewPagerSnap);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                // Idling after setCurrentItem lets the page's fragment be created and attached
                // before callers look for its views.
                shadowOf(Looper.getMainLooper()).idle();
                return i;
            }
        }
        // A title the pager does not offer ends the test instead of returning a page number.
        throw new AssertionError("no tab " + title);
    }

    static String text(Snapquote quote, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) quote.findViewById(id)).getText().toString();
    }

    /** The texts of the rows of the table tab shown, each row's cells joined by "|". */
    static List<String> rows(Snapquote quote) {
        List<String> rows = new ArrayList<>();
        ViewPager pager = quote.findViewById(R.id.viewPagerSnap);
        // instantiateItem returns the fragment the pager already holds for the current page, so
        // the live page view is read.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        LinearLayout table = page.findViewById(R.id.llRowsSR);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            StringBuilder text = new StringBuilder();
            // A group row gives its cells in order joined by "|", e.g. "Date|Traded|Delivered|Del
            // %", and each cell must be a TextView; a row that is a single text view is taken
            // whole.
            if (row instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++)
                    text.append(j > 0 ? "|" : "").append(((TextView) ((ViewGroup) row).getChildAt(j)).getText());
            } else {
                text.append(((TextView) row).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void watchlistRowOpensTheQuoteWithPriceAndDepth() throws Exception {
        Main hub = WatchTest.login("GW1001", "Trade@123", "ABCPK1234F", new Intent());
        // Seeds a list named SNAP with one NSE equity for the client just logged in.
        WatchTest.seed(hub, "SNAP", "NSE E 2885");
        View screen = WatchTest.showList(hub, "SNAP");
        StandIn.waitFor(() -> WatchTest.list(screen, R.id.rvListW).getChildCount() == 1);
        // Tapping the row's detail area makes the hub start Snapquote.
        WatchTest.list(screen, R.id.rvListW).getChildAt(0).findViewById(R.id.llDetail).performClick();
        Snapquote quote = Robolectric.buildActivity(Snapquote.class, LoginTest.waitForStart(hub, Snapquote.class)).setup().get();
        assertEquals("RELIANCE", text(quote, R.id.tvSynNameO));
        // Waits for both the last price and the first bid from the feed.
        StandIn.waitFor(() -> !text(quote, R.id.tvLtpO).isEmpty() && !text(quote, R.id.tvBPR1_SQM).isEmpty());
        double ltp = Double.parseDouble(text(quote, R.id.tvLtpO));
        // Feed prices move, so the last price is only checked to lie within 20 % of 2450.1, that
        // is, between 1960.08 and 2940.12.
        assertTrue(ltp > 2450.1 * 0.8 && ltp < 2450.1 * 1.2);
        // The best bid must sit below the best ask.
        assertTrue(Double.parseDouble(text(quote, R.id.tvBPR1_SQM)) < Double.parseDouble(text(quote, R.id.tvAPR1_SQM)));
        // The health score comes in apart from the prices, hence its own wait.
        StandIn.waitFor(() -> text(quote, R.id.tvHealthScore).equals("Very Good"));
    }

    @Test
    public void tabsSwitch() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        // StatVar.posSnap must track the page just shown.
        assertEquals(showTab(quote, "Technical"), StatVar.posSnap);
        StandIn.waitFor(() -> !text(quote, R.id.tesRsi).isEmpty());
        for (String average : new String[]{"5MAST", "20MAST", "50MAST", "200MAST", "5MAET", "20MAET", "50MAET", "200MAET"}) {
            // Each id is looked up by the name "tesTi" plus the suffix; a name with no resource
            // yields 0 and the text lookup then throws.
            String value = text(quote, quote.getResources().getIdentifier("tesTi" + average, "id", quote.getPackageName()));
            // Each value is "S: " or "E: " followed by a number with one or two decimals, e.g. "S:
            // 2450.1".
            assertTrue(value, value.matches("[SE]: \\d+\\.\\d\\d?"));
        }
        showTab(quote, "Delivery");
        // More than one row means data rows have arrived under the header.
        StandIn.waitFor(() -> rows(quote).size() > 1);
        assertEquals("Date|Traded|Delivered|Del %", rows(quote).get(0));
    }

    @Test
    public void overviewShowsMarketCapAndYearRange() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        // Market cap must be filled and the 52-week field must hold two two-decimal prices joined
        // by a hyphen, such as "1980.50-2890.75".
        StandIn.waitFor(() -> !text(quote, R.id.tvMidCapO).isEmpty()
                && text(quote, R.id.tv52WeekHighO).matches("\\d+\\.\\d\\d-\\d+\\.\\d\\d"));
    }

    @Test
    public void overviewFillsFromPolledQuotes() throws Exception {
        // With the websocket off the overview must fill from polled quotes; the finally block
        // turns it back on so later tests use the feed.
        StatVar.isWebsocket = false;
        try {
            Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
            StandIn.waitFor(() -> !text(quote, R.id.tvPrevCloseO).isEmpty());
        } finally {
            StatVar.isWebsocket = true;
        }
    }

    @Test
    public void depthTabShowsThePivots() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        showTab(quote, "Depth");
        StandIn.waitFor(() -> !text(quote, R.id.tvPPSR).isEmpty());
        // The third support must not exceed the pivot, and the pivot must not exceed the third
        // resistance.
        assertTrue(Double.parseDouble(text(quote, R.id.tvS3SR)) <= Double.parseDouble(text(quote, R.id.tvPPSR)));
        assertTrue(Double.parseDouble(text(quote, R.id.tvPPSR)) <= Double.parseDouble(text(quote, R.id.tvR3SR)));
    }

    @Test
    public void companyInfoListsTheBoard() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        showTab(quote, "Company Info");
        StandIn.waitFor(() -> rows(quote).size() > 1);
        List<String> rows = rows(quote);
        // The name sits in the row after the title row, in a two-cell row whose second cell is
        // empty.
        assertEquals("Arjun Mehra|", rows.get(rows.indexOf("Chairman and Managing Director") + 1));
        assertTrue(rows.toString(), rows.contains("Independent Director"));
    }

    @Test
    public void bseListingSwitchesToTheBseTabs() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        // The BSE switch gets its click listener only once the scrip's other listing is known, so
        // an earlier click would do nothing.
        StandIn.waitFor(() -> quote.findViewById(R.id.tvBseS).hasOnClickListeners());
        quote.findViewById(R.id.tvBseS).performClick();
        ViewPager pager = quote.findViewById(R.id.viewPagerSnap);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        // After the switch the pager offers these seven tabs.
        assertEquals("[Overview, Depth, Technical, Fundamental, Delivery, Company Info, News]", titles.toString());
        android.support.v4.app.Fragment overview = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // The pages receive a BSE copy of the symbol.
        assertEquals("BSE", ((GetSetSymbol) overview.getArguments().getSerializable("object")).getExch());
        assertEquals("BSE", text(quote, R.id.tvExchO));
    }

    @Test
    public void scripWithoutCompanyDataShowsNoData() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "3045", "INE062A01020"));
        // The NSE toggle's listener shows the listings have been resolved.
        StandIn.waitFor(() -> quote.findViewById(R.id.tvNseS).hasOnClickListeners());
        assertEquals(View.GONE, quote.findViewById(R.id.tvBseS).getVisibility());
        showTab(quote, "Company Info");
        // The table then holds exactly one row, the no-data string.
        StandIn.waitFor(() -> rows(quote).toString().equals("[" + quote.getString(R.string.snap_no_data) + "]"));
    }

    @Test
    public void guestPressingBuyIsAskedToLogIn() throws Exception {
        StatVar.userType = "G";
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        // For a guest, buy raises a dialog and starts no activity.
        quote.findViewById(R.id.llBuySQ).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(quote).getNextStartedActivity());
    }

    @Test
    public void chartPageIsGivenTheScrip() throws Exception {
        Snapquote quote = openQuote(symbol("NSE", "2885", "INE002A01018"));
        quote.findViewById(R.id.llChartSQ).performClick();
        Intent intent = shadowOf(quote).getNextStartedActivity();
        assertEquals(Chart.class.getName(), intent.getComponent().getClassName());
        Chart chart = Robolectric.buildActivity(Chart.class, intent).setup().get();
        WebView web = chart.findViewById(R.id.webViewCC);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing, so page-finished callbacks are fired by hand:
        // finishing about:blank makes the client load the chart page.
        client.onPageFinished(web, "about:blank");
        assertEquals(Service.chartHtmlUrl, shadowOf(web).getLastLoadedUrl());
        // Finishing the chart page makes it call displayChart with the symbol JSON, including
        // security id 2885 and the login object.
        client.onPageFinished(web, Service.chartHtmlUrl);
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:displayChart({") && call.contains("\"secID\":\"2885\"") && call.contains("loginObj"));
    }

    @Test
    public void chartistDrawsThePickedSymbol() throws Exception {
        Main hub = Robolectric.buildActivity(Main.class).setup().get();
        // The chartist search screen is put straight into Main's frame.
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSearch_chartist()).commitNow();
        ((AutoCompleteTextView) hub.findViewById(R.id.actvSS)).setText("TCS");
        RecyclerView results = hub.findViewById(R.id.rvSearchSS);
        StandIn.waitFor(() -> results.getChildCount() > 0);
        // Picking the first result hands that symbol to the chart web view.
        results.getChildAt(0).findViewById(R.id.rlMainSS).performClick();
        WebView web = hub.findViewById(R.id.webViewC);
        // The same two page-finished callbacks as in the quote's chart lead to the displayChart
        // call.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        shadowOf(web).getWebViewClient().onPageFinished(web, Service.chartHtmlUrl);
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:displayChart({") && call.contains("\"symbol\":\"TCS\""));
    }
}
