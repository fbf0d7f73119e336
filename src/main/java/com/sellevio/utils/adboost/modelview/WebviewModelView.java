/*
 * Shows the URL from the launching intent in a full-screen WebView with JavaScript on and keeps
 * link navigation inside it; the back button walks the page history before letting the screen
 * close.
 */
package com.sellevio.utils.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellevio.utils.adboost.AdActivity;

/**
 * The in-app browser on the AdActivity.URL extra.
 */
public class WebviewModelView implements BaseModelView {

    private WebView webView;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        webView = new WebView(activity);
        // The WebViewClient keeps followed links in this view instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        activity.setContentView(webView);
        webView.loadUrl(activity.getIntent().getStringExtra(AdActivity.URL));
    }

    @Override
    public void onDestroy() {
        webView.destroy();
    }

    /** Back goes back in the page history first. */
    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public String getPlacementId() {
        return "browser";
    }
}
