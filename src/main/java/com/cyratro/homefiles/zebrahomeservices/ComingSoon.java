/*
 * Screen that loads a web address into a WebView and offers a button that closes it. The address
 * comes from the launching intent's "url" extra, or is about:blank when there are no extras, and
 * passes through fixHttpStart before loading.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.cyratro.homefiles.R;

public class ComingSoon extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coming_soon);

        WebView webView = (WebView) findViewById(R.id.comingSoonWebView);
        Bundle extras = getIntent().getExtras();
        String theWebUrl = "about:blank";
        if (extras != null) {
            theWebUrl = extras.getString("url");
        }
        webView.setWebViewClient(new MyWebViewClient(this));
        theWebUrl = fixHttpStart(theWebUrl);
        webView.loadUrl(theWebUrl);
        webView.setVisibility(View.VISIBLE);
        Button closeButton = (Button) findViewById(R.id.goBackButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComingSoon.this.finish();
            }
        });
    }

    private String fixHttpStart(String argUrl) {
        String tmp = argUrl;
        String httpStart = argUrl.substring(0, 4);
        if (!httpStart.equals("http") && !argUrl.equals("about:blank")) {
            tmp = "http://" + argUrl;
        }
        return tmp;
    }
}
