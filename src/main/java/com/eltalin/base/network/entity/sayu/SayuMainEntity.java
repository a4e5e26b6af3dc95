/*
 * Plain holder for one main-screen item: an id, a name, several integer values, a layout number
 * and a flag. It is filled through setters, and every field keeps its Java default (0, false or
 * null) until set.
 */
package com.eltalin.base.network.entity.sayu;

public class SayuMainEntity {

	private int id;
	private String name;
	private int num;
	private boolean ismy;
	private int fire;
	private int titleType;
	private int layout;

	public int getFire() {
		return fire;
	}

	public int getId() {
		return id;
	}

	public int getLayout() {
		return layout;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public int getTitleType() {
		return titleType;
	}

	/**
	 * The getter is named isIsmy because the boolean field is named ismy. Renaming the field or
	 * the getter alone splits the is-prefixed property pair.
	 */
	public boolean isIsmy() {
		return ismy;
	}

	public void setFire(int fire) {
		this.fire = fire;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsmy(boolean ismy) {
		this.ismy = ismy;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTitleType(int titleType) {
		this.titleType = titleType;
	}
}
