/*
 * Carries two integer status codes, one for video and one for voice, on top of whatever BaseBean
 * supplies; both read 0 until set.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.base.BaseBean;

public class SayuOnlineStatus extends BaseBean {

	private int videoStatus;
	private int voiceStatus;

	public int getVideoStatus() {
		return videoStatus;
	}

	public int getVoiceStatus() {
		return voiceStatus;
	}

	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}

	public void setVoiceStatus(int voiceStatus) {
		this.voiceStatus = voiceStatus;
	}
}
