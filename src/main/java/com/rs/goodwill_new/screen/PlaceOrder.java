/*
 * Order-entry screen for one instrument. It gets the instrument either as a serialized extra, or,
 * when opened with a "researchnoti" or "StradeEasy" action, by posting a lookup request and
 * adopting a parsed result; init runs only once the instrument is known. The header shows symbol,
 * exchange, last price and change, and a pager hosts one order or SIP order fragment. Live prices
 * come either from a websocket shared through StatVar and delivered as EventBus events, or from a
 * PullLargeP poller calling successPullLarge; StatVar.isWebsocket picks the path in init, onResume
 * and onPause. Each update recolours the header by comparing the new price with the price
 * currently displayed.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.SIP.FragSipOrderEntry;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.presenters.PullLargeP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

public class PlaceOrder extends AppCompatActivity implements PullLargeP.PullLargeI, View.OnClickListener {

    @BindView(R.id.tabsO)
    TabLayout tabsR;
    @BindView(R.id.viewPagerO)
    ViewPager viewPagerR;
    @BindView(R.id.imgPO)
    ImageView imgPO;
    @BindView(R.id.tvSyMNameO)
    TextView tvSyMNameO;
    @BindView(R.id.tvExchO)
    TextView tvExchO;
    @BindView(R.id.tvFutO)
    TextView tvFutO;
    @BindView(R.id.btnPreviewPO)
    TextView btnSubmit;
    @BindView(R.id.tvLtpO)
    TextView tvLtpO;
    @BindView(R.id.tvChngO)
    TextView tvChngO;
    @BindView(R.id.tvChangePerO)
    TextView tvChangePerO;
    @BindView(R.id.imgSwitchP)
    ImageSwitcher imgSwitchP;


    /**
     * Instrument being traded. init, initParams and every update handler dereference it, so they
     * must run only after it is set, either from the intent or by a lookup task.
     */
    private GetSetSymbol object;
    /**
     * Side handed to the order fragment. It defaults to BUY and is replaced by the intent extra;
     * the lookup tasks also use its first letter as the instrument type.
     */
    private String buySell = "BUY";
    private Unbinder unbinder;
    /**
     * When true, addTabs builds the SIP order fragment instead of the regular one.
     */
    private boolean isSIP = false;
    /**
     * Prefill values read from a StradeEasy intent; addTabs forwards each one only when it is
     * non-empty.
     */
    private String qty = "", price = "", orderType = "";

    /**
     * tick_df formats whole numbers. df uses four decimals for segment C and two otherwise;
     * initParams sets it and the websocket handler uses it for the change value.
     */
    private DecimalFormat tick_df, df;
    /**
     * Non-null once callWebSocketConnect has run, so onResume resubscribes only after a first
     * connect.
     */
    public ArrayList<String> scripListSocket;
    /**
     * Counts false connection messages since the last true one. A true message arriving after any
     * false ones triggers a resubscribe.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orders);
        ButterKnife.bind(this);

        // With a serialized instrument the screen renders at once. Otherwise the instrument is
        // rebuilt from extras through a network lookup, and init waits for the task's
        // onPostExecute.
        if (getIntent().hasExtra("object")) {
            object = (GetSetSymbol) getIntent().getSerializableExtra("object");
            if (getIntent().hasExtra("buySell")) {
                buySell = getIntent().getStringExtra("buySell");
            }
            if (getIntent().hasExtra("isSIP")) {
                isSIP = getIntent().getBooleanExtra("isSIP", false);
            }
            init();
        } else {
            Intent in = getIntent();
            // Notification entry. The extras carry the exchange, the segment, the side, and either
            // a security id or an ISIN instead of a full instrument.
            if (in.getAction().equalsIgnoreCase("researchnoti")) {
                if (in.getAction().equalsIgnoreCase("researchnoti")) {
                    int noti_id = in.getIntExtra("noti_id", -1);
                    if (noti_id != -1) {
                        // Cancels the originating notification when an id was supplied; -1 is the
                        // default for a missing id.
                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(noti_id);
                    }
                }
                String exch = in.getStringExtra("exch");
                String seg = in.getStringExtra("seg");
                String buysell = in.getStringExtra("buySell");
                buySell = buysell;

                String reqJSON = "";
                String[] tokenRequest;

                // Without a segment no lookup runs, so object stays null and only the bare layout
                // is shown.
                if (seg != null && !seg.equals("")) {
                    if (in.hasExtra("secid")) {
                        String secid = in.getStringExtra("secid");

                        ESI_Master master = new ESI_Master();
                        int exchangeId = master.getExchID(exch);
                        int segmentId;
                        // Segments longer than one character go through getSegID1 and
                        // single-letter codes through getSegID; both are upper-cased first.
                        if (seg.length() > 1) {
                            segmentId = master.getSegID1(exch, seg.toUpperCase());
                        } else {
                            segmentId = master.getSegID(exch, seg.toUpperCase());
                        }

                        reqJSON = createScriptObject(exchangeId, segmentId, secid);
                        // The whole header array is passed to the task, whose doInBackground hands
                        // its first two elements to HttpFetch.postJsonUrl.
                        tokenRequest = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, reqJSON, Service.getScripData());
                        new GetScripDetail(buysell).execute(tokenRequest);
                    } else {
                        // ISIN path: the ISIN is wrapped in a one-element array under ScripIdISIN
                        // and sent with request code 215. FetchScripCode then keeps the result
                        // whose exchange matches exch.
                        String isin = in.getStringExtra("isin");
                        JSONArray jsonArr = new JSONArray();
                        jsonArr.put(isin);

                        ESI_Master master = new ESI_Master();
                        int exchangeId = master.getExchID(exch);
                        int segmentId = master.getSegID(exch, seg);
                        JSONObject reqJSONObj = new JSONObject();
                        try {
                            reqJSONObj.put("Exch", exchangeId);
                            reqJSONObj.put("Seg", segmentId);
                            reqJSONObj.put("ScripIdISIN", jsonArr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        reqJSON = reqJSONObj.toString();
                        tokenRequest = new RequestHeader().createRequestHeader(215, reqJSON, Service.getScripData());
                        new FetchScripCode(exch, buysell).execute(tokenRequest[0], tokenRequest[1]);
                    }
                }
            } else if (in.getAction().equalsIgnoreCase("StradeEasy")) {
                if (in.getAction().equalsIgnoreCase("StradeEasy")) {
                    int noti_id = in.getIntExtra("stradeeas_id", -1);
                    if (noti_id != -1) {
                        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(noti_id);
                    }
                }

                String exch = in.getStringExtra("exch");
                String seg = in.getStringExtra("seg");
                String buysell = in.getStringExtra("buysell");
                orderType = in.getStringExtra("orderType");
                qty = in.getStringExtra("qty");
                price = in.getStringExtra("price");
                buySell = buysell;

                String reqJSON = "";
                String[] tokenRequest;

                if (seg != null && !seg.equals("")) {
                    // This path looks up by security id only, so without secid nothing is fetched.
                    if (in.hasExtra("secid")) {
                        String secid = in.getStringExtra("secid");

                        ESI_Master master = new ESI_Master();
                        int exchangeId = master.getExchID(exch);
                        int segmentId;
                        if (seg.length() > 1) {
                            segmentId = master.getSegID1(exch, seg.toUpperCase());
                        } else {
                            segmentId = master.getSegID(exch, seg.toUpperCase());
                        }

                        reqJSON = createScriptObject(exchangeId, segmentId, secid);
                        tokenRequest = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, reqJSON, Service.getScripData());
                        new GetScripDetail(buysell).execute(tokenRequest);
                    }
                }
            }
        }

    }

    /**
     * Chooses number formats from the instrument's segment, so object must be set. The websocket
     * handler calls it before every update.
     */
    private void initParams() {
        tick_df = new DecimalFormat("#");
        if (object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        } else {
            df = new DecimalFormat("#0.00");
        }
    }

    /**
     * Plays a slide-right transition when the user leaves the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Builds the body for a security-id lookup. For example, exchange 1, segment 2 and id "500"
     * give a JSON object with Exch 1, ScripId "500" and Segment 2. Errors from put are swallowed,
     * so the result may lack keys.
     */
    private String createScriptObject(int exch, int segment, String scriptId) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("Exch", exch);
            obj.put("ScripId", scriptId);
            obj.put("Segment", segment);
        } catch (Exception e) {
        }

        return obj.toString();
    }

    /**
     * Stops the polling timers so that no data callbacks reach the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (pullLargeP != null) {
            pullLargeP.killAllDataTimer();
        }
    }

    /**
     * Serializes the instrument with numeric exchange and segment ids, its descriptors and the
     * stored login id. A failure is printed, and whatever was filled so far is still returned.
     */
    private String sendData(GetSetSymbol symbol) {
        JSONObject object = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            int exchangeId = master.getExchID(symbol.getExch());
            int segmentId = master.getSegID(symbol.getExch(), symbol.getSeg());
            object.put("eid", exchangeId);
            object.put("sid", segmentId);
            object.put("exch", symbol.getExch());
            object.put("seg", symbol.getSeg());
            object.put("inst", symbol.getInst());
            object.put("expCode", symbol.getExpCode());
            object.put("optnType", symbol.getOptnType());
            object.put("strkPrc", symbol.getStrkPrc());
            object.put("src", "A");
            object.put("userID", StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref));
            object.put("Series", symbol.getSeries());
            object.put("symbol", symbol.getUnderlying());
            object.put("secID", symbol.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Wires the two clicks and starts live prices on the transport StatVar.isWebsocket selects. It
     * then builds the single tab and fills the header from object's snapshot values.
     */
    private void init() {

        btnSubmit.setOnClickListener(this);
        imgPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        } else {
            if (pullLargeP == null)
                pullLargeP = new PullLargeP(this, this);

            pullLargeP.getPullLarge(object);
        }
        tabsR.setupWithViewPager(viewPagerR);
        addTabs(viewPagerR);
        tvSyMNameO.setText(object.getTradeSym());
        tvExchO.setText(object.getExch());

        String subTitle;
        // Equity shows the long name. Derivatives show the expiry plus FUT, or, for any instrument
        // not starting with FUT, the expiry plus OPT and the option type.
        if (object.getSeg().equals("E")) {
            subTitle = object.getSymLong();
        } else {
            if (object.getInst().startsWith("FUT")) {
                subTitle = object.getExpDate() + " FUT";
            } else {
                subTitle = object.getExpDate() + " OPT " + object.getOptnType();
            }
        }
        tvFutO.setText(subTitle);

        tvLtpO.setText("" + object.getLtp());
        tvChngO.setText("" + object.getChange());
        // The percent change is formatted with the shared equity formatter and wrapped in
        // parentheses, e.g. " (1.25%)".
        tvChangePerO.setText(" (" + StatVar.EQUITY_FORMATTER.format(object.getPercChng()) + "%)");
    }

    /**
     * Polling update. The new price is compared with the text now displayed, so the first update
     * compares against object's initial last price.
     */
    private void fillTLData(GetSetValues tl) {
        if (tl == null)
            return;

        String oldLtpValue = tvLtpO.getText().toString().trim();
        String newLtpValue = tl.getLtp();

        double oldValue = 0;
        double newValue = 0;

        // If parsing fails, newValue stays 0, so the update counts as a fall for any non-negative
        // old value.
        try {
            oldValue = Double.parseDouble(oldLtpValue);
            newValue = Double.parseDouble(newLtpValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal prices count as a fall: the price turns red and the switcher shows its second
        // child.
        if (newValue > oldValue) {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            imgSwitchP.setDisplayedChild(0);
        } else {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            imgSwitchP.setDisplayedChild(1);
        }

        // The polled price and change are shown as received, without local formatting; only the
        // percentage goes through the formatter.
        tvLtpO.setText(tl.getLtp());
        tvChngO.setText(tl.getChange());
        tvChangePerO.setText(" (" + StatVar.EQUITY_FORMATTER.format(Double.parseDouble(tl.getPercChng())) + "%)");

        // The change colour comes from the leading sign of the change string, independent of the
        // price comparison above.
        if (tl.getChange().startsWith("-")) {
            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }
    }

    @Override
    public void onClick(View v) {
        // Preview sends an "orderValidate" broadcast; the activity does nothing else with the tap.
        if (v.getId() == R.id.btnPreviewPO) {
            sendBroadcast(new Intent("orderValidate"));
        }
    }

    /**
     * Creates exactly one tab, the regular order fragment or the SIP fragment. Each gets the
     * instrument and side as arguments; offscreen limit 2 keeps pages alive if more are added.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter vAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!isSIP) {
            FragOrderEntry orderFrag = new FragOrderEntry();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("object", object);
            bundle1.putString("buySell", buySell);
            // StradeEasy prefills go in only when non-empty, so the fragment sees either no key or
            // a real value.
            if (qty != null && !qty.equals("")) {
                bundle1.putString("qty", qty);
            }
            if (orderType != null && !orderType.equals("")) {
                bundle1.putString("orderType", orderType);
            }
            if (price != null && !price.equals("")) {
                bundle1.putString("price", price);
            }
            // An "action" extra carries an existing order's details. They are copied straight from
            // the intent and overwrite the qty, price and buySell set above, even when those
            // extras are absent.
            if (getIntent().hasExtra("action")) {
                bundle1.putString("action", getIntent().getStringExtra("action"));
                bundle1.putString("qty", getIntent().getStringExtra("qty"));
                bundle1.putString("ordType", getIntent().getStringExtra("ordType"));
                bundle1.putString("price", getIntent().getStringExtra("price"));
                bundle1.putString("dqty", getIntent().getStringExtra("dqty"));
                bundle1.putString("trigPrc", getIntent().getStringExtra("trigPrc"));
                bundle1.putString("product", getIntent().getStringExtra("product"));
                bundle1.putString("validity", getIntent().getStringExtra("validity"));
                bundle1.putString("buySell", getIntent().getStringExtra("buySell"));
                bundle1.putString("tradeSym", getIntent().getStringExtra("tradeSym"));
                bundle1.putString("orderNum", getIntent().getStringExtra("orderNum"));
                bundle1.putString("gateWayOrderNo", getIntent().getStringExtra("gateWayOrderNo"));
                bundle1.putString("serialNum", getIntent().getStringExtra("serialNum"));
                bundle1.putString("fillQty", getIntent().getStringExtra("fillQty"));
                bundle1.putString("status", getIntent().getStringExtra("status"));
                bundle1.putString("gtdDate", getIntent().getStringExtra("gtdDate"));
                bundle1.putBoolean("isModify", getIntent().getBooleanExtra("isModify", false));
                // "edit" is an optional serializable forwarded unchanged.
                if(getIntent().hasExtra("edit"))
                    bundle1.putSerializable("edit", getIntent().getSerializableExtra("edit"));
            }
            orderFrag.setArguments(bundle1);
            vAdapter.addFrag(orderFrag, "ORDER");
        } else {
            FragSipOrderEntry orderFrag = new FragSipOrderEntry();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("object", object);
            bundle1.putString("buySell", buySell);
            orderFrag.setArguments(bundle1);
            vAdapter.addFrag(orderFrag, "SIP ORDER");
        }
        viewPager.setAdapter(vAdapter);
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Created lazily by init or onResume. killAllDataTimer stops it in onPause and onDestroy.
     */
    private PullLargeP pullLargeP;

    /**
     * Updates for other instruments are ignored by key. A matching update refreshes the header and
     * is reposted on EventBus for other subscribers.
     */
    @Override
    public void successPullLarge(GetSetValues tl) {
        if (object.getKey().equalsIgnoreCase(tl.getKey())) {
            fillTLData(tl);
            EventBus.getDefault().post(tl);
        }
    }

    /**
     * Registers with EventBus before resubscribing. When the lookup was deferred, scripListSocket
     * is still null on the first resume, and init subscribes later instead.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (StatVar.isWebsocket) {
            EventBus.getDefault().register(this);

            if (scripListSocket != null) {
                callWebSocketConnect();
            }
        } else {
            // A null object means a lookup is still pending; the task's init starts polling
            // instead.
            if (object != null) {
                if (pullLargeP == null)
                    pullLargeP = new PullLargeP(this, this);

                pullLargeP.getPullLarge(object);
            }
        }
    }

    /**
     * Mirrors onResume. It removes requests from the shared socket and unregisters from EventBus,
     * or stops polling. Socket failures are logged to Crashlytics rather than thrown.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (StatVar.isWebsocket) {
            try {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, true, false, false);
                }

                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } else {
            if (pullLargeP != null) {
                pullLargeP.killAllDataTimer();
            }
        }
    }

    /**
     * Subscribes the one instrument as "id|secID". For example, getSegID result 1 and security id
     * 2885 give "1|2885". The socket is created and connected only if StatVar holds none, then
     * shared.
     */
    private void callWebSocketConnect() {
        try {
            scripListSocket = new ArrayList<>();
            ESI_Master master = new ESI_Master();
            String OBJEX_P = object.getExch();
            String OBJSEG_P = object.getSeg();
            String OBJSID_P = object.getSecID();

            // The number before the bar comes from getSegID with the instrument's exchange and
            // segment.
            int exch = master.getSegID(OBJEX_P, OBJSEG_P);
            String scripList = exch + "|" + OBJSID_P;
            scripListSocket.add(scripList);

            if (StatVar.webSocketNew == null) {
                String websocketUrl = Service.webSocket;
                // User type C connects with the stored login id; any other type uses the guest id
                // preference.
                String userId = StatVar.userType.equalsIgnoreCase("C") ?
                        StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref) :
                        StatMethod.getStrPref(this, StatVar.GuestID_pref, StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(websocketUrl, userId, this);
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            StatVar.webSocketNew.addScrips(scripListSocket, true, false, false, true, false);
        } catch (Exception e) {
            // Any failure, including a null object, goes to Crashlytics so the screen keeps
            // running without live prices.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Websocket tick handler on the main thread. Only ticks with this instrument's key and type 1
     * update the header; exceptions go to Crashlytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket tl) {
        try {
            if (object.getKey().equalsIgnoreCase(tl.getKey())) {
                if (tl.getType() == 1) {
                    fillTLDataWebSocket(tl);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same colouring as fillTLData, but the price and change are reformatted here. initParams runs
     * first so df matches the segment. An unparsable field throws out to onValObj's catch after
     * the colours are already applied.
     */
    private void fillTLDataWebSocket(GetSetWebSocket tl) {
        if (tl == null)
            return;

        initParams();

        String oldLtpValue = tvLtpO.getText().toString().trim();
        String newLtpValue = tl.getLtp();
        double oldValue = 0;
        double newValue = 0;

        try {
            oldValue = Double.parseDouble(oldLtpValue);
            newValue = Double.parseDouble(newLtpValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newValue > oldValue) {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            imgSwitchP.setDisplayedChild(0);
        } else {
            tvLtpO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            imgSwitchP.setDisplayedChild(1);
        }

        // The price is reformatted by the equity formatter and the change by df, e.g. four
        // decimals for a segment C change.
        tvLtpO.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(tl.getLtp())));
        tvChngO.setText(df.format(Double.parseDouble(tl.getChange())));
        tvChangePerO.setText(" (" + StatVar.EQUITY_FORMATTER.format(Double.parseDouble(tl.getPercChng())) + "%)");

        if (tl.getChange().startsWith("-")) {
            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.ask_red));
        } else {
            tvChngO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
            tvChangePerO.setTextColor(ContextCompat.getColor(this, R.color.green_bid));
        }
    }

    /**
     * Connection status events. Each status is shown as a snackbar; false ones are counted, and
     * the first true one after them resets the count and resubscribes. For example, false, false,
     * true resubscribes once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            StatUI.showSnack_New(event.getMessage(), this, R.id.llMainPO);

            if (event.getMessage()) {
                if (count > 0) {
                    count = 0;
                    callWebSocketConnect();
                }
            } else {
                count++;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Security-id lookup. It shows a loading dialog and posts the request in the background, then
     * adopts the first parsed instrument before running initParams and init.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private String action = "";

        private GetScripDetail(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(PlaceOrder.this).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... string) {
            String result = new HttpFetch().postJsonUrl(string[0], string[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null or empty response leaves object unset and the screen unfilled.
            if (result != null && !result.equals("")) {
                JsonReader reader = new JsonReader();
                ArrayList<GetSetSymbol> list = reader.srchSymbol(result);
                if (list.isEmpty()) {
                    return;
                }
                object = list.get(0);
                // The type is the side's first letter upper-cased, e.g. "buy" becomes "B".
                object.setType(action.substring(0, 1).toUpperCase());
                initParams();
                init();
            }
        }
    }

    /**
     * ISIN lookup that keeps the parsed instrument whose exchange matches the requested one,
     * ignoring case. With several matches the last one wins; with none, object stays null and init
     * is skipped.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {

        private Dialog dialog;
        private String exch = "";
        private String action = "";

        private FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new StatUI(PlaceOrder.this).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... string) {
            String result = new HttpFetch().postJsonUrl(string[0], string[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (result != null && !result.equals("")) {
                JsonReader reader = new JsonReader();
                ArrayList<GetSetSymbol> list = reader.srchSymbol(result);
                for (GetSetSymbol symbol : list) {
                    if (symbol.getExch().equalsIgnoreCase(exch)) {
                        object = symbol;
                        object.setType(action.substring(0, 1).toUpperCase());
                    }
                }
                if (object == null) {
                    return;
                }
                initParams();
                init();
            }
        }
    }
}
