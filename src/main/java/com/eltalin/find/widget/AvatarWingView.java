/*
 * Compound view inflated from view_avatar_wing with an avatar, its frame and two wing images;
 * loadAvatar fills all four, and startWingAnimation makes the wings flap. One ValueAnimator, built
 * on the first start and kept until stopWingAnimation, runs 0 to 1 and back each second, rotating
 * the left wing up to -9 degrees and the right up to +9. onLayout resets the wing pivots after
 * every layout: the left wing at half this view's width, the right at its own left edge, both at
 * half this view's height.
 */
package com.eltalin.find.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.util.DisplayUtils;

public class AvatarWingView extends ConstraintLayout {

    public ImageView wingLeft;
    public ImageView wingRight;
    public ImageView avatarFrame;
    public ImageView avatar;

    public ValueAnimator wingAnimator;

    public AvatarWingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarWingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the constructor, so the four image fields are set before any other method runs;
     * the ids must exist in view_avatar_wing.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_avatar_wing, this, true);
        wingLeft = findViewById(R.id.iv_wing_left);
        wingRight = findViewById(R.id.iv_wing_right);
        avatarFrame = findViewById(R.id.iv_avatar_frame);
        avatar = findViewById(R.id.iv_avatar);
    }

    public void loadAvatar(String url, int frameRes, int leftWing, int rightWing) {
        // The thumbnail is requested at 96 dp converted to pixels.
        ImageLoadUtil.loadThumbnailUrl(getContext(), url, avatar, DisplayUtils.dpToPx(96.0F));
        avatarFrame.setImageResource(frameRes);
        wingLeft.setImageResource(leftWing);
        wingRight.setImageResource(rightWing);
    }

    public void startWingAnimation() {
        // An existing animator is reused, so repeated starts restart it without adding listeners
        // twice.
        if (wingAnimator == null) {
            wingAnimator = ValueAnimator.ofFloat(0, 1);
            wingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            wingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            wingAnimator.setRepeatMode(ValueAnimator.REVERSE);
            wingAnimator.setDuration(1000);
            // Start and cancel both put the wings back level, so stopping never leaves them
            // tilted.
            wingAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    wingLeft.setRotation(0f);
                    wingRight.setRotation(0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    wingLeft.setRotation(0f);
                    wingRight.setRotation(0f);
                }
            });
            wingAnimator.addUpdateListener(animation -> applyWingRotation(animation));
        }
        wingAnimator.start();
    }

    public void stopWingAnimation() {
        if (wingAnimator != null) {
            wingAnimator.cancel();
            // Dropping the reference makes the next start build a fresh animator.
            wingAnimator = null;
        }
    }

    private void applyWingRotation(ValueAnimator animation) {
        // At value 0.5 the left wing sits at -4.5 degrees and the right at 4.5; REVERSE mode
        // swings back to 0.
        float value = (float) animation.getAnimatedValue();
        wingLeft.setRotation(-9f * value);
        wingRight.setRotation(9f * value);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        wingLeft.setPivotX(getWidth() / 2f);
        wingLeft.setPivotY(getHeight() / 2f);
        wingRight.setPivotX(0f);
        wingRight.setPivotY(getHeight() / 2f);
    }
}
