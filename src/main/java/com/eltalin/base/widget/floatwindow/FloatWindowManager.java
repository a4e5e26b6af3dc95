/*
 * Manages one floating overlay window and one side panel window through the system WindowManager,
 * with nearly all state held in static fields shared by every caller. initInstance builds the
 * layout params and views, and updateLayout attaches or refreshes both windows. The drag callbacks
 * built in initViews move the floating window, then slide it to the nearer screen edge on release.
 * A quick horizontal swipe then docks it: the floating view fades out while the side panel fades
 * in at that edge. Tapping the panel runs showFloat, which reverses this. dock proceeds only when
 * docked is false, and showFloat only when it is true.
 */
package com.eltalin.base.widget.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.util.DisplayUtils;

import ui.layout.LayoutBox;

public class FloatWindowManager {

    public static final String TAG = "a";

    /**
     * Replaced whenever initInstance is called with a different layout id; the static views and
     * params are rebuilt at the same time.
     */
    public static FloatWindowManager instance;
    public static int layoutResId;

    public static WindowManager windowManager;
    public static WindowManager.LayoutParams floatLayoutParams;
    public static WindowManager.LayoutParams sidePanelParams;
    public static DraggableFloatView floatView;
    public static SideView sideView;
    /**
     * Written on every initInstance call, including calls that reuse the existing instance.
     */
    public static boolean autoDockEnabled = true;

    /**
     * Per-instance, but read and written by animation callbacks; it changes only when those
     * animations end.
     */
    public boolean docked = false;

    public static FloatWindowManager getInstance(Context context, int floatLayoutResId) {
        return initInstance(context, floatLayoutResId, true);
    }

    /**
     * Uses double-checked locking. The unlocked check skips the lock in the common case, and the
     * check is repeated inside the lock so two threads that both saw a stale instance build it
     * only once. Params are built before the constructor because the drag callbacks it creates
     * read them. Example: calling with id A and then id B rebuilds everything for B; calling with
     * A twice reuses the first instance.
     */
    public static FloatWindowManager initInstance(Context context, int floatLayoutResId, boolean enableDock) {
        boolean needReinit = (instance == null || FloatWindowManager.layoutResId != floatLayoutResId);
        if (needReinit) {
            synchronized (FloatWindowManager.class) {
                if (instance == null || FloatWindowManager.layoutResId != floatLayoutResId) {
                    FloatWindowManager.layoutResId = floatLayoutResId;
                    initFloatLayoutParams(context);
                    initSideLayoutParams(context);
                    instance = new FloatWindowManager(context, floatLayoutResId);
                }
            }
        }
        autoDockEnabled = enableDock;
        return instance;
    }

