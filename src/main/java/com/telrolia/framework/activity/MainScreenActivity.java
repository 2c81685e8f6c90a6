/*
 * Hosts the game page in a WebView and keeps the injected loading dialog over it until the WebView
 * client reports the page finished. onCreate injects the fields, counts a game start and sets the
 * layout. afterViews then wires the WebView, adds the back/forward bar, shows the dialog, loads
 * url_base with any kept passcode and starts a background time-out. The page reports login results
 * through the TelroliaLogin JavaScript object, and those results store or drop the passcode for
 * the next load. Menu items reload the game, load the policy page, or hand mail and store links to
 * UrlLoadInterceptManager.
 */
package com.telrolia.framework.activity;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.telrolia.framework.R;
import com.telrolia.framework.TelroliaApplication;
import com.telrolia.framework.dialog.BaseLoadingGameDialog;
import com.telrolia.framework.dialog.LoadingDialogStateListener;
import com.telrolia.framework.helpers.GamePreferences_;
import com.telrolia.framework.helpers.TelroliaWebViewClient;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;
import com.telrolia.framework.widget.TelroliaDebugLog;

import javax.inject.Inject;

import unnamed.BaseBarView;
import unnamed.NavButtonBarView;

/**
 * The game screen: the game page in a WebView, with the loading dialog over it while it loads.
 */
public class MainScreenActivity extends SherlockActivity implements LoadingDialogStateListener {

    /**
     * Milliseconds before the time-out toast: 30000 ms is 30 seconds.
     */
    protected static final long LOADING_TIME_OUT = 30000;

