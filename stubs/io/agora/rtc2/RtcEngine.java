// Stand-in for the Agora RTC engine (not served; no audio device or media server here): keeps the calls' state
// (channel, role, mute flags, volumes, views, mixing) so it can be read back, and answers through the event
// handlers on the main thread as the engine would: join gives onJoinChannelSuccess with the uid, leave gives
// onLeaveChannel; each tells the app's server (the backend stand-in) that the uid joined or left the channel, as
// the media service does. No sound or picture is sent or received.
package io.agora.rtc2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import com.eltalin.base.network.config.HttpUrlManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {

    private static RtcEngine sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final RtcEngineConfig config;
    private final Map<String, String> parameters = new HashMap<>();
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final IAudioEffectManager audioEffectManager = new IAudioEffectManager();

    private String channelId;
    private int localUid;
    private long joinTime;
    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int audioProfile;
    private int audioScenario;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean speakerphoneEnabled;
    private boolean defaultRouteToSpeakerphone;
    private boolean inEarMonitoring;
    private int inEarMonitoringVolume = 100;
    private int recordingSignalVolume = 100;
    private int playbackSignalVolume = 100;
    private int audioEffectPreset;
    private int volumeIndicationInterval;
    private boolean previewing;
    private boolean frontCamera = true;
    private int localRenderMode;
    private int localMirrorMode;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private IVideoFrameObserver videoFrameObserver;
    private ChannelMediaRelayConfiguration relayConfiguration;
    private int nextStreamId = 1;

    // Audio mixing: no decoder, only the clock of the track.
    private String mixingPath;
    private int mixingDuration;
    private int mixingPositionAtMark;
    private long mixingMark;
    private boolean mixingPlaying;
    private int mixingVolume = 100;
    private int mixingPlayoutVolume = 100;
    private int mixingPitch;
    private int audioTrack;
    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            if (mixingPath != null) {
                clearMixing();
                for (IRtcEngineEventHandler h : handlers) {
                    h.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED);
                    h.onAudioMixingFinished();
                }
            }
        }
    };

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
        if (config.mEventHandler != null) {
            handlers.add(config.mEventHandler);
        }
    }

    /** Makes the engine; a missing context or app id is refused as the engine refuses it. */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context and an app id");
        }
        if (sInstance != null) {
            sInstance.release();
        }
        sInstance = new RtcEngine(config);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    private void release() {
        mainHandler.removeCallbacks(mixingEnd);
        handlers.clear();
        channelId = null;
        mixingPath = null;
    }

    private void post(final Dispatch dispatch) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler h : handlers) {
                    dispatch.to(h);
                }
            }
        });
    }

    private interface Dispatch {
        void to(IRtcEngineEventHandler handler);
    }

    // ---- handlers

    public boolean addHandler(IRtcEngineEventHandler handler) {
        if (handler == null || handlers.contains(handler)) {
            return false;
        }
        return handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    // ---- settings

    public int setParameters(String parameters) {
        // The string is stored as both key and value and never read; the engine parses it as JSON
        // and applies each parameter it names.
        if (parameters == null) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        this.parameters.put(parameters, parameters);
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channelId != null && oldRole != role) {
            post(new Dispatch() {
                @Override
                public void to(IRtcEngineEventHandler h) {
                    h.onClientRoleChanged(oldRole, role);
                }
            });
        }
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
        return 0;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return videoEncoderConfiguration;
    }

    /**
     * Only the interval is kept, and onAudioVolumeIndication is never raised here; the engine
     * reports the speakers' volumes to the handlers at that interval whenever it is above zero.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        defaultRouteToSpeakerphone = defaultToSpeaker;
        speakerphoneEnabled = defaultToSpeaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public boolean isInEarMonitoringEnabled() {
        return inEarMonitoring;
    }

    public int setInEarMonitoringVolume(int volume) {
        inEarMonitoringVolume = volume;
        return 0;
    }

    public int getInEarMonitoringVolume() {
        return inEarMonitoringVolume;
    }

    public int setAudioEffectPreset(int preset) {
        audioEffectPreset = preset;
        return 0;
    }

    public int getAudioEffectPreset() {
        return audioEffectPreset;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    // ---- volumes and mute

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        recordingSignalVolume = volume;
        return 0;
    }

    public int getRecordingSignalVolume() {
        return recordingSignalVolume;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    public int getPlaybackSignalVolume() {
        return playbackSignalVolume;
    }

    public int muteLocalAudioStream(boolean muted) {
        // Only the flag changes here; the engine stops publishing the microphone track. The other
        // mute calls below likewise only set flags.
        localAudioMuted = muted;
        return 0;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    // ---- channel

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        return join(channelId, uid);
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (options != null && options.clientRoleType != null) {
            clientRole = options.clientRoleType;
        }
        return join(channelId, uid);
    }

    private int join(final String channel, int uid) {
        if (channel == null || channel.isEmpty() || channel.length() > 64) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (channelId != null) {
            return Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        // uid 0 asks the engine to pick one.
        final int joinedUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        channelId = channel;
        localUid = joinedUid;
        joinTime = SystemClock.elapsedRealtime();
        // Here the device itself posts the join and leave notices to the app's server; the engine
        // sends no such request to the app's server.
        report("join", channel, joinedUid);
        post(new Dispatch() {
            @Override
            public void to(IRtcEngineEventHandler h) {
                h.onJoinChannelSuccess(channel, joinedUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channelId == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        // Fixed at 1 here; the engine counts the users actually in the channel.
        stats.users = 1;
        report("leave", channelId, localUid);
        channelId = null;
        localUid = 0;
        relayConfiguration = null;
        remoteCanvases.clear();
        post(new Dispatch() {
            @Override
            public void to(IRtcEngineEventHandler h) {
                h.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /**
     * The media service's notice to the app's server (its address as the app keeps it) that this user joined or
     * left (what) the channel, so a call on it is answered or ends there; sent off the main thread on RxJava's io
     * scheduler, as the app's requests go. An unreachable server loses the notice.
     */
    private static void report(final String what, final String channel, final int uid) {
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(HttpUrlManager.getAppHttpUrl() + "rtc/channel/" + what).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(("channelName=" + URLEncoder.encode(channel, "UTF-8") + "&uid=" + uid).getBytes(StandardCharsets.UTF_8));
                    }
                    c.getResponseCode();
                    c.disconnect();
                } catch (IOException e) {
                    // the notice is lost
                }
            }
        });
    }

    /**
     * The other party joins the channel this engine is in (on the real engine a remote user's join arrives
     * from the media server): the handlers get onUserJoined with the uid on the main thread. Returns false
     * when this engine is in no channel.
     */
    public boolean remoteUserJoined(final int uid) {
        if (channelId == null) {
            return false;
        }
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinTime);
        post(new Dispatch() {
            @Override
            public void to(IRtcEngineEventHandler h) {
                h.onUserJoined(uid, elapsed);
            }
        });
        return true;
    }

    /** The other party leaves the channel (reason as the engine gives it: 0 quit, 1 dropped): onUserOffline. */
    public boolean remoteUserLeft(final int uid, final int reason) {
        if (channelId == null) {
            return false;
        }
        post(new Dispatch() {
            @Override
            public void to(IRtcEngineEventHandler h) {
                h.onUserOffline(uid, reason);
            }
        });
        return true;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getLocalUid() {
        return localUid;
    }

    public boolean isInChannel() {
        return channelId != null;
    }

    public int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        if (configuration == null || configuration.getSrcChannelMediaInfo() == null
                || configuration.getDestChannelMediaInfos().isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (channelId == null) {
            return Constants.ERR_NOT_READY;
        }
        relayConfiguration = configuration;
        return 0;
    }

    public int stopChannelMediaRelay() {
        relayConfiguration = null;
        return 0;
    }

    public ChannelMediaRelayConfiguration getChannelMediaRelayConfiguration() {
        return relayConfiguration;
    }

    // ---- data stream

    public int createDataStream(DataStreamConfig config) {
        if (channelId == null) {
            return Constants.ERR_NOT_READY;
        }
        return nextStreamId++;
    }

    /** No one else is in the channel here, so the message reaches no remote user. */
    public int sendStreamMessage(int streamId, byte[] message) {
        if (channelId == null) {
            return Constants.ERR_NOT_READY;
        }
        if (message == null || message.length > 1024) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    // ---- video

    public int setupLocalVideo(VideoCanvas canvas) {
        // Only the canvas is kept; the engine draws the camera picture into its view. Likewise
        // startPreview, switchCamera and registerVideoFrameObserver below only set fields, so no
        // frame ever reaches a view or the observer.
        localCanvas = canvas;
        return 0;
    }

    public VideoCanvas getLocalVideoCanvas() {
        return localCanvas;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public View getRemoteVideoView(int uid) {
        VideoCanvas canvas = remoteCanvases.get(uid);
        return canvas == null ? null : canvas.view;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        localRenderMode = renderMode;
        localMirrorMode = mirrorMode;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return true;
    }

    // ---- audio mixing

    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        // loopback and cycle are ignored here: mixing ends after one pass. The engine plays the
        // file cycle times, or endlessly for -1, and with loopback true plays it only locally.
        if (filePath == null || filePath.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mainHandler.removeCallbacks(mixingEnd);
        mixingPath = filePath;
        // A file that cannot be read gives 0 here, so PLAYING is still reported and no end is ever
        // scheduled; the engine reports AUDIO_MIXING_STATE_FAILED when it cannot open the file.
        mixingDuration = readDuration(filePath);
        mixingPositionAtMark = Math.max(0, startPos);
        mixingMark = SystemClock.elapsedRealtime();
        mixingPlaying = true;
        reportMixing(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        scheduleMixingEnd();
        return 0;
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void scheduleMixingEnd() {
        if (mixingDuration > 0) {
            mainHandler.postDelayed(mixingEnd, Math.max(0, mixingDuration - mixingPositionAtMark));
        }
    }

    private void reportMixing(final int state, final int reason) {
        post(new Dispatch() {
            @Override
            public void to(IRtcEngineEventHandler h) {
                h.onAudioMixingStateChanged(state, reason);
            }
        });
    }

    private void clearMixing() {
        mixingPath = null;
        mixingPlaying = false;
        mixingPositionAtMark = 0;
        mixingDuration = 0;
    }

    public int pauseAudioMixing() {
        if (mixingPath == null || !mixingPlaying) {
            return Constants.ERR_REFUSED;
        }
        mixingPositionAtMark = getAudioMixingCurrentPosition();
        mixingPlaying = false;
        mainHandler.removeCallbacks(mixingEnd);
        reportMixing(Constants.AUDIO_MIXING_STATE_PAUSED, 0);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingPath == null) {
            return Constants.ERR_REFUSED;
        }
        if (!mixingPlaying) {
            mixingMark = SystemClock.elapsedRealtime();
            mixingPlaying = true;
            scheduleMixingEnd();
            reportMixing(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
        }
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingPath == null) {
            return 0;
        }
        mainHandler.removeCallbacks(mixingEnd);
        clearMixing();
        reportMixing(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER);
        return 0;
    }

    /** The file being mixed (playing or paused); null when none. */
    public String getAudioMixingFilePath() {
        return mixingPath;
    }

    /** Milliseconds; 0 when nothing plays or the length is unknown. */
    public int getAudioMixingDuration() {
        return mixingPath == null ? 0 : mixingDuration;
    }

    /** Milliseconds played so far, from the clock. */
    public int getAudioMixingCurrentPosition() {
        if (mixingPath == null) {
            return 0;
        }
        long position = mixingPositionAtMark;
        if (mixingPlaying) {
            position += SystemClock.elapsedRealtime() - mixingMark;
        }
        if (mixingDuration > 0 && position > mixingDuration) {
            position = mixingDuration;
        }
        return (int) position;
    }

    public boolean isAudioMixingPlaying() {
        return mixingPath != null && mixingPlaying;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        return 0;
    }

    public int getAudioMixingVolume() {
        return mixingVolume;
    }

    public int getAudioMixingPlayoutVolume() {
        return mixingPlayoutVolume;
    }

    public int setAudioMixingPitch(int pitch) {
        if (pitch < -12 || pitch > 12) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPitch = pitch;
        return 0;
    }

    public int getAudioMixingPitch() {
        return mixingPitch;
    }

    public int selectAudioTrack(int audioIndex) {
        if (audioIndex < 0) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        audioTrack = audioIndex;
        return 0;
    }

    public int getSelectedAudioTrack() {
        return audioTrack;
    }
}
