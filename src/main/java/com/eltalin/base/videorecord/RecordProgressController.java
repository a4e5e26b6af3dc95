package com.eltalin.base.videorecord;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Keeps the recorded length of a take between {@link RecordActivity#MIN_DURATION} and
 * {@link RecordActivity#MAX_DURATION}: while recording it fills the progress bar and runs the
 * chronometer, tells the listener once the shortest keepable length is passed and when the
 * longest is reached.
 */
public class RecordProgressController {

    public interface RecordingLengthChangedListener {
        /** The recorded length passed the shortest keepable length (true). */
        void passMinPoint(boolean over);

        /** The recorded length reached the longest allowed. */
        void passMaxPoint();
    }

    private static final long TICK_MS = 50L;

    private final RecordProgressView progressView;
    private final Chronometer chronometer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long minDuration;
    private final long maxDuration;
    private RecordingLengthChangedListener listener;
    private boolean started;
    private boolean recording;
    private boolean passMin;
    private boolean passMax;
    /** Length recorded before the current part, and when the current part began. */
    private long recordedBefore;
    private long partStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            update();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public RecordProgressController(RecordProgressView progressView, Chronometer chronometer) {
        this.progressView = progressView;
        this.chronometer = chronometer;
        this.minDuration = RecordActivity.MIN_DURATION;
        this.maxDuration = RecordActivity.MAX_DURATION;
        if (progressView != null) {
            progressView.setMinPoint(minDuration / (float) maxDuration);
        }
    }

    public void setRecordingLengthChangedListener(RecordingLengthChangedListener listener) {
        this.listener = listener;
    }

    /** Ready for takes: an empty bar. */
    public void start() {
        started = true;
        recordedBefore = 0;
        passMin = false;
        passMax = false;
        if (progressView != null) {
            progressView.setProgress(0f);
        }
    }

    public void startRecording() {
        if (!started || recording) {
            return;
        }
        recording = true;
        partStart = SystemClock.elapsedRealtime();
        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime() - recordedBefore);
            chronometer.start();
        }
        handler.post(tick);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        update();
        recordedBefore = getRecordedTime();
        recording = false;
        handler.removeCallbacks(tick);
        if (chronometer != null) {
            chronometer.stop();
        }
    }

    /** Recorded length in ms. */
    public long getRecordedTime() {
        long total = recordedBefore;
        if (recording) {
            total += SystemClock.elapsedRealtime() - partStart;
        }
        return Math.min(total, maxDuration);
    }

    public boolean isPassMinPoint() {
        return passMin;
    }

    public boolean isPassMaxPoint() {
        return passMax;
    }

    private void update() {
        long length = getRecordedTime();
        if (progressView != null) {
            progressView.setProgress(length / (float) maxDuration);
        }
        if (!passMin && length >= minDuration) {
            passMin = true;
            if (listener != null) {
                listener.passMinPoint(true);
            }
        }
        if (!passMax && length >= maxDuration) {
            passMax = true;
            if (listener != null) {
                listener.passMaxPoint();
            }
        }
    }

    public void stop() {
        stopRecording();
        started = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
