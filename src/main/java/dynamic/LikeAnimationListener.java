/*
 * Waits for the like icon's scale animation to end, then writes the callback's updated post back
 * into the fragment's adapter at the callback's position. Start and repeat events are ignored.
 */
package dynamic;

import android.view.animation.Animation;

public class LikeAnimationListener implements Animation.AnimationListener {
    public final LikeCallback callback;

    public LikeAnimationListener(LikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.fragment.adapter.setData(callback.position, callback.entity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
