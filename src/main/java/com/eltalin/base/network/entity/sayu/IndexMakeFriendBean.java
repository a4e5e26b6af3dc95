/*
 * Describes one entry inside an IndexMakeFriendBaseBean group. It holds images, text, a routerName
 * and two integer codes, type and gameType, all set and read through plain accessors with no
 * checks.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.List;

public class IndexMakeFriendBean {
    /**
     * These are the named values for type, but nothing in this class checks that type holds either
     * of them, and an unset type stays 0.
     */
    public static final int TYPE_ROUTER = 1;
    public static final int TYPE_MATCH = 2;

    private List<String> avatars;
    private String desc;
    private int gameType;
    private String img;
    private String routerName;
    private String title;
    private int type;

    /**
     * Returns null when no avatars were set.
     */
    public List<String> getAvatars() {
        return avatars;
    }

    public String getDesc() {
        return desc;
    }

    public int getGameType() {
        return gameType;
    }

    public String getImg() {
        return img;
    }

    public String getRouterName() {
        return routerName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
