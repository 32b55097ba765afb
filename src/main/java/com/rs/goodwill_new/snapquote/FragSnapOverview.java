/*
 * Shows a live snapshot of one symbol: a price header, session and 52-week figures, best bid and
 * ask, a high/low position bar and a chart page in a WebView. The symbol arrives as the "object"
 * argument, and init() wires the views, chart and listeners from it. Quotes then arrive as
 * EventBus events while the fragment is between onStart and onStop: GetSetValues objects go
 * through fillValData, fillTLData and fillData, and GetSetWebSocket messages are routed by type to
 * the *WebSocket handlers. onResume subscribes the symbol on the shared websocket. Both feeds
 * write the same TextViews and share prevLtp/dCurrLtp.
 */
package com.rs.goodwill_new.snapquote;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Implements SecurityInfoP.SecurityInfoI so that the SecurityInfoP request made in init() reports
 * back through successSecInfo.
 */
public class FragSnapOverview extends Fragment implements SecurityInfoP.SecurityInfoI, View.OnClickListener {
    LinearLayout llLUTO;
    LinearLayout llEq;
    LinearLayout llDer;
    LinearLayout ll1; //1 day
    LinearLayout ll2; // 1 month
    LinearLayout ll3; // 6 month
    LinearLayout ll4; // 1 year
    LinearLayout ll5; // 5 year
    LinearLayout ll6; // Max
    View view1, view2, view3, view4, view5, view6;
    ImageSwitcher imgSwitchO;
    WebView webView;
    TextView tvHigh, tvLow, tvMidCapO, tvVWAPO, tvVolumeO, tvOiO, tv52WeekHighO, tvTradeValueO, tvSelectedPeriod;
    TextView tvVolumeO2, tvPrevCloseO, tvOpenO, tvLUTO;
    TextView tvBidQ, tvBidP, tvAskQ, tvAskP;
    TextView tvLtpO, tvChangeS, tvChangePerS;
    TextView tvMinCh, tv15MCh, tv1HCh, tv1DCh, tv1WCh, tv1YCh;
    Spinner spChartPeriod, spChart;
    SeekBar seekBarHighLow;
    ImageView imgRotateSO;
    /**
     * Last and current traded price, shared by fillTLData and fillLtpDataWebSocket; the colour of
     * each update is chosen by comparing against the previous update from either feed.
     */
    double prevLtp = 0.0, dCurrLtp = 0.0;
    /**
     * The symbol shown; nearly every method dereferences it, and incoming events are matched
     * against its key.
     */
    private GetSetSymbol object = null;
    /**
     * Set after the orientation listener starts the Chart activity, so that only one launch
     * happens until onResume clears it.
     */
    private boolean rotateCheck = false;
    private SecurityInfoP securityInfoP;
    /**
     * Price formatter chosen in initParams(); it is used only by the websocket handlers.
     */
    private DecimalFormat df;
    /**
     * Kept from ButterKnife.bind so that onDestroy can release the bindings.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view itself.
        View v = inflater.inflate(R.layout.snap_overview2, null);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments, object stays null, and init() then fails in initParams, so callers
        // must supply an "object" argument.
        if (getArguments() != null) {
            this.object = (GetSetSymbol) bundle.getSerializable("object");
        }

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop mean quote and fundamental events are
        // only delivered while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Skips the snackbar when the fragment is detached or hidden, since it needs the
        // activity's R.id.llMainD container.
        if (!isVisibleActivity())
            return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        event.getMessage();
    }

    /**
     * Runs last in onValObj; a parse failure here reaches onValObj's catch after the other fields
     * were already updated.
     */
    private void fillData(GetSetValues valobj) {
        calculateBidAsk(valobj);
        calculateHighLow(valobj.getHigh(), valobj.getLow(), valobj.getLtp());
    }

    private void calculateCircuitLowHigh(String lowerCkt, String upperCkt, String ltp) {
        double lc = Double.parseDouble(lowerCkt);
        double uc = Double.parseDouble(upperCkt);
        double ltpd = Double.parseDouble(ltp);
    }

