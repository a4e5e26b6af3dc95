// Stand-in for the Agora RTC engine's raw video frame observer (not served; no camera here): nothing delivers frames.
package io.agora.rtc2.video;

public interface IVideoFrameObserver {
}
