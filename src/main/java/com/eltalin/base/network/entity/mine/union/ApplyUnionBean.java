/*
 * Groups a set of flags, texts and two UnionBean records into one holder with getters and setters
 * and no behaviour. The apply and society fields reuse the Parcelable UnionBean, but this holder
 * is not Parcelable itself. The nested WxConfig exposes public fields and has no accessors.
 */
package com.eltalin.base.network.entity.mine.union;

public class ApplyUnionBean {

	private String cost;
	private int page;
	private String standard_text;
	private String not_create_msg;
	/**
	 * The field is named wcConfig while its type is WxConfig, so callers go through getWcConfig
	 * and setWcConfig.
	 */
	private WxConfig wcConfig;
	private String host;
	private UnionBean apply;
	private boolean is_allow;
	private UnionBean society;
	private String exit_day;
	private  boolean allow_create;
	/**
	 * Primitive fields default to 0 and false when never set. A caller therefore cannot tell an
	 * unset exitStatus, page, is_allow or allow_create from a real zero or false.
	 */
	private int exitStatus;
	private String exitTime;




	public int getExitStatus() {
		return exitStatus;
	}

	public String getExitTime() {
		return exitTime;
	}

	public boolean isAllow_create() {
		return allow_create;
	}

	public void setAllow_create(boolean allow_create) {
		this.allow_create = allow_create;
	}

	public String getCost() {
		return cost;
	}
	public int getPage() {
		return page;
	}
	public String getStandard_text() {
		return standard_text;
	}
	public String getNot_create_msg() {
		return not_create_msg;
	}
	public WxConfig getWcConfig() {
		return wcConfig;
	}
	public String getHost() {
		return host;
	}
	public UnionBean getApply() {
		return apply;
	}
	public boolean isIs_allow() {
		return is_allow;
	}
	public UnionBean getSociety() {
		return society;
	}
	public String getExit_day() {
		return exit_day;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setStandard_text(String standard_text) {
		this.standard_text = standard_text;
	}
	public void setNot_create_msg(String not_create_msg) {
		this.not_create_msg = not_create_msg;
	}
	public void setWcConfig(WxConfig wcConfig) {
		this.wcConfig = wcConfig;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setApply(UnionBean apply) {
		this.apply = apply;
	}
	public void setIs_allow(boolean is_allow) {
		this.is_allow = is_allow;
	}
	public void setSociety(UnionBean society) {
		this.society = society;
	}
	public void setExit_day(String exit_day) {
		this.exit_day = exit_day;
	}

	public void setExitStatus(int exitStatus) {
		this.exitStatus = exitStatus;
	}

	public void setExitTime(String exitTime) {
		this.exitTime = exitTime;
	}


	/**
	 * Its fields are public and mutable and have no accessors. All three start as null.
	 */
	public static class WxConfig {

		public String title;
		public String code;
		public String wx;
	}
}
