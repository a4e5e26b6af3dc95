/*
 * Holds one history record as three strings (remark, addtime, gem). Each setter stores its value
 * and each getter returns it unchanged, with no parsing of the time or the amount.
 */
package com.eltalin.base.network.entity.turntable;

import com.eltalin.base.network.base.BaseBean;

public class GemHistory extends BaseBean {
	private String remark;
	private String addtime;
	private String gem;
	
	
    public String getAddtime() {
		return addtime;
	}


	public String getGem() {
		return gem;
	}


	public String getRemark() {
		return remark;
	}


	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}


	public void setGem(String gem) {
		this.gem = gem;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * Quotes each field, so a null field prints as remark='null' rather than being left out.
	 */
	@Override
    public String toString() {
        return "GemHistory{" +
                "remark='" + remark + '\'' +
                ", addtime='" + addtime + '\'' +
                ", gem='" + gem + '\'' +
                '}';
    }
}
