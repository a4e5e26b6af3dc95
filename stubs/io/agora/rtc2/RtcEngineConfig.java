// Stand-in for the Agora RTC engine's configuration (not served; no audio device here): plain holder of what the app sets.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig = new LogConfig();

    public static class LogConfig {
        public String filePath;
        public int fileSizeInKB = -1;
        public int level;
    }
}
