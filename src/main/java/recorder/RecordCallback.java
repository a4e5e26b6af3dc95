/*
 * Receives recorder events: ready, elapsed milliseconds per frame, and the finished file.
 */
package recorder;

import java.io.File;

public interface RecordCallback {
    void onPrepared();

    void onProcess(Long time);

    void onFinish(File outputFile);
}
