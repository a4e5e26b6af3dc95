package com.eltalin.commonwidget.tablayout.listener;

/**
 * Told when a tab of a tab layout is selected, or selected again while it is current.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
