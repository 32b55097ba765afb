/*
 * Sets the title from the "text" argument, turns on JavaScript and DOM storage, installs the
 * client from client() and loads the "url" argument. The client keeps every navigation in the same
 * WebView and shows the progress bar from page start to page finish. Without an activity or
 * arguments nothing loads; setup errors go to StatMethod.sendCrashlytics.
 */
package com.rs.goodwill_new.screen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

/**
 * Opens the page at the "url" argument (e.g. a payment gateway's page) in a WebView under the
 * title "text", following its links inside the view; the progress bar shows while a page loads.
 */
public class FragLinksWebView extends Fragment {

    @BindView(R.id.linksWebViewLBW)
    WebView webView;

    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not resolved against a
        // container.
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
            // Pages that run scripts or use DOM storage need both settings to work in the view.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(client());
            webView.loadUrl(getArguments().getString("url"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** Keeps navigation in the view and shows the progress bar while a page loads. */
    WebViewClient client() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true keeps the link inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is null after unbind, so page events that arrive after the view is
                // destroyed change nothing.
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran, so unbind is called only when binding
        // happened.
        if (unbinder != null)
            unbinder.unbind();
    }
}
