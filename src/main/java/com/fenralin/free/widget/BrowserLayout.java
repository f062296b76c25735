/*
 * Builds an embedded browser view: a thin progress bar stacked above a WebView inside a vertical
 * LinearLayout. The constructor configures the WebView and installs two clients that call back
 * into this layout. ChromeClient drives the progress bar and copies page titles into a TextView
 * given through setWebTitle. PageClient hands URLs with one particular prefix to another activity
 * instead of loading them. The title view is optional and may be set at any time, because it is
 * read again on each title callback.
 */
package com.fenralin.free.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralin.free.R;

import java.util.Objects;

import app.startup.StringDecoder;

public final class BrowserLayout extends LinearLayout {
    public TextView titleView;
    /**
     * Field initializers run after the LinearLayout constructor, so getContext() already returns
     * the constructing context here. PageClient uses this context to start activities.
     */
    public Context ctx = getContext();
    public final ProgressBar pbBrow;
    public final WebView webView;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so any layout params in the XML are not applied; the height
        // is given explicitly when the bar is added below.
        ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.ea, null);
        this.pbBrow = progressBar;
        progressBar.setMax(100);
        this.pbBrow.setProgress(0);
        // COMPLEX_UNIT_PX returns the value unchanged, so the bar is exactly 5 pixels tall on any
        // screen density.
        super.addView(this.pbBrow, LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5.0f, getResources().getDisplayMetrics()));
        WebView browserWebView = new BrowserWebView(getContext());
        this.webView = browserWebView;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        browserWebView.getSettings().setJavaScriptEnabled(true);
        browserWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The decoded name sets the charset used for pages that do not declare one.
        browserWebView.getSettings().setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every load bypasses the HTTP cache and goes to the network.
        browserWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browserWebView.getSettings().setBuiltInZoomControls(true);
        browserWebView.getSettings().setSupportMultipleWindows(false);
        browserWebView.getSettings().setUseWideViewPort(true);
        browserWebView.getSettings().setLoadWithOverviewMode(true);
        browserWebView.getSettings().setSupportZoom(true);
        browserWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        browserWebView.getSettings().setDomStorageEnabled(true);
        browserWebView.getSettings().setLoadsImagesAutomatically(true);
        browserWebView.getSettings().setDisplayZoomControls(false);
        browserWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exceptions from switching off the layer type are ignored, so construction goes on with
        // the default layer.
        try {
            this.webView.setLayerType(View.LAYER_TYPE_NONE, null);
        } catch (Exception e) {
        }
        browserWebView.getSettings().setLoadsImagesAutomatically(true);
        // Compatibility mode lets the WebView decide, per resource type, whether insecure content
        // on a secure page is loaded.
        browserWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // File URLs may be opened, but scripts in them cannot read other file URLs or cross-origin
        // content.
        browserWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        browserWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        browserWebView.getSettings().setAllowFileAccess(true);
        // Zero height with weight 1 makes the WebView take all the vertical space left after the
        // 5-pixel bar.
        super.addView(this.webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.webView.setWebChromeClient(new ChromeClient(this));
        browserWebView.setWebViewClient(new PageClient(this));
    }

    public static final class ChromeClient extends WebChromeClient {
        public final BrowserLayout layout;

        public ChromeClient(BrowserLayout layout) {
            this.layout = layout;
        }

        @Override // android.webkit.WebChromeClient
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden. Any lower value makes it visible again; for example, a new
            // load reporting 30 shows the bar at 30 out of the maximum of 100.
            if (newProgress == 100) {
                this.layout.pbBrow.setVisibility(View.GONE);
                return;
            }
            this.layout.pbBrow.setVisibility(View.VISIBLE);
            this.layout.pbBrow.setProgress(newProgress);
        }

        @Override // android.webkit.WebChromeClient
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            TextView titleView = this.layout.titleView;
            // Titles that arrive before setWebTitle is called are dropped.
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    public static final class PageClient extends WebViewClient {
        public final BrowserLayout layout;

        public PageClient(BrowserLayout layout) {
            this.layout = layout;
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs without the decoded prefix go to the default handling, which returns false so
            // the WebView loads them itself.
            if (!url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            Intent intent;
            Context context;
            try {
                // Builds an intent with a decoded action and the full URL as its data. If building
                // it fails, returning false lets the WebView try the URL itself.
                intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                // NEW_TASK is set because the context may not be an activity, and starting an
                // activity from a non-activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context = this.layout.ctx;
            } catch (Exception e) {
                return false;
            }
            // This check sits outside both try blocks, so a null context throws
            // NullPointerException out of the callback rather than returning false.
            Objects.requireNonNull(context);
            try {
                context.startActivity(intent);
                // Returning true tells the WebView the URL was handled, so it does not navigate.
                return true;
            } catch (Exception e) {
                // Failures such as no activity handling the intent return false, and the WebView
                // then loads the URL itself.
                return false;
            }
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Stores the target for page titles; passing null stops further title updates.
     */
    public final void setWebTitle(TextView tvTitle) {
        this.titleView = tvTitle;
    }

    public final WebView getWebView() {
        return this.webView;
    }
}
