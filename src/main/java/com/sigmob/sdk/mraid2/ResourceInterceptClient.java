/*
 * Serves a fixed in-memory response in place of network loads for two resource names and leaves
 * every other request to the base client. shouldInterceptRequest asks shouldInterceptUrl whether
 * the URL matches, and on a match returns a new response built from the stored body.
 */
package com.sigmob.sdk.mraid2;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.sigmob.sdk.base.BaseWebViewClient;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import unnamed.StringDecoder;

public class ResourceInterceptClient extends BaseWebViewClient {

    private static final String primaryPath = StringDecoder.huren("");
    private static final String secondaryPath = StringDecoder.huren("");
    private static final String responseBody = StringDecoder.huren("");

    private WebResourceResponse buildResponse(){
        // A new stream is created on each call, so every intercepted request reads the body from
        // its start.
        ByteArrayInputStream bodyStream = new ByteArrayInputStream(responseBody.getBytes());
        return new WebResourceResponse(StringDecoder.huren(""), StringDecoder.huren(""), bodyStream);
    }

    // Matches requests whose last path segment is one of the known resource names
    @Override
    public boolean shouldInterceptUrl(final String url) {
        // Lowercasing with a fixed locale before parsing makes the last-segment comparison ignore
        // the request's letter case.
        Uri parsedUrl = Uri.parse(url.toLowerCase(Locale.US));
        return primaryPath.equals(parsedUrl.getLastPathSegment()) || secondaryPath.equals(parsedUrl.getLastPathSegment());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
        if (shouldInterceptUrl(url)) {
            return buildResponse();
        }
        // URLs that don't match are left to the base client's handling.
        return super.shouldInterceptRequest(webView, url);
    }
}
