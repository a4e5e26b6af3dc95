/*
 * Holds one gift-ranking entry: the sender's profile fields and the gift's id, name, icon, count
 * and price, as a mutable bean. getOfficialIdentifyIconList lazily stores an empty ArrayList like
 * ChatRoomMemberDetailInfo does. getVip, however, returns the field unchanged and may yield null.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomRankGiftInfo {

	private int age;
	private String avatar;
	private int gender;
	private String giftIcon;
	private int giftId;
	private String giftName;
	private int giftNum;
	/**
	 * giftNum and giftPrice are kept as separate ints; no total is stored or computed in this
	 * class.
	 */
	private int giftPrice;
	private String nickName;
	private String nobleDynamicImage;
	/**
	 * The field and its accessors keep the mixed-case spelling riChGrade exactly as written.
	 */
	private int riChGrade;
	private String uid;
	private List<String> officialIdentifyIconList;
	private ChatRoomVip vip;

	public int getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public int getGiftNum() {
		return giftNum;
	}

	public int getGiftPrice() {
		return giftPrice;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNobleDynamicImage() {
		return nobleDynamicImage;
	}

	public int getRiChGrade() {
		return riChGrade;
	}

	public String getUid() {
		return uid;
	}


	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	public void setGiftPrice(int giftPrice) {
		this.giftPrice = giftPrice;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNobleDynamicImage(String nobleDynamicImage) {
		this.nobleDynamicImage = nobleDynamicImage;
	}

	public void setRiChGrade(int riChGrade) {
		this.riChGrade = riChGrade;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * A null field becomes a new empty ArrayList that is stored, so later calls return the same
	 * list, and edits to it persist in this bean.
	 */
	public List<String> getOfficialIdentifyIconList() {
		if (officialIdentifyIconList == null) {
			officialIdentifyIconList = new ArrayList<>();
		}
		return officialIdentifyIconList;
	}

	public void setOfficialIdentifyIconList(List<String> officialIdentifyIconList) {
		this.officialIdentifyIconList = officialIdentifyIconList;
	}

	/**
	 * No default is created here, so callers must handle null when no vip was set.
	 */
	public ChatRoomVip getVip() {
		return vip;
	}

	public void setVip(ChatRoomVip vip) {
		this.vip = vip;
	}
}
