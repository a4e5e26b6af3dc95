package app.tabs;

/**
 * One tab of a bottom tab bar (CommonTabLayout): its title and its icons. The icon resources are
 * used unless a downloaded icon file is named: getTag() the selected one, getNote() the other.
 */
public interface TabInfo {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    /** Path of the downloaded selected-state icon, or null. */
    String getTag();

    /** Path of the downloaded unselected-state icon, or null. */
    String getNote();
}
