/*
 * Checks that visiting a family's group chat as a tourist does not make the visitor a member. The
 * owner creates a family and turns on tourist mode with the main page's switch. A second user then
 * opens the family page, scrolls the chat entry into view and taps it. That user then taps the
 * chat's back button. Afterwards the family page must still show the 申请加入 label and hide the
 * exit-family entry.
 */
package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A non-member enters a family's group chat as a visitor (tourist mode on) with a finger and comes back to the
 * family page: a visitor is no member, so the page still offers 申请加入, not 签到 and 退出家族.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyVisitorChatTest {

    @Test
    public void visitorBackFromTheGroupChatIsNoMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000721"));
        String familyId = AppHost.createFamily("Visit Clan").getFamilyId();
        Activity own = openMain(app, familyId);
        // The click goes to the switch_check view inside the tourist row, the part that toggles.
        AppHost.find(own, "switch_view_tourist").findViewById(com.eltalin.base.R.id.switch_check).performClick();
        // Idling the main looper for one second runs the delayed main-thread work the toggle
        // posted, and the settle that follows lets the resulting request finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // The owner's page is closed before the visitor signs in, so the page opened next is the
        // visitor's own.
        own.finish();

        AppHost.signInWithIm("13800000722");
        Activity page = openMain(app, familyId);
        // The entry's grandparent is scrolled to the entry's top, because AppHost.tap acts like a
        // finger and needs the entry on screen.
        View entry = AppHost.find(page, "layout_join_family_chat");
        ((View) entry.getParent().getParent()).scrollTo(0, entry.getTop());
        AppHost.settle();
        AppHost.tap(entry);
        // AppHost.next(page) is the group chat the tap started; rl_left is its back control, which
        // returns to the page.
        AppHost.tap(AppHost.find(AppHost.next(page), "rl_left")); // the group chat's back

        assertEquals("申请加入", AppHost.texts(AppHost.find(page, "tv_family_action")).get(0));
        // isShown is false when the view or any of its parents is hidden, so the exit entry must
        // not be visible at all.
        assertFalse(AppHost.find(page, "tv_exit_family").isShown());
    }

    private static Activity openMain(Application app, String familyId) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        return AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
