/*
 * Holds a wide set of profile, membership and audit fields for one record and is Parcelable so it
 * can be passed between Android components. The getters and setters are plain. The only logic is
 * the Parcel round trip. writeToParcel and the Parcel constructor must handle every parcelled
 * field in exactly the same order and with the same primitive kinds, because Parcel data carries
 * no field names. CREATOR is the entry point the framework uses to rebuild instances, and it hands
 * off to that constructor.
 */
package com.eltalin.base.network.entity.mine.union;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnionBean implements Parcelable{

	private boolean is_allow_apply;
	private boolean is_recommend;
	private String logo;
	private String id;
	private String label;
	/**
	 * income_num, people_count and income start as the string "0" rather than null, so a freshly
	 * built record reads as zero. Values read from a Parcel replace these defaults, and a null
	 * that was written comes back as null.
	 */
	private String income_num="0";

	private int audit_status;
	private String audit_remark;
	private String people_count = "0";
	private boolean is_my;
	private String notice;
	private String society_id;
	/**
	 * null on a new instance until setButton runs. The Parcel constructor always replaces it with
	 * a list.
	 */
	private List<UnionButtonBean> button;
	private String logoUrl;
	private String name;
	private String charmNum;
	private String memberNum;
	/**
	 * societyId and society_id are separate fields with separate accessors. Setting one never
	 * updates the other.
	 */
	private String societyId;
	/**
	 * Starts at -1 rather than the int default 0, so an unset role can be told apart from role 0.
	 * The Parcel constructor overwrites it with whatever value was written.
	 */
	private int role = -1;
	private int gender;
	private int birthyear;
	private String bio;
	private String avatar;
	private String uid;
	private int limiting_sort;
	private int vip_type;
	private String grade;
	private String nickname;
	private String vip_icon;
	private int age;
	private String income="0";
	private String owner;
	private String number;
	private String remark;
	private String time;
	private String nobleIcon;
	private String onlineTime;

	public String getNobleIcon() {
		return nobleIcon;
	}

	public void setNobleIcon(String nobleIcon) {
		this.nobleIcon = nobleIcon;
	}



	public String getIncome_num() {
		return income_num;
	}

	public void setIncome_num(String income_num) {
		this.income_num = income_num;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	/**
	 * Leaves every field at its declared default, such as role -1 and income "0". The Parcel
	 * constructor, by contrast, applies no defaults of its own.
	 */
	public UnionBean() {

	}

	public String getAudit_remark() {
		return audit_remark;
	}

	public int getAudit_status() {
		return audit_status;
	}

	public void setAudit_remark(String audit_remark) {
		this.audit_remark = audit_remark;
	}

	public void setAudit_status(int audit_status) {
		this.audit_status = audit_status;

	}

	public boolean isIs_allow_apply() {
		return is_allow_apply;
	}

	public String getLogo() {
		return logo;
	}

	public boolean isIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(boolean is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getCharmNum() {
		return charmNum;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public String getSocietyId() {
		return societyId;
	}

	public int getRole() {
		return role;
	}

	public int getGender() {
		return gender;
	}

	public int getBirthyear() {
		return birthyear;
	}

	public String getBio() {
		return bio;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUid() {
		return uid;
	}

	public int getLimiting_sort() {
		return limiting_sort;
	}

	public int getVip_type() {
		return vip_type;
	}

	public String getGrade() {
		return grade;
	}

	public String getNickname() {
		return nickname;
	}

	public String getVip_icon() {
		return vip_icon;
	}

	public int getAge() {
		return age;
	}

	public String getIncome() {
		return income;
	}

	public String getOwner() {
		return owner;
	}

	public String getNumber() {
		return number;
	}

	public boolean isIs_my() {
		return is_my;
	}

	public String getPeople_count() {
		return people_count;
	}

	public List<UnionButtonBean> getButton() {
		return button;
	}

	public String getNotice() {
		return notice;
	}

	public String getSociety_id() {
		return society_id;
	}
	public void setIs_allow_apply(boolean is_allow_apply) {
		this.is_allow_apply = is_allow_apply;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCharmNum(String charmNum) {
		this.charmNum = charmNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setBirthyear(int birthyear) {
		this.birthyear = birthyear;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setLimiting_sort(int limiting_sort) {
		this.limiting_sort = limiting_sort;
	}

	public void setVip_type(int vip_type) {
		this.vip_type = vip_type;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setVip_icon(String vip_icon) {
		this.vip_icon = vip_icon;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setIs_my(boolean is_my) {
		this.is_my = is_my;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPeople_count(String people_count) {
		this.people_count = people_count;
	}

	public void setButton(List<UnionButtonBean> button) {
		this.button = button;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setSociety_id(String society_id) {
		this.society_id = society_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.logoUrl);
		dest.writeString(this.name);
		dest.writeString(this.charmNum);
		dest.writeString(this.memberNum);
		dest.writeString(this.societyId);
		dest.writeInt(this.role);
		dest.writeInt(this.gender);
		dest.writeInt(this.birthyear);
		dest.writeString(this.bio);
		dest.writeString(this.avatar);
		dest.writeString(this.uid);
		dest.writeInt(this.limiting_sort);
		dest.writeInt(this.vip_type);
		dest.writeString(this.grade);
		dest.writeString(this.nickname);
		dest.writeString(this.vip_icon);
		dest.writeInt(this.age);
		dest.writeString(this.income);
		dest.writeString(this.owner);
		dest.writeString(this.number);
		// For example, is_allow_apply true writes byte 1, and the constructor turns that back into
		// true through readByte() != 0. Any nonzero byte would also read as true.
		dest.writeByte(this.is_allow_apply ? (byte) 1 : (byte) 0);
		dest.writeByte(this.is_recommend ? (byte) 1 : (byte) 0);
		dest.writeString(this.logo);
		dest.writeString(this.id);
		dest.writeString(this.label);
		dest.writeString(this.income_num);
		dest.writeInt(this.audit_status);
		dest.writeString(this.audit_remark);
		dest.writeString(this.people_count);
		dest.writeByte(this.is_my ? (byte) 1 : (byte) 0);
		dest.writeString(this.notice);
		dest.writeString(this.society_id);
		dest.writeList(this.button);
		dest.writeString(this.remark);
		dest.writeString(this.nobleIcon);
		dest.writeString(this.onlineTime);
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them. Swapping two reads of the same
	 * kind, say role and gender, would silently exchange their values. Mismatched kinds would
	 * corrupt every later read.
	 */
	public UnionBean(Parcel in) {
		this.logoUrl = in.readString();
		this.name = in.readString();
		this.charmNum = in.readString();
		this.memberNum = in.readString();
		this.societyId = in.readString();
		this.role = in.readInt();
		this.gender = in.readInt();
		this.birthyear = in.readInt();
		this.bio = in.readString();
		this.avatar = in.readString();
		this.uid = in.readString();
		this.limiting_sort = in.readInt();
		this.vip_type = in.readInt();
		this.grade = in.readString();
		this.nickname = in.readString();
		this.vip_icon = in.readString();
		this.age = in.readInt();
		this.income = in.readString();
		this.owner = in.readString();
		this.number = in.readString();
		this.is_allow_apply = in.readByte() != 0;
		this.is_recommend = in.readByte() != 0;
		this.logo = in.readString();
		this.id = in.readString();
		this.label = in.readString();
		this.income_num = in.readString();
		this.audit_status = in.readInt();
		this.audit_remark = in.readString();
		this.people_count = in.readString();
		this.is_my = in.readByte() != 0;
		this.notice = in.readString();
		this.society_id = in.readString();
		// A new list is created before readList fills it, so button is never null after this
		// constructor.
		this.button = new ArrayList<UnionButtonBean>();
		// The class loader of UnionButtonBean is passed so that readList can resolve the element
		// class while rebuilding the list.
		in.readList(this.button, UnionButtonBean.class.getClassLoader());
		this.remark = in.readString();
		this.nobleIcon = in.readString();
		this.onlineTime = in.readString();
	}

	/**
	 * The framework uses this to rebuild one bean or to size an array of them. newArray returns an
	 * array whose slots are all null.
	 */
	public static final Creator<UnionBean> CREATOR = new Creator<UnionBean>() {
		@Override
		public UnionBean createFromParcel(Parcel source) {
			return new UnionBean(source);
		}

		@Override
		public UnionBean[] newArray(int size) {
			return new UnionBean[size];
		}
	};
}
