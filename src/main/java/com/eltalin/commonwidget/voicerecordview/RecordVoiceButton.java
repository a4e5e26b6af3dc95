/*
 * Drives a press-and-hold recording: ACTION_DOWN starts a MediaRecorder writing to targetFile,
 * moves go to the optional RecordControllerView, and ACTION_UP asks the controller which zone the
 * finger was released over, then sends, holds for preview or cancels. The recording and pending
 * flags carry the state between these steps: recording is true only while the recorder runs, and
 * pending marks a stopped recording not yet handed on or dropped. finishRecord checks the length
 * from startTime to stopTime, and cancelRecord deletes the file; both report to the
 * RecordListener.
 */
package com.eltalin.commonwidget.voicerecordview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

import app.voice.RecordListener;
import app.voice.RecordVoiceButtonAttrs;

/**
 * Hold to record a voice message (AAC to the file set by {@link #setRecordPath}). Letting go sends
 * it, unless the finger was over the controller's preview zone (then the recording waits for
 * {@link #finishRecord()} or {@link #cancelRecord()}) or cancel zone (dropped). A recording shorter
 * than a second is dropped. While recording the mic icon follows the loudness.
 */
public class RecordVoiceButton extends AppCompatButton {
    private static final String TAG = "RecordVoiceButton";
    private static final long MIN_RECORD_MS = 1000L;

    private final RecordVoiceButtonAttrs attrs;
    private RecordControllerView controller;
    private RecordListener listener;
    private MediaRecorder recorder;
    private File recordFile;
    private String folderPath;
    private String fileName;
    private long startTime;
    private long stopTime;
    private boolean recording;
    /**
     * True between stopRecord and the finishRecord or cancelRecord that consumes the recording;
     * finishRecord does nothing while it is false.
     */
    private boolean pending;
    private final Drawable[] micIcons;

