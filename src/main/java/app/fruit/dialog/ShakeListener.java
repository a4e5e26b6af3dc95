/*
 * Stops the bag dialog's shake on the bag image when the animation ends.
 */
package app.fruit.dialog;

import android.view.animation.Animation;

public class ShakeListener implements Animation.AnimationListener {
    private final BlessingBagDialog dialog;

    public ShakeListener(BlessingBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the animation through the dialog's bagIv field.
        dialog.bagIv.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
