/*
 * Holds a tab list and a fragment list, each created empty on first access through its getter, and
 * derives the tab titles from the tab names.
 */
package app.tabs;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model3.MenuItem;

public class TabHolder {
  public ArrayList<MenuItem> tabs;
  public ArrayList<Fragment> fragments;

  public TabHolder() {
  }

  public ArrayList<MenuItem> getTabs() {
    if (tabs == null) {
      tabs = new ArrayList<>();
    }
    return tabs;
  }

  public ArrayList<Fragment> getFragments() {
    if (fragments == null) {
      fragments = new ArrayList<>();
    }
    return fragments;
  }

  /**
   * Builds a new list on each call, in tab order. The fields are public, so direct reads can see
   * null before a getter runs, and nothing here keeps the two lists the same length.
   */
  public ArrayList<String> getTabTitles() {
    ArrayList<String> tabTitles = new ArrayList<>();
    for (MenuItem tab : getTabs()) {
      tabTitles.add(tab.getName());
    }
    return tabTitles;
  }
}