    /**
     * Runs every 100 ms while recording, swapping the top drawable to show the loudness, or the
     * cancel icon while the finger is over the controller's cancel zone; it stops rescheduling
     * itself once recording is false or the recorder is gone.
     */
    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            try {
                int amplitude = recorder.getMaxAmplitude();
                // getMaxAmplitude is at most 32767, so this maps it to five levels: 20000 * 5 /
                // 32768 = 3 selects the fourth icon; the min keeps the index within the array.
                int level = Math.min(micIcons.length - 1, amplitude * micIcons.length / 32768);
                showIcon(controller != null && controller.isOverCancel() ? attrs.cancelIcon : micIcons[level]);
            } catch (Exception ignored) {
            }
            // Rescheduled even after a failed reading, so one exception does not stop the updates.
            postDelayed(this, 100L);
        }
    };

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        attrs = RecordVoiceButtonAttrs.fromAttributes(context, attributeSet);
        // levelTask picks from these by index, so index 0 is shown for the lowest amplitudes.
        micIcons = new Drawable[]{attrs.micIcon1, attrs.micIcon2, attrs.micIcon3, attrs.micIcon4, attrs.micIcon5};
        if (attrs.background != null) {
            setBackground(attrs.background);
        }
        if (!TextUtils.isEmpty(attrs.voiceBtnText)) {
            setText(attrs.voiceBtnText);
        }
    }

    public void setRecordController(RecordControllerView controller) {
        this.controller = controller;
    }

    public void setRecordVoiceListener(RecordListener listener) {
        this.listener = listener;
    }

    /** Where recordings go: a folder and a file name (an absolute file path is taken as it is). */
    public void setRecordPath(String folderPath, String fileName) {
        this.folderPath = folderPath;
        this.fileName = fileName;
    }

    public File getRecordFile() {
        return recordFile;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (!TextUtils.isEmpty(attrs.tapDownText)) {
                    setText(attrs.tapDownText);
                }
                startRecord();
                // Returning true claims the gesture, so the move, up and cancel events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (controller != null) {
                    controller.onActionMove(event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                restoreText();
                // False when the recorder failed to start; startRecord has then already canceled,
                // and nothing remains to stop.
                if (!recording) {
                    return true;
                }
                int result = controller != null ? controller.onActionUp() : RecordControllerView.RESULT_SEND;
                if (result == RecordControllerView.RESULT_CANCEL) {
                    cancelRecord();
                } else if (result == RecordControllerView.RESULT_PREVIEW) {
                    stopRecord(false);
                } else {
                    stopRecord(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                restoreText();
                if (recording) {
                    if (controller != null) {
                        // reset, unlike onActionUp, clears the controller without firing its
                        // listener callbacks.
                        controller.reset();
                    }
                    cancelRecord();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void restoreText() {
        if (!TextUtils.isEmpty(attrs.voiceBtnText)) {
            setText(attrs.voiceBtnText);
        }
    }

    private File targetFile() {
        // A file name starting with the separator is used as an absolute path, and the folder is
        // ignored.
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(File.separator)) {
            return new File(fileName);
        }
        File folder = TextUtils.isEmpty(folderPath) ? getContext().getCacheDir() : new File(folderPath);
        // With no name set, each recording gets a new time-stamped file in the folder, or in the
        // cache directory when no folder is set.
        String name = TextUtils.isEmpty(fileName) ? "voice_" + System.currentTimeMillis() + ".aac" : fileName;
        return new File(folder, name);
    }

    private void startRecord() {
        // Frees any recorder left from an earlier press, and clears pending so a recording still
        // waiting for preview is no longer finished.
        releaseRecorder();
        pending = false;
        // The listener names the file first (setRecordPath).
        if (listener != null) {
            listener.onRecordStart();
        }
        recordFile = targetFile();
        File parent = recordFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then the output file, prepare and start; here 16 kHz AAC at 32 kbit/s in an ADTS
            // stream.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "recorder failed to start", e);
            // recording is still false here, so cancelRecord only clears pending, deletes any
            // partial file and reports onRecordCancel.
            releaseRecorder();
            cancelRecord();
            return;
        }
        recording = true;
        // Set only after start succeeds, so the measured length excludes setup time.
        startTime = SystemClock.elapsedRealtime();
        if (controller != null) {
            controller.onActionDown();
        }
        post(levelTask);
    }

    /**
     * Stops recording. With send the recording goes to the listener at once; without, it waits
     * for {@link #finishRecord()} or {@link #cancelRecord()}.
     */
    public void stopRecord(boolean send) {
        if (recording) {
            recording = false;
            removeCallbacks(levelTask);
            showIcon(null);
            // Taken before releaseRecorder, whose stop call ends the file.
            stopTime = SystemClock.elapsedRealtime();
            releaseRecorder();
            if (controller != null) {
                controller.reset();
            }
            pending = true;
        }
        // With send set, finishRecord runs even when nothing was recording, handing on a recording
        // left pending by an earlier preview.
        if (send) {
            finishRecord();
        }
    }

    /** Hands the finished recording to the listener (dropped when shorter than a second). */
    public void finishRecord() {
        // Stops a running recording first, so finishRecord alone also works mid-recording.
        if (recording) {
            stopRecord(false);
        }
        if (!pending) {
            return;
        }
        pending = false;
        long length = stopTime - startTime;
        if (length < MIN_RECORD_MS || recordFile == null || !recordFile.exists()) {
            deleteFile();
            if (listener != null) {
                listener.onRecordCancel();
            }
            return;
        }
        if (listener != null) {
            // Length in seconds, rounded to the nearest: 2600 ms gives 3, 1400 ms gives 1.
            listener.onRecordFinish(recordFile, (int) Math.max(1, Math.round(length / 1000.0)));
        }
    }

    /** Drops the recording under way or waiting. */
    public void cancelRecord() {
        if (recording) {
            recording = false;
            removeCallbacks(levelTask);
            showIcon(null);
            releaseRecorder();
        }
        pending = false;
        deleteFile();
        // Reported as canceled even when nothing was recording or pending.
        if (listener != null) {
            listener.onRecordCancel();
        }
    }

    private void deleteFile() {
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
    }

    private void showIcon(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // stop() throws when nothing was recorded
            }
            // release runs even when stop threw, and the field is cleared so a second call does
            // nothing.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Canceling on detach stops the recorder and the level task while the view is gone.
        if (recording) {
            cancelRecord();
        }
        super.onDetachedFromWindow();
    }
}
