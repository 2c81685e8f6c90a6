/*
 * Checks the back/forward bar against the WebView history. After two pages only back is possible,
 * and one step back turns that around.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telrolia.redline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavButtonBarTest {

    @Test
    public void leftStepsBackAfterTwoPagesThenRightStepsForward() {
        MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        // The two bar buttons, found by the game's ids.
        View left = screen.findViewById(R.id.gesture_navigation_left);
        View right = screen.findViewById(R.id.gesture_navigation_right);
        // Robolectric's WebView keeps no history of its own: the pages are entered as the engine would.
        shadowOf(screen.mWebView).pushEntryToHistory("http://localhost:8080/redline/");
        shadowOf(screen.mWebView).pushEntryToHistory("http://localhost:8080/redline/garage");
        // onPageFinished reaches removeLoadingScreenOnUiThread, which calls updateState on the
        // bar.
        screen.mWebViewClient.onPageFinished(screen.mWebView, screen.mWebView.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // With two entries, the first can be reached by going back, and nothing lies forward.
        assertTrue(left.isEnabled());
        assertFalse(right.isEnabled());
        // onClick steps back and at once updates both buttons.
        left.performClick();
        assertEquals("http://localhost:8080/redline/", screen.mWebView.getOriginalUrl());
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());
    }
}
