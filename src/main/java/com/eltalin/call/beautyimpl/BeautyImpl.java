/*
 * Keeps a process-wide flag that turns beauty processing on or off and sends surface lifecycle
 * events to one registered listener. Those events are posted through a Handler bound to the Looper
 * of the thread that calls in. Disabling drops any pending callbacks on that Handler, queues
 * onSurfaceDestroyed and then clears the Handler. The next startGLThread therefore builds a new
 * Handler and queues onSurfaceCreated again.
 */
package com.eltalin.call.beautyimpl;

import android.os.Handler;
import android.os.Looper;

import app.beauty.BeautyRenderer;

public class BeautyImpl {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile BeautyImpl INSTANCE;
    private volatile boolean mProcess = true;
    private BeautyRenderer fuRenderer;
    private Handler mGLHandler;

    public BeautyImpl() {
        fuRenderer = BeautyRenderer.getInstance();
    }

    // 开启美颜
    public void enableBeauty() {
    }

    // 关闭美颜
    public void disableBeauty() {
        mProcess = false;
        if (mGLHandler == null) {
            // Looper.myLooper() is null on a thread without a Looper, so this must run on a looper
            // thread such as the main thread.
            mGLHandler = new Handler(Looper.myLooper());
        }
        // Drops any onSurfaceCreated still queued, so a quick enable-then-disable only delivers
        // onSurfaceDestroyed.
        mGLHandler.removeCallbacksAndMessages(null);
        mGLHandler.post(() -> {
            if (mSurfaceViewListener != null) {
                mSurfaceViewListener.onSurfaceDestroyed();
            }
        });
        // The runnable posted above still runs, because the message queue holds it and not this
        // field.
        mGLHandler = null;
    }

    // 开启关闭滤镜
    public void setBeautyEnable(boolean enable) {
        StringBuilder sb = new StringBuilder();
        sb.append("now start: ");
        sb.append(enable);
        mProcess = enable;
    }

    private void startGLThread() {
        if (mGLHandler == null) {
            mGLHandler = new Handler(Looper.myLooper());
            mGLHandler.post(() -> {
                if (mSurfaceViewListener != null) {
                    mSurfaceViewListener.onSurfaceCreated();
                }
            });
        }
    }

    public interface SurfaceViewListener {
        void onSurfaceCreated();
        void onSurfaceDestroyed();
    }

    private SurfaceViewListener mSurfaceViewListener;
    /**
     * The listener is read when a posted runnable runs, not when it is posted, so replacing it
     * before then redirects the event.
     */
    public void setSurfaceListener(SurfaceViewListener l) {
        mSurfaceViewListener = l;
    }

    public static BeautyImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (BeautyImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BeautyImpl();
                }
            }
        }
        return INSTANCE;
    }
}
