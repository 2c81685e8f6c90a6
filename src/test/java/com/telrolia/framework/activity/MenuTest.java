/*
 * Clicks each item of the options menu on one screen and checks its result: the loaded page, the
 * started intent, the about dialog text or finishing.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrolia.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachMenuItemReachesItsResult() {
        MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.policy_menu_item);
        // Policy replaces the game page in the same WebView.
        assertEquals(screen.getString(R.string.policy_url), shadowOf(screen.mWebView).getLastLoadedUrl());
        shadowOf(screen).clickMenuItem(R.id.home_menu_item);
        // No passcode is stored, so home loads exactly url_base.
        assertEquals(screen.getString(R.string.url_base), shadowOf(screen.mWebView).getLastLoadedUrl());
        shadowOf(screen).clickMenuItem(R.id.support_menu_item);
        // Support is handed out through UrlLoadInterceptManager as a mailto: URI.
        assertEquals("mailto:support@localhost", shadowOf(screen).getNextStartedActivity().getDataString());
        shadowOf(screen).clickMenuItem(R.id.other_games_menu_item);
        Intent store = shadowOf(screen).getNextStartedActivity();
        // Other games leaves the app through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(screen.getString(R.string.other_games_url), store.getDataString());
        shadowOf(screen).clickMenuItem(R.id.about_menu_item);
        // The message is about_version filled with the package's version name.
        assertEquals("Version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(screen).clickMenuItem(R.id.exit_menu_item);
        // Exit only finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
