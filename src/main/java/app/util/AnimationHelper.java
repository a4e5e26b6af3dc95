/*
 * Builds and starts view animations: looping pulse, bounce and rotation effects, one-shot
 * slide-ins and a shake. The static expandView and collapseView instead drive a ValueAnimator that
 * writes the layout height on every frame. The instance methods are reached through the lazily
 * created singleton. Collapse ends with the view GONE at height 0, which is the state expand
 * starts from.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 
 * 处理动画效果的辅助类
 * 
 */
public class AnimationHelper {

		public static Animation shakeAnimation;

		/**
		 * Shrinks the view to 80% around its centre and back, each leg taking 600 ms, and repeats
		 * until cleared. The returned animation lets the caller cancel it.
		 */
		public ScaleAnimation startScalePulse(View bigbutton) {
			ScaleAnimation scale0 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			scale0.setRepeatCount(Animation.INFINITE);
			scale0.setRepeatMode(Animation.REVERSE);
			scale0.setDuration(600);
			bigbutton.setAnimation(scale0);
			scale0.start();
			return scale0;
		}

		public AnimationSet startBounceAnimation(View picture) {
			// Passing true makes both child animations share the set's interpolator. On top of the
			// pulse, the view moves down by 10% of its own height and back, in step with the
			// scaling.
			AnimationSet animatSet = new AnimationSet(true);
			
			ScaleAnimation scale0 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			scale0.setRepeatCount(Animation.INFINITE);
			scale0.setRepeatMode(Animation.REVERSE);
			scale0.setDuration(600);

			TranslateAnimation mTranslateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.1f);
			mTranslateAnimation.setRepeatCount(Animation.INFINITE);
			mTranslateAnimation.setRepeatMode(Animation.REVERSE);
			mTranslateAnimation.setDuration(600);
			
			animatSet.addAnimation(scale0);
			animatSet.addAnimation(mTranslateAnimation);
			
			picture.setAnimation(animatSet);
			animatSet.start();
			
			return animatSet;
		}
		
		/**
		 * Returns null and does nothing when the view is already visible, so repeated calls do not
		 * restart the slide.
		 */
		public Animation slideInFromRight(View view,long duration) {
			if (view.getVisibility() == View.VISIBLE) {
				return null;
			}
			view.setVisibility(View.VISIBLE);
			// X moves from one full view width to the right back to 0; fillAfter keeps the final
			// position once the animation ends.
			Animation mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			mHiddenAction.setDuration(duration);

			view.clearAnimation();
			mHiddenAction.setFillAfter(true);
			view.setAnimation(mHiddenAction);
			return mHiddenAction;
		}

		public void slideInFromLeft(View view, long duration,final AnimationEndListener listener) {
			if (view.getVisibility() == View.VISIBLE) {
				return;
			}
			view.setVisibility(View.VISIBLE);
			Animation mAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			mAnimation.setDuration(duration);
			view.clearAnimation();
			mAnimation.setFillAfter(true);
			view.setAnimation(mAnimation);
			// The listener fires only after the slide completes, and a null listener is allowed.
			mAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (listener!=null) {
						listener.onAnimationFinished();
					}
				}
			});
		}

		public void slideInFromBottom(View view,long duration) {
			if (view.getVisibility() == View.VISIBLE) {
				return;
			}
			view.setVisibility(View.VISIBLE);
			// Starts one full view height below the view's place. Unlike the other slides, there
			// is no fillAfter and no animation is returned.
			Animation mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			mHiddenAction.setDuration(duration);

			view.clearAnimation();
			view.setAnimation(mHiddenAction);
		}

		public void shake(View view) {
			// The offsets are absolute pixels. CycleInterpolator(5) swings the offset through five
			// sine cycles in 1000 ms, 200 ms each, between -10 and +10 px on both axes. The
			// animation is stored in the static field and replaced on each call.
			shakeAnimation = new TranslateAnimation(0, 10, 0, 10);
			shakeAnimation.setInterpolator(new CycleInterpolator(5));
			shakeAnimation.setDuration(1000);
			if (view != null) {
				view.startAnimation(shakeAnimation);
			}
		}
		public void startRotation(ImageView btn) {
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			// One full turn about the centre every 500 ms, repeating until cleared.
			rotateAnimation.setDuration(500);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			btn.startAnimation(rotateAnimation);
		}

		public static AnimationHelper instance;

		public boolean animating = false;

		public interface AnimationEndListener {
			void onAnimationFinished();
		}

		public static AnimationHelper getInstance() {
			if (instance == null) {
				// The null test is repeated inside the lock, so two threads that pass the first
				// test together still create only one instance.
				synchronized (AnimationHelper.class) {
					if (instance == null) {
						instance = new AnimationHelper();
					}
				}
			}
			return instance;
		}

		public static void expandView(final View v, int height) {
			// The height is forced to 0 before the view is shown, so the view does not appear at
			// full size first. The target height is in pixels and stays in place when the animator
			// ends.
			v.getLayoutParams().height = 0;
			v.setVisibility(View.VISIBLE);
			ValueAnimator animator = ValueAnimator.ofInt(0, height);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					v.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
					v.requestLayout();
				}
			});
			animator.setDuration(250);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.start();
		}

		public static void collapseView(final View v) {
			// Starts from the last measured height. For a view not yet measured this is 0, so the
			// view just waits 250 ms and turns GONE.
			ValueAnimator animator = ValueAnimator.ofInt(v.getMeasuredHeight(), 0);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					v.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
					v.requestLayout();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					v.setVisibility(View.GONE);
					v.getLayoutParams().height = 0;
				}
			});
			animator.setDuration(250);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.start();
		}
	}
