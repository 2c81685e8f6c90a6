/*
 * A Dagger module for MainScreenActivity_ and AppRaterService_ that includes DefaultBindingsModule
 * with overrides enabled, so its loading-dialog and web-view-client bindings supply the Redline
 * variants.
 */
package com.telrolia.redline;

import android.content.Context;

import com.telrolia.framework.activity.AppRaterService_;
import com.telrolia.framework.activity.MainScreenActivity_;
import com.telrolia.framework.dialog.BaseLoadingGameDialog;
import com.telrolia.framework.helpers.TelroliaWebViewClient;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;
import com.telrolia.framework.inject.Activity;
import com.telrolia.framework.inject.DefaultBindingsModule;
import com.telrolia.redline.dialog.RedlineLoadingDialog;
import com.telrolia.redline.helpers.RedlineWebViewClient;

import dagger.Provides;

@dagger.Module (
        injects = {
                MainScreenActivity_.class,
                AppRaterService_.class
        },
        includes = DefaultBindingsModule.class,
        complete = true,
        overrides = true
)
/* package */ class RedlineModule {

    @Provides
    BaseLoadingGameDialog provideLoadingDialog(@Activity Context context) {
        return new RedlineLoadingDialog(context);
    }


    @Provides
    TelroliaWebViewClient provideWebViewClient(@Activity Context context, final UrlLoadInterceptManager urlLoadInterceptManager) {
        return new RedlineWebViewClient(context, urlLoadInterceptManager);
    }
}
