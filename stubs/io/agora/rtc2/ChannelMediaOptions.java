// Stand-in for the Agora RTC engine's channel options (not served; no audio device here): plain holder.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishMicrophoneTrack;
    public Boolean publishCameraTrack;
    public Integer clientRoleType;
    public Integer channelProfile;
}
