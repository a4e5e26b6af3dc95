/*
 * Handles the server reply to a tap on the dislike icon of one topic list row. On success it flips
 * the entity's dislike flag, changes its count and sets the matching icon. It then either animates
 * the icon and refreshes the row through NotLikeAnimationListener when the animation ends, or
 * refreshes the row straight away.
 */
package com.eltalin.moduledynamic.dynamic;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.moduledynamic.R;

import dynamic.adapter.DynamicListAdapter;

public class NotLikeSubscriber extends AresSubscriber<DynamicLike> {

    public final TopicDetailActivity activity;
    public final DynamicListEntity entity;
    public final View view;
    public final int position;

    public NotLikeSubscriber(TopicDetailActivity activity, final DynamicListEntity entity, View view, int position) {
        this.activity = activity;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onSuccess(DynamicLike like) {
        entity.isNotLike = !entity.isNotLike;
        // Status 0 from the server lowers the dislike count by one and any other status raises it,
        // whatever value the flag just took; a count of 3 becomes 2 or 4.
        entity.notLikeCount = like.getStatus() == 0 ? entity.notLikeCount - 1 : entity.notLikeCount + 1;
        if (entity.isNotLike) {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan_not_like);
            TopicDetailActivity.setScaleInAnimation(activity, AnimationUtils.loadAnimation(activity, R.anim.anim_scale_in));// 初始化动画并加载动画XML文件
            TopicDetailActivity.getScaleInAnimation(activity).setAnimationListener(new NotLikeAnimationListener(this));// 设置动画监听
            view.startAnimation(TopicDetailActivity.getScaleInAnimation(activity));// 开始动画
        } else {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_not_zan);
            // Clearing a dislike has no animation, so the row is redrawn here.
            DynamicListAdapter adapter = TopicDetailActivity.getAdapter(activity);
            adapter.setData(position, entity);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }
}
