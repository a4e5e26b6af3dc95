/*
 * Shows one custom-layout toast at a time from any thread. Text calls pass a duplicate check that
 * drops the same text repeated within 1.5 seconds, then post to the main looper. There the
 * previous toast is cancelled and a new one is inflated, positioned and shown; resource-id calls
 * skip the duplicate check. The static fields hold the current toast, the last text and the last
 * call time, shared by every caller. On Android 7.1 the toast view's context is swapped so that
 * adding its window goes through a manager that catches failures.
 */
package com.eltalin.guaizhu.pbase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.eltalin.guaizhu.pbase.R;

import app.util.AppContextHolder;
import app.util.DisplayUtils;

import java.lang.reflect.Field;

@Keep
public class ToastUtil {

    /**
     * Bound to the main looper, so toasts are always built and shown on the UI thread whatever
     * thread calls.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    /**
     * Time of the previous text call, updated even when that call was dropped.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    /**
     * Last text shown; it starts empty, and empty text is rejected before any comparison.
     */
    private static CharSequence info = "";

    /**
     * 隐藏toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes the next initToast create a new Toast instead of reusing
            // this one.
            toast = null;
        }
    }

    /**
     * 初始化toast
     */
    @SuppressLint("ShowToast")
    public static void initToast(String message, int duration, int gravityOffsets) {
        View view = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.toast_layout, null);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        // Through showToastFun and the id path the toast is always cancelled to null first, so
        // this branch creates a fresh toast each time.
        if (toast == null) {
            toast = Toast.makeText(AppContextHolder.getContext(), message, duration);
        }
        tvInfo.setText(message);
        toast.setDuration(duration);
        toast.setView(view);

        //解决7.1版本bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            setContextCompat(toast.getView(), new ToastContextWrapper(AppContextHolder.getContext(), toast));
        }

        // -1 means bottom; any other value is used as the gravity. Both keep a 60 dp vertical
        // offset.
        if (gravityOffsets != -1) {
            toast.setGravity(gravityOffsets, 0, DisplayUtils.dpToPx(60.0F));
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(60.0F));
        }

        toast.show();
    }

    private static void setContextCompat(@NonNull View view, @NonNull Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // Replaces the private context of the toast view; any reflection failure is only
                // printed, and the toast is then shown unchanged.
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(view, context);
            } catch (final Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在任意线程都可以调用，短toast
     */
    public static void showMessage(String msg) {
        if (msg != null && !TextUtils.isEmpty(msg)) {
            // Duration 0 is Toast.LENGTH_SHORT, and -1 selects bottom gravity.
            showMessage(msg, 0, -1);

        }
    }

    /**
     * 可以在任意线程调用
     */
    public static void showMessage(String msg, boolean offsets) {
        if (msg != null) {
            // true maps to 0 (LENGTH_SHORT) and false to 1 (LENGTH_LONG).
            showMessage(msg, offsets ? 0 : 1, -1);
        }
    }

    public static void showMessage(String msg, boolean offsets, int gravityOffsets) {
        if (msg != null) {
            showMessage(msg, offsets ? 0 : 1, gravityOffsets);
        }
    }

    /**
     * 可以在任意线程调用，显示短toast
     */
    public static void showMessage(int id) {
        showMessage(id, Toast.LENGTH_SHORT);
    }

    /**
     * 可以在任意线程调用，显示toast
     * 连续间隔1.5秒内相同的toast不再显示
     * 不同的toast直接显示，不会等上会的toast完成后再显示
     */
    public static void showMessage(CharSequence msg, int duration, int gravityOffsets) {
        if (msg != null && !msg.equals("")) {
            twoTime = System.currentTimeMillis();
            CharSequence newInfo = msg;
            // The same text is shown again only after more than 1500 ms. For example, "A" at 0 ms
            // shows and at 1000 ms is dropped. At 2000 ms it is dropped too, because oneTime moved
            // to 1000 ms.
            if (info.equals(newInfo)) {
                if (twoTime - oneTime > 1500) {
                    showToastFun(msg, duration, gravityOffsets);
                }
            } else {
                info = newInfo;
                showToastFun(msg, duration, gravityOffsets);
            }
            oneTime = twoTime;
        }
    }

    private static void showToastFun(CharSequence msg, int duration, int gravityOffsets) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 取消前一次的toast
                cancel();
                // Any CharSequence is converted to its String form.
                initToast(msg.toString(), duration, gravityOffsets);
            }
        });
    }

    /**
     * 显示toast
     */
    public static void showMessage(int id, int duration) {
        showMessage(id, duration, -1);
    }

    /**
     * 在任意线程都可以调用
     */
    public static void showMessage(final int id, final int duration, final int offsets) {
        // Resource-id messages skip the duplicate check and are resolved to text on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 取消前一次的toast
                cancel();
                initToast(AppContextHolder.getApplication().getString(id), duration, offsets);
            }
        });
    }

    /**
     * Keeps the toast it was made for; only getApplicationContext is overridden.
     */
    public static class ToastContextWrapper extends ContextWrapper {


        @NonNull
        public Toast toast;

        public ToastContextWrapper(@NonNull final Context base, @NonNull final Toast toast) {
            super(base);

            this.toast = toast;
        }

        @Override
        public Context getApplicationContext() {
            // Each call wraps the real application context so that its window service lookups
            // return a ToastWindowManager.
            return new ToastApplicationContext(getBaseContext().getApplicationContext());
        }

        public final class ToastApplicationContext extends ContextWrapper {


            public ToastApplicationContext(@NonNull final Context base) {
                super(base);
            }


            @Override
            public Object getSystemService(@NonNull final String name) {
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return new ToastWindowManager((WindowManager) getBaseContext().getSystemService(name));
                }

                return super.getSystemService(name);
            }
        }

        public final class ToastWindowManager implements WindowManager {


            @NonNull
            public final WindowManager wrapped;

            public ToastWindowManager(@NonNull final WindowManager wrapped) {
                this.wrapped = wrapped;
            }

            @Override
            public Display getDefaultDisplay() {
                return wrapped.getDefaultDisplay();
            }

            @Override
            public void addView(final View view, final ViewGroup.LayoutParams params) {
                // Only addView catches failures: a toast whose window cannot be added prints the
                // error instead of throwing. The other calls pass straight through.
                try {
                    wrapped.addView(view, params);
                } catch (final Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void updateViewLayout(final View view, final ViewGroup.LayoutParams params) {
                wrapped.updateViewLayout(view, params);
            }

            @Override
            public void removeView(final View view) {
                wrapped.removeView(view);
            }

            @Override
            public void removeViewImmediate(final View view) {
                wrapped.removeViewImmediate(view);

            }

            public void requestAppKeyboardShortcuts(final KeyboardShortcutsReceiver receiver, final int deviceId) {
                wrapped.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            public android.graphics.Region getCurrentImeTouchRegion() {
                return wrapped.getCurrentImeTouchRegion();
            }
        }
    }
}
