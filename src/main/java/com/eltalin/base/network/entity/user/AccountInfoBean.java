/*
 * Holds one account's figures as a plain bean. It has a uid string, three float amounts and an int
 * heartbeats count. It also has icon and grade strings for the room medal, charm and riches, plus
 * a room medal title. Every getter and setter returns or stores its field unchanged, with no
 * defaults, checks or conversion.
 */
package com.eltalin.base.network.entity.user;

public class AccountInfoBean {
	private String uid;
	/**
	 * cans, balanceD and balanceU are floats, so a value such as 0.1 is held only approximately.
	 * Format these values before showing them instead of printing the raw float.
	 */
	private float cans;
	private float balanceD;
	private float balanceU;
	private int heartbeats;
	private String roomMedalTitle;
	private String roomMedalIcon;
	/**
	 * Grades are strings, not ints, so ordering them needs parsing; as text, "10" sorts before
	 * "9".
	 */
	private String roomMedalGrade;
	private String charmIcon;
	private String charmGrade;
	private String richesIcon;
	private String richesGrade;
	
	public String getUid() {
		return uid;
	}

	public float getCans() {
		return cans;
	}

	public float getBalanceD() {
		return balanceD;
	}

	public float getBalanceU() {
		return balanceU;
	}

	public int getHeartbeats() {
		return heartbeats;
	}

	public String getRoomMedalTitle() {
		return roomMedalTitle;
	}

	public String getRoomMedalIcon() {
		return roomMedalIcon;
	}

	public String getRoomMedalGrade() {
		return roomMedalGrade;
	}

	public String getCharmIcon() {
		return charmIcon;
	}

	public String getCharmGrade() {
		return charmGrade;
	}

	public String getRichesIcon() {
		return richesIcon;
	}

	public String getRichesGrade() {
		return richesGrade;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCans(float cans) {
		this.cans = cans;
	}

	public void setBalanceD(float balanceD) {
		this.balanceD = balanceD;
	}

	public void setBalanceU(float balanceU) {
		this.balanceU = balanceU;
	}

	public void setHeartbeats(int heartbeats) {
		this.heartbeats = heartbeats;
	}

	public void setRoomMedalTitle(String roomMedalTitle) {
		this.roomMedalTitle = roomMedalTitle;
	}

	public void setRoomMedalIcon(String roomMedalIcon) {
		this.roomMedalIcon = roomMedalIcon;
	}

	public void setRoomMedalGrade(String roomMedalGrade) {
		this.roomMedalGrade = roomMedalGrade;
	}

	public void setCharmIcon(String charmIcon) {
		this.charmIcon = charmIcon;
	}

	public void setCharmGrade(String charmGrade) {
		this.charmGrade = charmGrade;
	}

	public void setRichesIcon(String richesIcon) {
		this.richesIcon = richesIcon;
	}

	public void setRichesGrade(String richesGrade) {
		this.richesGrade = richesGrade;
	}
	
	
	
}
