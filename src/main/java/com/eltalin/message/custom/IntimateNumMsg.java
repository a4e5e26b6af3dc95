/*
 * Serializable holder for a uid's intimateNum, kept both as a string and as the float
 * newIntimateNum, plus an event string.
 */
package com.eltalin.message.custom;

import android.text.TextUtils;

import java.io.Serializable;

public class IntimateNumMsg  implements Serializable {

	private String intimateNum;
	private String uid;

	private float newIntimateNum;
	/**
	 * 用于处理亲密度值的事件
	 */
	private String event;

	public String getEvent() {
		return event;
	}

	public String getIntimateNum() {
		// A null or empty intimateNum reads as "0", so callers can parse the result without a null
		// check; for example, after setIntimateNum("") this returns "0".
		return TextUtils.isEmpty(intimateNum) ? "0" : intimateNum;
	}

	public float getNewIntimateNum() {
		return newIntimateNum;
	}

	public String getUid() {
		return uid;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setIntimateNum(String intimateNum) {
		this.intimateNum = intimateNum;
	}

	public void setNewIntimateNum(float newIntimateNum) {
		this.newIntimateNum = newIntimateNum;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// newIntimateNum is left out of this text, and intimateNum is printed raw, so an unset
		// value shows as 'null' rather than "0".
		return "IntimateNumMsg{" +
				"intimateNum='" + intimateNum + '\'' +
				", uid='" + uid + '\'' +
				", event='" + event + '\'' +
				'}';
	}
}
