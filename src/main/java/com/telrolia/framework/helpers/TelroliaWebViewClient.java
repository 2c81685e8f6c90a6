/*
 * Decides, for each navigation, whether the WebView loads a URL itself or passes it out. It
 * reports page finish and errors to the MainScreenActivity it was built with, and mContext must be
 * that activity or the casts fail.
 */
package com.telrolia.framework.helpers;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrolia.framework.activity.MainScreenActivity;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;

/**
 * Keeps authorized URLs in the game's WebView, hands any other to the UrlLoadInterceptManager and
 * tells the screen (mContext) when the page has finished or failed.
 */
public class TelroliaWebViewClient extends WebViewClient {

    protected Context mContext;
    private UrlLoadInterceptManager mUrlLoadInterceptManager;

    public TelroliaWebViewClient(Context context, UrlLoadInterceptManager urlLoadInterceptManager) {
        mContext = context;
        mUrlLoadInterceptManager = urlLoadInterceptManager;
    }

    protected boolean checkIfUserIsAuthorized(String url) {
        // Every URL counts as authorized here, so nothing leaves the WebView unless a subclass
        // narrows this.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (checkIfUserIsAuthorized(url)) {
            // Returning false lets the WebView load the URL; returning true below means it was
            // handled outside.
            return false;
        }
        mUrlLoadInterceptManager.interceptUrlLoad(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((MainScreenActivity) mContext).removeLoadingScreenOnUiThread();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((MainScreenActivity) mContext).logURLLoadingFailedCrashlytics();
    }
}
