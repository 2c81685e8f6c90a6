/*
 * Extends MainScreenActivity with lifecycle, view, menu and threading wiring. onCreate creates
 * mGamePreferences before the parent's onCreate runs, and every setContentView overload looks up
 * the debug log view and then calls afterViews. Menu selections the parent declines are routed by
 * resource id to per-item click methods. Login, loading-screen and toast callbacks are re-posted
 * to handler_ so the parent's versions run on the activity's looper, while crash logging for
 * failed URL loads goes to a background executor.
 */
package com.telrolia.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.telrolia.framework.R;
import com.telrolia.framework.helpers.GamePreferences_;
import com.telrolia.framework.widget.TelroliaDebugLog;

public final class MainScreenActivity_
    extends MainScreenActivity
{

    /**
     * Created during construction, so it binds to the looper of the thread building the activity,
     * which for an activity is the main thread; every handler_.post below runs there.
     */
    private Handler handler_ = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that mGamePreferences is already set when the parent's
        // onCreate reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        mGamePreferences = new GamePreferences_(this);
    }

    /**
     * Called after every setContentView overload; mDebugLog is looked up first so afterViews can
     * use it, and it is null when the layout has no telrolia_debug_log view.
     */
    private void afterSetContentView_() {
        mDebugLog = ((TelroliaDebugLog) findViewById(R.id.telrolia_debug_log));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, onBackPressed is called by hand, and only for the first BACK
        // event of a press (repeat count 0); the event still goes to super.onKeyDown, whose result
        // is returned.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The builder's Intent targets MainScreenActivity_, the class that carries this wiring, not
     * the parent.
     */
    public static MainScreenActivity_ .IntentBuilder_ intent(Context context) {
        return new MainScreenActivity_ .IntentBuilder_(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_;
        // The parent gets first refusal; ids not matched below return false so the system keeps
        // dispatching the item.
        if (super.onOptionsItemSelected(item)) {
            result_ = true;
        } else {
            int itemId_ = item.getItemId();
            if (itemId_ == R.id.support_menu_item) {
                onSupportMenuClicked(item);
                result_ = true;
            } else if (itemId_ == R.id.exit_menu_item) {
                onExitMenuClicked(item);
                result_ = true;
            } else if (itemId_ == R.id.policy_menu_item) {
                onPolicyMenuClicked(item);
                result_ = true;
            } else if (itemId_ == R.id.other_games_menu_item) {
                onOtherGamesMenuClicked(item);
                result_ = true;
            } else if (itemId_ == R.id.home_menu_item) {
                onHomeMenuClicked(item);
                result_ = true;
            } else if (itemId_ == R.id.about_menu_item) {
                onAboutMenuClicked(item);
                result_ = true;
            } else {
                result_ = false;
            }
        }
        return result_;
    }

    @Override
    public void onLoginCancelled() {
        // Posting defers the parent's handler to a later message-loop pass even when already
        // called on the main thread, so it never runs inside the caller's stack.
        handler_.post(new Runnable() {


            public void run() {
                MainScreenActivity_ .super.onLoginCancelled();
            }
        }
        );
    }

    @Override
    public void onLoginSuccessful(final boolean recoveredUser, final String recoveredPasscode) {
        handler_.post(new Runnable() {


            public void run() {
                MainScreenActivity_ .super.onLoginSuccessful(recoveredUser, recoveredPasscode);
            }
        }
        );
    }

    @Override
    public void onLoginFailed(final boolean recoveredUser, final String recoveredPasscode) {
        // Unlike the other posted callbacks, a RuntimeException from the parent's onLoginFailed is
        // caught and logged instead of escaping on the main thread.
        handler_.post(new Runnable() {


            public void run() {
                try {
                    MainScreenActivity_ .super.onLoginFailed(recoveredUser, recoveredPasscode);
                } catch (RuntimeException e) {
                    Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    @Override
    public void removeLoadingScreenOnUiThread() {
        handler_.post(new Runnable() {


            public void run() {
                MainScreenActivity_ .super.removeLoadingScreenOnUiThread();
            }
        }
        );
    }

    @Override
    public void showLoadingScreenTimeOutToast() {
        handler_.post(new Runnable() {


            public void run() {
                MainScreenActivity_ .super.showLoadingScreenTimeOutToast();
            }
        }
        );
    }

    @Override
    public void logURLLoadingFailedCrashlytics() {
        // Uses BackgroundExecutor rather than handler_, so the parent's method runs off the main
        // thread and must not touch views.
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                MainScreenActivity_ .super.logURLLoadingFailedCrashlytics();
            }
        }
        );
    }

    public static class IntentBuilder_ {

        private final Intent intent_;

        public IntentBuilder_(Context context) {
            intent_ = new Intent(context, MainScreenActivity_.class);
        }
    }
}