    private void calculate52WeekHighLow(String weekHighL, String weekHighH, String ltp) {
        double wl = Double.parseDouble(weekHighL);
        double whh = Double.parseDouble(weekHighH);
        double ltpd = Double.parseDouble(ltp);
    }

    /**
     * Only the first entry of each depth array is shown. An empty array throws, and onValObj
     * catches the exception. Empty total strings are skipped before parsing.
     */
    private void calculateBidAsk(GetSetValues valobj) {
        tvBidQ.setText(valobj.getbOrdArray()[0]);
        tvAskQ.setText(valobj.getaOrdArray()[0]);
        tvBidP.setText(valobj.getBpArray()[0]);
        tvAskP.setText(valobj.getApArray()[0]);

        double totalBuyI = 0, totalSellI = 0;
        if (!valobj.getTotalBuy().equalsIgnoreCase("")) {
            totalBuyI = Double.parseDouble(valobj.getTotalBuy());
        }
        if (!valobj.getTotalSell().equalsIgnoreCase("")) {
            totalSellI = Double.parseDouble(valobj.getTotalSell());
        }
    }

    /**
     * Places the last price on the bar as a percentage of the day's range. Example: high 110, low
     * 100, ltp 105 gives (5/10)*100 = 50. If high equals low, a zero ltp offset gives NaN, which
     * casts to 0, and any other offset gives an infinity that casts to Integer.MAX_VALUE, which
     * the SeekBar clamps to its maximum.
     */
    private void calculateHighLow(String high, String low, String ltp) {
        tvHigh.setText(high);
        tvLow.setText(low);
        seekBarHighLow.setEnabled(true);
        // Returning true consumes every touch, so the bar shows a value but cannot be dragged even
        // though it is enabled.
        seekBarHighLow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Non-numeric strings throw NumberFormatException here, after the texts above are already
        // set.
        double dHigh = Double.parseDouble(high);
        double dLow = Double.parseDouble(low);
        double dLtp = Double.parseDouble(ltp);
        double Highlow = dHigh - dLow;
        double mLtp = dLtp - dLow;
        double percent = (mLtp/Highlow)*100;
        seekBarHighLow.setProgress((int) percent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind errors are reported instead of being thrown out of the lifecycle callback.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObj) {
        // Ignores quotes for other symbols by a case-insensitive key match. The three fill steps
        // run in order, and an exception in any of them is only printed.
        try {
            String keyFromRespnse = valObj.getKey();
            if (keyFromRespnse.equalsIgnoreCase(object.getKey())) {
                fillValData(valObj);
                fillTLData(valObj);
                fillData(valObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each period tab sets the label, sends its periodicity to the chart, marks one of the six
        // TextViews selected, and paints its indicator view white while making the other five
        // transparent.
        switch (v.getId()) {
            case R.id.ll1:
                tvSelectedPeriod.setText("1D");
                callPeriod(0);
                tvMinCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(true);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);

                view1.setBackgroundColor(Color.WHITE);
                view2.setBackgroundColor(Color.TRANSPARENT);
                view3.setBackgroundColor(Color.TRANSPARENT);
                view4.setBackgroundColor(Color.TRANSPARENT);
                view5.setBackgroundColor(Color.TRANSPARENT);
                view6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.ll2:
                tvSelectedPeriod.setText("1M");
                callPeriod(1);

                tvMinCh.setSelected(false);
                tv15MCh.setSelected(true);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);

                view1.setBackgroundColor(Color.TRANSPARENT);
                view2.setBackgroundColor(Color.WHITE);
                view3.setBackgroundColor(Color.TRANSPARENT);
                view4.setBackgroundColor(Color.TRANSPARENT);
                view5.setBackgroundColor(Color.TRANSPARENT);
                view6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.ll3:
                tvSelectedPeriod.setText("6M");
                callPeriod(2);

                tvMinCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(true);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);

                view1.setBackgroundColor(Color.TRANSPARENT);
                view2.setBackgroundColor(Color.TRANSPARENT);
                view3.setBackgroundColor(Color.WHITE);
                view4.setBackgroundColor(Color.TRANSPARENT);
                view5.setBackgroundColor(Color.TRANSPARENT);
                view6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.ll4:
                tvSelectedPeriod.setText("1Y");
                callPeriod(3);

                tvMinCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(true);

                view1.setBackgroundColor(Color.TRANSPARENT);
                view2.setBackgroundColor(Color.TRANSPARENT);
                view3.setBackgroundColor(Color.TRANSPARENT);
                view4.setBackgroundColor(Color.WHITE);
                view5.setBackgroundColor(Color.TRANSPARENT);
                view6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.ll5:
                tvSelectedPeriod.setText("5Y");
                callPeriod(4);

                tvMinCh.setSelected(false);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(true);
                tv1YCh.setSelected(false);

                view1.setBackgroundColor(Color.TRANSPARENT);
                view2.setBackgroundColor(Color.TRANSPARENT);
                view3.setBackgroundColor(Color.TRANSPARENT);
                view4.setBackgroundColor(Color.TRANSPARENT);
                view5.setBackgroundColor(Color.WHITE);
                view6.setBackgroundColor(Color.TRANSPARENT);
                break;
            case R.id.ll6:
                tvSelectedPeriod.setText("MAX");
                callPeriod(5);

                tvMinCh.setSelected(true);
                tv15MCh.setSelected(false);
                tv1HCh.setSelected(false);
                tv1DCh.setSelected(false);
                tv1WCh.setSelected(false);
                tv1YCh.setSelected(false);

                view1.setBackgroundColor(Color.TRANSPARENT);
                view2.setBackgroundColor(Color.TRANSPARENT);
                view3.setBackgroundColor(Color.TRANSPARENT);
                view4.setBackgroundColor(Color.TRANSPARENT);
                view5.setBackgroundColor(Color.TRANSPARENT);
                view6.setBackgroundColor(Color.WHITE);
                break;
        }
    }

    /**
     * Runs the chart page's changePeriodicity function with a fixed code per position. Positions
     * outside 0 to 6 load nothing. loadWeb may drop the call while the fragment is not visible.
     */
    private void callPeriod(int pos) {
        switch (pos) {
            case 0:
                loadWeb("javascript:changePeriodicity('5')");
                break;
            case 1:
                loadWeb("javascript:changePeriodicity('15')");
                break;
            case 2:
                loadWeb("javascript:changePeriodicity('D')");
                break;
            case 3:
                loadWeb("javascript:changePeriodicity('W')");
                break;
            case 4:
                loadWeb("javascript:changePeriodicity('M')");
                break;
            case 5:
                loadWeb("javascript:changePeriodicity('Y')");
                break;
            case 6:
                loadWeb("javascript:changePeriodicity('30')");
                break;
        }
    }

    /**
     * Switches the chart page's type with a code per spinner position and keeps spChart on the
     * same position; other positions are ignored.
     */
    private void callChartType(int pos) {
        switch (pos) {
            case 0:
                loadWeb("javascript:changecharttypei('M')");
                spChart.setSelection(pos);
                break;
            case 1:
                loadWeb("javascript:changecharttypei('L')");
                spChart.setSelection(pos);
                break;
            case 2:
                loadWeb("javascript:changecharttypei('C')");
                spChart.setSelection(pos);
                break;
        }
    }

    /**
     * Returns without setup when detached. initParams must run first because it both dereferences
     * object and sets df.
     */
    private void init() {
        FragmentActivity con = getActivity();
        if (con == null) {
            return;
        }

        initParams();

        // loadUrl returns before the page finishes, so the client set below receives the
        // about:blank onPageFinished. That callback starts the chart load in MyWebViewClient.
        webView.loadUrl("about:blank");
        WebSettings webSetting = webView.getSettings();
        // The chart page is driven by javascript: URLs, so scripting must be on; DOM storage is
        // enabled for the page as well.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));
        MyWebViewClient client = new MyWebViewClient();
        webView.setWebViewClient(client);

        // The bar stays disabled until the first high/low values arrive and enable it.
        seekBarHighLow.setEnabled(false);

        // Security info is requested only for logged-in users; the answer comes back through
        // successSecInfo.
        if (StatMethod.checkUserIsLogin(con, false)) {
            securityInfoP = new SecurityInfoP(this, getActivity());
            int segSMC = new ESI_Master().getSegIDSMC(this.object.getExch(), this.object.getInst());
            securityInfoP.getSecInfo(segSMC, this.object.getSecID());
        }

        imgRotateSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the Chart activity the same JSON the embedded chart receives, plus the
                // symbol itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                intent.putExtra("data", sendData(object));
                intent.putExtra("object", object);
                startActivity(intent);
            }
        });

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);

        // Triggers onClick for the first tab, so the 1D label, selection and indicator are set at
        // start.
        ll1.performClick();

        ArrayAdapter<CharSequence> values = ArrayAdapter.createFromResource(getActivity(), R.array.chartPeriod, R.layout.spinnertv_list_blue);
        values.setDropDownViewResource(R.layout.splist);
        spChartPeriod.setAdapter(values);
        spChartPeriod.setTag(0);

        // Maps the spinner text, upper-cased, to the same positions the tabs use; any other text
        // does nothing.
        spChartPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String per = parent.getSelectedItem().toString().toUpperCase();
                switch (per) {
                    case "1D":
                        callPeriod(0);
                        break;
                    case "1M":
                        callPeriod(1);
                        break;
                    case "6M":
                        callPeriod(2);
                        break;
                    case "1Y":
                        callPeriod(3);
                        break;
                    case "5Y":
                        callPeriod(4);
                        break;
                    case "MAX":
                        callPeriod(5);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        initSpin();

        // The case-insensitive "equity" check shows llEq; every other instrument shows llDer.
        if (object.getInst().equalsIgnoreCase("equity")) {
            llEq.setVisibility(View.VISIBLE);
            llDer.setVisibility(View.GONE);
        } else {
            llEq.setVisibility(View.GONE);
            llDer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the Chart activity once when the device is turned so the reading is between 240 and
     * 300 degrees inclusive. It only does this while StatVar.posSnap is 0 and no launch has
     * happened since the last onResume. A reading of 270 passes; ORIENTATION_UNKNOWN (-1) and 90
     * return early.
     */
    private void checkOrientation() {
        OrientationEventListener oel = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (object == null) {
                    return;
                }
                if (orientation < 240 || orientation > 300) {
                    return;
                }
                if (StatVar.posSnap == 0) {
                    if (!rotateCheck) {
                        rotateCheck = true;
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), Chart.class);
                        intent.putExtra("data", sendData(object));
                        intent.putExtra("object", object);
                        startActivity(intent);
                    }
                }
            }
        };
        // The listener is enabled only when the device can report orientation.
        if (oel.canDetectOrientation()) {
            oel.enable();
        } else {
            oel.disable();
        }
    }

    /**
     * Builds the chart request JSON used both for the Chart activity extra and inline as a
     * JavaScript object literal in displayChart. If any step throws, the fields put before it stay
     * and the rest are missing. The user ID preference is read with its own key as the default.
     */
    private String sendData(GetSetSymbol obj) {
        JSONObject json = new JSONObject();
        try {
            int eid = 0, seg_id = 1;
            ESI_Master esi_master = new ESI_Master();
            eid = esi_master.getExchID(obj.getExch());
            seg_id = esi_master.getSegID(obj.getExch(), obj.getSeg());

            json.put("eid", eid);
            json.put("sid", seg_id);
            json.put("exch", obj.getExch());
            json.put("seg", obj.getSeg());
            json.put("inst", obj.getInst());
            json.put("expCode", obj.getExpCode());
            json.put("optnType", obj.getOptnType());
            json.put("strkPrc", obj.getStrkPrc());
            json.put("src", "A");
            json.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            json.put("Series", obj.getSeries());
            json.put("symbol", obj.getUnderlying());
            json.put("secID", obj.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Runs a two-step load. When about:blank finishes, it loads the chart HTML page. When that
         * http or https page finishes, it calls displayChart with the symbol JSON. Other URLs
         * finish without further action.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                if (url.startsWith("http")) {
                    String data = "javascript:displayChart(" + sendData(object) + ",false)";
                    loadWeb(data);
                } else if (url.equalsIgnoreCase("about:blank")) {
                    loadWeb(Service.chartHtmlUrl);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

    }

    /**
     * Drops the load while the fragment has no activity or is not visible. The initial about:blank
     * load bypasses this check by calling webView directly.
     */
    private void loadWeb(String url) {
        if (isVisibleI()) {
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Ignores fundamental data that arrives after detaching, because the formatting needs the
     * attached view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFundObj(GetSetOverviewFundamental res) {
        FragmentActivity con = getActivity();
        if (con == null) {
            return;
        }

        fillFundData(res);
    }

    private boolean isVisibleI() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Instruments whose type starts with "CURR" (case-sensitive) use the currency formatter; all
     * others use the equity one.
     */
    private void fillFundData(GetSetOverviewFundamental res) {
        DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
        if (this.object.getInst().startsWith("CURR")) {
            formatter = StatVar.CURRENCY_FORMATTER;
        }


        tvMidCapO.setText(formatter.format(res.getcDCOMCAP()));
    }

    /**
     * The whole body sits in one try block, so the first failing getter or view leaves the later
     * fields unchanged.
     */
    private void fillValData(GetSetValues res) {
        try {
            tvPrevCloseO.setText(res.getClose());

            tvOpenO.setText(res.getOpen());

            tvVolumeO.setText(res.getVolume());
            tvVolumeO2.setText(res.getVolume());

            tvOiO.setText(res.getOi());

            String highlow52 = res.getYrLow() + "-" + res.getYrHigh();
            tv52WeekHighO.setText(highlow52);
            try {
                // Trade value is shown in lakhs: value times multiplier divided by 100000, with
                // two decimals and an "L" suffix. Example: 2500000 with multiplier 1 gives
                // "25.00L".
                double tv = res.getTradeValue() * object.getMultiplier() / 100000.00;
                String tvH = String.format("%.2fL", tv);
                tvTradeValueO.setText(tvH);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            String LUT = res.getLut();

            // The last-update-time row is visible only for the MCX exchange.
            if (object.getExch().equalsIgnoreCase("MCX")) {
                llLUTO.setVisibility(View.VISIBLE);
            } else {
                llLUTO.setVisibility(View.GONE);
            }

            tvLUTO.setText(LUT);

            tvHigh.setText(res.getHigh());

            tvLow.setText(res.getLow());

            tvVWAPO.setText(res.getAtp());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVisibleActivity() {
        return getActivity() != null && isVisible();
    }

    /**
     * Scales issued capital to a readable unit. Above 10,000,000 it divides by 1e7 and appends "
     * Cr"; for example, 25,000,000 gives 2.5 Cr. Above 100,000 it divides by 1e5 and appends "
     * Lakhs"; for example, 500,000 gives 5 Lakhs. Otherwise it uses the raw double text, such as
     * "50000.0". Non-numeric input is ignored.
     */
    @Override
    public void successSecInfo(GetSetSecurityInfo obj) {
        if (getActivity() == null) {
            return;
        }
        try {
            double totalNet = Double.parseDouble(obj.getNIssuedCapital());
            String s = "";
            if (totalNet > 10000000.0d) {
                s = StatVar.EQUITY_FORMATTER.format(totalNet / 1.0E7d);
                s = s + " Cr";
            } else if (totalNet > 100000.0d) {
                s = StatVar.EQUITY_FORMATTER.format(totalNet / 100000.0d);
                s = s + " Lakhs";
            } else {
                s = s + totalNet;
            }
        } catch (NumberFormatException e) {
        }
    }

    private void fillTLData(GetSetValues res) {
        if (res == null) {
            return;
        }
        try {
            // If parsing fails, dCurrLtp keeps the previous price, so the comparison below sees no
            // change and shows white.
            String change = res.getLtp();
            try {
                dCurrLtp = Double.parseDouble(change);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The price text is white when unchanged, green when higher and red when lower than
            // the previous update. The first update compares against 0, so a positive price starts
            // green. prevLtp is advanced in every branch.
            if (dCurrLtp == prevLtp) {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                prevLtp = dCurrLtp;
            } else if (dCurrLtp > prevLtp) {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                prevLtp = dCurrLtp;
            } else {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                prevLtp = dCurrLtp;
            }
            tvLtpO.setText(res.getLtp());

            tvChangeS.setText(res.getChange());

            tvChangePerS.setText(" (" + res.getPercChng() + "%)");
            // A leading "-" selects red text and switcher child 1. Anything else, including "0" or
            // an empty string, selects green and child 0.
            if (res.getChange().startsWith("-")) {
                this.tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                this.tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                imgSwitchO.setDisplayedChild(1);
            } else {
                this.tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                this.tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                imgSwitchO.setDisplayedChild(0);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void initSpin() {
        try {
            // The icon order fixes the spinner positions to area, line and candlestick, which
            // callChartType maps to its codes.
            int[] imageId = new int[]{R.drawable.ic_area, R.drawable.ic_line, R.drawable.ic_candlestick};
            MySpinnerAdaper customSpinner = new MySpinnerAdaper(getActivity().getApplicationContext(), imageId);
            spChart.setAdapter(customSpinner);
            spChart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Positions 0 to 2 all forward to callChartType; any other position is
                    // ignored.
                    switch (pos) {
                        case 0:
                            callChartType(pos);
                            break;
                        case 1:
                            callChartType(pos);
                            break;
                        case 2:
                            callChartType(pos);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the one-time orientation launch after returning from another screen.
        rotateCheck = false;

        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        }
    }

    /**
     * Subscribes this symbol on the shared socket using a "segmentId|secID" token; for example,
     * segment 1 and ID 500 give "1|500". The socket is created and connected only once, stored in
     * StatVar.webSocketNew, and reused by later calls. The scrip is added on every resume.
     */
    private void callWebSocketConnect() {
        try {
            FragmentActivity activity = getActivity();
            ArrayList<String> arr = new ArrayList<>();
            ESI_Master master = new ESI_Master();
            String exch = object.getExch();
            String seg = object.getSeg();
            String scripCode = object.getSecID();
            int segSMC = master.getSegID(exch, seg);
            String segecSc = segSMC + "|" + scripCode;
            arr.add(segecSc);

            if (StatVar.webSocketNew == null) {
                String ip = Service.webSocket;
                String userID;
                // User type "C" connects with the login ID; every other type uses the guest ID.
                if (StatVar.userType.equalsIgnoreCase("C")){
                    userID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                }else{
                    userID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }

                StatVar.webSocketNew = new WebSocketNew(ip, userID, activity);

                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.addScrips(arr, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Handles websocket messages for this symbol only, using a case-insensitive key match, and
     * dispatches by message type. Type 1 updates values and price, 3 updates open/high/low/close
     * and the bar, 6 updates best bid/ask, and 36 updates the yearly range. Other types are
     * ignored, and any exception is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket valObj) {
        try {
            String keyFromRespnse = valObj.getKey();
            boolean keysMatch = object.getKey().equalsIgnoreCase(keyFromRespnse);
            if (keysMatch) {
                int header = valObj.getType();
                switch (header) {
                    case 1:
                        fillValDataWebSocket(valObj);
                        fillLtpDataWebSocket(valObj);
                        break;
                    case 3:
                        calculateHighLowWebSocket(valObj);
                        break;
                    case 6:
                        calculateBidAskWebSocket(valObj);
                        break;
                    case 36:
                        yarHLWebSocket(valObj);
                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The volume is shown as received, while VWAP goes through df. If VWAP fails to parse, the
     * outer catch skips the second volume view, LUT, trade value and OI.
     */
    private void fillValDataWebSocket(GetSetWebSocket valobj) {
        try {
            String vol = valobj.getVolume();
            tvVolumeO.setText(vol);

            String vwap = df.format(Double.parseDouble(valobj.getAtp()));
            tvVWAPO.setText(vwap);

            tvVolumeO2.setText(vol);

            if (object.getExch().equalsIgnoreCase("MCX")) {
                llLUTO.setVisibility(View.VISIBLE);
            } else {
                llLUTO.setVisibility(View.GONE);
            }

            String LUT = valobj.getLut();
            tvLUTO.setText(LUT);

            // Trade value in lakhs is computed as average price × volume × multiplier / 100000 and
            // formatted with the equity formatter plus "L". Example: 200 × 5000 × 1 / 100000 = 10,
            // giving 10 formatted with "L". A parse failure here only skips this field.
            try {
                DecimalFormat formatter = StatVar.EQUITY_FORMATTER;
                double tv = Double.parseDouble(valobj.getAtp());
                tv = Double.parseDouble(valobj.getVolume()) * tv;
                tv = tv * object.getMultiplier();
                tv = tv / 100000.00;
                String tvH = formatter.format(tv) + "L";
                tvTradeValueO.setText(tvH);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String oi = valobj.getOi();
            tvOiO.setText(oi);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void yarHLWebSocket(GetSetWebSocket valObj) {
        String highlow52 = valObj.getYrLow() + "-" + valObj.getYrHigh();
        tv52WeekHighO.setText(highlow52);
    }

    /**
     * Quantities are shown as received and prices through df. A bad price string throws into
     * onValObj's catch after the quantities are set.
     */
    private void calculateBidAskWebSocket(GetSetWebSocket valobj) {
        tvBidQ.setText(valobj.getQtyB());
        tvAskQ.setText(valobj.getQtyS());
        String b = df.format(Double.parseDouble(valobj.getPriceB()));
        tvBidP.setText(b);
        String s = df.format(Double.parseDouble(valobj.getPriceS()));
        tvAskP.setText(s);
    }

    /**
     * Formats open/high/low/close with df for display. The bar position uses the raw strings and
     * the same percentage rule as calculateHighLow, with the last price taken from this same
     * message.
     */
    private void calculateHighLowWebSocket(GetSetWebSocket valObj) {
        String prevClose = df.format(Double.parseDouble(valObj.getClose()));
        tvPrevCloseO.setText(prevClose);

        String open = df.format(Double.parseDouble(valObj.getOpen()));
        tvOpenO.setText(open);

        String high = df.format(Double.parseDouble(valObj.getHigh()));
        tvHigh.setText(high);

        String low = df.format(Double.parseDouble(valObj.getLow()));
        tvLow.setText(low);

        seekBarHighLow.setEnabled(true);
        seekBarHighLow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        double dHigh = Double.parseDouble(valObj.getHigh());
        double dLow = Double.parseDouble(valObj.getLow());
        double dLtp = Double.parseDouble(valObj.getLtp());
        double Highlow = dHigh - dLow;
        double mLtp = dLtp - dLow;
        double percent = (mLtp / Highlow) * 100;
        seekBarHighLow.setProgress((int) percent);
    }

    /**
     * Mirrors fillTLData, including the shared prevLtp comparison, but formats price and change
     * through df.
     */
    private void fillLtpDataWebSocket(GetSetWebSocket valObj) {
        if (valObj == null) {
            return;
        }
        try {
            String change = valObj.getLtp();
            try {
                dCurrLtp = Double.parseDouble(change);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dCurrLtp == prevLtp) {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                prevLtp = dCurrLtp;
            } else if (dCurrLtp > prevLtp) {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                prevLtp = dCurrLtp;
            } else {
                this.tvLtpO.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                prevLtp = dCurrLtp;
            }
            String ltp = df.format(Double.parseDouble(valObj.getLtp()));
            tvLtpO.setText(ltp);

            String chng = df.format(Double.parseDouble(valObj.getChange()));
            tvChangeS.setText(chng);

            tvChangePerS.setText(" (" + valObj.getPercChng() + "%)");

            if (valObj.getChange().startsWith("-")) {
                this.tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                this.tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                imgSwitchO.setDisplayedChild(1);
            } else {
                this.tvChangeS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                this.tvChangePerS.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                imgSwitchO.setDisplayedChild(0);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Segment "C" uses four decimals and all other segments two. For example, 123.4 shows as
     * "123.4000" or "123.40".
     */
    private void initParams() {
        if (this.object.getSeg().equalsIgnoreCase("C")) {
            df = new DecimalFormat("#0.0000");
        } else {
            df = new DecimalFormat("#0.00");
        }
    }

}
