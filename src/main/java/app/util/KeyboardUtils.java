/*
 * Shows, hides and measures an activity's soft keyboard. The height comes from comparing the
 * bottom of the content view's first child with the window's visible display frame. isKeyboardOpen
 * turns that height into a yes or no with a 200 px threshold, and the layout listener reports
 * changes to it. To detach a listener, pass the one returned by an add or register method to
 * removeKeyboardHeightListener with the same activity. Several methods are aliases that only
 * forward to these.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 键盘相关操作的工具类
 * 
 */
@SuppressWarnings("deprecation")
public final class KeyboardUtils {

	public static int getKeyboardHeight(final Activity activity) {
		return calculateKeyboardHeight(activity);
	}

	/**
	 * 计算虚拟键盘高度
	 * @param activity
	 * @return
	 */
	public static int calculateKeyboardHeight(Activity activity) {
		// The content frame must hold at least one child. Example: a child bottom of 2400 with a
		// visible frame bottom of 1500 gives 900.
		FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
		View v = contentView.getChildAt(0);
		Rect r = new Rect();
		v.getWindowVisibleDisplayFrame(r);
		return v.getBottom() - r.bottom;
	}
	public static void hideKeyboard(final Activity activity) {
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		// When nothing has focus, a new unattached view stands in so the call still has a view to
		// read a window token from.
		if (null == view) { view = new View(activity); }
		mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboardForView(final View editText) {
		InputMethodManager mgr = (InputMethodManager) AppContextHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr == null) {
			return;
		}
		mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static boolean isKeyboardOpen(final Activity activity) {
		return isKeyboardOpenWithThreshold(activity, MINIMUM_KEYBOARD_THRESHOLD);
	}

	private static final int MINIMUM_KEYBOARD_THRESHOLD = 200;
	/**
	 * Example: a height of 900 clears the default 200 and counts as open; a difference of 150 does
	 * not.
	 */
	public static boolean isKeyboardOpenWithThreshold(final Activity activity, int threshold) {
		return calculateKeyboardHeight(activity) >= threshold;
	}


	/**
	 * 延迟拉起键盘
	 *
	 * @param activity 要拉起键盘的activity
	 */
	public static void toggleKeyboardDelayed(Activity activity){

		// Runs after 100 ms on the Timer's own thread, not the main thread. toggleSoftInput shows
		// the keyboard if it is hidden and hides it if it is shown.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);


	}


	public interface KeyboardHeightListener {
		void onKeyboardHeightChanged(int height);
	}

	public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardHeightListener(final Activity activity, final KeyboardHeightListener listener) {
		// The height measurement relies on the visible display frame, so the no-limits layout flag
		// is cleared first when it is set.
		if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			// Seeded with the height at registration, so the listener is called only on a later
			// change, not once at the start. With a null listener the observer is still attached
			// but does nothing.
			private int lastHeight = getKeyboardHeight(activity);
			@Override
			public void onGlobalLayout() {
				if (listener != null) {
					int newKeyboardHeight = getKeyboardHeight(activity);

					if (lastHeight != newKeyboardHeight) {
						listener.onKeyboardHeightChanged(newKeyboardHeight);
						lastHeight = newKeyboardHeight;
					}
				}
			}
		};
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		return layoutListener;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void applyLegacyWindowFix(final Activity activity) {
	}



	public static void removeKeyboardHeightListener(FragmentActivity activity,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}

	public static void showKeyboard(View v) {
		InputMethodManager mgr = (InputMethodManager) AppContextHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr == null) {
			return;
		}		v.setFocusable(true);
		// Focus is requested before showSoftInput because the input method serves the focused
		// view. SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	public static void showKeyboardWithFlags(View v,int flag) {
		InputMethodManager mgr = (InputMethodManager) AppContextHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mgr == null) {
			return;
		}		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		mgr.showSoftInput(v, flag);
	}

	/** Told the keyboard's height whenever it changes (0 once it closes). */
	public interface OnSoftInputChangedListener {
		void onSoftInputChanged(int height);
	}

	public static ViewTreeObserver.OnGlobalLayoutListener registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
		// A method reference adapts the listener to KeyboardHeightListener, and a null listener
		// stays null.
		return addKeyboardHeightListener(activity, listener == null ? null : listener::onSoftInputChanged);
	}

	public static ViewTreeObserver.OnGlobalLayoutListener registerKeyboardHeightListener(final Activity activity, final KeyboardHeightListener listener) {
		return addKeyboardHeightListener(activity, listener);
	}

	public static boolean isKeyboardShown(final Activity activity) {
		return isKeyboardOpen(activity);
	}

	public static void showSoftInput(View v) {
		showKeyboard(v);
	}

	public static void hideSoftInput(View v) {
		hideKeyboardForView(v);
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	/**
	 * The input method manager keeps the last served view of a window; clear those references so
	 * a finished activity is not held.
	 */
	public static void fixInputMethodLeak(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// Each field is tried on its own and its failures are swallowed, so a missing field does
		// not stop the others. A field is cleared only when it holds a view whose context is this
		// activity.
		for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
			try {
				java.lang.reflect.Field field = InputMethodManager.class.getDeclaredField(name);
				field.setAccessible(true);
				Object value = field.get(imm);
				if (value instanceof View && ((View) value).getContext() == activity) {
					field.set(imm, null);
				}
			} catch (Throwable ignored) {
				// Not present on this platform version.
			}
		}
	}
}
