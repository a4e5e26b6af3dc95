/*
 * Plays a frame-by-frame animation on an ImageView. A java.util.Timer runs FrameTask on its own
 * thread at a fixed period, and each tick posts the next frame index to a Handler bound to the
 * thread that created this object. The handler decodes that frame's resource, or takes it from a
 * soft-reference cache, and shows it. Without looping, a finish message ends the task and notifies
 * the listener. setFrames must run before start, or start returns without playing, and the
 * lifecycle's ON_DESTROY calls stop.
 */
package com.eltalin.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动画播放类
 *
 */

public class TAnimationDrawable implements LifecycleObserver {

    private final int MESSAGE_WHAT_FRAME = 241;
    private final int MESSAGE_WHAT_FINISH = 242;

    private static final int STATE_STOP = 243;
    private static final int STATE_START = 244;

    public int state = STATE_START;
    /**
     * 显示帧序列的imageView
     */
    public ImageView imageView = null;
    /**
     * 帧Id名序列，格式为R.XXX.YYY形式id
     */
    public List<Integer> frameIds = null;
    /**
     * 用于调度执行帧动画的timer
     */
    public Timer timer = null;
    /**
     * 用于执行帧动画的任务，具体是换一帧显示
     */
    public FrameTask task = null;
    /**
     * 当前显示第几帧
     */
    public volatile int frameIndex = 0;
    /**
     * 是否循环播放帧
     */
    public boolean loop = false;

    /**
     * 缓存动画资源的图片，注意：这里使用一个软引用进行修饰，当应用内存匮乏时会自动
     * 释放图片资源
     */
    public SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<>();

    /**
     * 用来执行主线程的回调
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_FRAME:
                    // Re-checks bounds and state because stop() or a restart may happen
                    // between posting and handling.
                    if (msg.arg1 >= 0 && msg.arg1 < frameIds.size() &&
                            state == STATE_START) {
                        Bitmap bitMap = null;
                        // The cache is keyed by resource id, not by position, so an id repeated in
                        // the sequence is decoded once. A reference the GC has cleared returns
                        // null and forces a fresh decode.
                        SoftReference<Bitmap> bitMapRef = bitmapCache.get(
                                frameIds.get(msg.arg1).intValue());
                        if (bitMapRef == null || bitMapRef.get() == null) {
                            bitMap = decodeFrame(imageView.getContext(),
                                    frameIds.get(msg.arg1).intValue());
                            bitmapCache.put(frameIds.get(msg.arg1).intValue(),
                                    new SoftReference<>(bitMap));
                        } else {
                            bitMap = bitMapRef.get();
                        }

                        imageView.setImageBitmap(bitMap);
                    }
                    break;
                case MESSAGE_WHAT_FINISH:
                    // The null check makes a finish message that arrives after stop, or a second
                    // one, do nothing.
                    if (task != null) {
                        frameIndex = 0;
                        // Only the task is cancelled here; the timer stays alive, so a later start
                        // can schedule on it without creating a new one.
                        timer.purge();
                        task.cancel();
                        state = STATE_STOP;
                        task = null;
                        if (listener != null) listener.onAnimationEnd();
                        if (loop) imageView.setImageResource(0);
                    }
                    break;
            }
        }
    };

    /**
     * Registering as an observer lets ON_DESTROY reach stop without the owner calling it.
     */
    public TAnimationDrawable(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        timer = new Timer();
    }

    /**
     * 将给出的帧资源id解码为一个bitmap
     */
    public static Bitmap decodeFrame(Context context, int resid) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 drops alpha and uses two bytes per pixel instead of four, so transparent areas
        // of a frame are lost.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inPurgeable = true;
        option.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resid);
        try {
            return BitmapFactory.decodeStream(is, null, option);
        } finally {
            // The finally block closes the stream even when decoding throws.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 动画帧播放任务
     */
    public class FrameTask extends TimerTask {

        @Override
        public void run() {
            if (frameIndex < 0 || state == STATE_STOP) {
                return;
            }

            // Example with 3 frames and a 100 ms period: ticks at 0, 100 and 200 ms post indices
            // 0, 1 and 2. The tick at 300 ms finds index 3 and resets it to 0. When looping, frame
            // 0 returns at 400 ms, so each cycle has one tick where the image does not change.
            if (frameIndex < frameIds.size()) {
                // The post-increment sends the current index as arg1, then advances it for the
                // next tick.
                handler.obtainMessage(MESSAGE_WHAT_FRAME, frameIndex++, 0, null).sendToTarget();
            } else {
                frameIndex = 0;
                if (!loop) handler.obtainMessage(MESSAGE_WHAT_FINISH, 0, 0, null).sendToTarget();
            }
        }
    }

    /**
     * 设置显示动画的imageView及帧图片资源id序列
     *
     * @param drawables 帧图片资源id序列
     */
    public void setFrames(ImageView imageView, List<Integer> drawables) {
        this.imageView = imageView;
        // The ids are copied into this object's own list, so later changes to the caller's list do
        // not affect playback.
        if (frameIds == null) {
            frameIds = new ArrayList<>();
        } else {
            frameIds.clear();
        }

        frameIds.addAll(drawables);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        stop();
    }

    /**
     * 启动动画
     *
     * @param loop 是否循环播放
     */
    public void start(boolean loop, int time, AnimationListener animationListener) {
        // The listener is replaced even when start returns early because there are no frames.
        listener = animationListener;
        // 防止多次启动
        stop();

        if (frameIds == null || frameIds.size() == 0) {
            return;
        }

        // stop cancels and nulls the timer, and a cancelled Timer cannot schedule again, so a new
        // one is needed here.
        if (timer == null) {
            timer = new Timer();
        }

        this.loop = loop;
        frameIndex = 0;
        state = STATE_START;
        task = new FrameTask();
        // The first frame is posted at once; time is the period in milliseconds, and
        // Timer.schedule throws if it is zero or negative.
        timer.schedule(task, 0, time);
        if (listener != null) listener.onAnimationStart();
    }

    public void stop() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            frameIndex = 0;
            state = STATE_STOP;
            task.cancel();
            task = null;
        }

        // Dropping queued messages keeps a pending frame or finish from firing after stop. stop
        // itself never calls onAnimationEnd.
        if (handler != null) {
            handler.removeMessages(MESSAGE_WHAT_FRAME);
            handler.removeMessages(MESSAGE_WHAT_FINISH);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public AnimationListener listener;
    public interface AnimationListener{
        void onAnimationEnd();
        void onAnimationStart();
    }

}
