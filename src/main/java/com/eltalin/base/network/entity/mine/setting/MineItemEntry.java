/*
 * Holds one row of a settings-style list for a multi-type RecyclerView adapter, where getItemType
 * picks the row layout. The no-argument constructor leaves a TYPE_LINE row with no content. The
 * two content constructors make TYPE_DEFAULT rows that differ in intent: the three-argument form
 * sets it true, the four-argument form sets it false and stores a check flag. Extra data,
 * sub-label and tip text are added afterwards through chaining setters.
 */
package com.eltalin.base.network.entity.mine.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的功能配置项目
 */
public class MineItemEntry implements MultiItemEntity {

    /**
     * Values returned by getItemType; setItemType accepts any int, so nothing limits the type to
     * these two.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_LINE = 2;

    private String id;
    private int icon;
    private String title;
    /**
     * True only for entries built by the three-argument constructor, unless setIntent changes it.
     */
    private boolean intent;
    private boolean check;
    private Object extra;
    private String subLabel;
    private String tipLabel;
    /**
     * Starts as TYPE_LINE, so an entry made with the no-argument constructor stays a line row
     * until setItemType is called.
     */
    private int itemType = TYPE_LINE;

    @Override
    public int getItemType() {
        return itemType;
    }

    public MineItemEntry() {
    }

    public MineItemEntry(String id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        intent = true;
        itemType = TYPE_DEFAULT;
    }

    public MineItemEntry(String id, int icon, String title, boolean check) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.check = check;
        intent = false;
        itemType = TYPE_DEFAULT;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIntent() {
        return intent;
    }

    public void setIntent(boolean intent) {
        this.intent = intent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Returns this so it can be chained with setSubLabel and setTipLabel, e.g. new
     * MineItemEntry(id, icon, title).setSubLabel(text).setExtra(data).
     */
    public MineItemEntry setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public MineItemEntry setSubLabel(String subLabel) {
        this.subLabel = subLabel;
        return this;
    }

    public String getTipLabel() {
        return tipLabel;
    }

    public MineItemEntry setTipLabel(String tipLabel) {
        this.tipLabel = tipLabel;
        return this;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
