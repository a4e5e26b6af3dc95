/*
 * Follows the visitor path. After consent, the visitor entry on the sign-in screen opens
 * VisitorMainActivity without any account. The tap helper finds a bottom tab by its title, taps
 * the cell that holds the title, and asserts the pager moved to that index. The text of each
 * visited page's fragment must contain the bundled names and post lines.
 */
package com.eltalin.guaizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eltalin.moduledynamic.VisitorFindMainFragment;
import com.eltalin.sayu.VisitorSayuMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A visitor (游客进入 on sign-in) sees the bundled users on 交友 and the bundled posts on 社区. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListsTest {

    @Test
    public void visitorTabsListBundledEntries() throws Exception {
        AppHost.pointAtBackend();
        Activity splash = AppHost.agreeOnFirstStart();
        Activity login = AppHost.next(splash);
        AppHost.tap(AppHost.find(login, "tv_come_in_visitor"));
        // The cast fails if the visitor entry opens any screen other than VisitorMainActivity.
        VisitorMainActivity main = (VisitorMainActivity) AppHost.next(login);

        tap(main, "交友");
        String friends = AppHost.texts(AppHost.fragment(main, VisitorSayuMainFragment.class).getView()).toString();
        assertTrue(friends, friends.contains("小鹿") && friends.contains("周末一起去看海") && friends.contains("阿远"));

        tap(main, "社区");
        String posts = AppHost.texts(AppHost.fragment(main, VisitorFindMainFragment.class).getView()).toString();
        assertTrue(posts, posts.contains("小鹿") && posts.contains("今天的晚霞真好看") && posts.contains("10分钟前 · 浏览36次"));
    }

    /** A finger's tap on the bottom tab with this title. */
    private static void tap(VisitorMainActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (title.contentEquals(main.tabLayout.getTitleView(i).getText())) {
                // The title view's parent, the tab cell, is what gets tapped.
                AppHost.tap((View) main.tabLayout.getTitleView(i).getParent());
                // The pager's current item must equal the tab index, or the tap did not switch
                // pages.
                assertEquals(i, main.viewPager.getCurrentItem());
                return;
            }
        }
        // Reached only when no tab title equals the given text.
        throw new AssertionError("no tab " + title);
    }
}
