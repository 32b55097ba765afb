/*
 * Shows a quote screen for one instrument received as the "object" intent extra: a header with
 * name, exchange and price, a tabbed pager of detail fragments, a scan-alert ticker and a
 * health-score gauge. Prices come from one of two feeds, chosen by StatVar.isWebsocket. In
 * websocket mode PullLargeOneP seeds rsData and GetSetWebSocket events patch it. Otherwise
 * PullLargeP polls and each result is reposted on EventBus. currObj is the instrument on display;
 * TokenSearcherP finds the listing on the other exchange, and successList wires the exchange
 * toggles, which call init to rebuild the screen for the chosen listing. onResume registers on
 * EventBus and starts the feed, and onPause stops timers, drops socket requests and unregisters,
 * so the two must stay paired.
 */
package com.rs.goodwill_new.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.HealthScoreP;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.StratScansP;
import com.rs.goodwill_new.alerts.AlertsP;
import com.rs.goodwill_new.alerts.GetSetAlerts;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.Action;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.FragNews;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.presenters.PullLargeOneP;
import com.rs.goodwill_new.presenters.PullLargeP;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.searchsymbol.TokenSearcherP;
import com.rs.goodwill_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Passes itself as the listener to each presenter it builds, so every network result comes back
 * through one of the success or error callbacks below on this activity.
 */
public class Snapquote extends AppCompatActivity implements PullLargeP.PullLargeI, TokenSearcherP.TokenSearchI, View.OnClickListener, AlertsP.AlertsI, HealthScoreP.HealthScoreI, StratScansP.StratScansI, PullLargeOneP.PullLargeOneI {

    /**
     * object is the instrument from the intent; nseObj and bseObj are set only in onCreate, from
     * that instrument's exchange, and are later read by successList to pick the starting toggle;
     * currObj is whichever listing is shown now and changes when init receives a listing with a
     * different key.
     */
    private GetSetSymbol object, bseObj, nseObj, currObj;
    /**
     * Latest full set of market values for currObj; successPullLargeOne replaces it with a fresh
     * snapshot and onValObj then patches single groups of fields in that same object.
     */
    private GetSetValues rsData;
    /**
     * Created on the first init and reused, so later inits only issue a new fundamentals request.
     */
    private SnapQuoteP snapQuoteP;
    /**
     * A single position object reused for the whole screen; PagerSelector writes the selected tab
     * into it and posts it, and successPullLarge reposts it after every polled result.
     */
    private GetSetPosView getSetPosView = new GetSetPosView();
    private PullLargeP pullLargeP;
    private PullLargeOneP pullLargeOneP;
    private HealthScoreP healthScoreP;
    private StratScansP stratScansP;

