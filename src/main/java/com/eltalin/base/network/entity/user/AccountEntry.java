/*
 * Carries a count and a list of account entries, each with a name, gender, avatar, two int ids and
 * three flags. The fields are public and are also exposed through getters and setters.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class AccountEntry {
	/**
	 * Stored apart from list and never compared with list.size() here.
	 */
	public int count;
	public List<AccountEntryInner> list;
	
	public static class AccountEntryInner {
		public String nickName;
		public String gender;
		public String avatar;
		public int uid;
		public int shineUid;
		public boolean nobleShineId;
		public boolean loginStatus;
		public boolean mainAccount;
	}

	public int getCount() {
		return count;
	}

	public List<AccountEntryInner> getList() {
		return list;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setList(List<AccountEntryInner> list) {
		this.list = list;
	}
}
