/*
 * Plays the frame animation of its image only while the view is attached and visible. Attaching
 * starts it when visible, detaching stops it, and each visibility change starts or stops it.
 */
package com.eltalin.base.widget.turntablegame.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatorImageView extends AppCompatImageView {
  public AnimatorImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAnimating(boolean animate) {
    try {
      Drawable drawable = getDrawable();

      if (drawable == null) {
        return;
      }

      // A drawable that is not an AnimationDrawable throws here, and the catch below ignores it,
      // leaving the image still.
      AnimationDrawable anim = (AnimationDrawable) drawable;

      // Stopping first makes start begin again from the first frame instead of doing nothing on a
      // running animation.
      anim.stop();

      if (animate) {
        anim.start();
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (getVisibility() == View.VISIBLE) {
      setAnimating(true);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    setAnimating(false);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);

    if (visibility == View.VISIBLE) {
      setAnimating(true);
    } else {
      setAnimating(false);
    }
  }
}
