package com.eltalin.mine.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.mine.family.FamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import host.AppHost;

/**
 * The family page is reloaded twice while a manager rewrites the long notice in between: both answers come
 * in before the page's next frame, and the page shows the new notice cut to two lines, not the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowAllTextViewTest {

    @Test
    public void noticeRewrittenBetweenTwoReloadsShowsTheNewNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000063"));
        String familyId = AppHost.createFamily("Notice Clan").getFamilyId();
        editNotice(familyId, "Old notice\n" + "Mic night on Friday\n".repeat(4));
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        TextView notice = (TextView) AppHost.find(main, "tvFamilySubTitle");

        // back on the page twice; the notice is rewritten between the two reloads
        ((FamilyMainActivity) main).onResume();
        AppHost.awaitBackground();
        editNotice(familyId, "New notice\n" + "Sing along every Sunday evening\n".repeat(4));
        AppHost.awaitBackground();
        ((FamilyMainActivity) main).onResume();
        AppHost.awaitBackground();
        while (!notice.getText().toString().startsWith("New notice")) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // as on a phone, the frame with the new notice comes before the page's posted work
        ReflectionHelpers.callInstanceMethod(notice.getViewRootImpl(), "doTraversal");
        AppHost.settle();

        assertEquals("New notice\nSing along every Sunday ev...全文", notice.getText().toString());
    }

    private static void editNotice(String familyId, String text) {
        JSONObject edit = new JSONObject();
        edit.put("familyId", familyId);
        edit.put("introduce", text);
        BizLayer.getInstance().getUnionModule().editFamilyInfo(edit, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
            }
        });
    }
}
