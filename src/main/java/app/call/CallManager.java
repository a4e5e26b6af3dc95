/*
 * Wraps one Agora RtcEngine held in a static field, so the static helpers and every CallManager
 * object drive the same engine. initEngine or initEngineWithVideo must run first. They build the
 * engine with a shared RtcEventHandler, a log file and an app ID chosen by environment. The
 * instance methods that reach the engine do nothing while it is null. getInstance lazily makes the
 * object that leaveChannel discards, while the static engine outlives it. Audio routing through
 * AudioPlayer sits beside the engine calls and does not touch the engine.
 */
package app.call;

import android.content.Context;
import android.util.Log;

import app.audio.AudioPlayer;
import app.rtc.RtcEventHandler;
import app.util.AppContextHolder;
import app.util4.ProcessUtil;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.config.HttpUrlManager;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;

public class CallManager {

    /**
     * Made on demand by getInstance and set back to null by leaveChannel, so later calls get a
     * fresh object.
     */
    public static CallManager instance;
    public boolean enabled = true;
    public String tag = "ChatCallManager";
    public static Context appContext;
    /**
     * None of these three flags is set to true in this class; reset clears the last two.
     */
    public static boolean initialized;
    public static boolean audioReady;
    public static boolean channelJoined;

    /**
     * Assigned a newly created engine by each call to initEngine or initEngineWithVideo; the
     * methods below read it from here.
     */
    public static RtcEngine engine;
    /**
     * Created on the first init call and handed to every later engine config, so all engines
     * report to the same handler.
     */
    public static RtcEventHandler eventHandler;
    // Room flags the chat room screen clears on each room (type) change and after joining:
    // gameMixingEnabled is set for game rooms (type 7, game type 5 and up) that mix game audio.
    public static boolean audioFlag;
    public static boolean gameMixingEnabled;

    public CallManager() {
    }

