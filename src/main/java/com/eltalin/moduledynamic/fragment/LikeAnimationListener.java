/*
 * When the like animation finishes, writes the subscriber's updated entity back into the
 * fragment's adapter at the stored position, so the row redraws with the new like state.
 */
package com.eltalin.moduledynamic.fragment;

import android.view.animation.Animation;

public class LikeAnimationListener implements Animation.AnimationListener {

    private final LikeSubscriber subscriber;

    public LikeAnimationListener(LikeSubscriber subscriber) {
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
