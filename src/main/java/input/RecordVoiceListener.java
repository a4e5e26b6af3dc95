package input;

import java.io.File;

/**
 * The private chat input's voice recording: start, the finished file with its length in seconds,
 * cancel, and the preview's cancel and send buttons.
 */
public interface RecordVoiceListener {

    void onStartRecord();

    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();
}
