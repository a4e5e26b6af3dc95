/*
 * Sets up a mono AAC-LC encoder in prepare. Once startRecording has marked the task as capturing,
 * a second thread reads PCM from the microphone and queues it through encode. Each chunk also
 * calls frameAvailableSoon, so the base task's own thread drains the codec into the muxer.
 * releaseEncoder clears the audio thread so that a later startRecording can start a fresh one.
 */
package media;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The audio encoder of a recording: reads the microphone (44.1 kHz mono, 16 bit) on its own
 * thread while recording and encodes it to AAC for the MediaMuxer. Needs the RECORD_AUDIO
 * permission.
 */
public class FrameRecorder extends MediaTask {

    private static final String TAG = "FrameRecorder";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int FRAMES_PER_BUFFER = 25;

    private Thread audioThread;

    public FrameRecorder(MediaMuxer muxer, MediaTaskListener listener) {
        super(muxer, listener);
    }

    @Override
    public void prepare() throws IOException {
        // Reset so a task prepared again starts with no track, which is set once drain sees the
        // output format, and with no end of stream.
        trackIndex = -1;
        muxerStarted = isEOS = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        listener.onPrepared(this);
    }

    @Override
    public void startRecording() {
        // The base call comes first so isCapturing is already true when the capture loop first
        // checks it; otherwise the loop would end at once.
        super.startRecording();
        if (audioThread == null) {
            audioThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    capture();
                }
            }, "FrameRecorderAudio");
            audioThread.start();
        }
    }

    @Override
    protected void releaseEncoder() {
        audioThread = null;
        super.releaseEncoder();
    }

    @SuppressLint("MissingPermission")
    private void capture() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // With these constants this is 1024 × 25 = 25600 bytes, unless the platform minimum is
        // larger.
        int bufferSize = Math.max(SAMPLES_PER_FRAME * FRAMES_PER_BUFFER, minBufferSize);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord not initialized");
                return;
            }
            // Each read fills at most 1024 bytes, that is 512 mono 16-bit samples.
            ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
            audioRecord.startRecording();
            try {
                while (isCapturing && !requestStop && !isEOS) {
                    buffer.clear();
                    int read = audioRecord.read(buffer, SAMPLES_PER_FRAME);
                    if (read > 0) {
                        // read(ByteBuffer) does not move the position, so it is set by hand and
                        // then flipped, leaving exactly read bytes for encode to copy.
                        buffer.position(read);
                        buffer.flip();
                        encode(buffer, read, getPTSUs());
                        frameAvailableSoon();
                    }
                }
                frameAvailableSoon();
            } finally {
                // Stops the microphone even when encode throws; the outer finally then releases
                // it, also after the not-initialized return.
                audioRecord.stop();
            }
        } catch (Exception e) {
            Log.e(TAG, "audio capture failed", e);
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }
}