    public static void initFloatLayoutParams(Context context) {
        // Taken from the application context and shared by both windows.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        floatLayoutParams = new WindowManager.LayoutParams();
        floatLayoutParams.packageName = context.getPackageName();
        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable leaves key input to the windows below. Not touch modal lets touches
        // outside this window pass to those windows. Watch outside touch still reports such
        // touches here as ACTION_OUTSIDE.
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // Android 8.0+
        } else {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; // Below Android 8.0
        }
        // Left and top gravity make x and y absolute offsets from the screen's top-left corner,
        // which the drag and dock code relies on.
        floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatLayoutParams.format = PixelFormat.RGBA_8888;
    }

    public static void initSideLayoutParams(Context context) {
        // Same settings as the floating window, kept as a separate object so the panel can be
        // positioned independently.
        sidePanelParams = new WindowManager.LayoutParams();
        sidePanelParams.packageName = context.getPackageName();
        sidePanelParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        sidePanelParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sidePanelParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sidePanelParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // Android 8.0+
        } else {
            sidePanelParams.type = WindowManager.LayoutParams.TYPE_PHONE; // Below Android 8.0
        }
        sidePanelParams.gravity = Gravity.LEFT | Gravity.TOP;
        sidePanelParams.format = PixelFormat.RGBA_8888;
    }

    public FloatWindowManager(Context context, int floatLayoutResId) {
        initViews(context, floatLayoutResId);
    }

    public final void initViews(Context context, int floatLayoutResId) {
        // Receives raw-pixel deltas from the DraggableFloatView and moves the floating window by
        // rewriting the shared params.
        LayoutBox dragListener = new LayoutBox() {
            @Override
            public void resize(float dx, float dy) {
                int nowX = (int) (getFloatLayoutParams().x + dx);
                int nowY = (int) (getFloatLayoutParams().y + dy);
                // Example: x of 100 with dx of -150 gives -50, which is clamped to 0. Only x is
                // bounded; y passes through unchanged.
                if (nowX <= 0) {
                    nowX = 0;
                } else if (nowX >= DisplayUtils.getScreenWidth()) {
                    nowX = DisplayUtils.getScreenWidth() - getFloatView().getMeasuredWidth();
                }
                getFloatLayoutParams().x = nowX;
                getFloatLayoutParams().y = nowY;
                // Each step must be pushed to the WindowManager; changing the params alone does
                // not move the window.
                getWindowManager().updateViewLayout(getFloatView(), getFloatLayoutParams());
            }

            @Override
            public void layout(float dx, float dy, float viewX, float viewY, boolean click) {
                super.layout(dx, dy, viewX, viewY, click);
                // The final position uses the same clamping as resize, except that the right limit
                // is the screen width itself.
                int nowX = (int) (getFloatLayoutParams().x + dx);
                int nowY = (int) (getFloatLayoutParams().y + dy);
                if (nowX <= 0) {
                    nowX = 0;
                } else if (nowX >= DisplayUtils.getScreenWidth()) {
                    nowX = DisplayUtils.getScreenWidth();
                }
                getFloatLayoutParams().x = nowX;
                getFloatLayoutParams().y = nowY;
                // snap to the nearer screen edge
                if (viewX > DisplayUtils.getScreenWidth() / 2.0f) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(nowX, (DisplayUtils.getScreenWidth() - getFloatView().getWidth()));
                    valueAnimator.addUpdateListener(animation -> slideToRight(animation));
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Docking waits until the slide ends and uses the edge just reached.
                            if (click && isAutoDockEnabled()) {
                                dock(false);
                            }
                        }
                    });
                    valueAnimator.start();
                } else {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(nowX, 0);
                    valueAnimator.addUpdateListener(animation -> slideToLeft(animation));
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (click && isAutoDockEnabled()) {
                                dock(true);
                            }
                        }
                    });
                    valueAnimator.start();
                }
            }

            private void slideToRight(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                getFloatLayoutParams().x = value;
                getWindowManager().updateViewLayout(getFloatView(), getFloatLayoutParams());
            }

            private void slideToLeft(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                getFloatLayoutParams().x = value;
                getWindowManager().updateViewLayout(getFloatView(), getFloatLayoutParams());
            }
        };

        floatView = new DraggableFloatView(context, floatLayoutResId, dragListener);

        sideView = new SideView(context);
        // Tapping the docked side panel brings the floating view back.
        sideView.setOnMaskClickListener(() -> showFloat());

    }

    public DraggableFloatView getDraggableFloatView() {
        return floatView;
    }

    public void refresh() {
        updateLayout(false);
    }

    public void refreshKeepType(boolean keepType) {
        updateLayout(keepType);
    }

    /**
     * Static, so it works on whatever views the latest initInstance built; it throws if they were
     * never created.
     */
    public static void updateLayout(boolean keepType) {
        if (floatView == null) {
            throw new IllegalStateException("DraggableFloatView can not be null");
        }
        if (floatLayoutParams == null) {
            throw new IllegalStateException("WindowManager.LayoutParams can not be null");
        }
        try {
            // updateViewLayout throws IllegalArgumentException for a view not attached to the
            // WindowManager, and that exception is the signal to add both windows on the first
            // call.
            windowManager.updateViewLayout(floatView, floatLayoutParams);
            windowManager.updateViewLayout(sideView, sidePanelParams);
        } catch (IllegalArgumentException ex) {
            // the views are not attached yet, so they are added instead
            if (keepType) {
                // With keepType, the floating window's flags are replaced, not merged, by secure
                // and not-focusable. Its type becomes an overlay, or a system alert window before
                // Android 8.0. The side panel params keep their own settings.
                int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                getFloatLayoutParams().flags = WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                getFloatLayoutParams().type = type;
            }
            // The panel starts hidden; dock makes it visible.
            sideView.setVisibility(View.GONE);
            // The side panel is added before the floating window.
            windowManager.addView(sideView, sidePanelParams);
            windowManager.addView(floatView, floatLayoutParams);
        }
    }

    public void remove() {
        if (windowManager == null) {
            throw new IllegalStateException("WindowManager can not be null");
        }
        if (floatView == null) {
            throw new IllegalStateException("DraggableFloatView can not be null");
        }
        if (floatLayoutParams == null) {
            throw new IllegalStateException("WindowManager.LayoutParams can not be null");
        }
        try {
            // removeViewImmediate detaches synchronously; an IllegalArgumentException means a view
            // was not attached, and it is ignored.
            windowManager.removeViewImmediate(floatView);
            windowManager.removeViewImmediate(sideView);
        } catch (IllegalArgumentException ex) {
            // the views were not attached
        }
    }

    /**
     * Only writes the params; the window moves on the next refresh or updateViewLayout call.
     */
    public void setPosition(int x, int y) {
        floatLayoutParams.x = x;
        floatLayoutParams.y = y;
    }

    public void setOnButtonClickListener(DraggableFloatView.ButtonClickListener onClickListener) {
        floatView.setTouchButtonClickListener(onClickListener);
    }

    /**
     * Runs only while docked. Both fades start together, and docked is cleared when either one
     * ends.
     */
    public void showFloat() {
        if(!docked)return;
        if (floatView != null) {
            ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeInAnimator.addUpdateListener(animation -> fadeInFloat(animation));
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The view is made visible when the fade begins, since dock left it GONE.
                    floatView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    docked = false;
                }
            });
            fadeInAnimator.start();
        }
        if (sideView != null) {
            ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
            fadeOutAnimator.addUpdateListener(animation -> fadeOutSide(animation));
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    sideView.setVisibility(View.GONE);
                    docked = false;
                }
            });
            fadeOutAnimator.start();
        }
    }

    /**
     * Runs only when not docked. docked becomes true only when the floating view's fade ends.
     */
    public void dock(boolean left) {
        if(docked)return;
        if (floatView != null) {
            ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
            fadeOutAnimator.addUpdateListener(animation -> fadeOutFloat(animation));
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    floatView.setVisibility(View.GONE);
                    docked = true;
                }
            });
            fadeOutAnimator.start();
        }
        if (sideView != null) {
            if (left) {
                // A rotation of 180 about the y axis mirrors the panel for the right edge.
                sideView.setRotationY(0);
            } else {
                sideView.setRotationY(180);
            }
            ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeInAnimator.addUpdateListener(animation -> fadeInSide(animation));
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (left) {
                        getSidePanelParams().x = 0;
                    } else {
                        getSidePanelParams().x = DisplayUtils.getScreenWidth();
                    }
                    // Centres the panel vertically on the floating view. Example: float y of 500,
                    // float height of 200 and panel height of 100 give a panel y of 550. This is
                    // done at fade start, so the panel appears already in place.
                    getSidePanelParams().y = getFloatLayoutParams().y + (getFloatView().getMeasuredHeight() - getSideView().getMeasuredHeight()) / 2;
                    getWindowManager().updateViewLayout(getSideView(), getSidePanelParams());
                    sideView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            fadeInAnimator.start();
        }
    }

    /**
     * These fade helpers are static and write alpha onto the static views, so they act on the
     * views from the most recent initInstance.
     */
    public static void fadeInSide(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        sideView.setAlpha(valueAlpha);
    }

    public static void fadeOutFloat(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        floatView.setAlpha(valueAlpha);
    }

    public static void fadeOutSide(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        sideView.setAlpha(valueAlpha);
    }

    public static void fadeInFloat(ValueAnimator animation) {
        float valueAlpha = (float) animation.getAnimatedValue();
        floatView.setAlpha(valueAlpha);
    }

    public static WindowManager.LayoutParams getFloatLayoutParams() {
        return floatLayoutParams;
    }

    public static WindowManager.LayoutParams getSidePanelParams() {
        return sidePanelParams;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isAutoDockEnabled() {
        return autoDockEnabled;
    }

    public static WindowManager getWindowManager() {
        return windowManager;
    }

    public static SideView getSideView() {
        return sideView;
    }

    public static DraggableFloatView getFloatView() {
        return floatView;
    }
}
