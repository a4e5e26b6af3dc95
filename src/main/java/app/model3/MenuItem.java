/*
 * Holds one entry for a drawer menu that can also serve as a main-screen tab, with plain public
 * fields behind both interfaces' getters and setters.
 */
package app.model3;

import app.tabs.TabInfo;

public class MenuItem implements DrawerAdapter.MenuEntry, TabInfo {
    public String name;
    /**
     * One int serves both roles, so on a tab item it is an icon reference rather than a number to
     * display.
     */
    public int count;
    public int position;
    public String note;
    /**
     * note and tag stay null until their setters run, since the constructor does not set them.
     */
    public String tag;


    public MenuItem(String name, int count,int position) {
        this.name = name;
        this.count = count;
        this.position = position;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setNote(String content) {
        note = content;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getPosition() {
        return position;
    }


    /** As a main-screen tab (MainTabs): name is the title, count the selected icon, position the other. */
    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabSelectedIcon() {
        return count;
    }

    @Override
    public int getTabUnselectedIcon() {
        return position;
    }
}
