/*
 * Describes a group of emoji expressions: its identity and display fields, a selection flag, and
 * the list of EmojiData entries it contains. An instance comes from one of two constructors. The
 * no-arg one leaves every field to be filled through setters. The three-argument one sets only
 * type, drawable resource id and selection. getZipPath is the only accessor with logic: it writes
 * in a fixed default archive path when none has been set.
 */
package com.eltalin.base.richtext.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EmojiFatherBean implements Serializable {
    private int eid;
    private String fileName;
    private String icon;
    private int type;
    private String name;
    private boolean select;
    private String zipPath;
    private int drawableId;//本地表情使用的情况

    /**
     * The setter stores the list it is given, not a copy, so later edits to that list show through
     * getExpressionList.
     */
    private ArrayList<EmojiData> expressionList;

    public EmojiFatherBean() {
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getEid() {
        return eid;
    }

    public ArrayList<EmojiData> getExpressionList() {
        return expressionList;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getZipPath() {
        // Lazy default. On a read with no path set, the fixed URL below is written into the field,
        // so later reads and toString report it too. An explicit setZipPath(null) is replaced
        // again on the next get.
        if (zipPath == null) {
            zipPath = "http://cdn.example/upload/expression/expression201810251111013.zip";
        }
        return zipPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setExpressionList(ArrayList<EmojiData> expressionList) {
        this.expressionList = expressionList;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public String toString() {
        // Reads zipPath directly, so it prints null until getZipPath has run once on an instance
        // with no path.
        return "EmojiFatherBean{" +
                "eid=" + eid +
                ", fileName='" + fileName + '\'' +
                ", icon='" + icon + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", select=" + select +
                ", zipPath='" + zipPath + '\'' +
                ", drawableId=" + drawableId +
                ", expressionList=" + expressionList +
                '}';
    }

    /**
     * Leaves eid, fileName, icon, name, zipPath and expressionList at their defaults, so
     * getExpressionList returns null for groups built this way.
     */
    public EmojiFatherBean(int type, int drawableId, boolean select) {
        this.type = type;
        this.drawableId = drawableId;
        this.select = select;
    }
}
