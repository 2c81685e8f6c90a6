/*
 * Starts an ACTION_VIEW intent for the URL from the injected activity context. A missing handler
 * becomes a short toast instead of an exception.
 */
package com.telrolia.framework.helpers.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telrolia.framework.R;
import com.telrolia.framework.inject.Activity;

import javax.inject.Inject;

/**
 * Opens a URL outside the app, in whatever app takes it (browser, store, mail).
 */
public class UrlLoadInterceptManager {

    private final Context mContext;

    @Inject
    public UrlLoadInterceptManager(@Activity Context context) {
        mContext = context;
    }

    public void interceptUrlLoad(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app takes the URI, such as a market: link on a device
            // without a store.
            Toast.makeText(mContext, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }
}
