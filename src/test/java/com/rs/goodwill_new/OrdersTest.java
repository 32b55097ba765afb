/*
 * Drives order entry across Main, PlaceOrder and PreviewOrder. hub signs in and builds Main;
 * placeOrder or sipEntry opens PlaceOrder for a symbol parsed from JSON; fill leads to preview,
 * and submit waits for the result dialog. Robolectric only records started activities, so each
 * step takes the Intent the previous screen started, via LoginTest.waitForStart, and builds the
 * next activity from it. Results are checked on screen and, through Desk, in the server's order
 * store. afterEach resets the bus, the price feed and the spinner property that startSip sets, so
 * nothing carries over to the next test.
 */
package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.screen.PreviewOrder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import server.BrokerServer;
import server.Desk;

/** Order entry, preview and submit, modify, the EDIS flow, the research notification and stock SIPs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Written with unquoted keys, which Gson's fromJson parses leniently into GetSetSymbol. The
     * tick size of 0.05 is what the off-tick price test runs into.
     */
    private static final String RELIANCE = "{exch:NSE,seg:E,secID:'2885',inst:EQUITY,symShort:RELIANCE,"
            + "symLong:'Reliance Industries Ltd',tradeSym:RELIANCE-EQ,series:EQ,isin:INE002A01018,underlying:RELIANCE,"
            + "lotSize:1,tickSize:0.05,ltp:2450.1}";
    /**
     * A derivative-segment symbol with a lot size of 50, used only to check that a cover-order
     * modify keeps its product.
     */
    private static final String NIFTY_FUT = "{exch:NSE,seg:D,secID:'35001',inst:FUTIDX,symShort:NIFTY,"
            + "symLong:'NIFTY 50 Futures',tradeSym:NIFTY-FUT,underlying:NIFTY,lotSize:50,tickSize:0.05,ltp:21520}";
    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Leaves a new price feed and event bus (the order screens subscribe to both) and Robolectric's
     * spinner selection to the next test.
     */
    @After
    public void afterEach() throws Exception {
        StandIn.freshBusAndFeed();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs GW1001 in and returns the hub. */
    static Main hub() throws Exception {
        // Signs in the same way as MarketsTest.loginToMain, declining the simplified-login
        // question, but does not null the feed first; afterEach handles the feed instead.
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
    }

    /** The order screen the hub opens for RELIANCE. */
    static PlaceOrder placeOrder(Main hub, String buySell) throws Exception {
        // The last argument is false here; the SIP helpers pass true to land on the SIP tab.
        hub.gotoPlaceOrder(new Gson().fromJson(RELIANCE, GetSetSymbol.class), buySell, false);
        Intent intent = LoginTest.waitForStart(hub, PlaceOrder.class);
        return Robolectric.buildActivity(PlaceOrder.class, intent).setup().get();
    }

    /** Fills the ORDER tab (order type index, or -1 to keep it) and presses Preview. */
    static void fill(PlaceOrder screen, String qty, int type, String price) {
        // The tests use index 0 with an empty price for market orders and index 1 with a price for
        // limit orders; -1 leaves the spinner as the screen set it.
        if (type >= 0)
            ((Spinner) screen.findViewById(R.id.spinOrdTypePO)).setSelection(type);
        // Runs the selection callback that setSelection posted, so anything it does to the form
        // happens before quantity and price are typed.
        shadowOf(screen.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.etQtyPO)).setText(qty);
        ((EditText) screen.findViewById(R.id.etPrcPO)).setText(price);
        // Preview checks the form first. On a refusal it shows a dialog and starts no activity, as
        // limitPriceOffTheTickIsRefused checks.
        screen.findViewById(R.id.btnPreviewPO).performClick();
    }

    static PreviewOrder preview(PlaceOrder screen) throws Exception {
        Intent intent = LoginTest.waitForStart(screen, PreviewOrder.class);
        return Robolectric.buildActivity(PreviewOrder.class, intent).setup().get();
    }

    /** Submits the preview and returns the result dialog once its text is in. */
    static Dialog submit(PreviewOrder preview) throws Exception {
        preview.findViewById(R.id.btnSubmit).performClick();
        // The dialog can be up before the reply fills its text, so the test waits for a tvSuccess
        // text starting with "Order", not just for a dialog.
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : d.findViewById(R.id.tvSuccess);
            return t != null && t.getText().toString().startsWith("Order");
        });
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // Trimmed because the dialog texts may carry surrounding whitespace.
        return ((TextView) dialog.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void buyAtMarketFromAWatchlistRowEndsInSuccessWithTheOrderStored() throws Exception {
        Main hub = hub();
        // Puts the scrip in a watchlist named ORDERS, so the order starts from a watchlist row's
        // buy button rather than from gotoPlaceOrder.
        WatchTest.seed(hub, "ORDERS", "NSE E 2885");
        View watch = WatchTest.showList(hub, "ORDERS");
        StandIn.waitFor(() -> WatchTest.list(watch, R.id.rvListW).getChildCount() == 1);
        WatchTest.list(watch, R.id.rvListW).getChildAt(0).findViewById(R.id.llBuyW).performClick();
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, LoginTest.waitForStart(hub, PlaceOrder.class))
                .setup().get();
        fill(screen, "2", 0, "");
        Dialog result = submit(preview(screen));
        assertEquals("Order placed successfully", text(result, R.id.tvSuccess));
        // tvSubMsg_SO shows the order number, which Desk.order uses to look the order up; a market
        // buy of 2 must have traded in full.
        assertTrue(Desk.order(server, "GW1001", text(result, R.id.tvSubMsg_SO)).startsWith("TRADED 2 @"));
    }

    @Test
    public void limitPriceOffTheTickIsRefused() throws Exception {
        PlaceOrder screen = placeOrder(hub(), "BUY");
        // 2450.03 is not a multiple of 0.05, so the preview is refused with a tick-size message.
        fill(screen, "1", 1, "2450.03");
        LoginTest.waitForDialog("multiples of tick size 0.05");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void modifyChangesAnOpenOrdersPrice() throws Exception {
        // An open limit order for 5 at 2400; its id goes into the modify Intent below.
        String id = Desk.place(server, "GW1001", "2885-E-NSE", "B", "CNC", "LIMIT", 5, 2400);
        Main hub = hub();
        // The extras mirror those the order book sends for a modify. The screen must prefill the
        // price from "price", and its submit must change the existing order rather than place a
        // new one.
        Intent intent = new Intent(hub, PlaceOrder.class).putExtra("object", new Gson().fromJson(RELIANCE, GetSetSymbol.class))
                .putExtra("buySell", "BUY").putExtra("action", "modify").putExtra("isModify", true)
                .putExtra("orderNum", id).putExtra("qty", "5").putExtra("ordType", "LIMIT").putExtra("price", "2400")
                .putExtra("dqty", "0").putExtra("trigPrc", "0").putExtra("product", "CNC").putExtra("validity", "DAY")
                .putExtra("status", "PENDING").putExtra("fillQty", "0").putExtra("serialNum", "1");
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, intent).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("2400", ((EditText) screen.findViewById(R.id.etPrcPO)).getText().toString());
        fill(screen, "5", -1, "2410");
        assertEquals("Order placed successfully", text(submit(preview(screen)), R.id.tvSuccess));
        // The order keeps status PENDING and quantity 5, while its price becomes 2410.
        assertEquals("PENDING 5 @ 2410.0", Desk.order(server, "GW1001", id));
    }

    @Test
    public void modifyOfADerivativeCoverOrderKeepsItsProduct() throws Exception {
        Main hub = hub();
        Intent intent = new Intent(hub, PlaceOrder.class).putExtra("object", new Gson().fromJson(NIFTY_FUT, GetSetSymbol.class))
                .putExtra("buySell", "BUY").putExtra("action", "modify").putExtra("isModify", true)
                .putExtra("orderNum", "1").putExtra("qty", "50").putExtra("ordType", "LIMIT").putExtra("price", "21500")
                .putExtra("dqty", "0").putExtra("trigPrc", "21400").putExtra("product", "CO").putExtra("validity", "DAY")
                .putExtra("status", "PENDING").putExtra("fillQty", "0").putExtra("serialNum", "1");
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, intent).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        // The product spinner must come up on CO, taken from the "product" extra, for a derivative
        // symbol.
        assertEquals("CO", ((Spinner) screen.findViewById(R.id.spinProdPO)).getSelectedItem().toString());
    }

    @Test
    public void cncSellWithoutConsentLeadsToEdis() throws Exception {
        PlaceOrder screen = placeOrder(hub(), "SELL");
        // A CNC sell of 5 at market, which the server refuses without EDIS consent and answers
        // with the authorise dialog.
        fill(screen, "5", 0, "");
        PreviewOrder preview = preview(screen);
        preview.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAuthNow) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAuthNow).performClick();
        Intent edis = LoginTest.waitForStart(preview, Main.class);
        // Authorising opens Main on screen 23, the EDIS page, which then reports the authorisation
        // in a dialog.
        assertEquals(23, edis.getIntExtra("whichScreen", 0));
        Main page = Robolectric.buildActivity(Main.class, edis).setup().get();
        LoginTest.waitForDialog("EDIS authorised for 5 RELIANCE");
        StandIn.waitFor(() -> {
            RecyclerView list = page.findViewById(R.id.rcViewOH);
            // The activity is not attached to a window, so the RecyclerView lays out no children
            // until it is measured and laid out by hand at 1080×1920.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        RecyclerView list = page.findViewById(R.id.rcViewOH);
        assertEquals("INE002A01018", ((TextView) list.getChildAt(0).findViewById(R.id.tvIsinED)).getText().toString());
        // The consented quantity now sells.
        fill(screen, "5", 0, "");
        assertEquals("Order placed successfully", text(submit(preview(screen)), R.id.tvSuccess));
    }

    @Test
    public void researchNotificationFillsTheOrderScreen() throws Exception {
        // An implicit Intent with the action "researchnoti"; the manifest must resolve it to
        // PlaceOrder, which loads the symbol from exch, seg and secid.
        Intent intent = new Intent("researchnoti").putExtra("exch", "NSE").putExtra("seg", "E")
                .putExtra("secid", "2885").putExtra("buySell", "SELL");
        assertEquals(PlaceOrder.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, intent).setup().get();
        StandIn.waitFor(() -> ((TextView) screen.findViewById(R.id.tvSyMNameO)).getText().length() > 0
                && screen.findViewById(R.id.sellPO) != null);
        assertEquals("RELIANCE-EQ", ((TextView) screen.findViewById(R.id.tvSyMNameO)).getText().toString());
        assertTrue(screen.findViewById(R.id.sellPO).isSelected());
        // The quantity field starts at "1" when the notification gives no quantity.
        assertEquals("1", ((EditText) screen.findViewById(R.id.etQtyPO)).getText().toString());
    }

    /** The next day from today that is (weekend) or is not a Saturday or Sunday. */
    static Calendar nextDay(boolean weekend) {
        // Always moves at least one day. If today is Friday, weekend=false skips Saturday and
        // Sunday and stops on Monday, while weekend=true stops on Saturday.
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while ((day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) != weekend);
        return day;
    }

    /** The SIP tab for 2 RELIANCE shares a month over 6 months, its start picked in the calendar. */
    static PlaceOrder sipEntry(Main hub, Calendar start) throws Exception {
        // true opens PlaceOrder on its SIP tab.
        hub.gotoPlaceOrder(new Gson().fromJson(RELIANCE, GetSetSymbol.class), "BUY", true);
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, LoginTest.waitForStart(hub, PlaceOrder.class))
                .setup().get();
        shadowOf(screen.getMainLooper()).idle();
        ((Spinner) screen.findViewById(R.id.spAmountSOSIP)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spFreqSIPSO)).setSelection(2);
        ((EditText) screen.findViewById(R.id.etStockSOSIP)).setText("2");
        ((TextView) screen.findViewById(R.id.tvDuration)).setText("6");
        screen.findViewById(R.id.imgcal).performClick();
        // The calendar button shows a DatePickerDialog. The date is set on it and its positive
        // button pressed, so the screen's own date listener runs and checks the date.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialogs or field updates that the date check posted, so callers can wait for
        // them.
        shadowOf(screen.getMainLooper()).idle();
        return screen;
    }

    /**
     * Starts a SIP from the hub through its tab and confirmation, which leads to the SIP book
     * (whichScreen 10); returns the book, opened from the hub's menu.
     */
    static Main startSip(Main hub) throws Exception {
        // A weekday after today, so the date checks pass.
        PlaceOrder screen = sipEntry(hub, nextDay(false));
        screen.findViewById(R.id.tvSetSOSIP).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmsBtnOC) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmsBtnOC).performClick();
        // Confirming records a start of Main on screen 10, the SIP book; that Intent is only
        // checked and never built.
        assertEquals(10, LoginTest.waitForStart(screen, Main.class).getIntExtra("whichScreen", 0));
        // The book's filter re-selects its spinner from the selection listener, which a device
        // ignores for an unchanged position; Robolectric's own spinner would call it again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The book drops a reply that comes before it is on screen, so it opens on a shown hub.
        menu(hub, R.id.menuSipBook);
        return hub;
    }

    /** Picks an item of Main's menu. */
    static void menu(Main hub, int item) {
        hub.findViewById(R.id.ivMenuMain).performClick();
        // The listener is called directly with the item, because Robolectric's popup does not take
        // item clicks; then the hub's looper runs the posted work.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
        shadowOf(hub.getMainLooper()).idle();
    }

    /** The search's first row once typed shows one. */
    static View searchRow(Main hub, String typed) throws Exception {
        ((AutoCompleteTextView) hub.findViewById(R.id.actvSS)).setText(typed);
        StandIn.waitFor(() -> ((RecyclerView) hub.findViewById(R.id.rvSearchSS)).getChildCount() > 0);
        return ((RecyclerView) hub.findViewById(R.id.rvSearchSS)).getChildAt(0);
    }

    /** The SIP book's first row once it shows status. */
    static View sipRow(Main book, String status) throws Exception {
        StandIn.waitFor(() -> {
            RecyclerView list = book.findViewById(R.id.rvO);
            // Measured and laid out by hand for the same reason as the EDIS list, because
            // otherwise getChildCount stays 0. The status is matched by prefix.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.tvStatusLO))
                    .getText().toString().startsWith(status);
        });
        return ((RecyclerView) book.findViewById(R.id.rvO)).getChildAt(0);
    }

    /** The SIP dialog (question or result) shown after other, once it is up. */
    static Dialog sipDialog(Dialog other) throws Exception {
        StandIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A distinct, showing dialog holding tvOkSIP is required, so passing the question
            // dialog as other makes the call wait for the result dialog that follows it; null
            // accepts the first such dialog.
            return d != null && d != other && d.isShowing() && d.findViewById(R.id.tvOkSIP) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a SIP row's button, says YES when asked and closes the result. */
    static void sipAction(View row, int button) throws Exception {
        row.findViewById(button).performClick();
        Dialog shown = sipDialog(null);
        // A visible NO button means the dialog is a question. Its OK button answers yes, and the
        // result dialog that follows is then awaited.
        if (shown.findViewById(R.id.tvNo).isShown()) {
            shown.findViewById(R.id.tvOkSIP).performClick();
            shown = sipDialog(shown);
        }
        shown.findViewById(R.id.tvOkSIP).performClick();
    }

    @Test
    public void sipStartsAndShowsInTheBook() throws Exception {
        View row = sipRow(startSip(hub()), "Confirm");
        assertEquals("RELIANCE", ((TextView) row.findViewById(R.id.tvSymbolLO)).getText().toString());
        assertEquals("MONTHLY", ((TextView) row.findViewById(R.id.tvFreq)).getText().toString());
    }

    @Test
    public void equitySipFromTheMenuBuysASearchedScripOnTheSipTab() throws Exception {
        Main hub = hub();
        menu(hub, R.id.menuEquitySip);
        assertEquals("Equity SIP", ((TextView) hub.findViewById(R.id.tvTitle)).getText().toString());
        searchRow(hub, "RELIANCE").findViewById(R.id.llBuySS).performClick();
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, LoginTest.waitForStart(hub, PlaceOrder.class))
                .setup().get();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("SIP ORDER", ((TabLayout) screen.findViewById(R.id.tabsO)).getTabAt(0).getText().toString());
        assertEquals("RELIANCE-EQ", ((TextView) screen.findViewById(R.id.tvSyMNameO)).getText().toString());
    }

    @Test
    public void searchFromTheMenuTellsOfNoMatchAndSellsARowsScrip() throws Exception {
        Main hub = hub();
        menu(hub, R.id.menuSearch);
        ((AutoCompleteTextView) hub.findViewById(R.id.actvSS)).setText("zzqx");
        StandIn.waitFor(() -> ((TextView) hub.findViewById(R.id.tvloadSS)).getText().toString().equals("Looks like there is no data"));
        View row = searchRow(hub, "wipro");
        assertTrue(row.findViewById(R.id.llSellSS).isShown());
        row.findViewById(R.id.llSellSS).performClick();
        Intent order = LoginTest.waitForStart(hub, PlaceOrder.class);
        assertEquals("SELL", order.getStringExtra("buySell"));
        PlaceOrder screen = Robolectric.buildActivity(PlaceOrder.class, order).setup().get();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("WIPRO-EQ", ((TextView) screen.findViewById(R.id.tvSyMNameO)).getText().toString());
    }

    @Test
    public void sipPausesContinuesAndCancels() throws Exception {
        Main book = startSip(hub());
        // The pause button both pauses a confirmed SIP and continues a paused one, so the status
        // goes Confirm, Paused, Confirm, and cancelling ends at Cancelled.
        sipAction(sipRow(book, "Confirm"), R.id.btnPauseLO);
        sipAction(sipRow(book, "Paused"), R.id.btnPauseLO);
        sipAction(sipRow(book, "Confirm"), R.id.btnCancelLO);
        sipRow(book, "Cancelled");
    }

    @Test
    public void sipStartBeforeTodayIsRefused() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        PlaceOrder screen = sipEntry(hub(), yesterday);
        // Picking yesterday is refused as soon as the date is set, not on submit.
        LoginTest.waitForDialog("Only future dates allowed!");
        // After the refusal the date field must still show today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) screen.findViewById(R.id.tvDateOfSIP)).getText().toString());
    }

    @Test
    public void sipStartOnAWeekendIsRefused() throws Exception {
        PlaceOrder screen = sipEntry(hub(), nextDay(true));
        // Picking a weekend date raises a Holiday dialog at once; it is dismissed before the set
        // button is pressed.
        Dialog checked = LoginTest.waitForDialog("Holiday");
        checked.dismiss();
        screen.findViewById(R.id.tvSetSOSIP).performClick();
        Dialog refused = LoginTest.waitForDialog("Selected Start Date is Holiday");
        // The submit refusal must be a new dialog, not the one from the date check, and no
        // activity may be started.
        assertTrue(refused != checked);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
