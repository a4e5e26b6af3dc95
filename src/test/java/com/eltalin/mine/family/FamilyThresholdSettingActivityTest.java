package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The owner raises both grade requirements (men's wealth, women's charm) to 5; they are kept (the settings screen opened
 * again shows it), and a new user (grade 0) applying on the main page is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyThresholdSettingActivityTest {

    @Test
    public void applicantBelowThresholdIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo owner = AppHost.signIn("13800000071");
        UserLoginInfo joiner = AppHost.signIn("13800000072");
        UserCache.saveLoginInfo(owner);
        FamilyDetailBean family = AppHost.createFamily("Gate Clan");
        String familyId = family.getFamilyId();

        Activity main = openMain(app, familyId);
        Activity settings = openSettings(main);
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "setting_rv");
        // both rows (men's wealth grade, women's charm grade) raised to "5级"
        for (int row = 0; row < 2; row++) {
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            picker.getListView().performItemClick(null, 1, 1);
            AppHost.settle();
        }
        assertEquals(java.util.Arrays.asList("5级以上", "5级以上"), gradeTexts(rows));
        settings.finish();

        // Kept by the server: the main page hands the saved grade to the screen opened again.
        main.finish();
        main = openMain(app, familyId);
        settings = openSettings(main);
        assertEquals(java.util.Arrays.asList("5级以上", "5级以上"), gradeTexts((RecyclerView) AppHost.find(settings, "setting_rv")));
        settings.finish();
        main.finish();
        AppHost.settle();

        UserCache.saveLoginInfo(joiner);
        Activity visit = openMain(app, familyId);
        // the button acts by its label, which the page sets once the user's family status has come back
        for (int i = 0; i < 10 && !"申请加入".contentEquals(((TextView) AppHost.find(visit, "tv_family_action")).getText()); i++) {
            AppHost.settle();
        }
        AppHost.find(visit, "llApplyJoin").performClick();
        for (int i = 0; i < 10 && !ShadowToast.showedToast("您的等级未达到该家族的加入要求"); i++) {
            AppHost.settle();
        }
        assertTrue(ShadowToast.showedToast("您的等级未达到该家族的加入要求"));
    }

    private static java.util.List<String> gradeTexts(RecyclerView rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String t : AppHost.texts(rows)) {
            if (t.endsWith("级以上")) {
                out.add(t);
            }
        }
        return out;
    }

    private static Activity openSettings(Activity main) throws Exception {
        AppHost.find(main, "item_setting_join_family").performClick();
        Activity settings = AppHost.next(main);
        assertEquals(FamilyThresholdSettingActivity.class, settings.getClass());
        return settings;
    }

    private static Activity openMain(Application app, String familyId) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        return AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
