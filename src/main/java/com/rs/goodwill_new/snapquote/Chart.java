/*
 * Shows a full-screen web chart for one symbol and lets a logged-in user go from it to a buy or
 * sell order. onCreate takes the symbol and a JSON chart request from the intent, adds a loginObj
 * built from stored user and session values, and keeps the result in data. init blanks the
 * WebView, and MyWebViewClient then chains the loads: the finished blank page loads the chart
 * page, and a finished http page receives displayChart with data, followed by the saved chart
 * type. Orientation changes show or hide the back, buy and sell buttons and ask the page to redraw
 * its OHLC display.
 */
package com.rs.goodwill_new.snapquote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.utility.ESI_Master;

import org.json.JSONException;
import org.json.JSONObject;

public class Chart extends AppCompatActivity implements View.OnClickListener {

    /**
     * The view fields are package-visible so that Chart_ViewBinding can assign them from their
     * R.id lookups when ButterKnife.bind runs.
     */
    WebView webViewCC;

    TextView tvLoadCL;

    ImageView tvBackCC;

    ImageView ivSellChart;

    ImageView ivBuyChart;


    ImageView ivAddCC;

    /**
     * Symbol taken from the intent. It is forwarded to PlaceOrder, and its exchange and segment
     * are looked up on each click.
     */
    private GetSetSymbol object;
    /**
     * Chart request as JSON text. onCreate enriches it, and it is later pasted verbatim into the
     * displayChart script call.
     */
    private String data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_land);
        // Binding must happen before init, which uses every bound view.
        ButterKnife.bind(this);

        // Lets the sensor pick the orientation, which drives the landscape and portrait handling
        // in onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        Intent intent = getIntent();
        object = (GetSetSymbol) intent.getSerializableExtra("object");
        data = intent.getStringExtra("data");

        try {
            String token = ((MyApplication) getApplication()).getAesKey();
            String userid = StatMethod.getStrPref(this, StatVar.userid, StatVar.userid);
            String loginID = StatMethod.getStrPref(this, StatVar.loginID_pref, StatVar.loginID_pref);
            String panStr = StatMethod.getStrPref(this, StatVar.pan, StatVar.pan);
            String email = StatMethod.getStrPref(this, StatVar.emailId, StatVar.emailId);
            String name = StatMethod.getStrPref(this, StatVar.loginaccountname, StatVar.loginaccountname);
            String mobileStr = StatMethod.getStrPref(this, StatVar.mobileNum_Pref, StatVar.mobileNum_Pref);
            String dob = StatMethod.getStrPref(this, StatVar.dob, StatVar.dob);


            String userType = StatVar.userType;
            String mTokenID = ((MyApplication) getApplication()).getTokenID();
            String source = "A";
            String mobile = "";

            // A missing mobile number is sent as an empty string, so the mobile key is always
            // present.
            if (mobileStr != null) mobile = mobileStr;

            // Other values that come back null are dropped, because JSONObject.put removes the key
            // when given a null value.
            JSONObject loginObj = new JSONObject();

            loginObj.put("user_id", userid);
            loginObj.put("exch_client_id", loginID);
            // user type, G for guest
            loginObj.put("client_type", userType);
            loginObj.put("sessionid", mTokenID);
            loginObj.put("key", token);
            loginObj.put("pan", panStr);
            loginObj.put("email_id", email);
            loginObj.put("name", name);
            loginObj.put("source", source);
            loginObj.put("mobile", mobile);
            loginObj.put("dob", dob);

            // data must be JSON object text. The login block is nested under loginObj, so
            // {"sym":1} becomes {"sym":1,"loginObj":{...}}.
            JSONObject obj = new JSONObject(data);
            obj.put("loginObj", loginObj);

            data = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If data is not a JSON object, it is turned into a quoted string literal instead: abc
            // becomes "abc", so the later displayChart call still has valid script syntax. No
            // loginObj is sent in this case.
            data = JSONObject.quote(data);
        }

        init();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Guards against a change arriving while the WebView field is not bound, so the calls
        // below never act on a null view.
        if (webViewCC == null) {
            return;
        }
        switch (newConfig.orientation) {

            // Landscape shows the back, sell and buy buttons, and portrait hides them again,
            // matching the state init starts with. Both cases send the same showOHLC(true) call so
            // the page redraws at the new size.
            case Configuration.ORIENTATION_LANDSCAPE:
                tvBackCC.setVisibility(View.VISIBLE);
                ivSellChart.setVisibility(View.VISIBLE);
                ivBuyChart.setVisibility(View.VISIBLE);
                webViewCC.loadUrl("javascript:showOHLC(true);");

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                tvBackCC.setVisibility(View.GONE);
                ivSellChart.setVisibility(View.GONE);
                ivBuyChart.setVisibility(View.GONE);
                webViewCC.loadUrl("javascript:showOHLC(true);");

                break;
        }
    }

    private void init() {

        tvBackCC.setOnClickListener(this);
        ivSellChart.setOnClickListener(this);
        ivBuyChart.setOnClickListener(this);
        ivAddCC.setOnClickListener(this);

        // The buttons start hidden and appear only after a change to landscape arrives.
        tvBackCC.setVisibility(View.GONE);
        ivSellChart.setVisibility(View.GONE);
        ivBuyChart.setVisibility(View.GONE);

        // Loading about:blank first starts the chain in MyWebViewClient, whose handler for this
        // URL then loads the real chart page.
        webViewCC.loadUrl("about:blank");
        WebSettings webSettings = webViewCC.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webViewCC.setBackgroundColor(ContextCompat.getColor(this, R.color.main_bg));
        // Exposes JSInterface to page scripts under the name Android.
        webViewCC.addJavascriptInterface(new JSInterface(this), "Android");

        MyWebViewClient webViewClient = new MyWebViewClient();
        webViewCC.setWebViewClient(webViewClient);
        webViewCC.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.AppCompatAlertDialogStyle)
                        .setMessage(message)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                builder.create().show();
                result.confirm();
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The exchange and segment lookups run for every click, before the switch, so object must
        // have come with the intent.
        ESI_Master master = ((MyApplication) getApplication()).getMaster();
        master.getExchID(object.getExch());
        master.getSegID(object.getExch(), object.getSeg());
        Intent intent;
        switch (v.getId()) {
            case R.id.tvBackCC:
                onBackPressed();
                break;
            case R.id.ivSellChart:

                // Guest users, of type G, get the login dialog instead of an order screen.
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    new StatUI(this).showGuestLoginDialog();
                } else {
                    // PlaceOrder receives the symbol and the side as buySell: SELL here and BUY in
                    // the next case.
                    intent = new Intent(this, PlaceOrder.class);
                    intent.putExtra("object", object);
                    intent.putExtra("buySell", "SELL");
                    startActivity(intent);
                }
                break;
            case R.id.ivBuyChart:
                if (StatVar.userType.equalsIgnoreCase("G")) {
                    new StatUI(this).showGuestLoginDialog();
                } else {
                    intent = new Intent(this, PlaceOrder.class);
                    intent.putExtra("object", object);
                    intent.putExtra("buySell", "BUY");
                    startActivity(intent);
                }
                break;
        }
    }

    private void checkOrientation() {
        // The angle is checked against both landscape bands, 60–120 and 240–300 degrees. For
        // example, 100 or 270 keeps the chart open, while 30 or 200 finishes it. A flat device
        // reports -1, which also finishes it.
        OrientationEventListener myOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(final int degree) {

/**
 * R.degree
 * 0 for portrait
 * 90 for landscape
 * 180 for reverse portrait
 * 270 for reverse landscape
 */

                // close the chart once the device leaves the landscape ranges
                if ((degree < 60 || degree > 120) && (degree < 240 || degree > 300)) {
                    finish();
                }
            }
        };
        // The listener is enabled only when the device can detect orientation; otherwise it stays
        // off and never finishes the activity.
        if (myOrientationEventListener.canDetectOrientation())
            myOrientationEventListener.enable();
        else
            myOrientationEventListener.disable();
    }

    private void loadWeb(final String webStr) {
        webViewCC.loadUrl(webStr);
    }

    private class JSInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        JSInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void updateValue(final int changeValue, final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // This call inject JavaScript into the page which just finished loading.

            super.onPageFinished(view, url);
            // Any http or https page counts as the chart page. data is inserted as raw script, so
            // it must be a JSON object or the quoted string made in onCreate.
            if (url.startsWith("http")) {

                String chartValue = "javascript:displayChart(" + data + ",true)";
                webViewCC.loadUrl(chartValue);

                // A saved chart type of Candle, Line or Mountain is applied after the chart is
                // drawn, as C, L or M. Any other stored value leaves the page's default type.
                if (StatMethod.hasPrefKey(Chart.this, StatVar.selectChartType, StatVar.selectChartType)) {
                    String type = StatMethod.getStrPref(Chart.this, StatVar.selectChartType, StatVar.selectChartType);

                    switch (type) {
                        case "Candle":
                            loadWeb("javascript:changeChartType('C')");
                            break;
                        case "Line":
                            loadWeb("javascript:changeChartType('L')");
                            break;
                        case "Mountain":
                            loadWeb("javascript:changeChartType('M')");
                            break;
                    }
                }
            } else if (url.equalsIgnoreCase("about:blank")) {
                // Finishing the blank page loaded by init starts the chart page load, and that
                // page's own finish then reaches the http branch above.
                webViewCC.loadUrl(Service.chartHtmlUrl);
            }
        }
    }
}
