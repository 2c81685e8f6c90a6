/*
 * Checks where WebView links go. Game URLs stay in the WebView, others open through an ACTION_VIEW
 * intent, and a link no app takes gives the no_app_for_link toast.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrolia.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * JUnit makes a new test object for each test, so each test starts its own screen.
     */
    private final MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();

    @Test
    public void gameUrlsStayAndOthersOpenOutside() {
        assertFalse(screen.mWebViewClient.shouldOverrideUrlLoading(screen.mWebView, "http://localhost:8080/redline/garage"));
        // A result of false with no started activity means the WebView loads the URL itself.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.mWebViewClient.shouldOverrideUrlLoading(screen.mWebView, "http://example.org/news"));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.org/news", opened.getDataString());
    }

    @Test
    public void linkThatNoAppTakesGivesAToast() {
        // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, so
        // the toast path runs; the link still counts as handled.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertTrue(screen.mWebViewClient.shouldOverrideUrlLoading(screen.mWebView, "market://details?id=x"));
        assertEquals(screen.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
    }
}
