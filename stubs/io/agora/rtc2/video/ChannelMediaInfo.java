// Stand-in for the Agora RTC engine's relay channel info (not served; no network media here): plain holder.
package io.agora.rtc2.video;

public class ChannelMediaInfo {
    public String channelName;
    public String token;
    public int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
