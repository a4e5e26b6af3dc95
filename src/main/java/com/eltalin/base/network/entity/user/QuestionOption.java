/*
 * Represents one selectable option of a question as a Serializable bean with plain accessors.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

public class QuestionOption implements Serializable {
    private String answer;
    private String desc;
    /**
     * select and state are independent fields, and setting one never changes the other. Callers
     * that rely on both must keep them consistent themselves.
     */
    private boolean select;
    private int state;

    public String getAnswer() {
        return answer;
    }

    public String getDesc() {
        return desc;
    }

    public int getState() {
        return state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setState(int state) {
        this.state = state;
    }

}
