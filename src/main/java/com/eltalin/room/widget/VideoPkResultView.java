/*
 * Plays a PK result sequence. The result image scales in from its center for 400 ms; when that
 * ends the background appears and spins once in 1000 ms. When the spin ends the background hides,
 * and the result image shrinks about its bottom-left corner while moving to a target window point,
 * staying there through fill-after. Finally the finish listener is called. showResult picks images
 * by result code, and setScale must run before the spin ends to change the shrink.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eltalin.room.R;

public class VideoPkResultView extends FrameLayout {


    public View contentView;
    public ImageView backgroundImage;
    public ImageView resultImage;
    /**
     * Its listener, set in initViews, starts the background spin once the result image has scaled
     * in.
     */
    public ScaleAnimation enterAnimation;
    public OnAnimationFinishListener finishListener;
    public RotateAnimation rotateAnimation;
    public TranslateAnimation translateAnimation;
    /**
     * Shrink pivots on the bottom-left corner (x 0, y 1) and ends at 0.25 unless setScale replaces
     * it.
     */
    public ScaleAnimation scaleAnimation;

    public VideoPkResultView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_pk_result, this, true);
        backgroundImage = contentView.findViewById(R.id.iv_pk_result_bg);
        resultImage = contentView.findViewById(R.id.iv_pk_result);
        enterAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        enterAnimation.setDuration(400);
        scaleAnimation = new ScaleAnimation(1.0f, 0.25f, 1.0f, 0.25f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(1000);

        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(1000);

        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void showResult(int result, int targetX, int targetY) {
        // Codes 1, 2 and 3 pick victory, fail and draw images, with draw reusing the fail
        // background; any other code keeps the images already set.
        if (result == 1) {//战胜
            resultImage.setImageResource(R.mipmap.pk_result_victory);
            backgroundImage.setImageResource(R.mipmap.pk_result_victory_bg);
        } else if (result == 2) {
            resultImage.setImageResource(R.mipmap.pk_result_fail);
            backgroundImage.setImageResource(R.mipmap.pk_result_fail_bg);
        } else if (result == 3) {
            resultImage.setImageResource(R.mipmap.pk_result_draw);
            backgroundImage.setImageResource(R.mipmap.pk_result_fail_bg);
        }
        resultImage.setVisibility(View.VISIBLE);
        resultImage.startAnimation(enterAnimation);
        // The spin listener is replaced on each call, so the chained move uses this call's target.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundImage.setVisibility(View.GONE);
                int[] position = new int[2];
                // Read only after the scale-in and spin have finished, so the image is at its
                // final place in the window.
                resultImage.getLocationInWindow(position);
                int x = position[0];
                int y = position[1];
                // Moving the top-left by the target minus the height puts the bottom-left corner,
                // the shrink pivot, on the target: at (100, 500) with height 80 and target (300,
                // 200) this gives dx 200 and dy -380.
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX - x, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetY - y - resultImage.getHeight());
                translateAnimation.setDuration(1000);
                // Each child keeps its own interpolator; fill-after keeps the image at the target
                // once the set ends.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.setFillAfter(true);
                animationSet.setFillEnabled(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                resultImage.startAnimation(animationSet);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (finishListener != null) {
                            finishListener.onAnimationFinish();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        this.finishListener = listener;
    }

    public void setScale(float scale) {
        // Only takes effect for a move that has not started yet, since the set picks up this field
        // when the spin ends.
        scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(1000);
    }

    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }

}
