package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * A visitor on a family's page taps 申请加入 with a finger: the button lies on the phone's screen (the
 * family's picture above it once took the whole screen) and the application goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMainApplyTapTest {

    @Test
    public void visitorAppliesFromTheFamilyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000391"));
        String familyId = AppHost.createFamily("Tap Clan").getFamilyId();
        UserCache.saveLoginInfo(AppHost.signIn("13800000392"));

        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        Activity page = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("申请加入", AppHost.texts(AppHost.find(page, "tv_family_action")).get(0));
        // the family's picture comes in the background, as on a phone
        for (int i = 0; i < 50 && ((ImageView) AppHost.find(page, "iv_bg")).getDrawable() == null; i++) {
            Thread.sleep(100);
            AppHost.settle();
        }
        AppHost.tap(AppHost.find(page, "llApplyJoin"));
        assertTrue(ShadowToast.showedToast("您已申请，请等待审核"));
    }
}