    /**
     * Runs the default back handling first, then replaces the exit transition with a slide to the
     * right; any failure is only printed.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView tvLoad;
    RelativeLayout rlHealthScoreS;
    ImageView llBuySQ;
    ImageView llSellSQ;
    ImageView tvAddSQ;
    ImageView llNoti;
    LinearLayout lladd;
    LinearLayout llChartSQ;
    ImageView imgBackSQ;
    TextView tvSynNameO;
    TextView tvExchO;
    TextView tvSymNameLong;
    TextView tvChartLW1;
    TextView tvExpDate;
    TextView tvLtpS;
    TextView tvDateTimeS;
    TextView tvBseS;
    TextView tvNseS;
    View viewS;
    LinearLayout llPulseS;
    TextView tvScanStat;
    TextView tvSeriesS;
    ViewPager viewPagerSnap;
    TabLayout tabsSnap;
    WebView wvHealthScore;
    TextView tvHealthScore;

    /**
     * Alert text built by successStratScan from the scan flags and shown in tvScanStat.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snapquote2);
        ButterKnife.bind(this);

        try {
            Intent intent = getIntent();
            // If the extra is missing, object is null and the getExch call below throws; the catch
            // reports it and init never runs, so the screen stays unfilled.
            object = (GetSetSymbol) intent.getSerializableExtra("object");
            // currObj starts equal to object so that the first init call sees matching keys and
            // skips restarting the feed; onStart and onResume start it instead.
            currObj = object;
            StatMethod.saveRecent(this, object);
            // Only listings tagged nse or bse fill one of the exchange fields; any other exchange
            // leaves both null, so successList selects neither toggle.
            if (object.getExch().equalsIgnoreCase("nse")) {
                nseObj = object;
            } else if (object.getExch().equalsIgnoreCase("bse")) {
                bseObj = object;
            }
            // Looks up the instrument's listings by underlying, ISIN and instrument type; the
            // results arrive later in successList.
            new TokenSearcherP(this, this).getTokenSearch(object.getUnderlying(), object.getIsin(), object.getInst());

            init(object);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    /**
     * In websocket mode a one-off snapshot is requested on every start, reusing the presenter
     * across restarts; its reply lands in successPullLargeOne and becomes rsData.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (StatVar.isWebsocket) {
            if (pullLargeOneP == null) {
                pullLargeOneP = new PullLargeOneP(this, this);
            }
            pullLargeOneP.getPullLargeOne(currObj);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registration here pairs with the unregister at the end of onPause; EventBus rejects
            // a second registration of the same subscriber, so the two must stay balanced.
            EventBus.getDefault().register(this);
            if (StatVar.isWebsocket) {
                // Websocket mode subscribes currObj's scrip on the shared socket; polling mode
                // creates PullLargeP once and starts polling currObj, whose results come back
                // through successPullLarge.
                callWebSocketConnect();
            } else {
                if (pullLargeP == null) {
                    pullLargeP = new PullLargeP(this, this);
                }
                pullLargeP.getPullLarge(currObj);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Stops the active feed before unregistering, so no timer or socket update for this screen is
     * still running once it no longer receives events.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (StatVar.isWebsocket) {
                if (pullLargeOneP != null) {
                    pullLargeOneP.killAllDataTimerOne();
                }
                if (StatVar.webSocketNew != null) {
                    // Sends the same deleteRequest flag pattern that init uses before switching
                    // instruments, leaving the shared socket object in StatVar.webSocketNew in
                    // place for the next subscription.
                    StatVar.webSocketNew.deleteRequest(true, true, false, false);
                }
            } else {
                if (pullLargeP != null) {
                    pullLargeP.killAllDataTimer();
                }
            }
            // Unregistering comes last, after both feeds are stopped; if an earlier step throws,
            // the catch skips it and the subscriber stays registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the timers of whichever mode is active once more; socket requests are only deleted in
     * onPause and init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (StatVar.isWebsocket) {
                if (pullLargeOneP != null) {
                    pullLargeOneP.killAllDataTimerOne();
                }
            } else {
                if (pullLargeP != null) {
                    pullLargeP.killAllDataTimer();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Runs once from onCreate and again whenever an exchange toggle is tapped. When the given
     * listing's key differs from currObj, it makes that listing current, deletes the old socket
     * requests and subscribes the new scrip, or restarts polling, before rebuilding fundamentals,
     * tabs, scans, health score, header and click listeners. For example, tapping the BSE toggle
     * while the NSE listing is shown calls init(bseObj); the keys differ, so the feed moves to the
     * BSE scrip.
     */
    private void init(GetSetSymbol object) {
        try {

            // Keys are compared ignoring case; on the first call from onCreate they are equal
            // because currObj was just set to the same object.
            if (!currObj.getKey().equalsIgnoreCase(object.getKey())) {
                currObj = object;

                if (StatVar.isWebsocket) {
                    if (StatVar.webSocketNew != null) {
                        StatVar.webSocketNew.deleteRequest(true, true, false, false);
                    }
                    callWebSocketConnect();

                    if (pullLargeOneP == null) {
                        pullLargeOneP = new PullLargeOneP(this, this);
                    }
                    pullLargeOneP.getPullLargeOne(currObj);
                } else {
                    if (pullLargeP == null) {
                        pullLargeP = new PullLargeP(this, this);
                    }
                    pullLargeP.getPullLarge(currObj);
                }

            }

            if (snapQuoteP == null) {
                snapQuoteP = new SnapQuoteP(this);
            }
            snapQuoteP.getOverFundamental(object);

            // The tab strip takes its titles from the adapter that addTabsNSE or addTabsBSE sets
            // on the pager next; every exchange other than bse, including MCX and NCDEX, gets the
            // NSE tab set.
            tabsSnap.setupWithViewPager(viewPagerSnap);
            if (!object.getExch().equalsIgnoreCase("bse")) {
                addTabsNSE(viewPagerSnap);
            } else {
                addTabsBSE(viewPagerSnap);
            }


            // Requests the scan flags for this listing; the reply is decoded in successStratScan.
            if (stratScansP == null) {
                stratScansP = new StratScansP(this, this);
            }
            stratScansP.getStratScan(object);

            // The health score is only requested for segments E and D; for other segments nothing
            // here changes the panel's visibility.
            if (object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("D")) {
                rlHealthScoreS.setVisibility(View.VISIBLE);
                if (healthScoreP == null) {
                    healthScoreP = new HealthScoreP(this, this);
                }
                wvHealthScore.setBackgroundColor(Color.TRANSPARENT);
                healthScoreP.getHealthScore(object);
            }

            // Header fields and click listeners are set again on every init, so they always
            // describe the listing just passed in.
            fillSymData(object);
            llBuySQ.setOnClickListener(this);
            llSellSQ.setOnClickListener(this);
            llChartSQ.setOnClickListener(this);
            lladd.setOnClickListener(this);
            imgBackSQ.setOnClickListener(this);
            tvAddSQ.setOnClickListener(this);
            tvChartLW1.setOnClickListener(this);
            llNoti.setOnClickListener(this);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.exch, R.layout.spinnertv_sectors_and_indicator_list);
            adapter.setDropDownViewResource(R.layout.splist);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the header from the listing: segment E shows the series and hides the expiry line, and
     * every other segment does the reverse. The expiry line is then filled for futures and
     * options. For example, an instrument starting with OPT, option type CE and strike 100 shows
     * the expiry, then CE, then 100, separated by spaces. MCX and NCDEX hide both exchange
     * toggles.
     */
    private void fillSymData(GetSetSymbol object) {
        try {
            tvSynNameO.setText(object.getUnderlying());
            tvExchO.setText(object.getExch());
            tvSymNameLong.setText(object.getSymLong());
            if (object.getSeg().equalsIgnoreCase("E")) {
                tvSeriesS.setText(object.getSeries());
                tvSeriesS.setVisibility(View.VISIBLE);
                tvExpDate.setVisibility(View.GONE);
            } else {
                tvSeriesS.setVisibility(View.GONE);
                tvExpDate.setVisibility(View.VISIBLE);
            }
            // Instruments starting with neither FUT nor OPT leave the expiry text untouched even
            // though segment E is the only case that hides it.
            if (object.getInst().startsWith("FUT")) {
                tvExpDate.setText(object.getExpDate() + " FUT");
            } else if (object.getInst().startsWith("OPT")) {
                tvExpDate.setText(object.getExpDate() + " " + object.getOptnType() + " " + object.getStrkPrc());
            }
            if (object.getExch().equalsIgnoreCase("MCX") || object.getExch().equalsIgnoreCase("NCDEX")) {
                tvNseS.setVisibility(View.GONE);
                tvBseS.setVisibility(View.GONE);
            }

            // Appending an empty string turns the ltp value into text; fillTLData later parses
            // this text back as the previous price.
            tvLtpS.setText(object.getLtp() + "");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the tab set for non-BSE listings from currObj; which tabs are added depends on
     * segment and exchange. For example, segment E on NSE gives Overview, Depth, Futures, Options,
     * Technical, Fundamental, Delivery, Company Info and News, nine pages, while segment M on MCX
     * gives Overview, Depth, Futures, News and Contract Info, five pages.
     */
    private void addTabsNSE(ViewPager viewPager) {
        try {
            GetSetSymbol object = currObj;
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            FragSnapOverview snapOverview = new FragSnapOverview();
            FragFinancials financials = new FragFinancials();
            FragDepth depth = new FragDepth();
            FragIndicators indicators = new FragIndicators();
            FragChart chart = new FragChart();
            FragFiveDayDelivery fiveDayDelivery = new FragFiveDayDelivery();
            FragCompanyInfo companyInfo = new FragCompanyInfo();
            FragFutures futures = new FragFutures();
            FragOptions options = new FragOptions();
            FragPeers peers = new FragPeers();
            FragTimeSales timeSales = new FragTimeSales();
            object.getUnderlying();
            FragNews fragNews = new FragNews();

            // One Bundle object is handed to every fragment, and Fragment keeps the Bundle it is
            // given, so the whichFrag and data keys added after some setArguments calls are also
            // present for the fragments set earlier.
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", object);

            futures.setArguments(bundle);
            financials.setArguments(bundle);
            snapOverview.setArguments(bundle);
            financials.setArguments(bundle);
            fiveDayDelivery.setArguments(bundle);
            indicators.setArguments(bundle);
            options.setArguments(bundle);
            peers.setArguments(bundle);
            companyInfo.setArguments(bundle);
            timeSales.setArguments(bundle);
            depth.setArguments(bundle);

            bundle.putString("whichFrag", "snapquote");
            fragNews.setArguments(bundle);

            String exch = object.getExch();
            // data holds the JSON request text from sendData for the current listing.
            bundle.putString("data", sendData(object));
            chart.setArguments(bundle);
            adapter.addFrag(snapOverview, getString(R.string.overview));
            adapter.addFrag(depth, getString(R.string.depth));
            adapter.addFrag(futures, "Futures");
            // The Options tab is left out for segments M and C.
            if (!(object.getSeg().equalsIgnoreCase("M") || object.getSeg().equalsIgnoreCase("C")))
                adapter.addFrag(options, "Options");
            // The equity-only tabs are added for segment E or the long forms EQUITIES and EQUITY,
            // compared ignoring case.
            if (object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("EQUITIES") || object.getSeg().equalsIgnoreCase("EQUITY")) {
                adapter.addFrag(indicators, getString(R.string.technical));
                adapter.addFrag(financials, "Fundamental");
                adapter.addFrag(fiveDayDelivery, "Delivery");
                adapter.addFrag(companyInfo, "Company Info");
            }
            adapter.addFrag(fragNews, "News");

            // A Contract Info tab is added at the end for MCX, NCDEX and ICEX listings only.
            if (exch.equalsIgnoreCase("MCX") || exch.equalsIgnoreCase("NCDEX") || exch.equalsIgnoreCase("ICEX")) {
                FragContractInfo contractInfo = new FragContractInfo();
                contractInfo.setArguments(bundle);
                adapter.addFrag(contractInfo, "Contract Info");
            }
            viewPager.setAdapter(adapter);

            // The pager does not report the page it starts on, so page 0 is announced by hand;
            // this sets StatVar.posSnap to 0 and posts the position before any swipe happens.
            PagerSelector pagerSelector = new PagerSelector();
            pagerSelector.onPageSelected(0);
            viewPager.addOnPageChangeListener(pagerSelector);
            // Keeps up to seven pages on each side of the current one alive, which covers the nine
            // NSE equity tabs from any position without recreating fragments.
            viewPager.setOffscreenPageLimit(7);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Turns tab changes into EventBus posts, so anything subscribed for GetSetPosView knows which
     * page is on screen; the scroll callbacks are not used.
     */
    private class PagerSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Writes the index to both the shared position object and the static StatVar.posSnap
         * before posting, so readers of either see the same page.
         */
        @Override
        public void onPageSelected(int posSnap) {
            getSetPosView.setPos(posSnap);
            StatVar.posSnap = posSnap;

            EventBus.getDefault().post(getSetPosView);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Builds the tab set for BSE listings. Unlike the NSE set it never adds Options or Contract
     * Info, and Futures and the equity tabs exclude each other. For example, segment E gives
     * Overview, Depth, Technical, Fundamental, Delivery, Company Info and News, seven pages, while
     * any other segment gives Overview, Depth, Futures and News.
     */
    private void addTabsBSE(ViewPager viewPager) {
        try {
            GetSetSymbol object = currObj;
            // Its own item ids, so the pager shows these pages rather than the NSE ones it kept.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager()) {
                @Override
                public long getItemId(int position) {
                    return 1000 + position;
                }
            };
            FragSnapOverview snapOverview = new FragSnapOverview();
            FragFinancials financials = new FragFinancials();
            FragDepth depth = new FragDepth();
            FragIndicators indicators = new FragIndicators();
            FragCompanyInfo companyInfo = new FragCompanyInfo();
            FragFiveDayDelivery fiveDayDelivery = new FragFiveDayDelivery();
            FragPeers peers = new FragPeers();
            FragTimeSales timeSales = new FragTimeSales();
            object.getUnderlying();
            FragNews fragNews = new FragNews();

            FragFutures futures = new FragFutures();

            Bundle bundle = new Bundle();
            bundle.putSerializable("object", object);

            financials.setArguments(bundle);
            snapOverview.setArguments(bundle);
            financials.setArguments(bundle);
            indicators.setArguments(bundle);
            futures.setArguments(bundle);
            peers.setArguments(bundle);
            fiveDayDelivery.setArguments(bundle);
            companyInfo.setArguments(bundle);
            timeSales.setArguments(bundle);
            fragNews.setArguments(bundle);
            depth.setArguments(bundle);

            bundle.putString("data", sendData(object));

            adapter.addFrag(snapOverview, getString(R.string.overview));
            adapter.addFrag(depth, getString(R.string.depth));
            // Equity segments, E, EQUITIES or EQUITY ignoring case, take the four equity tabs;
            // every other segment gets only Futures in this slot.
            if (!(object.getSeg().equalsIgnoreCase("E") || object.getSeg().equalsIgnoreCase("EQUITIES") || object.getSeg().equalsIgnoreCase("EQUITY"))) {
                adapter.addFrag(futures, "Futures");
            } else {
                adapter.addFrag(indicators, getString(R.string.technical));
                adapter.addFrag(financials, "Fundamental");
                adapter.addFrag(fiveDayDelivery, "Delivery");
                adapter.addFrag(companyInfo, "Company Info");

            }

            adapter.addFrag(fragNews, "News");
            viewPager.setAdapter(adapter);

            PagerSelector pagerSelector = new PagerSelector();
            pagerSelector.onPageSelected(0);
            viewPager.addOnPageChangeListener(pagerSelector);
            // A limit of four keeps every page of the seven-page equity set alive from the middle
            // tab onward.
            viewPager.setOffscreenPageLimit(4);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Serialises the listing into the JSON text used for the chart screen and the data key in
     * fragment arguments. eid and sid are looked up in ESI_Master from the exchange and segment,
     * src is fixed to A, and userID comes from preferences. If any put throws, the keys added so
     * far are kept and that partial object is still returned.
     */
    private String sendData(GetSetSymbol object) {
        JSONObject data = new JSONObject();

        try {
            ESI_Master master = new ESI_Master();
            int eid = master.getExchID(object.getExch());
            int sid = master.getSegID(object.getExch(), object.getSeg());
            data.put("eid", eid);
            data.put("sid", sid);
            data.put("exch", object.getExch());
            data.put("seg", object.getSeg());
            data.put("inst", object.getInst());
            data.put("expCode", object.getExpCode());
            data.put("optnType", object.getOptnType());
            data.put("strkPrc", object.getStrkPrc());
            data.put("src", "A");
            // Reads the stored login id, passing the preference key both as the key and as the
            // third argument.
            data.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));
            data.put("Series", object.getSeries());
            data.put("symbol", object.getUnderlying());
            data.put("secID", object.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Each polled result is reposted unchanged, followed by the current page position, so
     * subscribers receive fresh values together with the tab that is showing.
     */
    @Override
    public void successPullLarge(GetSetValues data) {
        try {
            EventBus.getDefault().post(data);
            EventBus.getDefault().post(getSetPosView);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Colours the price by comparing the displayed text with the new ltp before replacing it. For
     * example, 101.5 shown and 102 arriving turns it green; an equal value turns it red.
     */
    private void fillTLData(GetSetValues data) {
        if (data == null) {
            return;
        }
        try {
            String prev = tvLtpS.getText().toString().trim();
            String curr = data.getLtp();
            double lDou = 0;
            double cDou = 0;
            // Both parses share one try, so if the shown text is empty or not a number, the new
            // price is never parsed either; both stay 0 and the price turns red.
            try {
                lDou = Double.parseDouble(prev);
                cDou = Double.parseDouble(curr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Green when the price went up, red otherwise
            if (cDou > lDou) {
                tvLtpS.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            } else {
                tvLtpS.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            }

            tvLtpS.setText(data.getLtp());

            tvDateTimeS.setText(data.getLtt());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Dispatches the header buttons by view id. Buy, sell, add from lladd and the notification
     * button first require a logged-in user through checkUserIsLogin, while the chart and tvAddSQ
     * act without that check. Buy and sell open PlaceOrder with currObj and a BUY or SELL extra;
     * ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.llBuySQ:
                    if (StatMethod.checkUserIsLogin(this, true)) {
                        Intent intent = new Intent(this, PlaceOrder.class);
                        intent.putExtra("object", currObj);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("buySell", "BUY");
                        startActivity(intent);
                    }
                    break;
                case R.id.llSellSQ:
                    if (StatMethod.checkUserIsLogin(this, true)) {
                        Intent intent = new Intent(this, PlaceOrder.class);
                        intent.putExtra("object", currObj);
                        intent.putExtra("buySell", "SELL");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    break;
                case R.id.llChartSQ:
                // Both chart views open the Chart screen with the listing and its sendData JSON.
                case R.id.tvChartLW1: {
                    Intent intent = new Intent(this, Chart.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("data", sendData(currObj));
                    intent.putExtra("object", currObj);
                    startActivity(intent);
                }
                break;
                case R.id.lladd:
                    if (StatMethod.checkUserIsLogin(this, true)) {
                        new Action().action(currObj, "add", this);
                    }
                    break;
                case R.id.tvAddSQ:
                    new Action().action(currObj, "add", this);
                    break;
                // Opens Main with the listing and a whichScreen value of 12.
                case R.id.llNoti:
                    if (StatMethod.checkUserIsLogin(this, true)) {

                        Intent i = new Intent(this, Main.class);
                        i.putExtra("object", currObj);
                        i.putExtra("whichScreen", 12);
                        startActivity(i);

                    }
                    break;
                case R.id.imgBackSQ: {
                    finish();
                }
                break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The parameters hide the fields of the same name: the block below uses the search results,
     * while the final block reads the fields set in onCreate. Each listing found gets a toggle
     * whose click re-inits the screen only when that toggle is not already selected, so tapping
     * the active exchange does nothing. Each found listing is also stored on MyApplication and
     * posted on EventBus.
     */
    @Override
    public void successList(GetSetSymbol nseObj, GetSetSymbol bseObj) {
        if (nseObj != null || bseObj != null) {
            try {
                if (nseObj != null) {
                    tvNseS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nse is selected
                            if (!tvNseS.isSelected()) {
                                tvNseS.setSelected(true);
                                tvBseS.setSelected(false);

                                // Now init
                                init(nseObj);
                            }
                        }
                    });
                    tvNseS.setVisibility(View.VISIBLE);
                    viewS.setVisibility(View.VISIBLE);
                    ((MyApplication) getApplication()).setNseObjP(nseObj);
                    EventBus.getDefault().post(nseObj);
                }
                if (bseObj != null) {
                    tvBseS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Bse is selected
                            if (!tvBseS.isSelected()) {
                                tvNseS.setSelected(false);
                                tvBseS.setSelected(true);

                                // Now init
                                init(bseObj);
                            }
                        }
                    });
                    tvBseS.setVisibility(View.VISIBLE);
                    ((MyApplication) getApplication()).setBseObjP(bseObj);
                    EventBus.getDefault().post(bseObj);
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        // The starting selection follows the exchange the screen was opened with, not what the
        // search found. For example, opened from a bse listing with both listings found, the BSE
        // toggle is selected.
        try {
            if (this.nseObj != null) {
                tvNseS.setSelected(true);
                tvBseS.setSelected(false);
            } else if (this.bseObj != null) {
                tvNseS.setSelected(false);
                tvBseS.setSelected(true);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Any failure while building the gauge is reported and leaves the panel as it was.
     */
    @Override
    public void successHealthScore(String result) {
        try {
            callHealthScore(result);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorHealthScore() {

    }

    /**
     * Expects two comma-separated strings, scan flags and their statuses, each with at least ten
     * entries; fewer entries make an index throw, the catch reports it and the ticker is left
     * unchanged. A flag of N means no event for that scan, and the status at the same index, 1 or
     * not, picks the high or low wording. statuses[1] is never read. For example, flags with only
     * index 8 not N and statuses[8] equal to 1 produce a space followed by the Week 52 High text.
     */
    @Override
    public void successStratScan(String[] strs) {
        try {
            if (strs != null) {
                if (strs.length == 2) {
                    String flag = strs[0];
                    String status = strs[1];
                    // Either string being empty ends the method with the ticker unchanged.
                    if (flag.equals("") || status.equals(""))
                        return;

                    // Both strings must contain a comma; a single value in either is ignored
                    // without updating anything.
                    if (flag.contains(",") && status.contains(",")) {
                        String[] flags = flag.split(",");
                        String[] statuses = status.split(",");
                        uf = flags[0];
                        pf = flags[1];
                        rns = flags[2];
                        day = flags[3];
                        week1 = flags[4];
                        week2 = flags[5];
                        month1 = flags[6];
                        month3 = flags[7];
                        week52 = flags[8];
                        circuit = flags[9];

                        rnsValue = statuses[2];
                        dayValue = statuses[3];
                        week1Value = statuses[4];
                        week2Value = statuses[5];
                        month1Value = statuses[6];
                        month3Value = statuses[7];
                        week52Value = statuses[8];
                        circuitValue = statuses[9];

                        ufValue = statuses[0];


                        currObj.getSymShort();

                        msg = "";

                        // msg starts as a single space when any scan fired and stays empty
                        // otherwise; only a non-empty msg shows the pulse bar, so a scan with all
                        // flags N keeps it hidden.
                        if (!uf.equals("N") || !pf.equals("N") || !rns.equals("N") || !day.equals("N") || !week1.equals("N") || !week2.equals("N") || !month1.equals("N") || !month3.equals("N") || !week52.equals("N") || !circuit.equals("N")) {
                            msg = " ";
                        }

                        // Circuit check
                        if (!circuit.equals("N")) {
                            if (circuitValue.equals("1")) {
                                msg += "Breached Upper Circuit  , ";
                            } else {
                                msg += "Breached Lower Circuit  , ";
                            }
                        }


                        // Week52
                        if (!week52.equals("N")) {
                            if (week52Value.equals("1")) {
                                msg += "Breached Week 52 High  , ";
                            } else {
                                msg += "Breached Week 52 Low  , ";
                            }
                        }

                        // Month3
                        if (!month3.equals("N")) {
                            if (month3Value.equals("1")) {
                                msg += "Breached 3 Month High  , ";
                            } else {
                                msg += "Breached 3 Month Low  , ";
                            }
                        }

                        // Month1
                        if (!month1.equals("N")) {
                            if (month1Value.equals("1")) {
                                msg += "Breached 1 Month High  , ";
                            } else {
                                msg += "Breached 1 Month Low  , ";
                            }
                        }

                        // Week2
                        if (!week2.equals("N")) {
                            if (week2Value.equals("1")) {
                                msg += "Breached 2 Week High  , ";
                            } else {
                                msg += "Breached 2 Week Low  , ";
                            }
                        }

                        // Week1
                        if (!week1.equals("N")) {
                            if (week1Value.equals("1")) {
                                msg += "Breached 1 Week High  , ";
                            } else {
                                msg += "Breached 1 Week Low  , ";
                            }
                        }

                        // Day
                        if (!day.equals("N")) {
                            if (dayValue.equals("1")) {
                                msg += "Breached 1 Day High  , ";
                            } else {
                                msg += "Breached 1 Day Low  , ";
                            }
                        }

                        // RNS
                        if (!rns.equals("N")) {
                            // Only the codes S1 to S3 and R1 to R3 add text; any other non-N value
                            // adds nothing, but msg is already a space, so the bar still appears.
                            switch (rns) {
                                case "S1":
                                    msg += "Breached Support level 1 , ";
                                    break;
                                case "S2":
                                    msg += "Breached Support level 2  , ";
                                    break;
                                case "S3":
                                    msg += "Breached Support level 3  , ";
                                    break;
                                case "R1":
                                    msg += "Breached Resistance level 1  , ";
                                    break;
                                case "R2":
                                    msg += "Breached Resistance level 2  , ";
                                    break;
                                case "R3":
                                    msg += "Breached Resistance level 3 , ";
                                    break;
                            }
                        }

                        // UF
                        if (!uf.equals("N")) {
                            if (ufValue.equals("1")) {
                                msg += "Breached 1 Week Unusual Volume  , ";
                            } else {
                                msg += "Breached 1 Month Unusual Volume  , ";
                            }
                        }

                        // Unlike the other scans, this flag has no status and always adds the same
                        // text.
                        if (!pf.equals("N")) {
                            msg += "  Potential Volume.";
                        }

                        // Selecting the text view lets a marquee ellipsize scroll the long alert
                        // line if the layout sets one.
                        tvScanStat.setText(msg);
                        tvScanStat.setSelected(true);

                        if (!msg.equals("")) {
                            llPulseS.setVisibility(View.VISIBLE);
                            llPulseS.setOnClickListener(this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorStratScan() {

    }

    /**
     * Last scan flags from successStratScan, one per scan in the order the flags string lists
     * them; N means that scan did not fire.
     */
    private String uf = "";
    private String pf = "";
    private String rns = "";
    private String day = "";
    private String week1 = "";
    private String week2 = "";
    private String month1 = "";
    private String month3 = "";
    private String week52 = "";
    private String circuit = "";

    /**
     * Statuses matching the flags above by index; for most scans 1 selects the high or upper
     * wording.
     */
    private String rnsValue = "";
    private String dayValue = "";
    private String week1Value = "";
    private String week2Value = "";
    private String month1Value = "";
    private String month3Value = "";
    private String week52Value = "";
    private String circuitValue = "";

    private String ufValue = "";

    /**
     * Shows the health score in two ways: the local gauge page is loaded into the WebView and
     * given the score once it finishes loading, and the text label is set from score bands. For
     * example, 3.2 is Good, 7.5 is Excellent and an empty result counts as 0, Average. A
     * non-numeric result makes parseDouble throw, so the label stays unset and tvLoad stays
     * visible.
     */
    private void callHealthScore(final String result) {
        try {
            wvHealthScore.setVisibility(View.VISIBLE);
            wvHealthScore.setBackgroundColor(Color.TRANSPARENT);
            // The back key steps back through the WebView's own history first; only when there is
            // none is the key left for the activity.
            wvHealthScore.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) v;

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });

            // The gauge page draws with script and page storage, so both are enabled before
            // loading.
            WebSettings settings = wvHealthScore.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            // The score is handed to the page script only after onPageFinished, because
            // healthscore() does not exist until the page has loaded.
            wvHealthScore.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Only a plain number (or nothing) is passed into the page script
                    if (wvHealthScore != null && result != null
                            && (result.isEmpty() || result.matches("[-+]?\\d*\\.?\\d+"))) {
                        wvHealthScore.loadUrl("javascript:healthscore(" + result + ")");
                    }
                }

            });

            // Loading starts after the client is set, so onPageFinished is always received by the
            // client above.
            wvHealthScore.loadUrl("file:///android_asset/html/health_score.html");


            // An empty result keeps 0.0 and falls into the lowest band.
            double res = 0.0;
            if (!result.equalsIgnoreCase("")) {
                res = Double.parseDouble(result);
            }

            // The bands are matched in order, so every score sets a label; 10.0 and above counts
            // as Excellent.
            if (res <= 2.5) {
                tvHealthScore.setText("Average");
                tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.poor_h));
            } else if (res <= 5.0) {
                tvHealthScore.setText("Good");
                tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.fair_h));
            } else if (res < 7.5) {
                tvHealthScore.setText("Very Good");
                tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.vgood_h));
            } else {
                tvHealthScore.setText("Excellent");
                tvHealthScore.setTextColor(ContextCompat.getColor(this, R.color.excellent_h));
            }

            // The loading text is hidden only when the label was set without an exception.
            tvLoad.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The alert callbacks are part of AlertsI and do nothing on this screen.
     */
    @Override
    public void successAlerts(List<GetSetAlerts> al) {
    }

    @Override
    public void paramAlertsError() {
    }

    @Override
    public void errorAlerts() {
    }

    @Override
    public void internetAlertsError() {
    }

    /**
     * These two error callbacks are empty, so a failed request leaves the screen as it was.
     */
    @Override
    public void internetError() {
    }

    @Override
    public void paramError() {
    }

    private void fillSpinnerNseBse() {
    }

    /**
     * Applies live socket updates for currObj only; events for other keys return at once. Each
     * type code refreshes a fixed group of fields on rsData, and only type 1 also republishes
     * rsData to StatVar.rsdata. Other types are ignored. rsData must have been set by
     * successPullLargeOne first; until then a setter call throws and the catch reports it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetWebSocket) {
        try {
            if (!currObj.getKey().equalsIgnoreCase(getSetWebSocket.getKey())) {
                return;
            }

            switch (getSetWebSocket.getType()) {
                case 1:
                    rsData.setLtp(getSetWebSocket.getLtp());
                    rsData.setChange(getSetWebSocket.getChange());
                    rsData.setPercChng(getSetWebSocket.getPercChng());
                    rsData.setVolume(getSetWebSocket.getVolume());
                    rsData.setAtp(getSetWebSocket.getAtp());
                    rsData.setOi(getSetWebSocket.getOi());
                    rsData.setLtq(getSetWebSocket.getLtq());

                    StatVar.rsdata = null;
                    StatVar.rsdata = rsData;
                    break;
                case 3:
                    rsData.setOpen(getSetWebSocket.getOpen());
                    rsData.setClose(getSetWebSocket.getClose());
                    rsData.setHigh(getSetWebSocket.getHigh());
                    rsData.setLow(getSetWebSocket.getLow());
                    break;
                case 33:
                    rsData.setuCkt(getSetWebSocket.getuCkt());
                    rsData.setlCkt(getSetWebSocket.getlCkt());
                    break;
                case 36:
                    rsData.setYrHigh(getSetWebSocket.getYrHigh());
                    rsData.setYrLow(getSetWebSocket.getYrLow());
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Starts from a fresh empty GetSetValues and keeps the snapshot only when its key matches
     * currObj, so a reply for an earlier listing, for instance one arriving after an exchange
     * switch, leaves an empty object rather than old values.
     */
    @Override
    public void successPullLargeOne(GetSetValues data) {
        try {
            rsData = new GetSetValues();
            if (currObj.getKey().equalsIgnoreCase(data.getKey())) {
                rsData = data;
                StatVar.rsdata = null;
                StatVar.rsdata = rsData;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A false message increments count; a true message after at least one false resets count and
     * resubscribes the socket or restarts polling. For example, false, false, true restarts the
     * feed once, while true, true does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if (event.getMessage()) {
                if (count > 0) {
                    count = 0;

                    if (StatVar.isWebsocket) {
                        callWebSocketConnect();
                    } else {
                        if (pullLargeP == null) {
                            pullLargeP = new PullLargeP(this, this);
                        }
                        pullLargeP.getPullLarge(currObj);
                    }

                }
            } else {
                count++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Number of false MessageEvents since the last restart of the feed; read and reset only in
     * onMessageEvent.
     */
    private int count = 0;

    /**
     * Subscribes currObj on the shared socket, creating and connecting it first if no screen has
     * yet. For example, a segment id of 1 and secID 500 give the scrip string 1|500.
     */
    private void callWebSocketConnect() {
        try {
            ArrayList<String> list = new ArrayList<>();
            ESI_Master master = new ESI_Master();
            String exch = currObj.getExch();
            String seg = currObj.getSeg();
            String secID = currObj.getSecID();
            String str = master.getSegID(exch, seg) + "|" + secID;
            list.add(str);

            if (StatVar.webSocketNew == null) {
                String url = Service.webSocket;
                String userID = "";
                // User type C connects with the stored login id; any other type uses the stored
                // guest id.
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    userID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    userID = StatMethod.getStrPref(this, StatVar.GuestID_pref, StatVar.GuestID_pref);
                }
                StatVar.webSocketNew = new WebSocketNew(url, userID, this);
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            // The subscription is sent whether the socket was just created or already existed, so
            // every call adds currObj's scrip.
            StatVar.webSocketNew.addScrips(list, true, true, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
