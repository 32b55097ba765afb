/*
 * Uses the same WebView layout and settings as FragLinksWebView, but hides the progress bar for
 * good and adds a WebChromeClient. Each JavaScript alert from the page appears as a StatUI
 * one-button dialog. The alert is confirmed at once, so the page's script carries on without
 * waiting for the user.
 */
package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;

/**
 * Opens the page at the "url" argument (a payment gateway's page) under the title "text", as
 * FragLinksWebView does, and shows the page's JavaScript alerts (e.g. the gateway's result) in
 * the app's one-button dialog.
 */
public class FragLinksWebViewJSAlert extends Fragment {

    @BindView(R.id.linksWebViewLBW)
    WebView webView;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.links_webview, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() == null || getArguments() == null)
                return;
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getArguments().getString("text"));
            // Hidden at the start; no client here shows it again.
            progressBar.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Links stay inside the view rather than opening another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    new StatUI(getActivity()).createOneBtnDialog(true, message, false).show();
                    // The page's script stays blocked at its alert until the JsResult is answered.
                    // Returning true tells the WebView not to show its own dialog as well.
                    result.confirm();
                    return true;
                }
            });
            // The page loads only after both clients are set, so alerts raised by the first page
            // are already caught.
            webView.loadUrl(getArguments().getString("url"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when onCreateView never bound the views.
        if (unbinder != null)
            unbinder.unbind();
    }
}
