/*
 * Holds six string fields as a mutable bean with a plain getter and setter for each. toString
 * prints five of them and leaves avatar out.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomNobelBean {

	private String avatar;
	private String content;
	/**
	 * The underscore name is used by both accessors as it stands, getDynamic_image and
	 * setDynamic_image.
	 */
	private String dynamic_image;
	private String netEaseRoomId;
	private String nickname;
	private String title;

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getDynamic_image() {
		return dynamic_image;
	}

	public String getNetEaseRoomId() {
		return netEaseRoomId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTitle() {
		return title;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDynamic_image(String dynamic_image) {
		this.dynamic_image = dynamic_image;
	}

	public void setNetEaseRoomId(String netEaseRoomId) {
		this.netEaseRoomId = netEaseRoomId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Lists fields in an order that differs from their declaration. Avatar is absent, so a logged
	 * instance does not show it.
	 */
	@Override
	public String toString() {
		return "ChatRoomNobelBean{" +
				"dynamic_image='" + dynamic_image + '\'' +
				", netEaseRoomId='" + netEaseRoomId + '\'' +
				", nickname='" + nickname + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
