/*
 * Handles the server reply to a tap on the like icon of one topic list row. On success it flips
 * the entity's like flag, adjusts its count and swaps the icon. It then either plays a scale-in
 * animation whose LikeAnimationListener refreshes the row when the animation ends, or refreshes
 * the row at once.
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

public class LikeSubscriber extends AresSubscriber<DynamicLike> {

    public final TopicDetailActivity activity;
    public final DynamicListEntity entity;
    public final View view;
    public final int position;

    public LikeSubscriber(TopicDetailActivity activity, final DynamicListEntity entity, View view, int position) {
        this.activity = activity;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onSuccess(DynamicLike like) {
        // The flag is flipped on every success, but the count follows the server status: status 0
        // takes one off and any other status adds one, so a count of 5 becomes 4 or 6.
        entity.isLike = !entity.isLike;
        entity.likeCount = like.getStatus() == 0 ? entity.likeCount - 1 : entity.likeCount + 1;
        if (entity.isLike) {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan_like);
            TopicDetailActivity.setScaleInAnimation(activity, AnimationUtils.loadAnimation(activity, R.anim.anim_scale_in));// 初始化动画并加载动画XML文件
            // The listener reads activity, position and entity back from this subscriber when the
            // animation ends.
            TopicDetailActivity.getScaleInAnimation(activity).setAnimationListener(new LikeAnimationListener(this));// 设置动画监听
            view.startAnimation(TopicDetailActivity.getScaleInAnimation(activity));// 开始动画
        } else {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan);
            // Unliking has no animation, so the row is redrawn here straight away.
            DynamicListAdapter adapter = TopicDetailActivity.getAdapter(activity);
            adapter.setData(position, entity);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }
}
