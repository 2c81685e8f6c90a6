/*
 * Counts each game start in the private preferences and, on exactly the RATE_PROMPT_STARTS-th
 * start, shows a two-button dialog. The positive button opens the game's store page through the
 * injected UrlLoadInterceptManager. mGamePreferences, mContext and the manager must all be set
 * before countGameStart runs.
 */
package com.telrolia.framework.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telrolia.framework.R;
import com.telrolia.framework.helpers.GamePreferences_;
import com.telrolia.framework.helpers.webview.UrlLoadInterceptManager;

import javax.inject.Inject;

/**
 * Counts the game's starts and, at the RATE_PROMPT_STARTS-th one, asks the user to rate the game.
 */
public class AppRaterService {

    protected static final int RATE_PROMPT_STARTS = 5;

    @Inject
    UrlLoadInterceptManager mUrlLoadInterceptManager;
    protected GamePreferences_ mGamePreferences;
    protected Context mContext;

    protected void countGameStart() {
        // Reads the stored count (0 when there is none), adds one and stores it back, so the first
        // start is 1. The check is for equality: a stored 4 becomes 5 and prompts, while a stored
        // 5 becomes 6 and does not prompt again.
        int starts = mGamePreferences.gameStarts().get() + 1;
        mGamePreferences.gameStarts().put(starts);
        if (starts == RATE_PROMPT_STARTS) {
            showRateDialog();
        }
    }

    private void showRateDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        mUrlLoadInterceptManager.interceptUrlLoad("market://details?id=" + mContext.getPackageName());
                    }
                })
                .setNegativeButton(R.string.rate_no, null)
                .show();
    }
}
