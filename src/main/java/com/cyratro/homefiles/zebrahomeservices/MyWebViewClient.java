/*
 * Keeps each link the page follows inside this same WebView by loading it there.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

    private Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells WebView the app has handled the navigation itself.
        view.loadUrl(url);
        return true;
    }
}
