package com.rs.goodwill_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;

/**
 * Chart tab of the quote: the chart page (Service.chartHtmlUrl) in a WebView, given the scrip's
 * chart request (the "data" argument) through the page's displayChart once it has loaded.
 */
public class FragChart extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.snap_chart, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final String data = getArguments().getString("data");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.startsWith("http")) {
                    view.loadUrl("javascript:displayChart(" + data + ",false)");
                }
            }
        });
        webView.loadUrl(Service.chartHtmlUrl);
        return webView;
    }
}
