package media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * One encoder of a recording (video: GlRenderer, audio: FrameRecorder) with its own thread. The
 * thread waits for frameAvailableSoon and then drains the codec's output into the MediaMuxer; on
 * stopRecording it sends the end of stream, drains what is left, releases the codec and tells the
 * listener (onStopped). prepare sets the codec up and tells the listener (onPrepared).
 */
public abstract class MediaTask implements Runnable {

    /** Told when a task is ready to take frames and when it has finished. */
    public interface MediaTaskListener {
        void onPrepared(MediaTask task);

        void onStopped(MediaTask task);
    }

    private static final String TAG = "MediaTask";
    protected static final int TIMEOUT_USEC = 10000;

    protected final Object sync = new Object();
    protected volatile boolean isCapturing;
    protected volatile boolean requestStop;
    protected boolean isEOS;
    protected boolean muxerStarted;
    protected int trackIndex;
    protected MediaCodec mediaCodec;
    protected final WeakReference<MediaMuxer> muxerRef;
    protected final MediaTaskListener listener;
    private int requestDrain;
    private MediaCodec.BufferInfo bufferInfo;
    private long prevOutputPTSUs;

    public MediaTask(MediaMuxer muxer, MediaTaskListener listener) {
        if (muxer == null) {
            throw new NullPointerException("MediaMuxer is null");
        }
        if (listener == null) {
            throw new NullPointerException("MediaTaskListener is null");
        }
        this.muxerRef = new WeakReference<>(muxer);
        this.listener = listener;
        muxer.addTask(this);
        synchronized (sync) {
            bufferInfo = new MediaCodec.BufferInfo();
            new Thread(this, getClass().getSimpleName()).start();
            try {
                sync.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sets up the codec; called by MediaMuxer.prepare. */
    public abstract void prepare() throws IOException;

    /**
     * Asks the thread to drain the codec soon. Returns false when the task is not capturing (or is
     * stopping), so no frame should be fed.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!isCapturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    @Override
    public void run() {
        synchronized (sync) {
            requestStop = false;
            requestDrain = 0;
            sync.notify();
        }
        boolean localRequestStop;
        boolean localRequestDrain;
        while (true) {
            synchronized (sync) {
                localRequestStop = requestStop;
                localRequestDrain = (requestDrain > 0);
                if (localRequestDrain) {
                    requestDrain--;
                }
            }
            if (localRequestStop) {
                drain();
                signalEndOfInputStream();
                drain();
                releaseEncoder();
                break;
            }
            if (localRequestDrain) {
                drain();
            } else {
                synchronized (sync) {
                    try {
                        if (!requestStop && requestDrain == 0) {
                            sync.wait();
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        synchronized (sync) {
            requestStop = true;
            isCapturing = false;
        }
    }

    public void startRecording() {
        synchronized (sync) {
            isCapturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    public void stopRecording() {
        synchronized (sync) {
            if (!isCapturing || requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    /** Releases the codec, stops this task's share of the muxer and tells the listener. */
    protected void releaseEncoder() {
        try {
            listener.onStopped(this);
        } catch (Exception e) {
            Log.e(TAG, "onStopped failed", e);
        }
        isCapturing = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                Log.e(TAG, "failed releasing MediaCodec", e);
            }
            mediaCodec = null;
        }
        if (muxerStarted) {
            MediaMuxer muxer = muxerRef.get();
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (Exception e) {
                    Log.e(TAG, "failed stopping muxer", e);
                }
            }
            muxerStarted = false;
        }
        bufferInfo = null;
    }

    /** Ends the input: an empty buffer flagged end of stream (the video task overrides this). */
    protected void signalEndOfInputStream() {
        encode(null, 0, getPTSUs());
    }

    /** Queues length bytes of raw input (null: end of stream) with the given time in µs. */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (!isCapturing || mediaCodec == null) {
            return;
        }
        while (isCapturing) {
            int inputIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (inputIndex >= 0) {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
                if (inputBuffer != null) {
                    inputBuffer.clear();
                    if (buffer != null) {
                        inputBuffer.put(buffer);
                    }
                }
                if (length <= 0) {
                    isEOS = true;
                    mediaCodec.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaCodec.queueInputBuffer(inputIndex, 0, length, presentationTimeUs, 0);
                }
                break;
            }
        }
    }

    /** Moves every encoded buffer the codec has ready into the muxer. */
    protected void drain() {
        if (mediaCodec == null) {
            return;
        }
        MediaMuxer muxer = muxerRef.get();
        if (muxer == null) {
            return;
        }
        int tries = 0;
        while (isCapturing) {
            int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!isEOS && ++tries > 5) {
                    break;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    throw new IllegalStateException("format changed twice");
                }
                MediaFormat format = mediaCodec.getOutputFormat();
                trackIndex = muxer.addTrack(format);
                muxerStarted = true;
                if (!muxer.start()) {
                    synchronized (muxer) {
                        while (!muxer.isStarted()) {
                            try {
                                muxer.wait(100);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
            } else if (outputIndex >= 0) {
                ByteBuffer encoded = mediaCodec.getOutputBuffer(outputIndex);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The config data went to the muxer with the track format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && encoded != null) {
                    tries = 0;
                    if (!muxerStarted) {
                        throw new IllegalStateException("drain: muxer not started");
                    }
                    bufferInfo.presentationTimeUs = getPTSUs();
                    muxer.writeSampleData(trackIndex, encoded, bufferInfo);
                    prevOutputPTSUs = bufferInfo.presentationTimeUs;
                }
                mediaCodec.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isCapturing = false;
                    break;
                }
            }
        }
    }

    /** Now in µs, never earlier than the last written sample (the muxer needs rising times). */
    protected long getPTSUs() {
        long result = System.nanoTime() / 1000L;
        if (result < prevOutputPTSUs) {
            result = prevOutputPTSUs;
        }
        return result;
    }
}
