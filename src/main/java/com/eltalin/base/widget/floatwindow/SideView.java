/*
 * A side panel view that inflates view_side into itself and reports any tap on it to a
 * MaskClickListener. show and hide fade its alpha. Each call cancels whichever fade was started
 * before it, so at most one runs and the latest call decides the end state.
 */
package com.eltalin.base.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.widget.tui.TUIFrameLayout;

public class SideView extends TUIFrameLayout {

    public MaskClickListener maskClickListener;
    /**
     * The last fade started by show or hide, kept so the next call can cancel it.
     */
    private ValueAnimator fadeAnimator;
    public SideView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // The inflated content is attached directly to this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.view_side, this, true);
        setOnClickListener(v -> onMaskClicked(v));
    }

    private void onMaskClicked(View v) {
        if (maskClickListener != null) {
            maskClickListener.onMaskClick();
        }
    }

    public void show() {
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeInAnimator.addUpdateListener(animation -> {
            updateAlphaFadeIn(animation);
        });
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                SideView.this.setVisibility(VISIBLE);
            }
        });
        // Cancelling the previous fade stops it from overwriting the alpha set by the new one.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        fadeAnimator = fadeInAnimator;
        fadeInAnimator.start();
    }

    public void hide() {
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.addUpdateListener(animation -> {
            updateAlphaFadeOut(animation);
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            // Set when a later show or hide cancels this fade. Android calls onAnimationEnd after
            // onAnimationCancel, so without this flag a cancelled hide would still set GONE after
            // show had made the view visible.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!canceled) {
                    SideView.this.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at start so the fade from 1 to 0 is seen even if the view was GONE.
                SideView.this.setVisibility(VISIBLE);
            }
        });
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        fadeAnimator = fadeOutAnimator;
        fadeOutAnimator.start();
    }

    private void updateAlphaFadeIn(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        setAlpha(valueAlpha);
    }

    private void updateAlphaFadeOut(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        setAlpha(valueAlpha);
    }


    /**
     * With a null listener, taps do nothing.
     */
    public void setOnMaskClickListener(MaskClickListener listener) {
        this.maskClickListener = listener;
    }

    public interface MaskClickListener {
        void onMaskClick();
    }

}
