package com.alvevia.geometrydashhack;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the store's page of the publisher's other apps.
 */
public class MoreView extends Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        WebView webView = (WebView) findViewById(R.id.mwv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(page());
    }

    protected int layout() {
        return R.layout.more_layout;
    }

    protected String page() {
        return "https://play.google.com/store/apps/developer?id=ExamplePublisher";
    }
}
