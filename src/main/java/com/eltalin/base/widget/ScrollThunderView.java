/*
 * A FrameLayout that inflates a clickable inner panel, animates its width between maxWidth and
 * minWidth dp with two CountDownTimers, and shows a seconds countdown after a successful push.
 * Three flags gate the width animations: markReady must run before startExpand does anything,
 * startExpand needs idle and not running, and startShrink needs not idle and not running and then
 * clears ready. onPushSuccess sets the success texts, stops the wave and starts a one-second
 * countdown. When that countdown ends, reset restores the default texts and restarts the wave.
 * Clicks on the panel reach the OnPushListener only while no push has succeeded.
 */
package com.eltalin.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.util.DisplayUtils;

/**
 * @desc: 闪电发力滚动
 */
public class ScrollThunderView extends FrameLayout implements View.OnClickListener {
    public PushWaveView waveView;
    public RelativeLayout layout;
    public TextView floatSecondsView;
    public TextView pushNumView;
    public TextView pushStatusView;
    //闪电动画
    public ImageView defaultImage;
    public OnPushListener pushListener;
    /**
     * Seconds, not milliseconds: startCountDown multiplies by 1000, so the default 300 counts five
     * minutes.
     */
    public long duration = 300;
    public boolean pushSuccess = false;
    //最大尺寸
    public float maxWidth = 120;
    //最小尺寸
    public float minWidth = 40;
    //动画总时间
    public float totalTime = 400;
    //刷新间隔
    public float tickInterval = 10;
    /**
     * Set only by markReady and cleared by startShrink, so markReady must be called again before
     * each later startExpand has any effect.
     */
    public boolean ready = false;
    //正在运行
    public boolean running = false;
    //停止
    public boolean idle = true;

    public ScrollThunderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollThunderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Swaps the seconds text and the default image, so exactly one of them is visible.
     */
    private void setCountStatus(boolean counting) {
        floatSecondsView.setVisibility(counting ? VISIBLE : View.GONE);
        defaultImage.setVisibility(counting ? View.GONE : VISIBLE);
    }

    public ExpandTimer expandTimer;

    /**
     * Returns silently unless the view is idle, not already animating and marked ready; running is
     * cleared by the timer's onFinish.
     */
    public void startExpand() {
        if (running)
            return;

        if (!idle)
            return;

        if (!ready)
            return;

        idle = false;
        running = true;
        // The first timer is kept and restarted on later calls, so changing totalTime afterwards
        // does not change its length.
        if (expandTimer == null) {
            expandTimer = new ExpandTimer((int) totalTime, (int) tickInterval);
        } else {
            expandTimer.cancel();
        }
        expandTimer.start();
    }

    public ShrinkTimer shrinkTimer;

    /**
     * idle is set to true before the ready check, so a call while not ready still marks the view
     * idle without animating.
     */
    public void startShrink() {
        if (running)
            return;
        if (idle)
            return;

        idle = true;
        if (!ready)
            return;
        ready = false;
        if (shrinkTimer == null) {
            shrinkTimer = new ShrinkTimer((int) totalTime, (int) tickInterval);
        } else {
            shrinkTimer.cancel();
        }
        shrinkTimer.start();
    }

    public final void initViews() {
        // Inflating with this as root attaches the layout directly, and the panel starts at the
        // full maxWidth.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.thunder_fight_layout, this);
        layout = view.findViewById(R.id.rl_lovelayout);
        layout.setOnClickListener(this);
        FrameLayout.LayoutParams params = (LayoutParams) layout.getLayoutParams();
        params.width = DisplayUtils.dipToPx(maxWidth);
        layout.setLayoutParams(params);

        // The wave begins animating as soon as the view is built; onPushSuccess stops it and reset
        // starts it again.
        waveView = findViewById(R.id.wave_view);
        waveView.setColor(R.color.white);
        waveView.setInitialRadius(0);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setInterpolator(new LinearInterpolator());
        waveView.start();
        defaultImage = view.findViewById(R.id.default_iv);
        floatSecondsView = view.findViewById(R.id.tv_float_Seconds);
        pushNumView = view.findViewById(R.id.tv_push_num);
        pushStatusView = view.findViewById(R.id.tv_push_status);
    }


    /**
     * 标记准备好,ui已经显示到屏幕了
     */
    public void markReady() {
        ready = true;
    }

    /**
     * Called when the countdown finishes and on demand: it puts back the default texts and image
     * and re-enables clicks.
     */
    public void reset() {
        if (getContext() == null) {
            return;
        }
        setCountStatus(false);
        pushStatusView.setText("闪电发力");
        pushNumView.setText("让更多人看到");
        this.pushSuccess = false;
        if (waveView != null) {
            waveView.start();
        }
    }

    @SuppressLint("SetTextI18n")
    public void onPushSuccess(long duration, int watchNum) {
        // A duration of zero or less is ignored, leaving texts, pushSuccess and any running
        // countdown unchanged.
        if (duration > 0) {
            this.duration = duration;
            pushStatusView.setText("发力成功");
            pushNumView.setText("已展现给" + watchNum + "人");
            this.pushSuccess = true;
            startCountDown();
            if (waveView != null) {
                waveView.stop();
            }
        }
    }

