// Stand-in for RongCloud IM kit's voice-file downloader: written from the app's calls.
package io.rong.imkit.manager.hqvoicemessage;

/**
 * A received voice's file is fetched by the client as it arrives (RongIMClient's receive path);
 * this service only records whether it may run (it stops without the storage permission).
 */
public class HQVoiceMsgDownloadManager {
    private static final HQVoiceMsgDownloadManager INSTANCE = new HQVoiceMsgDownloadManager();
    private boolean running = true;

    public static HQVoiceMsgDownloadManager getInstance() {
        return INSTANCE;
    }

    public void pauseDownloadService() {
        running = false;
    }

    public void resumeDownloadService() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }
}
