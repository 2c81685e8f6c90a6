/*
 * Supplies the @Activity context and builds a loading dialog and a WebView client on it. Because
 * the provides carry no scope, each injection gets new ones, bound to the activity set last.
 */
package com.telrolia.framework.inject;

import android.content.Context;

import com.telrolia.framework.dialog.BaseLoadingGameDialog;
import com.telrolia.framework.helpers.TelroliaWebViewClient;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;

import dagger.Module;
import dagger.Provides;

/**
 * The framework's own bindings; a game's module with overrides = true replaces them.
 */
@Module
public class DefaultBindingsModule {

    /**
     * Set by TelroliaApplication.inject before each injection and kept until the next; it is null
     * before the first.
     */
    private Context mActivity;

    public void setActivity(Context activity) {
        mActivity = activity;
    }

    @Provides
    @Activity
    Context provideActivityContext() {
        return mActivity;
    }

    @Provides
    BaseLoadingGameDialog provideLoadingDialog(@Activity Context context) {
        return new BaseLoadingGameDialog(context);
    }

    @Provides
    TelroliaWebViewClient provideWebViewClient(@Activity Context context, UrlLoadInterceptManager urlLoadInterceptManager) {
        return new TelroliaWebViewClient(context, urlLoadInterceptManager);
    }
}
