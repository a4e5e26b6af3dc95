/*
 * When the not-like animation finishes, pushes the subscriber's updated entity into the fragment's
 * adapter at its stored position, so that row redraws with the new not-like state.
 */
package com.eltalin.moduledynamic.fragment;

import android.view.animation.Animation;

/**
 * 不喜欢
 */
public class NotLikeAnimationListener implements Animation.AnimationListener{
    private final NotLikeSubscriber subscriber;

    public NotLikeAnimationListener(NotLikeSubscriber subscriber){
        this.subscriber = subscriber;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        subscriber.fragment.getDynamicMainAdapter().setData(subscriber.position, subscriber.entity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
