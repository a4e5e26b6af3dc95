/*
 * Handles a successful not-like request for one post by flipping its not-like flag, adjusting the
 * count and swapping the tapped icon. A newly marked post plays the fragment-held scale animation
 * and is rebound by NotLikeAnimationListener when that ends. An unmarked post is rebound
 * immediately.
 */
package com.eltalin.moduledynamic.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.moduledynamic.R;

public class NotLikeSubscriber extends AresSubscriber<DynamicLike> {

    public final DynamicFollowFragment fragment;
    public final DynamicListEntity entity;
    public final View view;
    public final int position;

    public NotLikeSubscriber(DynamicFollowFragment fragment, DynamicListEntity entity, View view, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onSuccess(DynamicLike dynamicLike) {
        entity.isNotLike = !entity.isNotLike;
        // The flag always flips, while the count follows the server status: with notLikeCount 3,
        // status 0 gives 2 and any other status gives 4.
        entity.notLikeCount = dynamicLike.getStatus() == 0 ? entity.notLikeCount - 1 : entity.notLikeCount + 1;
        if (entity.isNotLike) {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan_not_like);
            fragment.setAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.anim_scale_in));
            fragment.getAnimation().setAnimationListener(new NotLikeAnimationListener(this));
            view.startAnimation(fragment.getAnimation());
        } else {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_not_zan);
            fragment.getDynamicMainAdapter().setData(position, entity);
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        super.onError(code, errMsg);
    }
}
