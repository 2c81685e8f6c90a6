/*
 * Adapts the framework web view client so that its authorization check depends on the app's
 * configured base URL.
 */
package com.telrolia.redline.helpers;

import android.content.Context;

import com.telrolia.framework.helpers.TelroliaWebViewClient;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;
import com.telrolia.redline.R;

public class RedlineWebViewClient extends TelroliaWebViewClient {
	
	public RedlineWebViewClient(Context context, UrlLoadInterceptManager interceptManager) {
		super(context, interceptManager);
	}

	@Override
	protected boolean checkIfUserIsAuthorized(String url) {
		// Plain prefix match against the string resource; any other URL counts as unauthorized.
		return url.startsWith(mContext.getString(R.string.url_base));
	}
}
