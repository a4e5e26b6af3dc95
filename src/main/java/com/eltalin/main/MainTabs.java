/*
 * Builds the main screen's tab bar as a TabHolder whose tab list and fragment list are filled in
 * the same order as the configured menu keys. Each recognised key adds one MenuItem, with a label
 * and selected and unselected icons, and one fragment at the same index, so tab i always belongs
 * to fragment i. buildTabs reads the cached login info, then lays file-based icon paths from a
 * cached JSON value over the tabs by position. buildDefaultTabs accepts a smaller set of keys,
 * takes its fragments from the visitor-named getters, and applies no icon override.
 */
package com.eltalin.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.main.NavIconEntity;

import app.config.AppGlobals;
import app.config.MainMenuUtils;
import app.model3.MenuItem;
import app.route.CardRouter;
import app.route.ChatRoomRouter;
import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.route.MineNavigator;
import app.route.SayuNavigator;
import app.download.StoragePaths;
import app.tabs.TabHolder;
import app.util.CacheStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabs {
    /**
     * The chained UserCache calls have no null checks, so this method requires a cached login that
     * includes user info.
     */
    public static TabHolder buildTabs() {
        TabHolder tabHolder = new TabHolder();
        int randomcode = UserCache.getLoginInfo().getUserInfo().getRandomCode();
        int gender = UserCache.getLoginInfo().getUserInfo().getGender();
        List<String> menu = MainMenuUtils.getMainMenu();
        // Keys are handled in menu order, and a key with no case adds neither a tab nor a
        // fragment. Several keys share a label and icons but open different fragments, for example
        // menuCard, menuNearby and menuNearby2.
        for (String key : menu) {
            switch (key) {
                case "menuCard2":
                    tabHolder.getTabs().add(new MenuItem("广场", R.mipmap.tab_near_selected, R.mipmap.tab_near));
                    tabHolder.getFragments().add(SayuNavigator.getSquareFragment());
                    break;
                case "menuSayu":
                    tabHolder.getTabs().add(new MenuItem("动态", R.mipmap.tab_near_selected, R.mipmap.tab_near));
                    tabHolder.getFragments().add(SayuNavigator.getFindMainFragment());
                    break;
                case "menuCard":
                    tabHolder.getTabs().add(new MenuItem("1对1", R.mipmap.tab_yuan_fen_selected, R.mipmap.tab_yuan_fen));
                    tabHolder.getFragments().add(CardRouter.getScrollCardFragment());
                    break;
                case "menuVideo":
                    tabHolder.getTabs().add(new MenuItem("视频", R.mipmap.tab_video_selected, R.mipmap.tab_video));
                    tabHolder.getFragments().add(SayuNavigator.getP2pXysFragment());
                    break;
                case "menuChatRoom":
                // Both chat room keys fall through to the same tab and fragment.
                case "menuChatRoomShield":
                    tabHolder.getTabs().add(new MenuItem("派对", R.mipmap.tab_video_selected, R.mipmap.tab_video));
                    tabHolder.getFragments().add(ChatRoomRouter.getChatroomFragment());
                    break;
                case "menuMsg":
                    // The message and mine labels come from string resources through the
                    // application context, while the other labels here are literal strings.
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.message), R.mipmap.tab_message_selected, R.mipmap.tab_message));
                    tabHolder.getFragments().add(MessageRouter.getMessageFragment());
                    break;
                case "menuNearby":
                    tabHolder.getTabs().add(new MenuItem("1对1", R.mipmap.tab_yuan_fen_selected, R.mipmap.tab_yuan_fen));
                    tabHolder.getFragments().add(SayuNavigator.getSayuMainFragment());
                    break;
                case "menuNearby2":
                    tabHolder.getTabs().add(new MenuItem("1对1", R.mipmap.tab_yuan_fen_selected, R.mipmap.tab_yuan_fen));
                    tabHolder.getFragments().add(SayuNavigator.getNearByFragment());
                    break;
                case "menuMine":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.mine), R.mipmap.tab_me_selected, R.mipmap.tab_me));
                    tabHolder.getFragments().add(MineNavigator.getMineFragment());
                    break;
            }
        }


        // Holds the cached icon JSON. The empty default skips the override, so the resource icons
        // set above stay.
        String content = CacheStore.getInstance().getStringOrDefault("main_tab_icon", "");
        if (!TextUtils.isEmpty(content)) {
            try {
                // Malformed JSON or a failed path lookup throws into the catch below. Tabs already
                // updated before the failure keep their new paths.
                NavIconEntity.Icon data = JSON.parseObject(content, NavIconEntity.Icon.class);
                ArrayList<MenuItem> tablist = tabHolder.getTabs();
                if (tablist != null && data.tableIcon != null && data.tableIcon.size() > 0) {
                    List<HashMap<String, String>> icons = data.tableIcon;
                    // Icons are matched to tabs by position, not by menu key. For example, 3 icon
                    // entries and 5 tabs give paths to tabs 0 to 2, and tabs 3 and 4 keep their
                    // resource icons. Entries beyond the tab count are ignored.
                    for (int i = 0, tSize = icons.size(); i < tSize; i++) {

                        if (tablist.size() > i) {
                            Map<String, String> map = icons.get(i);

                            // Each path is the storage base directory, then an icons folder, then
                            // the file name stored under the "unchecked" or "selected" key.
                            String normal = StoragePaths.getBaseDir() + File.separator + "icons" + File.separator + map.get("unchecked");
                            String select = StoragePaths.getBaseDir() + File.separator + "icons" + File.separator + map.get("selected");
                            // The selected-state path is stored as the tag and the unselected path
                            // as the note, and readers of MenuItem must use that pairing.
                            tablist.get(i).setTag(select);
                            tablist.get(i).setNote(normal);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return tabHolder;
    }

    /**
     * Handles only five keys and reads no user data or cached icons. Keys such as menuCard,
     * menuVideo or menuChatRoomShield produce no tab here.
     */
    public static TabHolder buildDefaultTabs() {
        TabHolder tabHolder = new TabHolder();
        List<String> menu = MainMenuUtils.getMainMenu();
        for (String key : menu) {
            switch (key) {
                case "menuNearby":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.make_friends), R.mipmap.tab_jiaoyou_selected, R.mipmap.tab_jiaoyou));
                    tabHolder.getFragments().add(SayuNavigator.getVisitorSayuMainFragment());
                    break;
                case "menuSayu":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.main_community), R.mipmap.tab_near_selected, R.mipmap.tab_near));
                    tabHolder.getFragments().add(DynamicRouter.getVisitorFindMainFragment());
                    break;
                case "menuChatRoom":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.house), R.mipmap.tab_home_selected, R.mipmap.tab_home));
                    tabHolder.getFragments().add(ChatRoomRouter.getVisitorChatRoomFragment());
                    break;
                case "menuMine":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.mine), R.mipmap.tab_me_selected, R.mipmap.tab_me));
                    tabHolder.getFragments().add(MineNavigator.getVisitorMineFragment());
                    break;
                case "menuMsg":
                    tabHolder.getTabs().add(new MenuItem(AppGlobals.context.getString(R.string.message), R.mipmap.tab_message_selected, R.mipmap.tab_message));
                    tabHolder.getFragments().add(MessageRouter.getVisitorMessageFragment());
                    break;
            }
        }
        return tabHolder;
    }
}
