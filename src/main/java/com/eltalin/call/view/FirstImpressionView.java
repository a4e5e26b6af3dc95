/*
 * Runs a fixed 10-second countdown shown three ways: a progress bar, a thumb image slid
 * horizontally, and a two-digit seconds label. startTimer creates a CountDownTimer whose 50 ms
 * ticks map elapsed time to a 0–1 fraction passed to updateProgress. onFinish forces the fraction
 * to 1 and then notifies the listener's onTimeEnd. stopTimer cancels any running timer, and
 * detaching from the window calls it, so no ticks arrive after the view leaves the window. A
 * separate change button calls onChange only while showChange is true.
 */
package com.eltalin.call.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dp.call.R;

import app.util.DisplayUtils;

/**
 * 第一印象
 *
 */
public class FirstImpressionView extends RelativeLayout {

    public interface OnActionListener {

        void onTimeEnd();

        void onChange();
    }

    // 总时间 10S
    private static final int TOTAL_MILLS = 10 * 1000;

    // 更新间隔 50毫秒
    private static final int UPDATE_INTERVAL_MILLS = 50;

    private ProgressBar progressFirstImpression;
    private ImageView ivThumbProgress;
    private TextView tvFirstImpressionTime;
    private ImageView ivChange;

    // 结束时和起始时的thumb的translation差
    private int endThumbTranslation = DisplayUtils.dpToPx(178);

    private OnActionListener onActionListener;
    private boolean showChange = true; // 更换是否显示

    private CountDownTimer timer;

    public FirstImpressionView(Context context) {
        this(context, null);
    }

    public FirstImpressionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstImpressionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private String getFirstImpressionTimeStr(int time) {
        // Pads single digits, so 5 becomes "05" before being formatted into the string resource.
        String timeStr = time < 10 ? "0" + time : String.valueOf(time);
        return getContext().getString(R.string.call_first_impression, timeStr);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_first_impression, this, true);
        progressFirstImpression = rootView.findViewById(R.id.progress_first_impression);
        // Using milliseconds as the max lets updateProgress set progress at millisecond
        // granularity.
        progressFirstImpression.setMax(TOTAL_MILLS);
        ivThumbProgress = rootView.findViewById(R.id.iv_thumb_progress);
        tvFirstImpressionTime = rootView.findViewById(R.id.tv_first_impression_time);
        ivChange = rootView.findViewById(R.id.iv_change);
        ivChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showChange) {
                    return;
                }
                if (onActionListener != null) {
                    onActionListener.onChange();
                }
            }
        });
    }

    private void updateProgress(float progress) {
        if (progressFirstImpression != null) {
            // The bar starts 10% full and fills the remaining 90% over the run: at fraction 0.5,
            // (0.1 + 0.45) × 10000 = 5500.
            progressFirstImpression.setProgress(
                    (int) ((0.1f + progress * 0.9f) * TOTAL_MILLS));
        }
        if (ivThumbProgress != null) {
            ivThumbProgress.setTranslationX(endThumbTranslation * progress);
        }
        if (tvFirstImpressionTime != null) {
            // Elapsed whole seconds are truncated, so fraction 0.25 gives 10 − 2 = 8, and fraction
            // 1 gives 0.
            int time = 10 - (int) (progress * TOTAL_MILLS / 1000);
            tvFirstImpressionTime.setText(getFirstImpressionTimeStr(time));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setShowChange(boolean showChange) {
        this.showChange = showChange;
        if (ivChange != null) {
            ivChange.setVisibility(showChange ? VISIBLE : INVISIBLE);
        }
    }

    public void startTimer() {
        // Cancels any previous timer first, so calling startTimer again restarts from zero instead
        // of running two countdowns.
        stopTimer();

        timer = new CountDownTimer(TOTAL_MILLS, UPDATE_INTERVAL_MILLS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed fraction: with 7500 ms left, (10000 − 7500) / 10000 = 0.25.
                updateProgress((TOTAL_MILLS - millisUntilFinished) / (TOTAL_MILLS * 1f));
            }

            @Override
            public void onFinish() {
                // The last onTick may fire before zero remains, so the display is forced to the
                // full state before the listener is told.
                updateProgress(1);
                if (onActionListener != null) {
                    onActionListener.onTimeEnd();
                }
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
