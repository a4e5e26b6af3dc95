/*
 * A Serializable result holding a privilege flag, an int blockTime (0 unless set) and a list of
 * Screen entries, each an id with a title. Screen is Serializable as well, which lets the list's
 * contents serialize with the outer object. The response's toString prints the source list, which
 * renders each element through Screen's own toString, so the output shows each id and title.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;
import java.util.List;

public class ScreenAutoImResponse implements Serializable {

    private boolean privilege;
    private int blockTime;
    private List<Screen> source;

    public int getBlockTime() {
        return blockTime;
    }

    public List<Screen> getSource() {
        return source;
    }

    public boolean isPrivilege() {
        return privilege;
    }

    public void setBlockTime(int blockTime) {
        this.blockTime = blockTime;
    }

    public void setPrivilege(boolean privilege) {
        this.privilege = privilege;
    }

    public void setSource(List<Screen> source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "ScreenAutoImResponse{" +
                "privilege=" + privilege +
                ", blockTime=" + blockTime +
                ", source=" + source +
                '}';
    }

    /**
     * A static nested class, so a Screen can be created without any ScreenAutoImResponse instance.
     */
    public static class Screen implements Serializable {
        private int screenId;
        private String title;

        public int getScreenId() {
            return screenId;
        }

        public String getTitle() {
            return title;
        }

        public void setScreenId(int screenId) {
            this.screenId = screenId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Screen{" +
                    "screenId=" + screenId +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

}
