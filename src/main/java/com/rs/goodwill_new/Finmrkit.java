/*
 * Shows the web page passed in the "url" intent extra in a WebView with JavaScript and DOM storage
 * enabled. A WebViewClient keeps every link inside this WebView and shows the progress bar while a
 * page loads. It shows the back image only on pages whose address contains "finmarkit.com/".
 * Tapping that image reloads the starting url. The hardware back key walks the WebView history and
 * closes the activity when no history is left. JavaScript alerts are shown as native dialogs.
 */
package com.rs.goodwill_new;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class Finmrkit extends AppCompatActivity implements View.OnClickListener {

    public WebView linksWebViewVitra;
    public ProgressBar progressBarVitra;

    /**
     * url keeps the starting address so the back image can return to it; it stays empty when no
     * extra is given.
     */
    private String url = "", text;
    private Dialog dialog;

    public ImageView ivBackF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vitra);
        init();
    }

    private void init() {
        try {
            ivBackF = (ImageView) findViewById(R.id.ivBackF);
            ivBackF.setOnClickListener(this);

            linksWebViewVitra = (WebView) findViewById(R.id.linksWebViewVitra);
            progressBarVitra = (ProgressBar) findViewById(R.id.progressBarVitra);

            // Without the extra, no key listener, settings, clients or page load are set up, so
            // the WebView stays blank.
            if (getIntent().hasExtra("url")) {
                url = getIntent().getStringExtra("url");

                linksWebViewVitra.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only key-down is handled, so each back press acts once; the matching
                        // key-up falls through unhandled.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            WebView webView = (WebView) v;
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    // When there is history, go back one page and consume the key.
                                    // When there is none, finish the activity and return false.
                                    if (webView.canGoBack()) {
                                        webView.goBack();
                                        return true;
                                    }
                                    finish();
                                    break;
                            }
                        }
                        return false;
                    }
                });

                WebSettings webSettings = linksWebViewVitra.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                linksWebViewVitra.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBarVitra.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // This is a substring test. Any address containing "finmarkit.com/" shows
                        // the button, and loading a page elsewhere hides it again.
                        if (url.contains("finmarkit.com/")) {
                            ivBackF.setVisibility(View.VISIBLE);
                        } else {
                            ivBackF.setVisibility(View.GONE);
                        }

                        progressBarVitra.setVisibility(View.GONE);
                    }

                    // Loading the link here and returning true keeps navigation in this WebView
                    // instead of handing it to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String str2) {
                        webView.loadUrl(str2);
                        return true;
                    }
                });

                try {
                    linksWebViewVitra.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message,
                                                 final JsResult result) {
                            new AlertDialog.Builder(view.getContext(), R.style.AppCompatAlertDialogStyle)
                                    .setMessage(message)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                    .create()
                                    .show();

                            // The alert is confirmed at once, before the user taps OK, so page
                            // script carries on without waiting. Returning true tells the WebView
                            // the alert was handled.
                            result.confirm();
                            return true;
                        }
                    });


                    linksWebViewVitra.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBackF) {
            // Reloads the starting address, not the previous page.
            linksWebViewVitra.loadUrl(url);
        }
    }


}
