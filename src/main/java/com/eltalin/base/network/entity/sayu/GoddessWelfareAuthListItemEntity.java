/*
 * One row with an icon, title, description, button icon and a JumpRoute, implementing
 * MultiItemEntity so a multi-type adapter reads itemType to choose a layout. The row and its
 * nested JumpRoute are both Serializable, so a whole row can go through Java serialization.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GoddessWelfareAuthListItemEntity implements MultiItemEntity, Serializable {


    private String icon;
    private String title;
    private String descri;
    private String buttonIcon;
    private JumpRoute jumpRoute;
    /**
     * Defaults to 0 unless setItemType is called; nothing here limits its range.
     */
    private int itemType;

    public String getButtonIcon() {
        return buttonIcon;
    }

    public String getDescri() {
        return descri;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public JumpRoute getJumpRoute() {
        return jumpRoute;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonIcon(String buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJumpRoute(JumpRoute jumpRoute) {
        this.jumpRoute = jumpRoute;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Nested static holder whose only value is the androidPath String. It must stay Serializable,
     * or serializing a row with a non-null jumpRoute throws NotSerializableException.
     */
    public static class JumpRoute implements Serializable {
        private String androidPath;

        public String getAndroidPath() {
            return androidPath;
        }

        public void setAndroidPath(String androidPath) {
            this.androidPath = androidPath;
        }
    }

}
