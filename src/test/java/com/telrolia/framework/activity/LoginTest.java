/*
 * Calls the page's TelroliaLogin object as the page would. It checks the kept passcode, the
 * toasts, and that the next start sends the passcode in the game URL.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrolia.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
    /**
     * The object that afterViews registered under TelroliaLogin.
     */
    private final MainScreenActivity.LoginJavascriptInterface page =
            (MainScreenActivity.LoginJavascriptInterface) shadowOf(screen.mWebView).getJavascriptInterface("TelroliaLogin");

    @Test
    public void loginFromThePageKeepsThePasscodeForTheNextStart() throws InterruptedException {
        // Called from another thread, as the WebView does.
        Thread webViewThread = new Thread(() -> page.onLoginSuccessful(true, "r3dl1ne"));
        webViewThread.start();
        webViewThread.join();
        // Nothing is stored until the main looper runs the posted work.
        assertEquals("", screen.mGamePreferences.passcode().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r3dl1ne", screen.mGamePreferences.passcode().get());
        // The recovered flag adds the login_recovered toast.
        assertEquals(screen.getString(R.string.login_recovered), ShadowToast.getTextOfLatestToast());
        MainScreenActivity next = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        // A new start reads the stored passcode into the URL.
        assertEquals("http://localhost:8080/redline/?passcode=r3dl1ne", shadowOf(next.mWebView).getLastLoadedUrl());
    }

    @Test
    public void failedRecoveryDropsThePasscodeAndCancelIsTold() {
        screen.mGamePreferences.passcode().put("stale");
        // A failure that is not a recovery keeps the passcode.
        page.onLoginFailed(false, "stale");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stale", screen.mGamePreferences.passcode().get());
        page.onLoginFailed(true, "stale");
        shadowOf(Looper.getMainLooper()).idle();
        // A failed recovery removes the passcode, and get() then returns the empty default.
        assertEquals("", screen.mGamePreferences.passcode().get());
        assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        page.onLoginCancelled();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_cancelled), ShadowToast.getTextOfLatestToast());
    }
}
