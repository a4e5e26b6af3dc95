/*
 * Pairs an integer action number with a text string. action_no reads 0 and text reads null until
 * they are set.
 */
package com.eltalin.base.network.entity.mine.union;

public class UnionButtonBean {

	private int action_no;
	private String text;
	public int getAction_no() {
		return action_no;
	}
	public String getText() {
		return text;
	}
	public void setAction_no(int action_no) {
		this.action_no = action_no;
	}
	public void setText(String text) {
		this.text = text;
	}
}
