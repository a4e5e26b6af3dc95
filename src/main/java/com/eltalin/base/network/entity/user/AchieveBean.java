/*
 * Describes one achievement with progress counts, a have flag, text, an icon, ids and a url, and
 * makes it Parcelable so it can pass through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR links the Parcel constructor to
 * the framework when an instance is rebuilt.
 */
package com.eltalin.base.network.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class AchieveBean extends BaseBusEvent implements Parcelable{
	private int completeNum;
	private boolean have;
	private String icon;
	private int lastId;
	private String title;
	private int totalNum;
	private int type;
	private String desc;
	private String name;
	private int id;
	private String url;
	
	public AchieveBean() {
		super();
	}
	public int getCompleteNum() {
		return completeNum;
	}
	public String getDesc() {
		return desc;
	}
	public String getIcon() {
		return icon;
	}
	public int getId() {
		return id;
	}
	public int getLastId() {
		return lastId;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public boolean isHave() {
		return have;
	}
	public void setCompleteNum(int completeNum) {
		this.completeNum = completeNum;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setHave(boolean have) {
		this.have = have;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLastId(int lastId) {
		this.lastId = lastId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the eleven fields in a fixed order: completeNum, have, icon, lastId, title, totalNum,
	 * type, desc, name, id, url. A new field must go at the same position here and in the Parcel
	 * constructor, or every later read shifts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.completeNum);
		// The boolean is written as a byte, 1 for true and 0 for false.
		dest.writeByte(this.have ? (byte) 1 : (byte) 0);
		dest.writeString(this.icon);
		dest.writeInt(this.lastId);
		dest.writeString(this.title);
		dest.writeInt(this.totalNum);
		dest.writeInt(this.type);
		dest.writeString(this.desc);
		dest.writeString(this.name);
		dest.writeInt(this.id);
		dest.writeString(this.url);
	}
	
	/**
	 * createFromParcel hands the Parcel to the Parcel constructor. newArray returns an array of
	 * the given size with every slot null.
	 */
	public static final Creator<AchieveBean> CREATOR = new Creator<AchieveBean>() {
		@Override
		public AchieveBean createFromParcel(Parcel source) {
			return new AchieveBean(source);
		}
		
		@Override
		public AchieveBean[] newArray(int size) {
			return new AchieveBean[size];
		}
	};
	
	/**
	 * Reads in exactly the order that writeToParcel wrote. have becomes true for any non-zero
	 * byte, so the 1 written for true reads back as true.
	 */
	public AchieveBean(Parcel in) {
		this.completeNum = in.readInt();
		this.have = in.readByte() != 0;
		this.icon = in.readString();
		this.lastId = in.readInt();
		this.title = in.readString();
		this.totalNum = in.readInt();
		this.type = in.readInt();
		this.desc = in.readString();
		this.name = in.readString();
		this.id = in.readInt();
		this.url = in.readString();
	}
}
