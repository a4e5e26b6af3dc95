/*
 * Rebinds the liked feed row once the like animation ends, using the fragment, position and entity
 * held by the DynamicLikeSubscriber that started it; the start and repeat callbacks do nothing.
 */
package com.eltalin.moduledynamic;

import android.view.animation.Animation;

class LikeAnimationListener implements Animation.AnimationListener {

    private final DynamicLikeSubscriber subscriber;

    LikeAnimationListener(DynamicLikeSubscriber subscriber) {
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
