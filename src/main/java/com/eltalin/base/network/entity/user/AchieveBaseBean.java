/*
 * Pairs a uid with a list of AchieveBean items, and returns the list as stored, which may be null.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

public class AchieveBaseBean {
	private List<AchieveBean>list;
	private String uid;
	
	public List<AchieveBean> getList() {
		return list;
	}
	public String getUid() {
		return uid;
	}
	public void setList(List<AchieveBean> list) {
		this.list = list;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
