/*
 * Drives the label of a resend button. A CountdownTimer ticks, and each tick is sent to a Handler
 * that either shows the remaining seconds as "Ns" or, on 0, restores the enabled resend text.
 * Every tick also saves the remaining seconds and the current time in CacheStore under keys
 * suffixed with key, and the constructor reads both back to work out how much of a saved countdown
 * is left.
 */
package app.util4;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.util.CacheStore;

@SuppressLint({"HandlerLeak","SetTextI18n"})
public class ResendCountdown {
    public final TextView textView;
    public final int totalSeconds;
    public final String key;
    public int remainingSeconds;
    public app.util.CountdownTimer timer;

    public ResendCountdown(TextView textView, String key, int totalSeconds) {
        this.key = key;
        //矫正时间
        int offTime = Integer.parseInt((System.currentTimeMillis() - CacheStore.getInstance().get("now_time" + key, 0L)) / 1000 + "");
        // A saved time later than the current clock gives a negative offset, which is clamped to
        // 0.
        if (offTime < 0) {
            offTime = 0;
        }
        //保存的剩余秒数减去已经过去的秒数
        remainingSeconds = CacheStore.getInstance().get("leave_time" + key, 0) - offTime;
        this.textView = textView;
        this.totalSeconds = totalSeconds;
    }

    // Handler() binds to the Looper of the constructing thread, so instances must be created on a
    // thread that has one. msg.what carries the seconds, and 0 means finished.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                textView.setTextColor(Color.parseColor("#FF3F78"));
                textView.setText("重新发送");
                textView.setEnabled(true);
            } else {
                textView.setTextColor(Color.parseColor("#AFB2BF"));
                textView.setText(msg.what + "s");
            }
        }
    };

    public final void startCountdown(int totalSeconds) {
        if (timer == null) {
            timer = new app.util.CountdownTimer(totalSeconds, 0, new app.util.CountdownTimer.TimerListener() {
                @Override
                public void onTick(int remainSeconds, boolean isLeftOnly) {
                    // When isLeftOnly is false, the label goes to the resend state whatever
                    // remainSeconds is.
                    if (isLeftOnly) {
                        ResendCountdown.this.handler.sendEmptyMessage(remainSeconds);
                    } else {
                        ResendCountdown.this.handler.sendEmptyMessage(0);
                    }
                    //存储剩余秒数
                    CacheStore.getInstance().put("leave_time" + key, remainSeconds);
                    //存储现在的时间
                    CacheStore.getInstance().put("now_time" + key, System.currentTimeMillis());
                }
            });
            timer.start();
        } else {
            // A running timer is stopped and dropped, and the recursive call then takes the first
            // branch and starts a fresh one.
            timer.stop();
            timer = null;
            startCountdown(totalSeconds);
        }
    }

    public void resetAndStart() {
        textView.setEnabled(false);
        startCountdown(totalSeconds);
    }

    // The timer field is not cleared, so the next startCountdown goes through the
    // stop-and-recreate branch.
    public void cancel() {
        if (timer != null) {
            timer.stop();
        }
    }
}
