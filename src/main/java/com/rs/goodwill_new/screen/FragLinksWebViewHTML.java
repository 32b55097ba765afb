/*
 * Shows an HTML string from the fragment arguments in a WebView, sets the host activity's header
 * from the "text" argument, and sends the back key and a JavaScript bridge call on to report
 * screens. onCreateView inflates and binds the views. onActivityCreated reads "text" and "url",
 * sets the title and then calls init. init configures the WebView, installs key handling and
 * clients, loads the markup and registers the "notification" bridge object. Because "text" decides
 * both the extra settings and the back-key branch, it must be read before init runs.
 */
package com.rs.goodwill_new.screen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.trade_reports.FragReports;

public class FragLinksWebViewHTML extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind().
     */
    @BindView(R.id.linksWebViewLBW)
    WebView webView;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    /**
     * Handle returned by ButterKnife.bind; calling its unbind() nulls webView and progressBar.
     */
    Unbinder unbinder;
    /**
     * text is the screen label that picks the title, the settings and the back behaviour. url
     * holds markup that is passed as data to loadDataWithBaseURL, not fetched as an address.
     */
    private String text, url;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied; the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.links_webview, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // With no arguments both fields stay null.
        if (getArguments() != null) {
            text = getArguments().getString("text");
            url = getArguments().getString("url");

        }

        // tvTitle is looked up in the activity's layout, not this fragment's view, so the host
        // must contain R.id.tvTitle.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(text);

        // Case-insensitive match; this replaces the label just set, so "Fund Edis" is shown as
        // "Request EDIS".
        if (text != null && text.equalsIgnoreCase("Fund Edis")) {
            TextView tvTitle1 = getActivity().findViewById(R.id.tvTitle);
            tvTitle1.setText("Request EDIS");
        }

        init();
    }

    private void init() {

        // Returns early when the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }

        // Hidden at once; nothing in this class makes it visible again.
        progressBar.setVisibility(View.GONE);
        FragmentActivity fA = getActivity();


        // Case-sensitive prefix test: "Fund Transfer" and "Fund Edis" get the extra settings, but
        // "fund transfer" does not.
        if (text.startsWith("Fund")) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Only ACTION_DOWN is handled, so one key press acts once. "Fund Transfer" goes back in
        // the activity, "Fund Edis" opens the reports screen with subwhich 0, and any other label
        // steps back through WebView history. Returning false lets default handling run.
        webView.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView wv = (WebView) v;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (text.equalsIgnoreCase("Fund Transfer")) {
                        getActivity().onBackPressed();
                        return true;
                    } else if (text.equalsIgnoreCase("Fund Edis")) {
                        FragReports frag = new FragReports();
                        Bundle bundle = new Bundle();
                        bundle.putInt("subwhich", 0);
                        frag.setArguments(bundle);
                        // The reports fragment replaces whatever is in flFrameMain and is pushed
                        // under "FragReports"; executePendingTransactions applies the commit
                        // immediately.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag).addToBackStack("FragReports").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                        return true;
                    } else if (wv.canGoBack()) {
                        wv.goBack();
                        return true;
                    }
                }
            }
            return false;
        });

        // Applies to every label; JavaScript must be on for page scripts to call the bridge.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);


        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Alerts go to the default WebChromeClient handling unchanged.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });


        // The markup is loaded with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, this.url, "text/html", "UTF-8", null);


        // Page scripts reach postMessage through the global name "notification".
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(fA, webView), "notification");

    }


    /**
     * Bridge object that page JavaScript calls; it keeps the activity so it can post work to the
     * UI thread.
     */
    class WebViewJavaScriptInterface {

        private WebView webView;
        private Activity activity;

        WebViewJavaScriptInterface(Activity a, WebView wv) {
            this.activity = a;
            this.webView = wv;
        }

        /**
         * WebView calls this on a background thread, so the fragment transaction is posted with
         * runOnUiThread. The payload is only logged; every call opens the reports screen with
         * subwhich 4.
         */
        @JavascriptInterface
        public void postMessage(String data) {

            Log.e("data", data);
            activity.runOnUiThread(() -> {
                FragReports frag = new FragReports();
                Bundle bundle = new Bundle();
                bundle.putInt("subwhich", 4);
                frag.setArguments(bundle);
                // Uses the enclosing fragment's getActivity() rather than the stored activity
                // field.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag).addToBackStack("FragReports").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            });

        }

    }

}
