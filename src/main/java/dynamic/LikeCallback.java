/*
 * Handles the server reply to a like request. It flips the post's liked flag, adjusts the like
 * count, swaps the icon, and writes the post back to the fragment's adapter. When the post becomes
 * liked, a scale animation runs on the tapped view first, and LikeAnimationListener updates the
 * row only when that animation ends; otherwise the row updates at once.
 */
package dynamic;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.moduledynamic.R;

public class LikeCallback extends AresSubscriber<DynamicLike> {
    public final PersonalDynamicFragment fragment;
    public final DynamicListEntity entity;
    public final View view;
    public final int position;

    public LikeCallback(PersonalDynamicFragment fragment, DynamicListEntity entity, View view, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    public void onSuccess(DynamicLike dynamicLike) {
        entity.isLike = !entity.isLike;
        // The reply's status only sets which way the count moves, while the flag above is flipped
        // regardless: status 0 takes 5 likes to 4, and any other status takes 5 to 6.
        entity.likeCount = dynamicLike.getStatus() == 0 ? entity.likeCount - 1 : entity.likeCount + 1;
        if (entity.isLike) {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan_like);
            // The view is cast to ImageView above, so the tapped view must be one.
            fragment.likeAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.anim_scale_in);
            fragment.likeAnimation.setAnimationListener(new LikeAnimationListener(this));
            view.startAnimation(fragment.likeAnimation);
        } else {
            ((ImageView) view).setImageResource(R.mipmap.icon_dynamic_zan);
            fragment.adapter.setData(position, entity);
        }
    }

}
