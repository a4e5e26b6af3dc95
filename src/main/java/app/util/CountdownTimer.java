/*
 * Steps a counter once per second from current toward target on a java.util.Timer thread, counting
 * down when mode is 0 and up when mode is 1. Each step is reported to the listener. The last step
 * reports isRunning false and cancels the timer. Callbacks run on the timer's own thread.
 */
package app.util;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    public Timer timer = null;
    public int current;
    public int target;
    public int mode = 0;
    public TimerListener listener;

    public CountdownTimer(int current, int target, TimerListener listener) {

        this.current = current;
        this.target = target;
        this.listener = listener;

    }

    public void start() {
        // The Timer is created lazily, on the first start only.
        if (timer == null)
            timer = new Timer();

        // The first delay of 0 makes the first tick fire at once. With current 3 and target 0, the
        // ticks report 2 true, then 1 true one second later, then 0 false one second after that,
        // and the timer stops.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A mode other than 0 or 1 matches neither branch, so the ticks keep firing but
                // nothing is counted or reported.
                if (mode == 0) {
                    current--;
                    if (current <= target) {
                        listener.onTick(current, false);
                        stop();
                    } else
                        listener.onTick(current, true);
                } else if (mode ==1) {
                    current++;
                    if (current >= target) {
                        listener.onTick(current, false);
                        stop();
                    } else
                        listener.onTick(current, true);
                }
            }
        }, 0, 1000);
    }

    public void stop() {
        // Timer.cancel also discards any scheduled executions that have not run yet.
        if (timer != null)
            timer.cancel();
    }

    public interface TimerListener {
        /**
         * 시작한 타이머를 반환하는 콜백
         *
         * @param current 현재 진행된 시간
         * @param isRunning 타이머가 진행중인지를 나타냄 (타겟에 도달 시 종료)
         */
        void onTick(int  current, boolean  isRunning);
    }
}
