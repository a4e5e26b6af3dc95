/*
 * Defers the list refresh after a like until the scale-in animation on the like icon finishes:
 * when it ends, the subscriber's updated entity is written back to the adapter at its row
 * position, so the row redraws.
 */
package com.eltalin.moduledynamic.dynamic;

import android.view.animation.Animation;

import dynamic.adapter.DynamicListAdapter;

public class LikeAnimationListener implements Animation.AnimationListener {

    public final LikeSubscriber subscriber;

    public LikeAnimationListener(LikeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        DynamicListAdapter adapter = TopicDetailActivity.getAdapter(subscriber.activity);
        adapter.setData(subscriber.position, subscriber.entity);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
