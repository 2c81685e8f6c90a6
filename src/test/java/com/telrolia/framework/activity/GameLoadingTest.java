/*
 * Drives MainScreenActivity_ through its loading phase with frames paused. The tests check that
 * the game's own dialog and client are injected, that the dialog leaves only after a finished page
 * and its minimum time, that the time-out toast comes from the background thread, and that a load
 * error reaches the crash log.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrolia.redline.dialog.RedlineLoadingDialog;
import com.telrolia.redline.helpers.RedlineWebViewClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameLoadingTest {

    /**
     * Built anew before each test by startScreen.
     */
    private MainScreenActivity screen;

    @Before
    public void startScreen() {
        // Frames follow the clock, so the dialog's endless title pulse cannot stall idling.
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
    }

    /** Runs the main looper frame by frame, as the animations need. */
    static void play(long millis) {
        // Steps of 16 ms, about one frame at 60 Hz, so play(2000) runs 125 steps.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper on with the wall clock until what a background thread posts has run. */
    static void awaitMainLooper(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each 10 ms round sleeps in real time so a background thread can post, then runs the main
        // looper for the same 10 ms. It stops once done turns true or millis has passed.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void startInjectsTheGamesDialogAndClient() {
        // The game's types, not the framework defaults, must be injected.
        assertTrue(screen.mLoadingDialog instanceof RedlineLoadingDialog);
        assertTrue(screen.mWebViewClient instanceof RedlineWebViewClient);
        assertTrue(screen.mLoadingDialog.isShowing());
        assertEquals("http://localhost:8080/redline/", shadowOf(screen.mWebView).getLastLoadedUrl());
    }

    @Test
    public void finishedPageRemovesTheDialogOnceItsMinimumTimeHasPassed() {
        screen.mLoadingDialog.onWindowFocusChanged(true);
        screen.mWebViewClient.onPageFinished(screen.mWebView, screen.mWebView.getUrl());
        play(2000);
        // At 2000 ms after the finish the dialog is still showing; at 5500 ms in all it is gone
        // and the screen has logged the dismissal.
        assertTrue(screen.mLoadingDialog.isShowing());
        play(3500);
        assertFalse(screen.mLoadingDialog.isShowing());
        assertTrue(screen.mDebugLog.getText().toString().contains("Loading dialog gone"));
    }

    @Test
    public void dialogStaysUntilRemovalIsAskedAndShowClearsAnEarlierRun() {
        screen.mLoadingDialog.onWindowFocusChanged(true);
        play(6000);
        // Without a finished page, the dialog stays up through 6000 ms.
        assertTrue(screen.mLoadingDialog.isShowing());
        screen.mLoadingDialog.removeDialog();
        play(2500);
        assertFalse(screen.mLoadingDialog.isShowing());

        // A second show after removal must start over and stay up, rather than finish the earlier
        // run.
        screen.mLoadingDialog.show();
        screen.mLoadingDialog.onWindowFocusChanged(true);
        play(6000);
        assertTrue(screen.mLoadingDialog.isShowing());
    }

    @Test
    public void slowPageGetsTheTimeOutToastFromTheBackground() throws InterruptedException {
        // Moves the clock past LOADING_TIME_OUT so the timer thread's delayed task becomes due.
        // The toast then arrives through the main looper within 10 s of waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainScreenActivity.LOADING_TIME_OUT));
        awaitMainLooper(10000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(com.telrolia.framework.R.string.loading_time_out), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedPageGetsNoTimeOutToast() throws InterruptedException {
        // The page finishes first, so the flag is set before the time-out check runs.
        screen.mWebViewClient.onPageFinished(screen.mWebView, screen.mWebView.getUrl());
        play(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainScreenActivity.LOADING_TIME_OUT));
        // The condition never turns true, so this waits the full 2000 ms for any late toast.
        awaitMainLooper(2000, () -> false);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedPageIsReportedToTheCrashReporter() throws InterruptedException {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The logged URL is the screen's mLoadingUrl, the
        // game page.
        screen.mWebViewClient.onReceivedError(screen.mWebView, -2, "host lookup", screen.mWebView.getUrl());
        awaitMainLooper(10000, () -> !ShadowLog.getLogsForTag("Crashlytics").isEmpty());
        assertEquals("URL loading failed: http://localhost:8080/redline/", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
    }
}
