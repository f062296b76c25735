package com.fenralin.free.widget;

import android.content.Context;
import android.webkit.WebView;

/** The web view BrowserLayout builds its page in. */
public class BrowserWebView extends WebView {

    public BrowserWebView(Context context) {
        super(context);
    }
}
