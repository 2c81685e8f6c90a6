/*
 * Checks the rate prompt over repeated screen starts that share one preferences store. There is
 * nothing for the first four starts, a dialog on the fifth whose positive button opens the store
 * page, and nothing on the sixth.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterServiceTest {

    @Test
    public void theCountedStartAsksToRateAndRateOpensTheStorePage() {
        // Starts 1 to 4 bring the count to 4 with no dialog.
        for (int start = 1; start < AppRaterService.RATE_PROMPT_STARTS; start++) {
            Robolectric.buildActivity(MainScreenActivity_.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.telrolia.redline", shadowOf(screen).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        // The sixth start makes the count 6, which is not equal to 5, so no dialog is made.
        Robolectric.buildActivity(MainScreenActivity_.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
