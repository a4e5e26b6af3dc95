/*
 * Holds a title string and an isPop flag. The boolean accessors are named isPop and setPop, so by
 * bean naming the property is "pop".
 */
package com.eltalin.base.network.entity.call;

public class FemaleCallInAnswerBean {
    private String title;
    private boolean isPop;

    public String getTitle() {
        return title;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
