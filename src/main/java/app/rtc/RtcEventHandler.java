/*
 * Fans out RTC engine callbacks: each override walks the handler list and calls the same method
 * with the same arguments on every entry, so a screen implements only the callbacks it needs.
 * Registration and dispatch share only the handler list; since it is copy-on-write, a loop runs
 * over the entries present when it started, and a handler added or removed meanwhile, even from
 * inside a callback, counts only from the next event. Callbacks this class does not override are
 * not forwarded to any added handler.
 */
package app.rtc;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one event handler given to the RTC engine (CallManager.eventHandler): hands every callback on
 * to the handlers the screens add (addHandler) and take away (removeHandler), in the order added.
 */
public class RtcEventHandler extends IRtcEngineEventHandler {

    /**
     * Copy-on-write: each add or remove copies the array, which suits a list read on every
     * callback and changed rarely; iterating it never throws ConcurrentModificationException.
     */
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();

    /** Null and duplicate handlers are ignored. */
    public void addHandler(IRtcEngineEventHandler handler) {
        // contains compares with equals, so a handler equal to one already in the list is skipped
        // and each handler gets every event once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        // Removing a handler that is absent, or null, leaves the list as it is.
        handlers.remove(handler);
    }

    /** Drops every added handler (the call screen leaving the engine). */
    public void clearHandlers() {
        handlers.clear();
    }

    /**
     * An exception thrown by one handler ends the loop, so the handlers after it miss that event;
     * the same holds for every override below.
     */
    @Override
    public void onError(int err) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onError(err);
        }
    }

    /**
     * Nothing is replayed: a handler added after the join has fired never receives it and sees
     * only later events.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    /**
     * stats is the one object the engine passed; every handler receives the same instance.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLeaveChannel(stats);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onClientRoleChanged(oldRole, newRole);
        }
    }

    /**
     * The dispatcher keeps no per-user state, so a screen that adds its handler late does not
     * learn of users who joined before.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onUserEnableLocalVideo(uid, enabled);
        }
    }

    /**
     * The speakers array is shared by all handlers, not copied per handler, so one that changes
     * its entries changes what the handlers after it see.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reasonCode) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioMixingStateChanged(state, reasonCode);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onAudioMixingFinished();
        }
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onChannelMediaRelayStateChanged(state, code);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onLocalVideoStateChanged(source, state, error);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    /**
     * data is handed on as the same byte array to each handler in turn; a handler that edits it
     * alters the input of every handler after it.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onStreamMessage(uid, streamId, data);
        }
    }

    /**
     * Like every override here, it forwards the engine's values unchanged and adds no logic of its
     * own.
     */
    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        for (IRtcEngineEventHandler handler : handlers) {
            handler.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }
}
