/*
 * Shows a full-window, non-cancelable loading dialog with a game image and a game name image, and
 * fades it out only when the caller has called removeDialog and a minimum loading period has
 * passed. show resets the flags, and the first window focus change sets the background and starts
 * the fade-ins. When the game image fade-in ends, startLoadingAnimation arms a timer. removeDialog
 * and that timer each call updateLoadingDialogState, and the fade-out's end dismisses the dialog
 * and notifies the listener.
 */
package com.telrolia.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.telrolia.framework.R;
import com.telrolia.framework.helpers.DefaultAnimationListener;

import de.akquinet.android.androlog.Log;

public class BaseLoadingGameDialog
    extends Dialog
{

    /**
     * In this class the game image is fully visible 500 + 900 = 1400 ms after the fade-in starts,
     * so the fade-out begins no earlier than 1400 + 1000 = 2400 ms and the dialog closes about 900
     * ms later.
     */
    protected final static int GAME_IMAGE_FADE_IN_DURATION = 900;
    private final static int GAME_IMAGE_FADE_IN_DELAY = 500;
    protected final static int FADE_OUT_DURATION = 900;
    protected final static int MIN_LOADING_ANIMATION_DURATION = 1000;
    protected final static int GAME_NAME_FADE_IN_DUARTION = 900;
    protected boolean shouldBeDismissed = false;
    protected boolean readyToRemove = false;
    protected boolean minLoadingAnimationDurationElapsed = false;
    /**
     * Set on the first focus change and cleared only when the fade-out ends, so a dialog shown
     * again after that replays the fade-in.
     */
    protected boolean isAnimationInProgeress = false;
    protected AQuery aq;
    protected Context context;
    protected ImageView gameImageView;
    protected ImageView gameNameImageView;
    protected LoadingDialogStateListener mLoadingDialogStateListener;

    public BaseLoadingGameDialog(Context context) {
        // Subclass overrides of getDialogLayoutId and the image id getters run here, before the
        // subclass constructor body, so they must not read subclass fields.
        super(context, R.style.LoadingDialogTheme);
        setContentView(getDialogLayoutId());
        // The back key cannot close the dialog; dismissal only goes through the fade-out path.
        setCancelable(false);
        aq = new AQuery(findViewById(R.id.LoadGameMainLayout));
        this.context = context;
        this.gameImageView = aq.id(R.id.GameImageView).getImageView();
        this.gameNameImageView = aq.id(R.id.GameNameImageView).getImageView();
        gameImageView.setImageResource(getGameImageResourceId());
        gameNameImageView.setImageResource(getGameNameImageResourceId());
    }

    protected int getDialogLayoutId() {
        return R.layout.loading_dialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // the fade-in runs only once until the dialog has faded out again
        if (!isAnimationInProgeress) {
            isAnimationInProgeress = true;
            customizeLoadGameDialog();
            startScreenFadeInAnimation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        // Clears flags left from a previous showing, so the new showing cannot begin with either
        // removal condition already met.
        resetState();
        super.show();
    }

    public boolean shouldBeDismissed() {
        return shouldBeDismissed;
    }

    public void setShouldBeDismissed(boolean shouldBeDismissed) {
        this.shouldBeDismissed = shouldBeDismissed;
    }

    public void removeDialog() {
        Log.i("READY TO REMOVE DIALOG");
        readyToRemove = true;
        this.updateLoadingDialogState();
    }

    protected void resetState() {
        shouldBeDismissed = false;
        readyToRemove = false;
        minLoadingAnimationDurationElapsed = false;
    }

    public void customizeLoadGameDialog() {
        ColorDrawable backgroundColor = new ColorDrawable(context.getResources().getColor(R.color.black));
        getWindow().setBackgroundDrawable(backgroundColor);
    }

    protected void startScreenFadeInAnimation() {
        Animation gameImageFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        gameImageFadeInAnimation.setDuration(GAME_IMAGE_FADE_IN_DURATION);
        gameImageFadeInAnimation.setStartOffset(GAME_IMAGE_FADE_IN_DELAY);
        gameImageFadeInAnimation.setAnimationListener(new DefaultAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                startLoadingAnimation();
            }
        });
        Animation gameNameFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        gameNameFadeInAnimation.setDuration(GAME_NAME_FADE_IN_DUARTION);
        // The name fades in at once while the game image waits 500 ms; only the game image's end
        // starts the loading phase.
        gameNameImageView.startAnimation(gameNameFadeInAnimation);
        gameImageView.startAnimation(gameImageFadeInAnimation);
    }

    protected void startScreenFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(FADE_OUT_DURATION);
        animation.setAnimationListener(new DefaultAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                onScreenFadeOutAnimationEnd(animation);
            }
        });
        startScreenFadeOutAnimation(animation);
    }

    public void startScreenFadeOutAnimation(Animation animation) {
        gameImageView.startAnimation(animation);
        gameNameImageView.startAnimation(animation);
    }

    public void onScreenFadeOutAnimationEnd(Animation animation) {
        // With both flags cleared, a late updateLoadingDialogState call does nothing until both
        // are set again.
        minLoadingAnimationDurationElapsed = false;
        readyToRemove = false;
        stopLoadingAnimation();
        super.dismiss();
        if (mLoadingDialogStateListener!= null) {
            mLoadingDialogStateListener.onDialogDissmissed();
        }
        isAnimationInProgeress = false;
    }

    public void startLoadingAnimation() {
        // The Handler binds to the UI thread that runs animation callbacks, so the timer's run
        // lands there too.
        new Handler().postDelayed(new Runnable() {


            public void run() {
                minLoadingAnimationDurationElapsed = true;
                updateLoadingDialogState();
            }
        }, MIN_LOADING_ANIMATION_DURATION);
    }

    protected void stopLoadingAnimation() {
    }

    protected void updateLoadingDialogState() {
        // Whichever condition arrives second starts the fade-out: removeDialog at 1000 ms only
        // sets readyToRemove, and the timer at about 2400 ms then finds both true.
        boolean shouldDismissDialog = minLoadingAnimationDurationElapsed && readyToRemove;
        if (shouldDismissDialog) {
            startScreenFadeOutAnimation();
        }
    }

    protected int getGameNameImageResourceId() {
        return R.drawable.leadershipgame_logo;
    }

    protected int getGameImageResourceId() {
        return R.drawable.loading_screen_dice;
    }

    public void setLoadingDialogStateListener(LoadingDialogStateListener listener) {
        mLoadingDialogStateListener = listener;
    }
}
