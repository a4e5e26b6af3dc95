/*
 * Callbacks for a voice recording: it started, it finished with a file and duration, or it was
 * cancelled.
 */
package app.voice;

import java.io.File;

public interface RecordListener {
    void onRecordStart();
    void onRecordFinish(File file, int duration);
    void onRecordCancel();
}
