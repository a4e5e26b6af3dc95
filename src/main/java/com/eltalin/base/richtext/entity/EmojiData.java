package com.eltalin.base.richtext.entity;

import java.io.Serializable;

/**
 * One emoji of the panels: its name, the drawable of a built-in emoji (drawId), the code put into
 * the text (fileName, e.g. "[666大]"), the panel type, and the icon URL of one loaded from the
 * server (empty for built-in ones).
 */
public class EmojiData implements Serializable {

    private String name;
    private int drawId;
    private String fileName;
    private int type;
    private String icon;

    public EmojiData() {
    }

    public EmojiData(String name, int drawId, String fileName, int type) {
        this.name = name;
        this.drawId = drawId;
        this.fileName = fileName;
        this.type = type;
    }

    public EmojiData(String name, String icon, String fileName, int type) {
        this.name = name;
        this.icon = icon;
        this.fileName = fileName;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