    @Inject
    BaseLoadingGameDialog mLoadingDialog;
    @Inject
    TelroliaWebViewClient mWebViewClient;
    @Inject
    UrlLoadInterceptManager mUrlLoadInterceptManager;
    protected GamePreferences_ mGamePreferences;
    protected TelroliaDebugLog mDebugLog;
    protected WebView mWebView;
    protected BaseBarView mNavButtonBar;
    /**
     * Last URL given to loadPage. Links followed inside the page do not change it, so a failure is
     * logged against this URL, not the one that failed.
     */
    private String mLoadingUrl;
    /**
     * Written by removeLoadingScreenOnUiThread and read on the time-out thread, and volatile makes
     * the write visible there. It is set to true and never cleared.
     */
    private volatile boolean mPageFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TelroliaApplication) getApplication()).inject(this, this);
        // Counts this start at once; on the fifth start the rate dialog is shown from within
        // onCreate.
        AppRaterService_.getInstance_(this);
        setContentView(R.layout.main_screen);
    }

    protected void afterViews() {
        // Needs the layout set in onCreate, since it looks up game_web_view.
        mWebView = (WebView) findViewById(R.id.game_web_view);
        // JavaScript, the TelroliaLogin object and the client are all set before loadGamePage, so
        // the first load already has them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new LoginJavascriptInterface(), "TelroliaLogin");
        mWebView.setWebViewClient(mWebViewClient);
        mNavButtonBar = NavButtonBarView.create(this);
        mNavButtonBar.setWebView(mWebView);
        ((ViewGroup) mWebView.getParent()).addView(mNavButtonBar, 1);
        mLoadingDialog.setLoadingDialogStateListener(this);
        mLoadingDialog.show();
        loadGamePage();
        // The time-out is started only here, once per screen; loads from the menu do not restart
        // it.
        startLoadingTimeOut();
    }

    /**
     * Loads url_base, with the kept passcode when there is one.
     */
    private void loadGamePage() {
        String passcode = mGamePreferences.passcode().get();
        Uri.Builder gameUrl = Uri.parse(getString(R.string.url_base)).buildUpon();
        if (passcode.length() > 0) {
            gameUrl.appendQueryParameter("passcode", passcode);
        }
        loadPage(gameUrl.toString());
    }

    private void loadPage(String url) {
        mLoadingUrl = url;
        debugLog("Loading " + url);
        mWebView.loadUrl(url);
    }

    /**
     * A background thread tells the user when the page has not finished within LOADING_TIME_OUT.
     */
    private void startLoadingTimeOut() {
        // Each call gets a thread of its own, and quit() after its single run lets that thread
        // end.
        final HandlerThread timer = new HandlerThread("LoadingTimeOut");
        timer.start();
        new Handler(timer.getLooper()).postDelayed(new Runnable() {

            public void run() {
                // If the page finished at any point within the 30 seconds, nothing is shown.
                if (!mPageFinished) {
                    showLoadingScreenTimeOutToast();
                }
                timer.quit();
            }
        }, LOADING_TIME_OUT);
    }

    private void debugLog(String line) {
        // The log view is optional; without it, lines are dropped.
        if (mDebugLog != null) {
            mDebugLog.log(line);
        }
    }

    private void toast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    public void removeLoadingScreenOnUiThread() {
        mPageFinished = true;
        debugLog("Finished " + mWebView.getUrl());
        // Each finished page may change the history, so the back and forward buttons are set
        // again.
        mNavButtonBar.updateState();
        // Later page finishes find the dialog gone, so they only log and update the bar.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.removeDialog();
        }
    }

    public void showLoadingScreenTimeOutToast() {
        debugLog("Time-out");
        toast(R.string.loading_time_out);
    }

    public void logURLLoadingFailedCrashlytics() {
        // Reports mLoadingUrl, the last URL this screen asked for, not the URL that failed.
        debugLog("Failed " + mLoadingUrl);
        Crashlytics.log("URL loading failed: " + mLoadingUrl);
    }

    @Override
    public void onDialogDissmissed() {
        debugLog("Loading dialog gone");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    public void onHomeMenuClicked(MenuItem item) {
        // Home rebuilds the URL from the current passcode, so a login made since start is
        // included.
        loadGamePage();
    }

    public void onPolicyMenuClicked(MenuItem item) {
        loadPage(getString(R.string.policy_url));
    }

    public void onSupportMenuClicked(MenuItem item) {
        // support_mail is handed over as a URI string; MenuTest expects it to be a mailto: URI.
        mUrlLoadInterceptManager.interceptUrlLoad(getString(R.string.support_mail));
    }

    public void onOtherGamesMenuClicked(MenuItem item) {
        mUrlLoadInterceptManager.interceptUrlLoad(getString(R.string.other_games_url));
    }

    public void onAboutMenuClicked(MenuItem item) {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        // about_version is formatted with the version name; MenuTest expects Version 1.0.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void onExitMenuClicked(MenuItem item) {
        finish();
    }

    public void onLoginSuccessful(boolean recoveredUser, String recoveredPasscode) {
        // Every success stores the passcode, whether or not it was recovered, and loadGamePage
        // then adds it to the game URL.
        mGamePreferences.passcode().put(recoveredPasscode);
        if (recoveredUser) {
            toast(R.string.login_recovered);
        }
    }

    public void onLoginFailed(boolean recoveredUser, String recoveredPasscode) {
        if (recoveredUser) {
            // Only a failed recovery drops the passcode. After remove(), get() returns the empty
            // default, so the next load carries no passcode.
            mGamePreferences.passcode().remove();
        }
        toast(R.string.login_failed);
    }

    public void onLoginCancelled() {
        toast(R.string.login_cancelled);
    }

    /**
     * What the game page calls as window.TelroliaLogin; its calls come on a WebView thread.
     */
    class LoginJavascriptInterface {

        /**
         * Only methods with this annotation can be called from page JavaScript on API 17 and
         * later. Each one only forwards to the screen's method of the same name.
         */
        @JavascriptInterface
        public void onLoginSuccessful(boolean recoveredUser, String recoveredPasscode) {
            MainScreenActivity.this.onLoginSuccessful(recoveredUser, recoveredPasscode);
        }

        @JavascriptInterface
        public void onLoginFailed(boolean recoveredUser, String recoveredPasscode) {
            MainScreenActivity.this.onLoginFailed(recoveredUser, recoveredPasscode);
        }

        @JavascriptInterface
        public void onLoginCancelled() {
            MainScreenActivity.this.onLoginCancelled();
        }
    }
}
