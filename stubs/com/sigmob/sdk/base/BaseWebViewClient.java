package com.sigmob.sdk.base;

import android.webkit.WebViewClient;

/**
 * STAND-IN for an outside library's WebView client (not part of this project): a plain
 * WebViewClient whose URL check intercepts nothing.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    /** Whether this client answers the URL itself; the base answers none. */
    public boolean shouldInterceptUrl(String url) {
        return false;
    }
}
