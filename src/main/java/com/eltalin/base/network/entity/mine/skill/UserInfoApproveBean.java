/*
 * Holds three sub-records, one each for nickname, portrait and slogan, under one container that
 * has plain getters and setters and no logic. Each nested type has the same five fields: approved
 * value, origin value, status, type and message. Code that reads one of them can read the others
 * the same way. None of them validates, defaults or links its fields, and every field stays null
 * until a setter runs.
 */
package com.eltalin.base.network.entity.mine.skill;

public class UserInfoApproveBean {

	/**
	 * Any of the three sub-records may be null if it was never set, so a caller reading a nested
	 * field must check the holder first.
	 */
	private NicknameBean nickname;
	private PortraitBean portrait;
	private SloganBean slogan;
	public NicknameBean getNickname() {
		return nickname;
	}
	public PortraitBean getPortrait() {
		return portrait;
	}
	public SloganBean getSlogan() {
		return slogan;
	}
	public void setNickname(NicknameBean nickname) {
		this.nickname = nickname;
	}
	public void setPortrait(PortraitBean portrait) {
		this.portrait = portrait;
	}
	public void setSlogan(SloganBean slogan) {
		this.slogan = slogan;
	}
	public static class NicknameBean {

		private String approvedValue;
		/**
		 * Typed as Object rather than String, so a caller must check or cast whatever it receives.
		 * The class places no limit on its shape.
		 */
		private Object message;
		private String originValue;
		private String status;
		private String type;
		public String getApprovedValue() {
			return approvedValue;
		}
		public Object getMessage() {
			return message;
		}
		public String getOriginValue() {
			return originValue;
		}
		public String getStatus() {
			return status;
		}
		public String getType() {
			return type;
		}
		public void setApprovedValue(String approvedValue) {
			this.approvedValue = approvedValue;
		}
		public void setMessage(Object message) {
			this.message = message;
		}
		public void setOriginValue(String originValue) {
			this.originValue = originValue;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * Has the same five fields and accessors as NicknameBean. The types are separate classes, so a
	 * value of one cannot be assigned where another is expected.
	 */
	public static class PortraitBean {

		private String approvedValue;
		private Object message;
		private String originValue;
		private String status;
		private String type;
		public String getApprovedValue() {
			return approvedValue;
		}
		public Object getMessage() {
			return message;
		}
		public String getOriginValue() {
			return originValue;
		}
		public String getStatus() {
			return status;
		}
		public String getType() {
			return type;
		}
		public void setApprovedValue(String approvedValue) {
			this.approvedValue = approvedValue;
		}
		public void setMessage(Object message) {
			this.message = message;
		}
		public void setOriginValue(String originValue) {
			this.originValue = originValue;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setType(String type) {
			this.type = type;
		}

	}

	/**
	 * The third copy of the same shape. A change to the fields of one nested type is not carried
	 * over to the other two.
	 */
	public static class SloganBean {

		private String approvedValue;
		private Object message;
		private String originValue;
		private String status;
		private String type;
		public String getApprovedValue() {
			return approvedValue;
		}
		public Object getMessage() {
			return message;
		}
		public String getOriginValue() {
			return originValue;
		}
		public String getStatus() {
			return status;
		}
		public String getType() {
			return type;
		}
		public void setApprovedValue(String approvedValue) {
			this.approvedValue = approvedValue;
		}
		public void setMessage(Object message) {
			this.message = message;
		}
		public void setOriginValue(String originValue) {
			this.originValue = originValue;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setType(String type) {
			this.type = type;
		}

	}
}
