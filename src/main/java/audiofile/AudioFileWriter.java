package audiofile;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file, overwritten on each start. The platform has no MP3
 * encoder, so the file holds AAC (in an MPEG-4 container) whatever its name; the platform's
 * players read it by its content.
 */
public class AudioFileWriter {

    private final File file;
    private MediaRecorder mediaRecorder;

    public AudioFileWriter(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    /**
     * Starts recording. Throws IllegalStateException while already recording, IOException when
     * the recorder cannot be prepared on the file.
     */
    public void start() throws IOException {
        if (mediaRecorder != null) {
            throw new IllegalStateException("already recording");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mediaRecorder = recorder;
    }

    /** Stops and closes the file; does nothing when not recording. */
    public void stop() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid data; the file is then unusable.
            file.delete();
        } finally {
            recorder.release();
        }
    }
}
