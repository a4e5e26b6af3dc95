/*
 * Waits for the not-like icon's scale animation to end, then writes the callback's updated post
 * back into the fragment's adapter at the callback's position. Start and repeat events are
 * ignored.
 */
package dynamic;

import android.view.animation.Animation;

public class NotLikeAnimationListener implements Animation.AnimationListener {
    public final NotLikeCallback callback;

    public NotLikeAnimationListener(NotLikeCallback callback) {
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