    public CountDownTimer countDownTimer;

    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        setCountStatus(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With duration 5 the timer runs 5000 ms with 1000 ms ticks; a tick at 4999 ms left shows
        // "4", since integer division truncates.
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                if (getFloatSecondsView(ScrollThunderView.this) != null) {
                    getFloatSecondsView(ScrollThunderView.this).setText(millisUntilFinished / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                reset();
            }

        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Once pushSuccess is true, clicks do nothing until reset clears it at the end of the
        // countdown.
        if (pushListener != null && !pushSuccess) {
            pushListener.onPush();
        }
    }

    public void setOnPushListener(OnPushListener pushListener) {
        this.pushListener = pushListener;
    }


    public interface OnPushListener {
        void onPush();
    }


    /**
     * Narrows the panel: at the start the width is about maxWidth, and it falls linearly to
     * minWidth as the time left runs down.
     */
    public class ExpandTimer extends CountDownTimer {

        public ExpandTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With defaults, the step is (120 - 40) / (400 / 10) = 2 dp per tick, and 400 ms left
            // gives 40 * 2 = 80 extra, so 120 dp; 200 ms left gives 80 dp.
            float averageSize = (getMaxWidth(ScrollThunderView.this) - getMinWidth(ScrollThunderView.this))
                    / (getTotalTime(ScrollThunderView.this) / getTickInterval(ScrollThunderView.this));
            float currentWidth = (millisUntilFinished / getTickInterval(ScrollThunderView.this)) * averageSize;

            FrameLayout.LayoutParams params = (LayoutParams) getLayout(ScrollThunderView.this).getLayoutParams();
            params.width = DisplayUtils.dipToPx(getMinWidth(ScrollThunderView.this) + currentWidth);
            getLayout(ScrollThunderView.this).setLayoutParams(params);
        }

        @Override
        public void onFinish() {
            // Clearing running lets the next startShrink pass its guard; the width is pinned to
            // minWidth because the last tick need not land exactly on it.
            setRunning(ScrollThunderView.this, false);
            FrameLayout.LayoutParams params = (LayoutParams) getLayout(ScrollThunderView.this).getLayoutParams();
            params.width = DisplayUtils.dipToPx(getMinWidth(ScrollThunderView.this));
            getLayout(ScrollThunderView.this).setLayoutParams(params);
        }
    }

    /**
     * Widens the panel: width is maxWidth minus the remaining share, so 400 ms left gives 120 - 80
     * = 40 dp, rising to 120 dp.
     */
    public class ShrinkTimer extends CountDownTimer {

        public ShrinkTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            float averageSize = (getMaxWidth(ScrollThunderView.this) - getMinWidth(ScrollThunderView.this))
                    / (getTotalTime(ScrollThunderView.this) / getTickInterval(ScrollThunderView.this));
            float currentWidth = (millisUntilFinished / getTickInterval(ScrollThunderView.this)) * averageSize;
            FrameLayout.LayoutParams params = (LayoutParams) getLayout(ScrollThunderView.this).getLayoutParams();
            params.width = DisplayUtils.dipToPx(getMaxWidth(ScrollThunderView.this) - currentWidth);
            getLayout(ScrollThunderView.this).setLayoutParams(params);
        }

        @Override
        public void onFinish() {
            // Pins the width to maxWidth and clears running, so startExpand can run again once
            // markReady is called.
            setRunning(ScrollThunderView.this, false);
            FrameLayout.LayoutParams params = (LayoutParams) getLayout(ScrollThunderView.this).getLayoutParams();
            params.width = DisplayUtils.dipToPx(getMaxWidth(ScrollThunderView.this));
            getLayout(ScrollThunderView.this).setLayoutParams(params);
        }
    }

    /**
     * Static accessors that the inner timer classes use to read and update this view's fields.
     */
    public static float getTotalTime(ScrollThunderView broadcastView) {
        return broadcastView.totalTime;
    }

    public static float getMaxWidth(ScrollThunderView broadcastView) {
        return broadcastView.maxWidth;
    }

    public static float getMinWidth(ScrollThunderView broadcastView) {
        return broadcastView.minWidth;
    }

    public static float getTickInterval(ScrollThunderView broadcastView) {
        return broadcastView.tickInterval;
    }

    public static RelativeLayout getLayout(ScrollThunderView broadcastView) {
        return broadcastView.layout;
    }

    public static void setRunning(ScrollThunderView broadcastView, boolean running) {
        broadcastView.running = running;
    }

    public static TextView getFloatSecondsView(ScrollThunderView broadcastView) {
        return broadcastView.floatSecondsView;
    }

    /** A push already under way (seconds left, people reached), as {@link #onPushSuccess}. */
    public void setPushData(long times, int watchNum) {
        onPushSuccess(times, watchNum);
    }
}
