// Stand-in for the Agora RTC engine's data stream settings (not served; no audio device here): plain holder.
package io.agora.rtc2;

public class DataStreamConfig {
    public boolean syncWithAudio;
    public boolean ordered;
}
