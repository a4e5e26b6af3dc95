package media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The output file of a recording (MP4) and its encoders: a video task (GlRenderer) and an audio
 * task (FrameRecorder) register themselves when built. The file starts once every registered task
 * has added its track, and is closed when the last one stops.
 */
public class MediaMuxer {

    private final String outputPath;
    private final android.media.MediaMuxer muxer;
    private int encoderCount;
    private int startedCount;
    private boolean isStarted;
    private MediaTask videoTask;
    private MediaTask audioTask;

    public MediaMuxer(String outputPath) throws IOException {
        this.outputPath = outputPath;
        this.muxer = new android.media.MediaMuxer(outputPath, android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public String getOutputPath() {
        return outputPath;
    }

    void addTask(MediaTask task) {
        if (task instanceof GlRenderer) {
            if (videoTask != null) {
                throw new IllegalArgumentException("video task already added");
            }
            videoTask = task;
        } else {
            if (audioTask != null) {
                throw new IllegalArgumentException("audio task already added");
            }
            audioTask = task;
        }
        encoderCount = (videoTask != null ? 1 : 0) + (audioTask != null ? 1 : 0);
    }

    public void prepare() throws IOException {
        if (videoTask != null) {
            videoTask.prepare();
        }
        if (audioTask != null) {
            audioTask.prepare();
        }
    }

    public void startRecording() {
        if (videoTask != null) {
            videoTask.startRecording();
        }
        if (audioTask != null) {
            audioTask.startRecording();
        }
    }

    public void stopRecording() {
        if (videoTask != null) {
            videoTask.stopRecording();
        }
        videoTask = null;
        if (audioTask != null) {
            audioTask.stopRecording();
        }
        audioTask = null;
    }

    public synchronized boolean isStarted() {
        return isStarted;
    }

    /** Counts a task as ready; true once all are, and the file is started. */
    synchronized boolean start() {
        startedCount++;
        if (encoderCount > 0 && startedCount == encoderCount) {
            muxer.start();
            isStarted = true;
            notifyAll();
        }
        return isStarted;
    }

    /** Counts a task as finished; the file is closed after the last one. */
    synchronized void stop() {
        startedCount--;
        if (encoderCount > 0 && startedCount <= 0) {
            if (isStarted) {
                muxer.stop();
            }
            muxer.release();
            isStarted = false;
        }
    }

    synchronized int addTrack(MediaFormat format) {
        if (isStarted) {
            throw new IllegalStateException("muxer already started");
        }
        return muxer.addTrack(format);
    }

    synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (startedCount > 0 && isStarted) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }
}
