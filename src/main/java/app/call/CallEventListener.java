/*
 * Declares four callbacks: a channel join result, a state and reason pair, remote video size and
 * delay, and per-user volume.
 */
package app.call;

public interface CallEventListener {

    void onJoinSuccess(String channel, int elapsed, int uid);

    void onStateChanged(int state, int reason);

    void onRemoteVideoStats(int uid, int width, int height, int delay);

    void onVolumeChanged(int uid, int volume);
}
