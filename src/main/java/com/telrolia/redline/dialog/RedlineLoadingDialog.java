/*
 * A Redline variant of the loading dialog that swaps in car and logo images and adds a hidden
 * car-with-fire image and a highlighted logo image. During loading the highlight pulses between
 * 40% and full opacity. Its views and pulse animations are built in customizeLoadGameDialog, which
 * the base runs on the first focus change, and the other overrides here depend on that having run.
 * At removal the pulse is cancelled and the fire image fades in. After a pause, all four images
 * fade out together before the dialog dismisses and notifies its listener.
 */
package com.telrolia.redline.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrolia.framework.dialog.BaseLoadingGameDialog;
import com.telrolia.framework.helpers.DefaultAnimationListener;
import com.telrolia.redline.R;

import javax.inject.Inject;

public class RedlineLoadingDialog extends BaseLoadingGameDialog {

    protected RelativeLayout mainLayout;
    protected ImageView carWithFireImageView;
    protected ImageView redlineHighligtedImageView;
    private static final int SCREEN_FADE_OUT_DELAY = 800;
    private static final int CAR_WITH_FIRE_FADE_IN_DURATION = 500;
    private static final int LOADING_ANIMATION_FADE_DURATION = 700;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;

    @Inject
    public RedlineLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void startScreenFadeOutAnimation() {

        // first fade-in 'car with fire'
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        // Dismissal comes about 500 + 800 + 900 = 2200 ms after this method starts: the fire
        // fade-in, the delay before the shared fade-out, then the fade-out itself.
        animation.setDuration(CAR_WITH_FIRE_FADE_IN_DURATION);
        animation.setAnimationListener(new DefaultAnimationListener() {

            public void onAnimationEnd(Animation animation) {
                AlphaAnimation animationFadeOut = new AlphaAnimation(1, 0);
                animationFadeOut.setDuration(FADE_OUT_DURATION);
                animationFadeOut.setStartOffset(SCREEN_FADE_OUT_DELAY);
                animationFadeOut.setAnimationListener(new DefaultAnimationListener() {

                    public void onAnimationEnd(Animation animation) {
                        onScreenFadeOutAnimationEnd(animation);
                    }
                });
                startScreenFadeOutAnimation(animationFadeOut);
            }
        });

        stopLoadingAnimation();
        carWithFireImageView.startAnimation(animation);

    }

    protected int getGameNameImageResourceId() {
        return R.drawable.redline;
    }

    protected int getGameImageResourceId() {
        return R.drawable.car_silhouette;
    }


    public void customizeLoadGameDialog() {

        // getCarImageLayoutParams returns the game image's own params object with a 10 px bottom
        // margin, so the car image and the fire image share one instance and sit in the same
        // place.
        gameImageView.setLayoutParams(this.getCarImageLayoutParams());
        mainLayout = (RelativeLayout) this.aq.id(R.id.LoadGameMainLayout).getView();

        carWithFireImageView = new ImageView(this.context);
        carWithFireImageView.setLayoutParams(this.getCarImageLayoutParams());
        carWithFireImageView.setBackgroundResource(R.drawable.car_fire);
        carWithFireImageView.setVisibility(View.INVISIBLE);
        mainLayout.addView(carWithFireImageView);

        // Raised above the fire image just added; the highlight added next reuses the name image's
        // params, so it is drawn exactly over it.
        gameNameImageView.bringToFront();

        redlineHighligtedImageView = new ImageView(this.context);
        redlineHighligtedImageView.setLayoutParams(gameNameImageView.getLayoutParams());
        redlineHighligtedImageView.setBackgroundResource(R.drawable.redline_red);
        redlineHighligtedImageView.setVisibility(View.INVISIBLE);
        mainLayout.addView(redlineHighligtedImageView);
        // Built here, ahead of the base starting the fade-in, because startLoadingAnimation and
        // stopLoadingAnimation use these animations.
        createLoadingAnimations();
        super.customizeLoadGameDialog();
    }

    @Override
    public void startLoadingAnimation() {
        // start the highlighted loading animation
        redlineHighligtedImageView.startAnimation(fadeInAnimation);
        redlineHighligtedImageView.setVisibility(View.VISIBLE);
        super.startLoadingAnimation();
    }

    @Override
    protected void stopLoadingAnimation() {
        redlineHighligtedImageView.setVisibility(View.VISIBLE);
        fadeInAnimation.cancel();
        fadeOutAnimation.cancel();
    }

    protected void createLoadingAnimations() {

        // Each animation starts the other from its end callback, so the highlight cycles from 0.4
        // to 1 and back every 2 × 700 = 1400 ms until cancelled.
        fadeInAnimation = new AlphaAnimation(.4f, 1.f);
        fadeInAnimation.setDuration(LOADING_ANIMATION_FADE_DURATION);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setFillEnabled(true);

        fadeInAnimation.setAnimationListener(new DefaultAnimationListener() {

            public void onAnimationEnd(Animation animation) {
                redlineHighligtedImageView.startAnimation(fadeOutAnimation);
            }

        });

        fadeOutAnimation = new AlphaAnimation(1.f, .4f);
        fadeOutAnimation.setDuration(LOADING_ANIMATION_FADE_DURATION);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());

        fadeOutAnimation.setAnimationListener(new DefaultAnimationListener() {

            public void onAnimationEnd(Animation animation) {
                redlineHighligtedImageView.startAnimation(fadeInAnimation);
            }

        });

    }

    public void startScreenFadeOutAnimation(Animation animation) {
        carWithFireImageView.startAnimation(animation);
        redlineHighligtedImageView.startAnimation(animation);
        // One Animation instance runs on the fire image and highlight here and on the game and
        // name images in the base, so all four fade in step.
        super.startScreenFadeOutAnimation(animation);
    }

    public void onScreenFadeOutAnimationEnd(Animation animation) {
        // These animations keep no fill after ending, so without these calls the views would snap
        // back to full opacity before dismiss hides the window.
        this.gameImageView.setAlpha(0);
        this.gameNameImageView.setAlpha(0);

        if (redlineHighligtedImageView != null) {
            redlineHighligtedImageView.setAlpha(0);
        }

        if (carWithFireImageView != null) {
            carWithFireImageView.setAlpha(0);
        }

        // Replaces the base method rather than calling it, so the removal flags are not cleared
        // here; show clears them through resetState before the next showing.
        super.dismiss();
        if (mLoadingDialogStateListener!= null) {
            mLoadingDialogStateListener.onDialogDissmissed();
        }
        isAnimationInProgeress = false;
    }

    private RelativeLayout.LayoutParams getCarImageLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.gameImageView.getLayoutParams();
        params.setMargins(0, 0, 0, 10);
        return params;
    }

}
