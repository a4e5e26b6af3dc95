/*
 * Wraps a list of BigLabelEntry groups and makes both levels Parcelable. Each group holds pid, id,
 * sort, a name, maxNum, myLabelCount and a list of SmallLabelEntry items. The outer parcel is only
 * the typed list. Each group writes its six plain fields and then its labels through
 * SmallLabelEntry's CREATOR. Getters turn null lists and a null name into empty values without
 * changing how the fields are parceled.
 */
package com.eltalin.base.network.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import json.JsonName;

public class BigLabelShellEntry implements android.os.Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a length of -1, and createTypedArrayList reads that back as
		// null, so null survives a round trip.
		dest.writeTypedList(list);
	}
	
	public BigLabelShellEntry() {
	}
	
	public BigLabelShellEntry(Parcel in) {
		this.list = in.createTypedArrayList(BigLabelEntry.CREATOR);
	}
	
	public static final Creator<BigLabelShellEntry> CREATOR =
			new Creator<BigLabelShellEntry>() {
				@Override
				public BigLabelShellEntry createFromParcel(Parcel source) {
					return new BigLabelShellEntry(source);
				}
			
				@Override
				public BigLabelShellEntry[] newArray(int size) {
					return new BigLabelShellEntry[size];
				}
			};
	private List<BigLabelEntry> list;
	
	public List<BigLabelEntry> getList() {
		// Returns a new empty ArrayList when the field is null but does not store it, so items
		// added to that list are lost. Call setList to keep a list.
		return list == null ? new ArrayList<>() : list;
	}
	
	public void setList(List<BigLabelEntry> list) {
		this.list = list;
	}
	
	public static class BigLabelEntry implements android.os.Parcelable {
		@JsonName("pid")
		private int pid;
		@JsonName("id")
		private int id;
		@JsonName("sort")
		private int sort;
		@JsonName("labelName")
		private String labelName;
		@JsonName("maxNum")
		private int maxNum;
		private int myLabelCount;
		private List<SmallLabelShellEntry.SmallLabelEntry> labels;
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.pid);
			dest.writeInt(this.id);
			dest.writeInt(this.sort);
			dest.writeString(this.labelName);
			dest.writeInt(this.maxNum);
			dest.writeInt(this.myLabelCount);
			// The labels go last, after the six plain fields, and the Parcel constructor reads
			// them in that same place.
			dest.writeTypedList(this.labels);
		}
		
		public BigLabelEntry() {
		}
		
		public BigLabelEntry(Parcel in) {
			this.pid = in.readInt();
			this.id = in.readInt();
			this.sort = in.readInt();
			this.labelName = in.readString();
			this.maxNum = in.readInt();
			this.myLabelCount = in.readInt();
			// SmallLabelEntry's CREATOR must read back exactly what writeTypedList wrote for each
			// element, or the list and anything after it misread.
			this.labels = in.createTypedArrayList(SmallLabelShellEntry.SmallLabelEntry.CREATOR);
		}
		
		public static final Parcelable.Creator<BigLabelEntry> CREATOR =
				new Parcelable.Creator<BigLabelEntry>() {
					@Override
					public BigLabelEntry createFromParcel(Parcel source) {
						return new BigLabelEntry(source);
					}
					
					@Override
					public BigLabelEntry[] newArray(int size) {
						return new BigLabelEntry[size];
					}
				};
		
		public int getId() {
			return id;
		}
		
		public String getLabelName() {
			// Maps null to "", which matters after unparceling because readString can return null.
			return labelName == null ? "" : labelName;
		}
		
		public List<SmallLabelShellEntry.SmallLabelEntry> getLabels() {
			// Follows the same rule as getList: a null field gives a fresh empty list that is not
			// stored.
			return labels == null ? new ArrayList<>() : labels;
		}
		
		public int getMaxNum() {
			return maxNum;
		}
		
		public int getMyLabelCount() {
			return myLabelCount;
		}
		
		public int getPid() {
			return pid;
		}
		
		public int getSort() {
			return sort;
		}
		
		public void setId(int id) {
			this.id = id;
		}
		
		public void setLabelName(String labelName) {
			// Stores "" for null, so a name set through this setter is never null.
			if (labelName == null) {
				this.labelName = "";
			} else {
				this.labelName = labelName;
			}
		}
		
		public void setLabels(List<SmallLabelShellEntry.SmallLabelEntry> labels) {
			this.labels = labels;
		}
		
		public void setMaxNum(int maxNum) {
			this.maxNum = maxNum;
		}
		
		public void setMyLabelCount(int myLabelCount) {
			this.myLabelCount = myLabelCount;
		}
		
		public void setPid(int pid) {
			this.pid = pid;
		}
		
		public void setSort(int sort) {
			this.sort = sort;
		}
	}
}
