/*
 * Runs a 60-second countdown on the IntentService worker thread and posts the remaining seconds
 * through RxBus as CountdownEvent objects, ending with a 0 event. A countdown starts only when the
 * intent's mobile value differs from the stored one. The timer is created once and reused, and
 * onDestroy cancels it.
 */
package com.eltalin.account.countdown;

import android.app.IntentService;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.CountdownEvent;

public class CountdownService extends IntentService {

    public static final String SERVICE_NAME = "CountdownService";

    public String mobile;
    public CountDownTimer timer;

    public CountdownService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onDestroy() {
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable final Intent intent) {

        if (TextUtils.isEmpty(mobile) || !intent.getStringExtra("mobile").equals(mobile)) {
            mobile = intent.getStringExtra("mobile");
            if (timer != null) {
                timer.cancel();
            } else {
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onFinish() {
                        RxBus.getDefault().post(new CountdownEvent(0L));
                        Looper.myLooper().quit();
                    }

                    // millisUntilFinished  毫秒
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Adds half a second before dividing so the value rounds to the nearest
                        // second: 59990 ms gives 60, 1490 ms gives 1, and 400 ms gives 0, which is
                        // not posted and leaves the 0 event to onFinish.
                        long time = (millisUntilFinished + 500L) / 1000;
                        if (time != 0) {
                            RxBus.getDefault().post(new CountdownEvent(time));
                        }
                    }
                };
            }
            timer.start();
        }
        // Runs this thread's looper so the timer's callbacks, which are bound to the looper of the
        // thread that created the timer, get delivered; onFinish quits the looper so this call can
        // return.
        Looper.loop();
    }
}
