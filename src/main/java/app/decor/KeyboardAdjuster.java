/*
 * Resizes a content view to the visible window area while the soft keyboard is open, and restores
 * the view's first measured height when the keyboard closes. The constructor picks the view:
 * either the one passed in or the first child of the activity's content frame. It then registers a
 * global layout listener, which records the full height on the first pass and calls
 * adjustForKeyboard on every pass. adjustForKeyboard compares the visible frame height with the
 * value from the previous pass, rewrites the shared layout params height, requests a layout, and
 * tells the optional listener whether the keyboard is shown.
 */
package app.decor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util.StatusBarHelper;

/**
 * Resizes the content view when the soft keyboard appears or hides and notifies a listener.
 **/
public class KeyboardAdjuster {
	public final View contentView; // The view which is resized
	public int previousHeight; // Visible display height seen on the previous layout pass
	public int fullHeight;
	public boolean needsHeightUpdate = true;
	public final int statusBarHeight;
	public final ViewGroup.LayoutParams layoutParams;
	public KeyboardListener listener;

	public static KeyboardAdjuster create(Activity activity) {
		return new KeyboardAdjuster(activity, null);
	}

	public static KeyboardAdjuster createForView(Activity activity, View view) {
		return new KeyboardAdjuster(activity, view);
	}

	public KeyboardAdjuster(Activity activity, final View view) {
		statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
		if (view == null) {
			FrameLayout content = activity.findViewById(android.R.id.content);
			this.contentView = content.getChildAt(0);
		} else {
			this.contentView = view;
		}
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// fullHeight is captured once, on the first layout pass, and is the height
				// restored when the keyboard hides. Setting needsHeightUpdate back to true makes
				// the next pass capture it again.
				if (needsHeightUpdate) {
					fullHeight = contentView.getHeight();
					needsHeightUpdate = false;
				}
				adjustForKeyboard();
			}
		});
		// The listener runs only on later layout passes, so this field is set before it is read.
		// adjustForKeyboard edits this same params object, which changes the view's height
		// directly.
		this.layoutParams = contentView.getLayoutParams();
	}

	public final int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		// The window's visible display frame excludes the area covered by the keyboard, so this
		// height shrinks while the keyboard is open.
		return r.bottom - r.top;
	}

	public final void adjustForKeyboard() {
		int currentHeight = getVisibleHeight();

		// previousHeight starts at 0, so the first pass always adjusts.
		if (currentHeight != previousHeight) {
			int rootHeight = contentView.getRootView().getHeight();
			int heightDifference = rootHeight - currentHeight;

			// The keyboard counts as shown when it covers more than a quarter of the root. For
			// example, with a root of 2000 and a visible height of 1100, the difference is 900,
			// which is more than 500.
			if (heightDifference > (rootHeight / 4)) {
				// keyboard probably just became visible and its height is heightDifference
				if (listener != null) {
					listener.onKeyboardVisibilityChanged(true);
				}

				// rootHeight - heightDifference equals currentHeight, so with the numbers above
				// and a status bar of 60 the new height is 1160.
				layoutParams.height = rootHeight - heightDifference + statusBarHeight;
			} else {
				// Keyboard is probably hidden
				layoutParams.height = fullHeight;

				if (listener != null) {
					listener.onKeyboardVisibilityChanged(false);
				}
			}
			contentView.requestLayout();
			// Recording the height after requestLayout means the layout pass that this triggers
			// sees no change and returns early instead of looping.
			previousHeight = currentHeight;
		}
	}

	public void setListener(KeyboardListener listener) {
		this.listener = listener;
	}

	public interface KeyboardListener {
		public void onKeyboardVisibilityChanged(boolean keyboardVisible);
	}
}
