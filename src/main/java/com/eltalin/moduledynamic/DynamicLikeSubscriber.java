/*
 * Handles the reply to a like request for one feed item. It flips the item's liked flag, adjusts
 * its like count and swaps the heart icon. When the item becomes liked, the row is redrawn through
 * the fragment's adapter after a scale-in animation; when it becomes unliked, the row is redrawn
 * at once.
 */
package com.eltalin.moduledynamic;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;

class DynamicLikeSubscriber extends AresSubscriber<DynamicLike> {

    /**
     * Captured at request time, so the reply updates this entity, this clicked view and this
     * adapter position even if the user has scrolled since.
     */
    final DynamicListFragment fragment;
    final View view;
    final DynamicListEntity entity;
    final int position;

    DynamicLikeSubscriber(DynamicListFragment fragment,
                          DynamicListEntity entity, View view, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onSuccess(DynamicLike response) {
        entity.isLike = !entity.isLike;
        // The reply status decides the count, but the liked flag flips regardless of it: status 0
        // lowers the count by one and any other value raises it. Example: count 7 with status 0
        // gives 6; count 7 with status 1 gives 8.
        entity.likeCount = response.getStatus() == 0 ? entity.likeCount - 1 : entity.likeCount + 1;
        if (entity.isLike) {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_like);
            // The animation is stored on the fragment so that the listener attached next and the
            // view it starts on use the same instance; the row is rebound only in
            // LikeAnimationListener.onAnimationEnd.
            DynamicListFragment.setAnimation(fragment,AnimationUtils.loadAnimation(fragment.getContext(), R.anim.anim_scale_in));
            DynamicListFragment.getAnimation(fragment).setAnimationListener(new LikeAnimationListener(this));
            view.startAnimation(DynamicListFragment.getAnimation(fragment));
        } else {
            ((ImageView) view).setImageResource(R.mipmap.icon_zan_normal);
            // Without an animation the row is rebound right away with the updated entity.
            fragment.getDynamicMainAdapter().setData(position, entity);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }
}
