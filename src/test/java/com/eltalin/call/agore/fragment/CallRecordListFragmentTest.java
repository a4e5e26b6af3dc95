/*
 * Places a voice call from a chat and puts it down at once with calling_stop_iv, then opens the
 * main screen. The test clicks the tab whose title equals the message string and moves the message
 * page's ViewPager to its second page, where rv_call_record sits. The list's texts must then
 * contain the callee's user name and the label 未接通.
 */
package com.eltalin.call.agore.fragment;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** A voice call from a private chat, put down while it rings: the message tab's call record lists it with the callee. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordListFragmentTest {

    @Test
    public void callRecordListsTheCallMade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000372");
        AppHost.signInWithIm("13800000371");
        AppHost.backend().credit(UserCache.getAccid(), 100);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        AppHost.callFromChat(callee.getUserInfo().getAccid(), "aurora_framelayout_menuitem_call");
        Activity call = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // The stop is clicked before any remote join is reported, so the record made is one that
        // never connected.
        AppHost.find(call, "calling_stop_iv").performClick();
        AppHost.settle();

        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Tabs are matched by title text, not by position; the click is performed on the title
        // view's parent.
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (main.getString(com.eltalin.main.R.string.message).contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
            }
        }
        AppHost.settle();
        View records = AppHost.find(main, "rv_call_record");
        // the message page's call record tab, as a swipe shows it
        View pager = records;
        // Walks up from the record list to its nearest ViewPager ancestor; item 1 is that pager's
        // second page.
        while (!(pager instanceof ViewPager)) {
            pager = (View) pager.getParent();
        }
        ((ViewPager) pager).setCurrentItem(1);
        // The short idle gives the page switch time before the list's texts are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        String shown = AppHost.texts(records).toString();
        assertTrue(shown, shown.contains(callee.getUserInfo().getUserName()));
        assertTrue(shown, shown.contains("未接通"));
    }
}
