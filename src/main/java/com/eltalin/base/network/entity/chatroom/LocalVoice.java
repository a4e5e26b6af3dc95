/*
 * Describes one selectable voice option: a title, an int voice value, a type and a selection flag
 * that the setter can flip later.
 */
package com.eltalin.base.network.entity.chatroom;

public class LocalVoice {
    /**
     * These are named values for the type field; neither the constructors nor setType check that a
     * passed type is one of them.
     */
    public static final int TYPE_LOCALVOICECHANGER = 0;
    public static final int TYPE_TLOCALVOICEREVERBPRESET = 1;

    private String title;
    private int    localVoice;
    private int    type;
    private boolean select;

    /**
     * Starts unselected; use the four-argument form to build an option that is already selected.
     */
    public LocalVoice(String title, int localVoice, int type) {
        this.title = title;
        this.localVoice = localVoice;
        this.type = type;
        this.select = false;
    }

    public LocalVoice(String title, int localVoice, int type, boolean select) {
        this.title = title;
        this.localVoice = localVoice;
        this.type = type;
        this.select = select;
    }

    public int getLocalVoice() {
        return localVoice;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setLocalVoice(int localVoice) {
        this.localVoice = localVoice;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
