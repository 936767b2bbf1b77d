package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's WebChromeClient: told how far a page has loaded. */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