    /**
     * Double-checked locking. The unlocked test skips the lock once an instance exists. The second
     * test inside the lock stops two threads that both saw null from each making one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the SDK log folder, with a separate folder for the chat room case. With a files dir of
     * /data/x/files and isChatroom true, the result is /data/x/files/agora-chatroom/log. If
     * getFilesDir returns null, it falls back to the external cache dir plus the package name.
     */
    public static String getLogDirectory(boolean isChatroom) {
        Context context = AppContextHolder.getContext();
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            return isChatroom ? filesDir.getAbsolutePath() + File.separator + "agora-chatroom" + "/log" : filesDir.getAbsolutePath() + File.separator + "agora" + "/log";
        } else {
            return isChatroom ? context.getExternalCacheDir().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "agora-chatroom" + "/log" : context.getExternalCacheDir().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "agora" + "/log";
        }
    }

    public static String getLogFilePath(boolean isChatroom) {
        return getLogDirectory(isChatroom) + File.separator + "agora-rtc.log";
    }

    /**
     * Creates and returns the audio engine. With openMedioManager false, configureAudio sets the
     * audio profile and enables audio here; with true, that step is left to the caller.
     */
    public static RtcEngine initEngine(Context context, Boolean openMedioManager) {
        appContext = context;
        String appId;
        try {
            if (eventHandler == null) {
                eventHandler = new RtcEventHandler();
            }
            RtcEngineConfig config = new RtcEngineConfig();
            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
            // The process check decides which of the two log folders the SDK writes to.
            logConfig.filePath = getLogFilePath(ProcessUtil.isInChatroom());
            logConfig.fileSizeInKB = 2048;
            logConfig.level = 15;
            config.mLogConfig = logConfig;
            // An environment value above 1 selects the first app ID; every other value selects the
            // second.
            if (HttpUrlManager.getEnvironment() > 1) {
                appId = "YOUR_AGORA_APP_ID_1";
            } else {
                appId = "YOUR_AGORA_APP_ID_2";
            }
            config.mAppId = appId;
            config.mEventHandler = eventHandler;
            config.mContext = appContext;
            engine = RtcEngine.create(config);
            engine.setParameters("{\"rtc.log_filter\": 65535}");
            engine.setParameters("{\"che.video.moreFecSchemeEnable\":true}");
            engine.setChannelProfile(1);
            engine.setClientRole(1);
            if (!openMedioManager) {
                configureAudio();
            }

            return engine;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }


    /**
     * The name the call screens use for initEngine.
     */
    public static RtcEngine init(Context context, Boolean openMedioManager) {
        return initEngine(context, openMedioManager);
    }

    /**
     * 初始化有视频的引擎
     */
    public static void initEngineWithVideo(Context context) {
        // Same setup as initEngine, plus a 1280x720, 15 fps, fixed-portrait encoder, with both
        // audio and video enabled. It returns nothing, so callers read the engine through
        // getEngine. It does not call configureAudio, so no audio profile is set.
        appContext = context;
        String appId = "";
        try {
            if (eventHandler == null) {
                eventHandler = new RtcEventHandler();
            }
            RtcEngineConfig config = new RtcEngineConfig();
            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
            logConfig.filePath = getLogFilePath(ProcessUtil.isInChatroom());
            logConfig.fileSizeInKB = 2048;
            logConfig.level = 15;
            config.mLogConfig = logConfig;
            if (HttpUrlManager.getEnvironment() > 1) {
                appId = "YOUR_AGORA_APP_ID_1";
            } else {
                appId = "YOUR_AGORA_APP_ID_2";
            }
            config.mAppId = appId;
            config.mEventHandler = eventHandler;
            config.mContext = appContext;
            engine = RtcEngine.create(config);
            engine.setParameters("{\"rtc.log_filter\": 65535}");
            engine.setParameters("{\"che.video.moreFecSchemeEnable\":true}");
            VideoEncoderConfiguration videoConfig = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
            engine.setVideoEncoderConfiguration(videoConfig);
            engine.setChannelProfile(1);
            engine.setClientRole(1);
            engine.enableAudio();
            engine.enableVideo();
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Reapplies the same channel profile and client role as init, sets the audio profile and
     * enables audio. Does nothing before an engine exists.
     */
    public static void configureAudio() {
        if (engine != null) {
            engine.setChannelProfile(1);
            engine.setClientRole(1);
            engine.setAudioProfile(4, 3);
            engine.enableAudio();
        }
    }

    /**
     * Joins with an empty token and empty optional info and returns the SDK's result code; an init
     * method must have run first.
     */
    public static int joinChannel(String channelId, int uid) {
        return engine.joinChannel("", channelId, "", uid);
    }

    /**
     * Clears the channel flags. When an engine exists, it also puts the microphone volume back to
     * 100 through getInstance, which recreates the instance if leaveChannel had dropped it.
     */
    public static void reset() {
        channelJoined = false;
        audioReady = false;
        if (engine != null) {
            getInstance().setRecordingVolume(100);
        }
    }


    public void enableAudio() {
        if (engine != null) {
            engine.enableAudio();
        }
    }

    //开启视频
    public void enableLocalVideo(boolean enable) {
        StringBuilder sb = new StringBuilder();
        sb.append("enable:");
        sb.append(enable);
        if (engine != null) {
            engine.enableLocalVideo(enable);
        }

    }

    public RtcEngine getEngine() {
        return engine;
    }

    /**
     * Drops the singleton before leaving, so the next getInstance builds a new object, while the
     * static engine reference is kept.
     */
    public void leaveChannel() {
        if (instance != null) {
            instance = null;
        }
        if (engine != null) {
            engine.leaveChannel();
        }
    }


    public void logUserGender() {
        UserCache.getLoginInfo().getUserInfo().getGender().intValue();
    }

    /**
     * Same engine call as setLocalAudioMuted; setMicMute and prepareMatchCall go through this one.
     */
    public void muteLocalAudio(boolean mute) {
        if (engine != null) {
            engine.muteLocalAudioStream(mute);
        }
    }

    //关闭视频
    public void muteLocalVideo(boolean mute) {
        if (engine != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("是否静音视频流:");
            sb.append(!mute);
            // The flag is negated before it reaches the engine: muteLocalVideo(true) calls
            // muteLocalVideoStream(false).
            engine.muteLocalVideoStream(!mute);
        }

    }

    public void onCallEvent() {
    }

    public void setLocalAudioMuted(boolean mute) {
        if (engine != null) {
            engine.muteLocalAudioStream(mute);
        }

    }

    public void setMicMute(boolean mute) {
        muteLocalAudio(mute);
    }

    /**
     * Match calls keep the mic closed through the start countdown; setMicMute(false) opens it at
     * the end.
     */
    public void prepareMatchCall() {
        setMicMute(true);
    }

    /**
     * Starts the call's audio on the second call channel, the way channel 1 does.
     */
    public void startYxCall() {
        enableAudio();
    }

    public void releaseCallResources() {
        // Turns the speaker off only when a headset is connected; the RTC engine is not touched.
        if (AudioPlayer.getInstance().isHeadsetConnected()) {
            AudioPlayer.getInstance().speakerOff();
        }
    }

    public void resumeCall() {
        // Stops AudioPlayer playback, leaving the engine as it is.
        AudioPlayer.getInstance().stop();
    }

    public void setPlaybackVolume(boolean boost) {
        if (engine != null) {
            // Example: boost true sets the playback signal volume to 300; false sets it back to
            // 100.
            engine.adjustPlaybackSignalVolume(boost ? 300 : 100);
        }

    }

    //设置麦克风音量
    public void setRecordingVolume(int volume) {
        if (engine != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("setAdjustRecordingSignalVolume:");
            sb.append(volume);
            engine.adjustRecordingSignalVolume(volume);
        }
    }

    public void setSpeakerphoneEnabled(boolean enabled) {
        if (engine != null) {
            engine.setEnableSpeakerphone(enabled);
        }
    }
}
