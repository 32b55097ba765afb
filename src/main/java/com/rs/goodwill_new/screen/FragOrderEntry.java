/*
 * Builds a single trading order on screen, checks it, and hands it to PreviewOrder as Intent
 * extras. The scrip either arrives serialized in the arguments or is fetched over HTTP by security
 * id or by ISIN. After that, initParams sets the number precision and coPer, and init wires the
 * widgets and spinners. Live quotes arrive through EventBus as GetSetValues or GetSetWebSocket;
 * the first one fills the price once, gated by isFirst, and each one recomputes the CO trigger
 * ranges. Spinner and button callbacks switch the price, trigger and disclosed-quantity fields on
 * and off. The shared fields object, df, coPer, ltp and the min/max range values tie these paths
 * together, and validate runs its checks in order before launching the preview.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.DecimalDigitsInputFilter;
import com.rs.goodwill_new.global.DecimalDigitsInputFilter_New;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.trade_reports.GetSetOrderbook;
import com.rs.goodwill_new.trade_reports.OrderPathP;
import com.rs.goodwill_new.trade_reports.OrderbookP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;

/**
 * One instance is the listener for every button and all three spinners. It also receives the
 * order-book presenter callbacks, of which only countOrder and successOrder store anything.
 */
public class FragOrderEntry extends Fragment implements OrderPathP.OrderPathI,
        OrderbookP.OrderbookI, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Top ask and bid, written by fillOrder from the first entry of each quote array.
     */
    @SuppressWarnings("unused")
    @BindView(R.id.tvAskPO)
    TextView tvAsk;
    @SuppressWarnings("unused")
    @BindView(R.id.tvBidPO)
    TextView tvBid;
    @SuppressWarnings("unused")
    @BindView(R.id.tvAvllmtPO)
    TextView tvAvllmt;
    /**
     * Order value, kept current by OnTextChange and sent to the preview as "ordValue".
     */
    @SuppressWarnings("unused")
    @BindView(R.id.tvCostPO)
    TextView tvCost;

    /**
     * Quantity field. Its text watcher recomputes tvCost, and its minus and plus buttons step it
     * by lot size through getQty.
     */
    @BindView(R.id.etQtyPO)
    EditText etQty;
    /**
     * Price field, stepped by tick size through getPrice. It is cleared whenever
     * enableDisablePrc(false) runs.
     */
    @BindView(R.id.etPrcPO)
    EditText etPrc;
    @BindView(R.id.etTrgPrcPO)
    EditText etTrgPrc;
    @BindView(R.id.etDQPO)
    EditText etDqty;

    /**
     * Show the "min - max" CO trigger ranges and the coPer percentage produced by calculateRange.
     */
    @BindView(R.id.tvBuyRangePO)
    TextView tvBuyRangePO;
    @BindView(R.id.tvSellRangePO)
    TextView tvSellRangePO;
    @BindView(R.id.tvBuyPerPO)
    TextView tvBuyPerPO;
    @BindView(R.id.tvSellPerPO)
    TextView tvSellPerPO;

    @BindView(R.id.spinProdPO)
    Spinner spProduct;
    @BindView(R.id.spinValidPO)
    Spinner spValid;
    @BindView(R.id.spinOrdTypePO)
    Spinner spOrdType;

    /**
     * Its checked state is mirrored into the string field isAMO.
     */
    @BindView(R.id.checkAMOPO)
    CheckBox checkAMO;
    @SuppressWarnings("unused")
    @BindView(R.id.btnPreviewPO)
    TextView btnSubmit;
    @SuppressWarnings("unused")
    @BindView(R.id.btnMoreLessPO)
    TextView btnMoreLessPO;
    /**
     * Visible only for the CO product; the buy and sell rows inside it are swapped when the side
     * changes.
     */
    @BindView(R.id.llTriggerRangePO)
    LinearLayout llTriggerRangePO;
    @BindView(R.id.llTriggerBuyPO)
    LinearLayout llTriggerBuy;
    @BindView(R.id.llTriggereSellPO)
    LinearLayout llTriggereSell;
    /**
     * After-market order row; hidden for CO, BO and modify mode.
     */
    @BindView(R.id.llAmoPO)
    LinearLayout llAMOPO;

    /**
     * Side buttons. Their selected state is the only record of the chosen side, and validate reads
     * it to set action.
     */
    @BindView(R.id.buyPO)
    ImageView buy;
    @BindView(R.id.sellPO)
    ImageView sell;

    @SuppressWarnings("unused")
    @BindView(R.id.tvTickSizePO)
    TextView tvTickSize;

    /**
     * Minus and plus steppers. onClick maps each one to a changeValue code: even codes step down,
     * odd codes step up.
     */
    @BindView(R.id.negPrcPO)
    TextView negPrc;
    @BindView(R.id.posPrcPO)
    TextView posPrc;
    @BindView(R.id.negTrigPrcPO)
    TextView negTrigPrc;
    @BindView(R.id.posTrigPrcPO)
    TextView posTrigPrc;
    @BindView(R.id.negDQPO)
    TextView negDQ;
    @BindView(R.id.posDQPO)
    TextView posDQ;
    @BindView(R.id.negQtyPO)
    TextView negQty;
    @BindView(R.id.posQtyPO)
    TextView posQty;
    @BindView(R.id.negSqOffSellBO)
    TextView negSqOffSellBO;
    @BindView(R.id.posSqOffSellBO)
    TextView posSqOffSellBO;
    @BindView(R.id.negSLSellBO)
    TextView negSLSellBO;
    @BindView(R.id.posSLSellBO)
    TextView posSLSellBO;
    @BindView(R.id.negTSLSellBO)
    TextView negTSLSellBO;
    @BindView(R.id.posTSLSellBO)
    TextView posTSLSellBO;

    /**
     * Bracket-order square-off, stop-loss and trailing stop-loss inputs, read by validate only
     * when the product is BO.
     */
    @BindView(R.id.etSqOffBO)
    EditText etSqOffBO;
    @BindView(R.id.etSLBO)
    EditText etSLBO;
    @BindView(R.id.etTSLBO)
    EditText etTSLBO;

    private Snackbar snackbar;
    /**
     * The selected scrip. It is null until the arguments or an HTTP lookup supply it, and almost
     * every method reads its segment, exchange, lot size or tick size.
     */
    private GetSetSymbol object;

    /**
     * Shows bus messages as a snackbar in the llMainD container, but skips them while the fragment
     * is hidden or detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if(isVisibleActivity()){
            return;
        }
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }
    /**
     * GetSetValues quotes reach fillOrder only while the fragment is attached and visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues obj){
        if(isVisibleActivity()){
            return;
        }
        fillOrder(obj);
    }
    /**
     * Handles socket ticks only for the current scrip key and only of type 1, and unlike the other
     * handlers it does not check visibility. Any exception, including one raised because object is
     * still null before the scrip loads, goes to crash reporting instead of propagating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket obj){
        try {
            if (object.getKey().equalsIgnoreCase(obj.getKey())) {
                if(obj.getType()==1)
                {
                    fillTLDataWebSocket(obj);
                }
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Copies the top bid and ask and shows the tick size. On the first quote after isFirst is set,
     * it fills the price: the old price when modifying, otherwise the passed price if non-empty,
     * else the LTP. Outside modify mode every quote also recomputes the CO ranges, so in modify
     * mode the range fields keep their initial zeros.
     */
    private void fillOrder(GetSetValues getSetValues) {
        if (getSetValues != null) {
            tvBid.setText(getSetValues.getBpArray()[0]);
            tvAsk.setText(getSetValues.getApArray()[0]);

            tvTickSize.setText(String.valueOf(object.getTickSize()));

            String arg = getArguments().getString("action");

            if (arg != null && arg.equalsIgnoreCase("modify")) {
                if (isFirst) {
                    isFirst = false;
                    etPrc.setText(oldPrc);
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    // The LTP is stored so that a later LIMIT selection over a "0.00" price can
                    // fall back to it.
                    ltp = getSetValues.getLtp();
                    etPrc.setText(ltp);

                    if(price!=null&&!price.equals(""))
                    {
                        etPrc.setText(price);
                    }

                }
                calculateRange(getSetValues.getLtp());
            }
        }
    }

    /**
     * Same flow as fillOrder for socket ticks, without bid and ask. The price choice is folded
     * into one expression: a non-empty passed price wins over the LTP.
     */
    private void fillTLDataWebSocket(GetSetWebSocket getSetValues) {
        if (getSetValues != null) {
            tvTickSize.setText(String.valueOf(object.getTickSize()));

            String arg = getArguments().getString("action");

            if (arg != null && arg.equalsIgnoreCase("modify")) {
                if (isFirst) {
                    isFirst = false;
                    etPrc.setText(oldPrc);
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    ltp = getSetValues.getLtp();
                    etPrc.setText(price != null && !price.equals("") ? price : ltp);
                }
                calculateRange(getSetValues.getLtp());
            }
        }
    }

    /**
     * Tick size cached by calculateRange and validate; changeValue works with its own local copy
     * instead.
     */
    private double dTickSize = 0.0;
    /**
     * True until a quote has filled the price field. LIMIT and SL selections set it again so the
     * next quote refills the price. MARKET and SL-M clear it so quotes leave the blank price
     * alone.
     */
    private boolean isFirst = true;
    /**
     * Values passed in the arguments. qty overrides the lot size in init, orderType picks the
     * initial product in initSpinner, and price overrides the LTP on the first quote.
     */
    private String qty = "";
    private String orderType = "";
    private String price = "";
    /**
     * Formatted "min - max" texts written into tvBuyRangePO and tvSellRangePO.
     */
    private String triggerRangeBuy, triggerRangeSell;

    /**
     * Takes coPer percent of the LTP to build a buy range below the LTP and a sell range above it.
     * Outside segment C, the outer ends are snapped to the tick grid and pulled one tick inward.
     * Example: LTP "1,200", coPer 3, tick 0.05 gives an offset of 36. Buy min 1164 becomes
     * 1164.05, buy max 1200, sell min 1200, and sell max 1236 minus 0.05 gives 1235.95. It needs
     * initParams to have set df and coPer.
     */
    private void calculateRange(String ltpStr) {
        // Commas are stripped before parsing, so "1,200.50" parses as 1200.5; text that is not a
        // number throws.
        double ltp= Double.parseDouble(ltpStr.replace(",", ""));

        double coPerHalf=(ltp*coPer/100) ;

        minValBuy=ltp-coPerHalf;
        String seg = object.getSeg();
        if (!seg.equalsIgnoreCase("C")) {
            dTickSize = object.getTickSize();
            boolean isCurr;
            if (object.getSeg().equalsIgnoreCase("C")) {
                isCurr = true;
            }else{
                isCurr = false;
            }
            minValBuy = getPrice(minValBuy, dTickSize, isCurr);
            minValBuy=minValBuy+dTickSize;
        }

        maxValBuy=ltp;
        minValSell=ltp;
        maxValSell=ltp+coPerHalf;


        if (!seg.equalsIgnoreCase("C")) {
            maxValSell=maxValSell-object.getTickSize();
            boolean isCurr;
            if (object.getSeg().equalsIgnoreCase("C")) {
                isCurr = true;
            }else{
                isCurr = false;
            }
            maxValSell = getPrice(maxValSell, object.getTickSize(), isCurr);
        }

        // The range ends use the field df (four decimals for segment C, two otherwise). The local
        // df declared just below formats only the percentage labels, always with two decimals.
        triggerRangeBuy = df.format(minValBuy) + " - " + df.format(maxValBuy);
        triggerRangeSell = df.format(minValSell) + " - " + df.format(maxValSell);
        tvBuyRangePO.setText(triggerRangeBuy);
        tvSellRangePO.setText(triggerRangeSell);

        DecimalFormat df=new DecimalFormat("#0.00");

        tvBuyPerPO.setText(df.format(coPer) + "%");
        tvSellPerPO.setText(df.format(coPer) + "%");
    }

    private Unbinder unbinder;

    private String gateWayOrderNo = "";

    /**
     * Returns true when the fragment has no activity or is not visible; callers treat true as a
     * reason to skip the update.
     */
    private boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView. The null check covers a destroy that
     * happens before any view was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, so no container layout params are applied. All @BindView
        // fields are bound to this view.
        View v = inflater.inflate(R.layout.orderentry, null);

        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Direct path: the scrip and the prefill values come in the arguments. Here init wires the
        // widgets before initParams sets df and coPer and requests the order book; the HTTP paths
        // below call them in the opposite order.
        if (getArguments().containsKey("object")) {
            object = (GetSetSymbol) getArguments().getSerializable("object");
            buySell = getArguments().getString("buySell");
            qty=getArguments().getString("qty");
            orderType=getArguments().getString("orderType");
            price=getArguments().getString("price");
            init();
            initParams();
        }
        else
        {
            // Opened from a notification: the given notification id is cancelled, and -1 means
            // none was passed.
            if(getArguments().containsKey("resrch"))
            {
                int noti_id = getArguments().getInt("noti_id", -1);
                if(noti_id!=-1)
                {
                    NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(noti_id);
                }
            }

            String exch = getArguments().getString("exch");
            String seg = getArguments().getString("seg");
            String buy_sell = getArguments().getString("buySell");
            buySell = buy_sell;

            // Without a segment nothing is fetched, and the screen stays unfilled.
            if(seg!=null && !seg.equals(""))
            {
                // Lookup by security id. The exchange and segment names become numeric ids (a
                // segment name longer than one character goes through getSegID1), and
                // GetScripDetail handles the response.
                if(getArguments().containsKey("secid"))
                {
                    String secid = getArguments().getString("secid");
                    ESI_Master master=new ESI_Master();
                    int nExchID=master.getExchID(exch);
                    int nSegID;
                    if(seg.length()>1){
                        nSegID=master.getSegID1(exch, seg.toUpperCase());
                    }else{
                        nSegID=master.getSegID(exch, seg.toUpperCase());
                    }
                    RequestHeader requestHeader = new RequestHeader();
                    String[] req_all = requestHeader.createRequestHeader(StatVar.tokenReqCode,
                            createScriptObject(nExchID,nSegID,secid), Service.getScripData());
                    new GetScripDetail(buy_sell).execute(req_all);
                }
                else
                {
                    // Lookup by ISIN. A one-element ISIN array is sent, and FetchScripCode later
                    // picks the result for the requested exchange.
                    String isin = getArguments().getString("isin");
                    JSONArray array = new JSONArray();
                    array.put(isin);

                    ESI_Master master = new ESI_Master();
                    int nExchID = master.getExchID(exch);
                    int nSegID = master.getSegID(exch, seg);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("Exch", nExchID);
                        obj.put("Seg", nSegID);
                        obj.put("ScripIdISIN", array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestHeader requestHeader = new RequestHeader();
                    String[] req = requestHeader.createRequestHeader(215, obj.toString(), Service.getScripData());
                    new FetchScripCode(exch, buy_sell).execute(req[0], req[1]);
                }
            }
        }
    }

    /**
     * Chooses the display precision and coPer by segment. C gets four decimals and coCurr; E, D
     * and M get two decimals and coEq, coFno or coComm. Any other segment keeps two decimals and
     * leaves coPer unchanged (0.0 initially), which makes the CO offset zero in calculateRange. It
     * then asks OrderbookP for the orders, which come back through countOrder and successOrder.
     */
    private void initParams() {
        String seg = object.getSeg();
        tick_df = new DecimalFormat("#");
        if (object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
            coPer = StatVar.coCurr;
        } else {
            df = new DecimalFormat("#0.00");

            if (seg.equalsIgnoreCase("E")) {
                coPer = StatVar.coEq;
            } else if (seg.equalsIgnoreCase("D")) {
                coPer = StatVar.coFno;
            } else if (seg.equalsIgnoreCase("M")) {
                coPer = StatVar.coComm;
            }
        }
        OrderbookP orderbookP = new OrderbookP(this, getActivity());
        orderbookP.orders();
    }

    /**
     * Builds the security-id request body with the keys Exch, ScripId and Segment. A put failure
     * is swallowed, leaving the body partly filled.
     */
    private String createScriptObject(int exch, int seg,String scripID){
        JSONObject ob=new JSONObject();
        try {
            ob.put("Exch", exch);
            ob.put("ScripId", scripID);
            ob.put("Segment", seg);

        }catch (Exception e){

        }
        return ob.toString();
    }

    /**
     * The bus subscription lasts from onStart to onStop, so quotes and messages are not delivered
     * while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the security-id lookup on a background thread behind a loading dialog, then
     * initialises the screen from the first result.
     */
    private class GetScripDetail extends AsyncTask<String, Void, String> {
        private Dialog dialog;
        private String action = "";
                public GetScripDetail(String action)
                    {
                        this.action = action;
                    }

                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();

                    dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
                    dialog.show();
                }
                @Override
                protected String doInBackground(String... params)
                {
                    HttpFetch httpFetch = new HttpFetch();
                    // Only params[0] and params[1] are passed to postJsonUrl; any further entries
                    // of the header array are ignored.
                    return httpFetch.postJsonUrl(params[0], params[1]);
                }
                @Override
                protected void onPostExecute(String response)
                {
                    super.onPostExecute(response);
                    // The dialog is dismissed before any check, so it closes even when the
                    // response is empty.
                    dialog.dismiss();
                    if(response!=null && !response.equals(""))
                    {
                        ArrayList<GetSetSymbol> obj_list = new JsonReader().srchSymbol(response);
                        // An empty result leaves object unset, and no widgets are initialised.
                        if (obj_list.isEmpty()) {
                            return;
                        }
                        object = obj_list.get(0);
                        // The type becomes the upper-cased first letter of the buy/sell value, so
                        // "sell" gives "S".
                        object.setType(action.substring(0, 1).toUpperCase());
                        initParams();
                        init();
                    }
                }
            }

    /**
     * ISIN lookup. Among the results, the last one whose exchange matches exch (ignoring case)
     * becomes object.
     */
    private class FetchScripCode extends AsyncTask<String, Void, String> {
        private String exch = "";
        private Dialog dialog;
        private String action = "";

        FetchScripCode(String exch, String action) {
            this.exch = exch;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpFetch httpFetch = new HttpFetch();
            return httpFetch.postJsonUrl(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            if (response != null && !response.equals("")) {
                ArrayList<GetSetSymbol> obj_list = new JsonReader().srchSymbol(response);
                for(GetSetSymbol obj: obj_list){
                    if(obj.getExch().equalsIgnoreCase(exch)) {
                        object = obj;
                        object.setType(action.substring(0, 1).toUpperCase());
                    }
                }
                // If nothing matched and no scrip was set before, the screen is not initialised.
                if (object == null) {
                    return;
                }

                initParams();
                init();
            }
        }
    }

    /**
     * Percentage used by calculateRange for the CO ranges; set per segment in initParams.
     */
    private double coPer = 0.0;
    /**
     * df formats every price shown or written back into a field. tick_df is created in initParams.
     */
    private DecimalFormat df, tick_df;

    /**
     * Wires all listeners, selects the initial side, sets the price filters, fills the quantity,
     * and builds the spinners; initSpinner in turn applies modify or square-off data through
     * fillData. Any exception is logged to Crashlytics, and the rest of the setup is skipped.
     */
    private void init() {
        try{
            if (getActivity() == null) {
                return;
            }

            buy.setOnClickListener(this);
            sell.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);

            negPrc.setOnClickListener(this);
            posPrc.setOnClickListener(this);
            negTrigPrc.setOnClickListener(this);
            posTrigPrc.setOnClickListener(this);
            negDQ.setOnClickListener(this);
            posDQ.setOnClickListener(this);
            negQty.setOnClickListener(this);
            posQty.setOnClickListener(this);

            negSLSellBO.setOnClickListener(this);
            posSLSellBO.setOnClickListener(this);
            negTSLSellBO.setOnClickListener(this);
            posTSLSellBO.setOnClickListener(this);
            negSqOffSellBO.setOnClickListener(this);
            posSqOffSellBO.setOnClickListener(this);

            btnMoreLessPO.setOnClickListener(this);

            // isAMO is kept as the string "true" or "false" because validate passes it unchanged
            // as the "isAmo" extra.
            checkAMO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        isAMO = "true";
                    }else{
                        isAMO = "false";
                    }
                }
            });

            // A missing side arrives as the text "null" or as empty and defaults to buy. Any other
            // value except "buy" selects sell.
            if(buySell.equalsIgnoreCase("null") || buySell.equalsIgnoreCase("")) {
                buy.setSelected(true);
            } else {
                if(buySell.equalsIgnoreCase("buy")){
                    buy.setSelected(true);
                } else {
                    sell.setSelected(true);
                }
            }

            // Each segment gets its own input filter setup for price and trigger: C, M, and all
            // others. The filters are set before any text is written.
            if (object.getSeg().equalsIgnoreCase("C")) {
                etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4, false)});
                etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 4, false)});
            } else if (object.getSeg().equalsIgnoreCase("M")) {
                etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter_New(2)});
                etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter_New(2)});
            }else {
                etPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, false)});
                etTrgPrc.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2, false)});
            }

            // The watcher is attached before the quantity is set, so the first setText already
            // computes tvCost. The same watcher instance also listens on the price field.
            OnTextChange onTextChange = new OnTextChange();
            etQty.addTextChangedListener(onTextChange);
            etQty.setText("" + object.getLotSize());
            if(qty!=null && !qty.equals("")) {
                etQty.setText("" + qty);
            }

            etPrc.addTextChangedListener(onTextChange);

            initSpinner();

            // Segment D never allows a disclosed quantity.
            if(object.getSeg().equalsIgnoreCase("D")){
                enableDisableDQ(false);
            }

            // performClick re-runs the onClick side handling, which for a CO product refreshes the
            // trigger rows and the trigger price.
            if(buy.isSelected()){
                buy.performClick();
            }

            if(sell.isSelected()){
                sell.performClick();
            }
        }
        catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * otAdapter is replaced in several places. onItemSelected compares its count with 4 to decide
     * whether to reload the default order-type list.
     */
    private ArrayAdapter<CharSequence> otAdapter, validAdapter;
    private ArrayAdapter<String> prodAdapter;

    /**
     * Fills the product, order-type and validity spinners, applies any requested product, attaches
     * the listeners, and finally calls fillData.
     */
    private void initSpinner() {
        ArrayList<String> products;
        try {
            // Any failure here, including the application cast, falls back to the hard-coded lists
            // below. Segment E gets seven products; other segments get INTRADAY and MARGIN, plus
            // CO and BO except on ICEX.
            products = ((MyApplication) getActivity().getApplication()).getProds(object.getSeg(), object.getExch());
        } catch (Exception e) {
            products = new ArrayList<>();
            if (object.getSeg().equalsIgnoreCase("E")) {
                products.add("CNC");
                products.add("INTRADAY");
                products.add("MARGIN");
                products.add("CO");
                products.add("BO");
                products.add("NORMAL");
                products.add("MTF");
            } else {
                products.add("INTRADAY");
                products.add("MARGIN");
                if(!object.getExch().equalsIgnoreCase("ICEX")) {
                    products.add("CO");
                    products.add("BO");
                }
            }
        }
        //** PRODUCT AND ORDERTYPE SPINNERS **//
        getResources().getStringArray(R.array.prodNSEEQ_O);
        prodAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, products);
        prodAdapter.setDropDownViewResource(R.layout.splist);
        spProduct.setAdapter(prodAdapter);

        otAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.ordTypeO, R.layout.spinnertv_list);
        otAdapter.setDropDownViewResource(R.layout.splist);
        spOrdType.setAdapter(otAdapter);

        // The order type starts at position 1 of ordTypeO.
        spOrdType.setSelection(1);

        //** VALIDITY SPINNER **//
        spValid = (Spinner) getActivity().findViewById(R.id.spinValidPO);
        // BSE uses its own validity list; every other exchange shares validO.
        if (object.getExch().equalsIgnoreCase("bse")) {
            validAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.validOBSE, R.layout.spinnertv_list);
        } else {
            validAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.validO, R.layout.spinnertv_list);
        }
        validAdapter.setDropDownViewResource(R.layout.splist);

        // The passed orderType selects a product by position, following the order of the fallback
        // lists. For segment E: cnc 0, intraday 1, bo 4, anything else 2. Elsewhere: intraday 0,
        // margin 1, bo 3, anything else 2.
        if(orderType!=null && !orderType.equals("")) {
            if(object.getSeg().equalsIgnoreCase("e"))
            {
                if(orderType.equalsIgnoreCase("cnc")) {
                    spProduct.setSelection(0);
                } else if(orderType.equalsIgnoreCase("bo")) {
                    spProduct.setSelection(4);
                } else if(orderType.equalsIgnoreCase("intraday")) {
                    spProduct.setSelection(1);
                } else {
                    spProduct.setSelection(2);
                }
            } else {
                if(orderType.equalsIgnoreCase("intraday")) {
                    spProduct.setSelection(0);
                } else if(orderType.equalsIgnoreCase("bo")) {
                    spProduct.setSelection(3);
                } else if(orderType.equalsIgnoreCase("margin")) {
                    spProduct.setSelection(1);
                } else {
                    spProduct.setSelection(2);
                }
            }
        }

        spValid.setAdapter(validAdapter);
        // The listeners are attached only after the initial selections are made.
        spProduct.setOnItemSelectedListener(this);
        spOrdType.setOnItemSelectedListener(this);
        spValid.setOnItemSelectedListener(this);

        // Runs last so that modify or square-off values override the defaults just applied.
        fillData();
    }

    /**
     * Chooses the prefill. A "modify" or "squareOff" action loads the order data; any other action
     * value does nothing. Without an action, a SELL request clicks sell, and for segment E a saved
     * default quantity is applied if that preference exists.
     */
    private void fillData() {
        if (getArguments() != null) {
            if (getArguments().containsKey("action")) {
                String arg = getArguments().getString("action");
                if (arg != null && arg.equalsIgnoreCase("modify")) {
                    fillModifyData();
                } else if (arg != null && arg.equalsIgnoreCase("squareOff")) {
                    fillSquareOffData();
                }
            } else {
                if (getArguments() != null && getArguments().containsKey("buySell")) {
                    if(getArguments().getString("buySell").equalsIgnoreCase("SELL")) {
                        sell.performClick();
                    }

                    if (object.getSeg().equalsIgnoreCase("E")) {
                        if (StatMethod.hasPrefKey(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity)) {
                            String def_qty = StatMethod.getStrPref(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity);
                            etQty.setText(def_qty);
                        }
                    }
                }
            }
        }
    }

    /**
     * Side requested in the arguments; init reads it to preselect buy or sell.
     */
    private String buySell;

    /**
     * Locks the product and the side to the position being closed, and sets order type and
     * validity to position 0. The quantity is filled without its sign, so "-1,500" becomes "1500".
     * The product name maps to a product spinner position, with separate tables for segment E and
     * the other segments; unknown names leave the selection unchanged.
     */
    private void fillSquareOffData() {
        // This local variable shadows the field buySell.
        String buySell = getArguments().getString("buySell");

        // requireNonNull makes a missing qty argument throw at once.
        oldQty = Objects.requireNonNull(getArguments().getString("qty")).replaceAll(",", "");
        isModify = getArguments().getBoolean("isModify", false);

        if (oldDQty.equals("0")) {
            oldDQty = "";
        }
        String prod = getArguments().getString("product").toUpperCase();
        spProduct.setEnabled(false);
        spOrdType.setSelection(0, false);

        if (object.getSeg().equalsIgnoreCase("E")) {
            switch (prod.toLowerCase()) {
                case "cnc":
                case "delivery":
                case "carryforward":
                    spProduct.setSelection(0, false);
                    break;
                case "mis":
                case "intraday":
                    spProduct.setSelection(1, false);
                    break;
                case "margin":
                case "nrml":
                case "m":
                    spProduct.setSelection(2, false);
                    break;
                case "co":
                    spProduct.setSelection(3, false);
                    break;
                case "bo":
                    spProduct.setSelection(4, false);
                    break;
            }

        } else {
            switch (prod.toLowerCase()) {
                case "mis":
                case "intraday":
                    spProduct.setSelection(0, false);
                    break;
                case "margin":
                case "carryforward":
                case "m":
                    spProduct.setSelection(1, false);
                    break;
                case "nrml":
                    spProduct.setSelection(1, false);
                    break;
                case "co":
                    spProduct.setSelection(2, false);
                    break;
                case "bo":
                    spProduct.setSelection(3, false);
                    break;
            }

        }

        spValid.setSelection(0, false);

        etQty.setText(oldQty.replace("-", ""));

        if (!oldPrc.equals("")) {
            etPrc.setText(oldPrc);
        }

        // The side button is clicked first so that the onClick state is applied, then both side
        // buttons are disabled so the side cannot change.
        if(buySell.equalsIgnoreCase("buy")){
            buy.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }else{
            sell.performClick();
            buy.setEnabled(false);
            sell.setEnabled(false);
        }
    }

    /**
     * Restores an existing order: quantity, disclosed quantity, trigger, price, order type,
     * validity, product and side. It also keeps the order identifiers for the preview extras.
     * Product, side and the AMO row are locked, and for pending AMO statuses the AMO box is
     * checked and locked. Any exception, such as a missing argument, stops the prefill and is
     * reported.
     */
    private void fillModifyData() {
        try {
            String buySell = getArguments().getString("buySell");

            oldQty = getArguments().getString("qty").replaceAll(",", "");
            isModify = getArguments().getBoolean("isModify", false);

            oldDQty = getArguments().getString("dqty").replaceAll(",", "");

            if (oldDQty.equals("0")) {
                oldDQty = "";
            }

            // The trigger is first read as a double, and a zero value becomes "". The SL and SL-M
            // branches below read it again as a string, which overrides this value.
            oldTrgPrc = "" + getArguments().getDouble("trigPrc");
            if (!oldTrgPrc.equals("")) {
                double dVal = Double.parseDouble(oldTrgPrc);
                if (dVal == 0.00) {
                    oldTrgPrc = "";
                }
            }

            oldOrdType = getArguments().getString("ordType").toLowerCase();

            oldValidity = getArguments().getString("validity");

            orderNum = getArguments().getString("orderNum");
            fillQty = getArguments().getString("fillQty");
            serialNum = getArguments().getString("serialNum");
            status = getArguments().getString("status");
            gateWayOrderNo = getArguments().getString("gateWayOrderNo");
            String prod = getArguments().getString("product").toUpperCase();

            // SL and SL-M orders start with price and disclosed quantity off and the trigger on.
            // The selVar block below adjusts this again.
            if (oldOrdType.equalsIgnoreCase("sl") || oldOrdType.equalsIgnoreCase("sl-m")) {
                enableDisablePrc(false);
                enableDisableTrigPrc(true);
                enableDisableDQ(false);
            }

            // Pending or modified after-market orders stay flagged as AMO, and the flag cannot be
            // unchecked.
            if (status.equalsIgnoreCase("O-Pending") || status.equalsIgnoreCase("o-modified")) {
                isAMO = "true";
                checkAMO.setChecked(true);
                checkAMO.setEnabled(false);
            }

            spProduct.setEnabled(false);

            // Maps product names to product spinner positions. Segment E and the other segments
            // use different tables, several names share one position, and unknown names change
            // nothing.
            if (object.getSeg().equalsIgnoreCase("E")) {
                switch (prod.toLowerCase()) {
                    case "cnc":
                    case "delivery":
                    case "carryforward":
                        spProduct.setSelection(0, false);
                        break;
                    case "mis":
                    case "intraday":
                        spProduct.setSelection(1, false);
                        break;
                    case "margin":
                    case "m":
                        spProduct.setSelection(2, false);
                        break;
                    case "mtf":
                        spProduct.setSelection(6, false);
                        break;
                    case "co":
                        spProduct.setSelection(3, false);
                        break;
                    case "bo":
                        spProduct.setSelection(4, false);
                        break;
                }
            } else {
                switch (prod.toLowerCase()) {
                    case "cnc":
                    case "delivery":
                    case "carryforward":
                        {
                        spProduct.setSelection(0, false);
                        break;
                        }
                    case "mis":
                    case "intraday":
                        {
                        spProduct.setSelection(0, false);
                        break;
                        }
                    case "margin":
                    case "m":
                        {
                        spProduct.setSelection(1, false);
                        break;
                        }
                    case "mtf":
                        {
                        spProduct.setSelection(2, false);
                        break;
                        }
                    case "bracket order":
                    case "bo":
                        {
                        spProduct.setSelection(3, false);
                        break;
                        }
                    case "co":
                        {
                        spProduct.setSelection(2, false);
                        break;
                        }
                }
            }

            // Validity mapping: day goes to 0, eos to 2, anything else to 1.
            if (oldValidity.equalsIgnoreCase("day")) {
                spValid.setSelection(0, false);
            } else if (oldValidity.equalsIgnoreCase("eos")) {
                spValid.setSelection(2, false);
            } else {
                spValid.setSelection(1, false);
            }

            // Order-type names map to spinner positions: rl or limit 1, sl 2, sl-m 3, anything
            // else 0. Only the types that carry a price or a trigger re-read those values, with
            // commas removed, so "1,250.50" becomes "1250.50".
            String ordTypeStr = oldOrdType.toLowerCase();
            int selVar=0;
            switch (ordTypeStr){
                case "rl":
                case "limit":
                    selVar=1;
                    break;
                case "sl":
                    selVar=2;
                    break;
                case "sl-m":
                    selVar=3;
                    break;
            }

            switch (selVar) {
                case 1:
                    oldPrc = getArguments().getString("price").replaceAll(",", "");
                    break;
                case 2:
                    oldPrc = getArguments().getString("price").replaceAll(",", "");
                    oldTrgPrc = getArguments().getString("trigPrc").replaceAll(",", "");
                    break;
                case 3:
                    oldTrgPrc = getArguments().getString("trigPrc").replaceAll(",", "");
                    break;
                default:
                    break;
            }

            etQty.setText(oldQty);

            spOrdType.setSelection(selVar, false);

        // Field states follow selVar. 3 disables price and disclosed quantity; 2 disables
        // disclosed quantity; 1 enables price and hides the trigger; 0 disables both price and
        // trigger.
        if (selVar != 0) {
            switch (selVar) {
                case 3:
                    enableDisablePrc(false);
                    enableDisableDQ(false);
                    break;
                case 2:
                    enableDisableDQ(false);
                    break;
                case 1:
                    enableDisablePrc(true);
                    enableDisableTrigPrc(false);
                    break;
            }
        } else {
            enableDisablePrc(false);
            enableDisableTrigPrc(false);
        }

            if (!oldPrc.equals("")) {
                etPrc.setText(oldPrc);
            }

            // Zero triggers written as "0.00", "00.00", "0.0000" or "00.0000" are not shown.
            if (!oldTrgPrc.equals("")) {
                if (!oldTrgPrc.equals("00.00") && !oldTrgPrc.equals("0.00") && !oldTrgPrc.equals("0.0000") && !oldTrgPrc.equals("00.0000")) {
                    etTrgPrc.setText(oldTrgPrc);
                }
            }

            if (!oldDQty.equals("")) {
                if (!oldDQty.equals("0")) {
                    etDqty.setText(oldDQty);
                }
            }

            if(buySell.equalsIgnoreCase("buy")){
                buy.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
            }else{
                sell.performClick();
                buy.setEnabled(false);
                sell.setEnabled(false);
            }

            // The AMO row stays hidden in modify mode.
            llAMOPO.setVisibility(View.GONE);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Identifiers and original values of the order being modified. A non-empty orderNum is what
     * makes validate send the modify extras.
     */
    private String serialNum = "";
    private String oldQty = "", oldPrc = "", oldTrgPrc = "", oldDQty = "";
    private boolean isModify = false;
    private String oldOrdType = "", oldValidity = "";
    private String orderNum = "";
    /**
     * "BUY" or "SELL", set in validate and sent to the preview.
     */
    private String action = "";
    private String fillQty = "";
    private String status = "";

    private String isAMO = "false";

    /**
     * Handles all three spinners, told apart by view id. Each spinner's tag holds the last handled
     * position, so a repeated callback for the same position is ignored; the tag is written at the
     * end.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        StatMethod.hideKeyboard(getActivity());
        // Trimmed label of the selected entry; the branches compare it ignoring case.
        String selection = parent.getSelectedItem().toString().trim();

        if (parent.getTag() != null) {
            if (parent.getTag().toString().equals("" + position)) {
                return;
            }
        }
        switch (parent.getId()) {
            case R.id.spinValidPO:
                // Remembered so that the order type can be restored after its adapter is replaced.
                int prevSelection = spOrdType.getSelectedItemPosition();
                // IOC swaps in the IOC order-type list and turns off the trigger and disclosed
                // quantity. Any other validity restores ordTypeO at the previous position.
                if (selection.equalsIgnoreCase("IOC")) {
                    enableDisableTrigPrc(false);
                    enableDisableDQ(false);
                    otAdapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.ordTypeIOC_O, R.layout.sp_ord_type);
                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                } else {
                    otAdapter = ArrayAdapter.createFromResource(getActivity(),
                            R.array.ordTypeO, R.layout.sp_ord_type);
                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                    spOrdType.setSelection(prevSelection);

                    int position_ord = spOrdType.getSelectedItemPosition();
                    // Positions 2 and 3 match sl and sl-m in the mapping fillModifyData uses. They
                    // need the trigger and, outside segment D, exclude disclosed quantity.
                    if ((position_ord == 2) || (position_ord == 3)) {
                        enableDisableTrigPrc(true);
                    }
                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        if ((position_ord == 2) || (position_ord == 3)) {
                            enableDisableDQ(false);
                        } else {
                            enableDisableDQ(true);
                        }
                    }

                    // In modify mode on MCX, BSE or NCDEX, a non-SL order gets the ordTypeOnew
                    // list. Otherwise ordTypeO is reloaded when the current list does not have 4
                    // entries and the product is not CO.
                    if (getArguments().containsKey("action")) {
                        if (getArguments().getString("action")
                                .equalsIgnoreCase("modify")) {
                            if (object.getExch().equalsIgnoreCase("MCX")
                                    || object.getExch().equalsIgnoreCase("BSE")
                                    || object.getExch().equalsIgnoreCase(
                                    "NCDEX")) {
                                if (!oldOrdType.equalsIgnoreCase("sl")
                                        && !oldOrdType.equalsIgnoreCase("sl-m")) {

                                    otAdapter = ArrayAdapter.createFromResource(
                                            getActivity(),
                                            R.array.ordTypeOnew,
                                            R.layout.sp_ord_type);
                                    otAdapter
                                            .setDropDownViewResource(R.layout.splist);
                                    spOrdType.setAdapter(otAdapter);
                                }
                            }
                        } else {
                            if (otAdapter.getCount() != 4 && !getProduct().equalsIgnoreCase("co")) {
                                otAdapter = ArrayAdapter.createFromResource(
                                        getActivity(),
                                        R.array.ordTypeO,
                                        R.layout.sp_ord_type);
                                otAdapter.setDropDownViewResource(R.layout.splist);
                                spOrdType.setAdapter(otAdapter);
                            }
                        }
                    } else {
                        if (otAdapter.getCount() != 4 && !getProduct().equalsIgnoreCase("co")) {
                            otAdapter = ArrayAdapter.createFromResource(
                                    getActivity(),
                                    R.array.ordTypeO,
                                    R.layout.sp_ord_type);
                            otAdapter.setDropDownViewResource(R.layout.splist);
                            spOrdType.setAdapter(otAdapter);
                        }
                    }
                }
                // Positions 0 and 1 are selected again and also stored as the order-type tag, so
                // the callback this selection triggers is ignored by the tag check.
                if(prevSelection==0||prevSelection==1){
                    spOrdType.setSelection(prevSelection);
                    spOrdType.setTag(prevSelection);
                }
                break;
            // Order-type branch: each type decides which of price, trigger, disclosed quantity and
            // validity can be edited.
            case R.id.spinOrdTypePO:
                // LIMIT re-enables the price and sets isFirst so the next quote refills it. The
                // rupee sign, commas and spaces are stripped from the current price, so "₹
                // 1,250.50" becomes "1250.50". A price of exactly "0.00" is replaced by the stored
                // LTP.
                if (selection.equalsIgnoreCase("LIMIT")) {
                    enableDisablePrc(true);
                    isFirst = true;

                    String currPrc = etPrc.getText().toString().trim();
                    if (!currPrc.equals("0.00")) {
                        String text = currPrc.replace("₹", "");
                        text=text.replace(",","");
                        text=text.replace(" ","");
                        etPrc.setText(text);
                        etPrc.setSelection(etPrc.length());
                    }
                    else {
                        etPrc.setText(ltp);
                    }
                    etTrgPrc.setText("");

                    // A CO limit order still needs its trigger; other products hide it.
                    if (getProduct().equalsIgnoreCase("co")) {
                        enableDisableDQ(false);
                        enableDisableTrigPrc(true);
                    } else {
                        enableDisableTrigPrc(false);
                    }

                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        if (!getValidity().equalsIgnoreCase("ioc")) {
                            enableDisableDQ(true);
                        }
                    }

                    // BO outside segment D re-enables disclosed quantity, and any non-CO product
                    // unlocks validity.
                    if (getProduct().equalsIgnoreCase("bo") && !object.getSeg().equalsIgnoreCase("D")) {
                        enableDisableDQ(true);
                    } else if (!getProduct().equalsIgnoreCase("co")) {
                        spValid.setEnabled(true);
                    }
                } else if (selection.equalsIgnoreCase("MARKET")) {
                    etPrc.setText("");
                    etTrgPrc.setText("");
                    isFirst = false;
                    enableDisablePrc(false);
                    if (!getProduct().equalsIgnoreCase("co")) {
                        enableDisableTrigPrc(false);
                        spValid.setEnabled(true);
                    }

                    if (!object.getSeg().equalsIgnoreCase("D") && !getValidity().equalsIgnoreCase("ioc")) {
                        enableDisableDQ(true);
                    } else {
                        enableDisableDQ(false);
                    }
                } else if (selection.equalsIgnoreCase("SL")) {
                    enableDisablePrc(true);
                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                    spValid.setSelection(0);
                    spValid.setEnabled(false);
                    isFirst = true;
                } else if (selection.equalsIgnoreCase("SL-M")) {
                    isFirst = false;
                    etPrc.setText("");
                    enableDisablePrc(false);
                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                }
                break;
            // Product branch: CO, BO and all other products each reconfigure the order-type list,
            // the validity lock and the extra rows.
            case R.id.spinProdPO:

                // CO hides the AMO and BO rows, switches the order types to the IOC list at
                // position 1, requires a trigger, and locks validity. With buy selected, the
                // sell-side trigger row shows and the trigger gets minValSell; with sell selected,
                // the buy row shows and the trigger gets minValBuy.
                if (selection.equalsIgnoreCase("CO")) {
                    llAMOPO.setVisibility(View.GONE);
                    isCOProd = true;
                    spOrdType.setEnabled(true);
                    enableDisablePrc(true);

                    otAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.ordTypeIOC_O, R.layout.sp_ord_type);
                    otAdapter.setDropDownViewResource(R.layout.splist);
                    spOrdType.setAdapter(otAdapter);
                    spOrdType.setSelection(1);

                    enableDisableTrigPrc(true);
                    enableDisableDQ(false);
                    spValid.setEnabled(false);

                    if(buy.isSelected()){
                        llTriggereSell.setVisibility(View.VISIBLE);
                        llTriggerBuy.setVisibility(View.GONE);
                        etTrgPrc.setText(df.format(minValSell));
                    }else{
                        llTriggerBuy.setVisibility(View.VISIBLE);
                        llTriggereSell.setVisibility(View.GONE);
                        etTrgPrc.setText(df.format(minValBuy));
                    }

                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.GONE);

                    // The loading dialog is shown and dismissed within the same call, around
                    // making the range row visible.
                    Dialog dialog = new StatUI(getActivity()).createLoadingDialog(getString(R.string.stdLoad), "");
                    dialog.show();
                    llTriggerRangePO.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    dialog.dismiss();
                } else if (selection.equalsIgnoreCase("BO") || selection.equalsIgnoreCase("Bracket order")) {
                    llAMOPO.setVisibility(View.GONE);
                    llTriggerRangePO.setVisibility(View.GONE);
                    isCOProd = false;
                    spOrdType.setSelection(1);
                    spOrdType.setEnabled(true);
                    enableDisablePrc(true);
                    enableDisableTrigPrc(false);
                    enableDisableDQ(false);

                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.VISIBLE);

                    spValid.setSelection(0, false);
                    spValid.setEnabled(false);

                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        enableDisableDQ(false);
                    }
                    if(buy.isSelected()){
                        ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_sell));
                        ((TextView) getActivity().findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_sell));
                    } else if(sell.isSelected()){
                        ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_buy));
                        ((TextView) getActivity().findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_buy));
                    }else if(!buy.isSelected() && !sell.isSelected()){
                        // With no side selected, the buy and sell listeners are replaced by ones
                        // that only set the selection and the labels. Later taps on these buttons
                        // no longer reach onClick and its CO handling.
                        buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buy.setSelected(true);
                                sell.setSelected(false);
                                ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_sell));
                                ((TextView) getActivity().findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_sell));
                            }
                        });
                        sell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sell.setSelected(true);
                                buy.setSelected(false);
                                ((TextView) getActivity().findViewById(R.id.tvSqOffLblBO)).setText(getString(R.string.square_off_buy));
                                ((TextView) getActivity().findViewById(R.id.tvSLLblBO)).setText(getString(R.string.stop_loss_buy));
                            }
                        });
                    }
                } else {
                    // Any other product unlocks the spinners and hides the CO and BO rows. Outside
                    // segment D, disclosed quantity follows the validity: on unless IOC.
                    llTriggerRangePO.setVisibility(View.GONE);
                    isCOProd = false;
                    spOrdType.setEnabled(true);
                    spValid.setEnabled(true);
                    getActivity().findViewById(R.id.llBOPO).setVisibility(View.GONE);
                    if (!object.getSeg().equalsIgnoreCase("D")) {
                        if (!getValidity().equalsIgnoreCase("ioc")) {
                            enableDisableDQ(true);
                        } else {
                            enableDisableDQ(false);
                        }
                    }

                    // The AMO row shows only when the extra options are expanded and there is no
                    // action argument; in modify mode it is hidden.
                    if (getActivity().findViewById(R.id.llmoreOptionsPO).getVisibility() == View.VISIBLE) {
                        if (getArguments() != null && getArguments().containsKey("action")) {
                            String arg = getArguments().getString("action");
                            if (arg != null && arg.equalsIgnoreCase("modify")) {
                                llAMOPO.setVisibility(View.GONE);
                            }
                        } else {
                            llAMOPO.setVisibility(View.VISIBLE);
                        }
                    }
                    int sel = spOrdType.getSelectedItemPosition();
                    if (sel == 2 || sel == 3) {
                        enableDisableTrigPrc(true);
                    } else {
                        enableDisableTrigPrc(false);
                    }

                    // The default order-type list is reloaded at position 1 when the current list
                    // does not have 4 entries and the product is not CO.
                    if (otAdapter.getCount() != 4 && !getProduct().equalsIgnoreCase("co")) {
                        otAdapter = ArrayAdapter.createFromResource(
                                getActivity(),
                                R.array.ordTypeO,
                                R.layout.sp_ord_type);
                        otAdapter.setDropDownViewResource(R.layout.splist);
                        spOrdType.setAdapter(otAdapter);
                        spOrdType.setSelection(1);
                    }
                }
                break;
        }



        parent.setTag(position);
    }

    /**
     * Disabling clears the price, which also clears tvCost through the text watcher.
     */
    private void enableDisablePrc(boolean flag) {
        etPrc.setEnabled(flag);
        negPrc.setEnabled(flag);
        posPrc.setEnabled(flag);
        if (!flag) {
            etPrc.setText("");
        }
    }

    /**
     * Also shows or hides the trigger row itself; disabling clears the trigger text.
     */
    private void enableDisableTrigPrc(boolean flag) {
        etTrgPrc.setEnabled(flag);
        negTrigPrc.setEnabled(flag);
        posTrigPrc.setEnabled(flag);
        if (!flag) {
            etTrgPrc.setText("");
            getActivity().findViewById(R.id.llTrgPrcPO).setVisibility(View.GONE);
        }else{
            getActivity().findViewById(R.id.llTrgPrcPO).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disabling clears the disclosed quantity, so validate sees it as blank and skips its checks.
     */
    private void enableDisableDQ(boolean flag) {
        etDqty.setEnabled(flag);
        negDQ.setEnabled(flag);
        posDQ.setEnabled(flag);
        if (!flag) {
            etDqty.setText("");
        }
    }

    /**
     * These three return the trimmed label of the selected validity, product or order type;
     * callers compare them ignoring case.
     */
    private String getValidity() {
        return spValid.getSelectedItem().toString().trim();
    }

    private String getProduct() {
        return spProduct.getSelectedItem().toString().trim();
    }

    private String getOrderType() {
        return spOrdType.getSelectedItem().toString().trim();
    }

    private String etATI;
    /**
     * CO trigger ranges from calculateRange. Zero means not yet computed, and validate skips the
     * range check in that case.
     */
    private double minValBuy = 0.00, maxValBuy = 0.00, minValSell = 0.00, maxValSell = 0.00;
    /**
     * Last traded price text from the first quote, used as the LIMIT fallback price.
     */
    private String ltp = "0.00";

    /**
     * Routes the steppers to changeValue codes, toggles the extra options, starts validation, and
     * switches the side. Any exception is sent to crash reporting.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.negQtyPO:
                    changeValue(0);
                    break;
                case R.id.posQtyPO:
                    changeValue(1);
                    break;
                case R.id.negPrcPO:
                    changeValue(2);
                    break;
                case R.id.posPrcPO:
                    changeValue(3);
                    break;
                case R.id.negTrigPrcPO:
                    changeValue(4);
                    break;
                case R.id.posTrigPrcPO:
                    changeValue(5);
                    break;
                case R.id.negDQPO:
                    changeValue(6);
                    break;
                case R.id.posDQPO:
                    changeValue(7);
                    break;
                case R.id.negSqOffSellBO:
                    changeValue(8);
                    break;
                case R.id.posSqOffSellBO:
                    changeValue(9);
                    break;
                case R.id.negSLSellBO:
                    changeValue(10);
                    break;
                case R.id.posSLSellBO:
                    changeValue(11);
                    break;
                case R.id.negTSLSellBO:
                    changeValue(12);
                    break;
                case R.id.posTSLSellBO:
                    changeValue(13);
                    break;
                case R.id.btnMoreLessPO:
                    // Expanding shows the extra options and the trigger row. CO and BO hide AMO
                    // and disclosed quantity. Other products show AMO except in modify mode
                    // (matched case-sensitively here) and enable disclosed quantity.
                    LinearLayout llView = (LinearLayout) getActivity().findViewById(R.id.llmoreOptionsPO);
                    LinearLayout llTrgPrcPO = (LinearLayout) getActivity().findViewById(R.id.llTrgPrcPO);
                    TextView showText = (TextView) v;
                    if (llView.getVisibility() == View.GONE) {
                        llView.setVisibility(View.VISIBLE);
                        llTrgPrcPO.setVisibility(View.VISIBLE);
                        showText.setText(getString(R.string.lessFields));

                        String arg = getArguments().getString("action");

                        String prod=getProduct().toLowerCase();
                        switch (prod){
                            case "co":
                            case "bo":
                                llAMOPO.setVisibility(View.GONE);
                                enableDisableDQ(false);
                                break;
                            default:
                                if(arg!=null && arg.equals("modify")){
                                    llAMOPO.setVisibility(View.GONE);
                                }else{
                                    llAMOPO.setVisibility(View.VISIBLE);
                                }
                                enableDisableDQ(true);
                                break;
                        }
                    } else if (llView.getVisibility() == View.VISIBLE) {
                        llView.setVisibility(View.GONE);
                        // Collapsing hides the trigger row unless the order type starts with "SL"
                        // (covering SL and SL-M) or the product is CO. The AMO row is hidden
                        // unless its box is checked.
                        String ordType = getOrderType();
                        if (!ordType.startsWith("SL")) {
                            llTrgPrcPO.setVisibility(View.GONE);
                        }

                        String prod = getProduct();
                        if (prod.equalsIgnoreCase("co")) {
                            llTrgPrcPO.setVisibility(View.VISIBLE);
                            enableDisableDQ(false);
                        }

                        if(!checkAMO.isChecked()) {
                            llAMOPO.setVisibility(View.GONE);
                        }

                        showText.setText(getString(R.string.moreFields));
                    }
                    break;
                case R.id.btnPreviewPO:
                    validate();
                    break;
                // For CO, switching the side swaps the trigger rows and refills the trigger from a
                // range end.
                case R.id.buyPO:
                    buy.setSelected(true);
                    sell.setSelected(false);
                    if (getProduct().equalsIgnoreCase("co")) {
                        enableDisableDQ(false);
                        llTriggereSell.setVisibility(View.VISIBLE);
                        llTriggerBuy.setVisibility(View.GONE);
                        etTrgPrc.setText(df.format(minValBuy));
                    }
                    break;

                case R.id.sellPO:
                    sell.setSelected(true);
                    buy.setSelected(false);
                    if (getProduct().equalsIgnoreCase("co")) {
                        llTriggereSell.setVisibility(View.GONE);
                        llTriggerBuy.setVisibility(View.VISIBLE);
                        etTrgPrc.setText(df.format(minValSell));
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Applies one tick or one lot step, chosen by the code. Blank fields start from 0. Example
     * with tick 0.05: minus on price 100.07 gives 100.02, which snaps down to 100.00. Plus snaps
     * 100.07 to 100.05 and then adds a tick, giving 100.10. Parse errors are printed, and the
     * field keeps its text.
     */
    private void changeValue(int flag) {
        try {
            String qty, prc;
            long lQty = 0;
            double dPrc = 0;
            switch (flag) {
                case 0:
                    qty = etQty.getText().toString().trim();

                    if (!qty.equals(""))
                        lQty = Long.parseLong(qty);

                    // The quantity goes through getQty, which steps by lot size and never drops
                    // below one lot.
                    lQty = (long) getQty(lQty, object.getLotSize(), false);

                    etQty.setText("" + lQty);
                    etQty.setSelection(etQty.length());
                    break;
                case 1:
                    qty = etQty.getText().toString().trim();

                    if (!qty.equals(""))
                        lQty = Long.parseLong(qty);

                    lQty = (long) getQty(lQty, object.getLotSize(), true);

                    etQty.setText("" + lQty);
                    etQty.setSelection(etQty.length());
                    break;

                case 2:
                    prc = etPrc.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }
                    double dTickSize = object.getTickSize();
                    dPrc = dPrc - dTickSize;
                    boolean isCurr= false;
                    if (object.getSeg().equalsIgnoreCase("C"))
                        isCurr = true;
                    // Stepping down first subtracts a tick and then snaps; stepping up snaps first
                    // and then adds a tick. Either way the result lands on the tick grid.
                    dPrc = getPrice(dPrc, dTickSize, isCurr);

                    etPrc.setText(df.format(dPrc));
                    etPrc.setSelection(etPrc.length());
                    break;
                case 3:
                    prc = etPrc.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }

                    dTickSize = object.getTickSize();
                    BigDecimal db = new BigDecimal(dTickSize);
                    // The BigDecimal round trip returns the same double as the tick size.
                    double bdPrice = db.doubleValue();
                    boolean isCurr1 = false;
                    if (object.getSeg().equalsIgnoreCase("C"))
                        isCurr1 = true;
                    dPrc = bdPrice + getPrice(dPrc, bdPrice, isCurr1);

                    etPrc.setText(df.format(dPrc));
                    etPrc.setSelection(etPrc.length());
                    break;
                case 4:
                    prc = etTrgPrc.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }
                    dPrc = dPrc - object.getTickSize();
                    boolean isCurr2 = false;
                    if (object.getSeg().equalsIgnoreCase("C"))
                        isCurr2 = true;
                    dPrc = getPrice(dPrc, object.getTickSize(), isCurr2);

                    etTrgPrc.setText(df.format(dPrc));
                    etTrgPrc.setSelection(etTrgPrc.length());
                    break;
                case 5:
                    prc = etTrgPrc.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }
                    boolean isCurr3 = false;
                    if (object.getSeg().equalsIgnoreCase("C"))
                        isCurr3 = true;
                    // Trigger plus works like price plus: snap to the grid, then add one tick.
                    dPrc = object.getTickSize() + getPrice(dPrc, object.getTickSize(), isCurr3);

                    etTrgPrc.setText(df.format(dPrc));
                    etTrgPrc.setSelection(etTrgPrc.length());

                    break;

                case 6://DQ neg
                    qty = etDqty.getText().toString().trim();
                    if (!qty.equals("")) {
                        lQty = Long.parseLong(qty);
                    }

                    // Disclosed quantity steps by lot size with a floor of one lot. With lot 50,
                    // 120 goes to 70 and 60 goes to 50. Plus has no upper cap.
                    lQty = lQty - object.getLotSize();

                    if (lQty < object.getLotSize())
                        lQty = object.getLotSize();

                    etDqty.setText("" + lQty);
                    etDqty.setSelection(etDqty.length());
                    break;
                case 7://DQ pos
                    qty = etDqty.getText().toString().trim();
                    if (!qty.equals("")) {
                        lQty = Long.parseLong(qty);
                    }

                    lQty = lQty + object.getLotSize();
                    etDqty.setText("" + lQty);
                    etDqty.setSelection(etDqty.length());
                    break;
                case 8://SqOff
                    prc = etSqOffBO.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }
                    dTickSize = object.getTickSize();
                    boolean isCurr4 = false;
                    // The BO legs always round with two decimals (isCurr is false), whatever the
                    // segment.
                    dPrc = getPrice(dPrc - dTickSize, dTickSize, isCurr4);

                    etSqOffBO.setText(df.format(dPrc));
                    etSqOffBO.setSelection(etSqOffBO.length());
                    break;
                case 9:
                    prc = etSqOffBO.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }

                    dTickSize = object.getTickSize();
                    double dDTickSize = dTickSize;
                    boolean isCurr5 = false;
                    dPrc = dDTickSize + getPrice(dPrc, dTickSize, isCurr5);

                    etSqOffBO.setText(df.format(dPrc));
                    etSqOffBO.setSelection(etSqOffBO.length());
                    break;
                case 10://SL
                    prc = etSLBO.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }
                    dTickSize = object.getTickSize();
                    boolean isCurr6 = false;
                    dPrc = getPrice(dPrc - dTickSize, dTickSize, isCurr6);

                    etSLBO.setText(df.format(dPrc));
                    etSLBO.setSelection(etSLBO.length());
                    break;
                case 11:
                    prc = etSLBO.getText().toString().trim();
                    if (!prc.equals("")) {
                        dPrc = Double.parseDouble(prc);
                    }

                    dTickSize = object.getTickSize();
                    double diasTickSize = dTickSize;
                    boolean isCurr7 = false;
                    dPrc = diasTickSize + getPrice(dPrc, dTickSize, isCurr7);

                    etSLBO.setText(df.format(dPrc));
                    etSLBO.setSelection(etSLBO.length());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps a price to the tick grid. A negative value becomes 0 except in segment M. If the
     * remainder by the tick, rounded to 4 or 2 decimals, is 0 or equals the tick (floating-point
     * noise), the value is kept; otherwise it is cut down to whole ticks. Example with tick 0.05:
     * 100.07 leaves a remainder of 0.02 and becomes 2001 × 0.05 = 100.05, while 100.05 leaves
     * about 0 or 0.05 and stays.
     */
    private double getPrice(double diff, double dTickSize, boolean isCurr) {
        if (diff < 0) {
            if (!object.getSeg().equalsIgnoreCase("M")) {
                diff = 0;
            }
        }

        double dRem = diff % dTickSize;
        dRem = dRem * 100;
        dRem = dRem / 100;

        double dRem1;
        DecimalFormat formatter = null;
        if (isCurr) {
            formatter = new DecimalFormat("#0.0000");
        } else {
            formatter = new DecimalFormat("#0.00");
        }
        String dRem_str = formatter.format(dRem);
        dRem1 = Double.valueOf(dRem_str);

        double mod_p = 0.0;
        if (dRem1 == dTickSize || dRem1 == 0) {
            mod_p = diff;
        } else {
            dRem = diff;
            dRem = dRem / dTickSize;
            int prc_i = (int) dRem;
            mod_p = prc_i * dTickSize;
        }
        return mod_p;
    }

    /**
     * Aligns a quantity to the lot lTemp, which must be above zero. Below one lot gives one lot.
     * An unaligned value rounds down to a lot multiple in either direction, and an aligned value
     * moves one lot up or down. Any result below one lot becomes one lot. With lot 50: 120 gives
     * 100 both ways, 100 gives 150 or 50, and 50 down stays 50.
     */
    private long getQty(long lQty, long lTemp, boolean isPositive) {
        long lNum = 0;

        if (lQty < lTemp)
            return lTemp;

        long lDiff = lQty % lTemp;

        if (lDiff != 0) {
            lQty = lQty / lTemp;
            lQty = lQty * lTemp;
        } else {
            if (isPositive)
                lQty = lQty + lTemp;
            else
                lQty = lQty - lTemp;
        }

        if (lQty < lTemp)
            lNum = lTemp;
        else
            lNum = lQty;

        return lNum;
    }

    /**
     * Runs the checks in order and stops at the first failure, showing a one-button dialog and
     * focusing the field at fault. When every check passes, it registers the finish receiver and
     * opens PreviewOrder with all order values.
     */
    private void validate() {
        String qty = etQty.getText().toString().trim().replaceAll(",", "");
        String price = etPrc.getText().toString().trim().replaceAll(",", "");
        String discQty = etDqty.getText().toString().trim().replaceAll(",", "");
        String trigPrc = etTrgPrc.getText().toString().trim().replaceAll(",", "");

        String selProd = spProduct.getSelectedItem().toString();
        String selOType = spOrdType.getSelectedItem().toString();
        String selValidity = spValid.getSelectedItem().toString();

        // A side must be chosen; action becomes "BUY" or "SELL".
        if (buy.isSelected())
            action = "BUY";
        else if (sell.isSelected())
            action = "SELL";
        else {
            createDialog("Please select Buy/Sell").show();
            return;
        }
        String inst = object.getInst();
        dTickSize = object.getTickSize();
        // A zero, blank or null quantity is rejected before parsing.
        if (StatMethod.isZeroBlankNull(qty)) {
            createDialog("Please enter valid quantity!").show();
            etQty.requestFocus();
            return;
        }
        String seg = object.getSeg();
        seg = seg.toUpperCase();
        long qty_long = Long.parseLong(qty);
        // Outside segment E the quantity must be a multiple of the lot size. With lot 75, 150
        // passes and 100 fails.
        if (!seg.equals("E")) {
            if (qty_long % object.getLotSize() != 0) {
                createDialog("Quantity should be multiple of " + object.getLotSize() + " !").show();
                etQty.requestFocus();
                return;
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("action")) {
                String arg = getArguments().getString("action");
                if (arg != null && arg.equalsIgnoreCase("squareOff")) {
                    // A square off cannot exceed the absolute original quantity, so an original
                    // "-1,500" allows up to 1500.
                    long lQty = Long.parseLong(getArguments().getString("qty").replaceAll(",", ""));
                    if (qty_long > Math.abs(lQty)) {
                        createDialog("Quantity cannot be greater than " + Math.abs(lQty) + " for Square Off!").show();
                        etQty.requestFocus();
                        return;
                    }
                }
            }
        }

        // LIMIT needs a price. When the tick size is positive, StatMethod.decimalCheck must also
        // accept it.
        if (selOType.equalsIgnoreCase("limit")) {
            if (StatMethod.isZeroBlankNull(price)) {
                createDialog("Please enter valid price!").show();
                etPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0 && !StatMethod.decimalCheck(getActivity(), price, inst, dTickSize, false)) {
                    etPrc.requestFocus();
                    return;
                }
            }
        } else if (selOType.equalsIgnoreCase("sl")) {
            if (StatMethod.isZeroBlankNull(price)) {
                createDialog("Please enter valid price!").show();
                etPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0 && !StatMethod.decimalCheck(getActivity(), price, inst, dTickSize, false)) {
                    etPrc.requestFocus();
                    return;
                }
            }
            if (StatMethod.isZeroBlankNull(trigPrc)) {
                createDialog("Please enter valid trigger price!").show();
                etTrgPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0 && !StatMethod.decimalCheck(getActivity(), trigPrc, inst, dTickSize, false)) {
                    etTrgPrc.requestFocus();
                    return;
                }
            }

            // For SL, a buy trigger above the price and a sell trigger below the price are
            // rejected; an equal value passes. If parsing fails, this comparison is skipped.
            try {
                float dP = Float.parseFloat(price);
                float dTP = Float.parseFloat(trigPrc);
                if (action.equalsIgnoreCase("buy")) {
                    if (dTP > dP) {
                        createDialog("Trigger Price should be less than Price !").show();
                        etTrgPrc.requestFocus();
                        return;
                    }
                } else if (action.equalsIgnoreCase("sell")) {
                    if (dTP < dP) {
                        createDialog("Trigger Price should be greater than Price !").show();
                        etTrgPrc.requestFocus();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (selOType.equalsIgnoreCase("sl-m") || selProd.equalsIgnoreCase("co")) {
            if (StatMethod.isZeroBlankNull(trigPrc)) {
                createDialog("Please enter valid trigger price!").show();
                etTrgPrc.requestFocus();
                return;
            } else {
                if (dTickSize > 0 && !StatMethod.decimalCheck(getActivity(), trigPrc, inst, dTickSize, true)) {
                    etTrgPrc.requestFocus();
                    return;
                }
            }
        }

        // CO checks are strict: a buy trigger must be below the price and a sell trigger above it.
        // A price that cannot be parsed, such as a blank market price, skips that comparison.
        if (selProd.equalsIgnoreCase("co")) {
            if ((!buy.isSelected()) && (!sell.isSelected())) {
                createDialog("Please select Buy/Sell").show();
                return;
            } else if (StatMethod.isZeroBlankNull(trigPrc)) {
                createDialog("Please enter valid trigger price!").show();
                etTrgPrc.requestFocus();
                return;
            } else {
                try {
                    float dP = Float.parseFloat(price);
                    float dTP = Float.parseFloat(trigPrc);
                    if (action.equalsIgnoreCase("buy")) {
                        if (!(dTP < dP)) {
                            createDialog("Trigger Price should be less than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    } else if (action.equalsIgnoreCase("sell")) {
                        if (!(dTP > dP)) {
                            createDialog("Trigger Price should be greater than Price !").show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The trigger must lie inside the computed range when both of its ends are
                // non-zero. A buy range of 1164.05 - 1200.00 rejects 1160.
                try {
                    double Dtrigprc = Double.parseDouble(trigPrc);
                    if (buy.isSelected() && minValBuy != 0.00 && maxValBuy != 0.00) {
                        if (Dtrigprc < minValBuy || Dtrigprc > maxValBuy) {
                            createDialog("Please enter trigger price in the given range : " + df.format(minValBuy) + " - " + df.format(maxValBuy)).show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    } else if (sell.isSelected() && minValSell != 0.00 && maxValSell != 0.00) {
                        if (Dtrigprc < minValSell || Dtrigprc > maxValSell) {
                            createDialog("Please enter trigger price in the given range : " + df.format(minValSell) + " - " + df.format(maxValSell)).show();
                            etTrgPrc.requestFocus();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // For BO, square-off and stop-loss must match the number pattern (optional minus, digits,
        // optional decimal part), so ".5" and "" fail. Trailing stop loss is checked only when
        // filled in. Next comes tick alignment, then each value must be above zero, which is where
        // "-3" is rejected.
        if (selProd.equalsIgnoreCase("bo") || selProd.equalsIgnoreCase("bracket order")) {
            String szTarget = etSqOffBO.getText().toString().trim();
            String regexStr = "^-?\\d+\\.?\\d*$";
            if (!szTarget.matches(regexStr)) {
                createDialog("Please enter valid Square Off price!").show();
                etSqOffBO.requestFocus();
                return;
            }

            String szSL = etSLBO.getText().toString().trim();
            regexStr = "^-?\\d+\\.?\\d*$";
            if (!szSL.matches(regexStr)) {
                createDialog("Please enter valid Stop Loss price!").show();
                etSLBO.requestFocus();
                return;
            }

            String szTSL = etTSLBO.getText().toString().trim();
            if (!szTSL.equals("")) {
                regexStr = "^-?\\d+\\.?\\d*$";
                if (!szTSL.matches(regexStr)) {
                    createDialog("Please enter valid Trailing Stop Loss price!").show();
                    etTSLBO.requestFocus();
                    return;
                }
            }

            double dTickSize = object.getTickSize();
            if (!StatMethod.decimalCheck(getActivity(), szTarget, object.getInst(), dTickSize, false)) {
                etSqOffBO.requestFocus();
                return;
            }

            dTickSize = object.getTickSize();
            if (!StatMethod.decimalCheck(getActivity(), szSL, object.getInst(), dTickSize, false)) {
                etSLBO.requestFocus();
                return;
            }

            if (!szTSL.equals("")) {
                dTickSize = object.getTickSize();
                if (!StatMethod.decimalCheck(getActivity(), szTSL, object.getInst(), dTickSize, false)) {
                    etTSLBO.requestFocus();
                    return;
                }
            }

            try {
                double szTargetD = Double.parseDouble(szTarget);
                if (szTargetD <= 0) {
                    createDialog("Please enter valid Square Off price!").show();
                    etSqOffBO.requestFocus();
                    return;
                }
                double szSLD = Double.parseDouble(szSL);
                if (szSLD <= 0) {
                    createDialog("Please enter valid Stop Loss price!").show();
                    etSLBO.requestFocus();
                    return;
                }
                if (!szTSL.equals("")) {
                    double szTSLD = Double.parseDouble(szTSL);
                    if (szTSLD <= 0) {
                        createDialog("Please enter valid Trailing Stop Loss price!").show();
                        etTSLBO.requestFocus();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A disclosed quantity, when given, may not exceed the quantity. It must be at least 25%
        // of it on MCX or ICEX and 10% elsewhere, so quantity 1000 needs at least 100 outside
        // those exchanges. Parse failures skip these checks.
        if (!StatMethod.isZeroBlankNull(discQty)) {
            try {
                int iQty = Integer.parseInt(qty);
                int iDQty = Integer.parseInt(discQty);
                if (iDQty > iQty) {
                    createDialog("Disclose quantity cannot be greater than quantity!").show();
                    etDqty.requestFocus();
                    return;
                }
                if (object.getExch().equalsIgnoreCase("MCX")||object.getExch().equalsIgnoreCase("ICEX")) {
                    if (iDQty < iQty * 0.25) {
                        createDialog("Disclose quantity cannot be less than 25% of Quantity !").show();
                        etDqty.requestFocus();
                        return;
                    }
                } else {
                    if (iDQty < iQty * 0.1) {
                        createDialog("Disclose quantity cannot be less than 10% of Quantity !").show();
                        etDqty.requestFocus();
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unregistering first keeps repeated validate calls from registering the receiver twice.
        // The exception for a receiver that was never registered is ignored.
        try {
            getActivity().unregisterReceiver(finish_activity);
        } catch (Exception e) {
        }
        try {
            getActivity().registerReceiver(finish_activity, new IntentFilter("finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String objExch = object.getExch();
        String objSeg = object.getSeg();
        if(!objSeg.equalsIgnoreCase("C") && !objSeg.equalsIgnoreCase("E") && !objExch.startsWith("N")){
            objExch.startsWith("B");
        }

        // Display symbol by instrument prefix. E uses the short symbol; F gives "<underlying> FUT
        // <expiry>"; O gives "<underlying> <expiry> <option type> <rupee string> <strike>".
        String sShowSym = object.getSymShort();
        if (inst.startsWith("E")) {
            sShowSym = object.getSymShort();
        } else if (inst.startsWith("F")) {
            sShowSym = object.getUnderlying() + " FUT " + object.getExpDate();
        } else if (inst.startsWith("O")) {
            sShowSym = object.getUnderlying() + " " + object.getExpDate() + " "
                    + object.getOptnType() + " " + getString(R.string.rupee)
                    + " " + object.getStrkPrc();
        }

        String sSym = object.getUnderlying();
        String sSymLong = object.getSymLong();
        String secID = object.getSecID();

        Intent intent = new Intent(getActivity(), PreviewOrder.class);
        intent.putExtra("exch", objExch);
        intent.putExtra("tradeSym", sSym);
        intent.putExtra("symLong", sSymLong);
        intent.putExtra("buySell", action);
        intent.putExtra("validity", selValidity);
        intent.putExtra("qty", qty);
        intent.putExtra("price", price);
        intent.putExtra("trgPrc", trigPrc);
        intent.putExtra("orderType", selOType);
        intent.putExtra("prod", selProd);
        intent.putExtra("dqty", discQty);
        // The order value is taken from tvCost as displayed, already formatted.
        intent.putExtra("ordValue", tvCost.getText().toString().trim());
        intent.putExtra("secID", object.getSecID());
        intent.putExtra("isin", object.getIsin());
        intent.putExtra("seg", object.getSeg());
        intent.putExtra("amountToI", etATI);
        // Fixed values for market protection, participant, settlor, GTC and encash. isModify stays
        // "No" unless an order number is present below.
        intent.putExtra("marketProflag", "N");
        intent.putExtra("marketProVal", "0");
        intent.putExtra("ParticipantType", "");
        intent.putExtra("settlor", "");
        intent.putExtra("Gtcflag", "N");
        intent.putExtra("EncashFlag", "N");
        intent.putExtra("isModify", "No");
        intent.putExtra("isAmo", isAMO);

        // The square-off and stop-loss legs are added only when the product label equals BO
        // ignoring case.
        if(selProd.equalsIgnoreCase("BO")){
            intent.putExtra("sqOffBO", etSqOffBO.getText().toString().trim());
            intent.putExtra("slBO", etSLBO.getText().toString().trim());
        }

        // A non-empty orderNum marks a modification and adds the original identifiers; remainQty
        // carries the original quantity.
        if (!orderNum.equals("")) {
            intent.putExtra("isModify", "Yes");
            intent.putExtra("orderNum", orderNum);
            intent.putExtra("remainQty", oldQty);
            intent.putExtra("fillQty", fillQty);
            intent.putExtra("serialNum", serialNum);
            intent.putExtra("status", status);
        }

        intent.putExtra("showSym", sShowSym);

        // SINGLE_TOP reuses PreviewOrder if it is already on top of the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Recomputes the order value on every price or quantity edit as price × quantity. Segment M
     * also multiplies by the multiplier when it is non-zero, and segment C multiplies by 1000.
     * Price 2.5 and quantity 4 give 10, or 100 with an M multiplier of 10. The quantity must parse
     * as an int, otherwise the old value stays; either field blank clears the cost.
     */
    private class OnTextChange implements TextWatcher {

        @Override
        public void afterTextChanged(Editable str) {
            String prc = etPrc.getText().toString().trim();
            String qty = etQty.getText().toString().trim();
            if (!prc.equals("") && !qty.equals("")) {
                try {
                    double dPrc = Double.parseDouble(prc);
                    int cost = Integer.parseInt(qty);

                    dPrc = dPrc * cost;

                    if (object.getSeg().equals("M")) {
                        if (object.getMultiplier() != 0)
                            dPrc = dPrc * object.getMultiplier();
                        tvCost.setText(df.format(dPrc));
                    } else if(object.getSeg().equalsIgnoreCase("C")) {
                        // Example for segment C: price 1.2345 and quantity 2 display as 2469.0000.
                        tvCost.setText(df.format(dPrc * 1000));
                    } else {
                        tvCost.setText(df.format(dPrc));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvCost.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    private boolean isCOProd = false;

    private long count = 0;

    /**
     * Stores the presenter's count plus one.
     */
    @Override
    public void countOrder(long count) {
        this.count = count + 1;
    }

    /**
     * Keeps a fresh copy of the fetched orders in list_order.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> list_orders) {
        list_order = new ArrayList<>();
        this.list_order.addAll(list_orders);
    }

    /**
     * Order-path results and all error callbacks are ignored.
     */
    @Override
    public void successOrderPath(JSONObject json_order) {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void paramErrorOrderPath() {

    }

    @Override
    public void errorOrderPath() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void internetErrorOrderPath() {

    }

    private ArrayList<GetSetOrderbook> list_order;

    /**
     * On a "finish" broadcast it unregisters itself and finishes the host activity. validate
     * registers it before opening the preview.
     */
    BroadcastReceiver finish_activity = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("finish")) {
                try {
                    getActivity().unregisterReceiver(finish_activity);
                } catch (Exception ex) {
                }
                getActivity().finish();
            }
        }
    };

    /**
     * Builds a one-button alert; each caller shows it.
     */
    private Dialog createDialog(String errMsg) {
        StatUI objAlert = new StatUI(getActivity());
        Dialog dialog = objAlert.createOneBtnDialog(true, errMsg, false);
        return dialog;
    }

    /**
     * Runs validate when an "orderValidate" broadcast arrives.
     */
    BroadcastReceiver Ordervalidate = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("orderValidate")) {
                validate();
            }
        }
    };

    /**
     * Registration failures are swallowed.
     */
    private void regReceiver() {
        try {
            getActivity().registerReceiver(this.Ordervalidate,
                    new IntentFilter("orderValidate"));
        } catch (Exception e2) {
        }
    }

    /**
     * Unregistering a receiver that is not registered throws; that exception is ignored here.
     */
    private void unRegReceiver() {
        try {
            getActivity().unregisterReceiver(this.Ordervalidate);
        } catch (Exception e) {
        }
    }

    /**
     * The validate receiver is live only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        regReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegReceiver();
    }
}
