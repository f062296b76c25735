/*
 * Shows a titled web page inside the app, or passes its URL on to another activity. onCreate reads
 * a title and URL from the starting intent. A URL that matches any of four suffix or prefix tests
 * is sent out through an Intent and the screen finishes, while any other URL loads in the
 * BrowserLayout's WebView. WebPageClient applies the same four tests to links followed inside the
 * page. The back key and the R.id.ry view step back through the page history, and onDestroy tears
 * the WebView down.
 */
package com.fenralin.free.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralin.free.R;
import com.fenralin.free.widget.BrowserLayout;

import app.startup.StringDecoder;

import app.ads.AdEventTracker;

import app.base.BaseActivity;

public final class WebActivity extends BaseActivity implements View.OnClickListener {

    public String pageTitle;
    public String targetUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes back one page when the WebView has history, and with no history the tap does
            // nothing.
            case R.id.ry:
                if (((BrowserLayout)findViewById(R.id.ct)).webView.canGoBack()) {
                    WebView webView = ((BrowserLayout)findViewById(R.id.ct)).webView;
                    if (webView != null) {
                        webView.goBack();
                    }
                    return;
                }
                return;
            case R.id.i8:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        targetUrl = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((ProgressBar)findViewById(R.id.na)).setProgress(0);
        TextView titleView = findViewById(R.id.rz);

        // A missing or empty title falls back to the R.string.ad text.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = WebActivity.this.getString(R.string.ad);
        }
        titleView.setText(pageTitle);
        // A null URL becomes empty so the string tests below cannot throw.
        String targetUrl = this.targetUrl == null ? "" : this.targetUrl;
        if (!(targetUrl.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || targetUrl.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || targetUrl.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || targetUrl.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            BrowserLayout browserLayout = findViewById(R.id.ct);
            browserLayout.getWebView().setWebViewClient(new WebPageClient(this));
            browserLayout.webView.loadUrl(targetUrl);
            // The two click targets are wired only on this in-app path, because the other path
            // finishes right away.
            findViewById(R.id.ry).setOnClickListener(this);
            findViewById(R.id.i8).setOnClickListener(this);
            return;
        }
        // The action string is decoded at run time, and the parsed URL is handed to whatever
        // activity resolves that Intent.
        startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(targetUrl)));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        findViewById(R.id.ct).destroyDrawingCache();
        BrowserLayout browserLayout = findViewById(R.id.ct);
        ((ViewGroup) browserLayout.webView.getParent()).removeView(browserLayout.webView);
        browserLayout.webView.removeAllViews();
        browserLayout.webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, and otherwise passes the key to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ((BrowserLayout)findViewById(R.id.ct)).webView.canGoBack()) {
            WebView webView = ((BrowserLayout)findViewById(R.id.ct)).webView;
            if (webView != null) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen's name with AdEventTracker each time it comes to the foreground.
        AdEventTracker.INSTANCE.recordPage("WebActivity");
    }

    public static final class WebPageClient extends WebViewClient {

        public final WebActivity activity;

        public WebPageClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matching link opens outside the app and returns true so the WebView does not load
            // it itself, while any other link gets the default WebViewClient handling.
            if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public static final int defaultFlag = View.VISIBLE;
}
