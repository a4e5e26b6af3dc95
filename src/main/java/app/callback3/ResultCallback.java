/*
 * Callback interface with three methods: one receives a loaded id and text, one an image view to
 * fill, one an animator.
 */
package app.callback3;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface ResultCallback {
  void onLoaded(int id, String text);
  void applyImage(ImageView result);
  void animateImage(ValueAnimator animator);

}
