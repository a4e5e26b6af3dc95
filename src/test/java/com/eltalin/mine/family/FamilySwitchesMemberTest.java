package com.eltalin.mine.family;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The owner turns on joining without review with the main page's switch; a user who then joins is a
 * plain member, and the main page setting its switches from the loaded family sends no edits (the
 * server would refuse a member's) and shows no refusal. The visitor sees no setting, the member only
 * the do-not-disturb switch.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySwitchesMemberTest {

    @Test
    public void memberOpeningMainPageSendsNoSwitchEdits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo owner = AppHost.signIn("13800000073");
        UserLoginInfo member = AppHost.signIn("13800000074");
        UserCache.saveLoginInfo(owner);
        String familyId = AppHost.createFamily("Switch Clan").getFamilyId();

        Activity main = openMain(app, familyId);
        AppHost.find(main, "switch_view_audit_free").findViewById(com.eltalin.base.R.id.switch_check).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        main.finish();

        ShadowToast.reset();
        UserCache.saveLoginInfo(member);
        Activity visit = openMain(app, familyId);
        // the button acts by its label, which the page sets once the user's family status has come back
        for (int i = 0; i < 10 && !"申请加入".contentEquals(((TextView) AppHost.find(visit, "tv_family_action")).getText()); i++) {
            AppHost.settle();
        }
        assertFalse("a visitor sees no setting", AppHost.find(visit, "switch_view_undisturb").isShown());
        AppHost.find(visit, "llApplyJoin").performClick();
        AppHost.settle();
        visit.finish();

        Activity page = openMain(app, familyId);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue("joined without review", AppHost.find(page, "tv_exit_family").isShown());
        assertTrue(((CompoundButton) AppHost.find(page, "switch_view_audit_free").findViewById(com.eltalin.base.R.id.switch_check)).isChecked());
        assertFalse(ShadowToast.showedToast("没有家族管理权限"));
        // a plain member's setting: do-not-disturb alone, none of the managers' rows and switches
        assertTrue(AppHost.find(page, "switch_view_undisturb").isShown());
        for (String managers : new String[] {"switch_view_audit_free", "switch_view_tourist", "item_setting_join_family", "item_setting_audit_member"}) {
            assertFalse(managers, AppHost.find(page, managers).isShown());
        }
        assertTrue("no edit requests without end", AppHost.backend().quietMillis() >= 200);
    }

    private static Activity openMain(Application app, String familyId) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        return AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
