/*
 * Creates an AppRaterService for a context and runs it at once. It sets up the preferences first,
 * then injects, which binds this context as the @Activity one, then counts one start, so every
 * getInstance_ call counts a start.
 */
package com.telrolia.framework.activity;

import android.content.Context;

import com.telrolia.framework.TelroliaApplication;
import com.telrolia.framework.helpers.GamePreferences_;

public final class AppRaterService_
    extends AppRaterService
{

    private AppRaterService_(Context context) {
        mContext = context;
        init_();
    }

    private void init_() {
        mGamePreferences = new GamePreferences_(mContext);
        ((TelroliaApplication) mContext.getApplicationContext()).inject(mContext, this);
        countGameStart();
    }

    public static AppRaterService_ getInstance_(Context context) {
        return new AppRaterService_(context);
    }
}
