package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog5.CommonConfirmDialog;
import host.AppHost;

/** Call transfer: switching it on asks once to save the transfer number to the contacts. */
@RunWith(RobolectricTestRunner.class)
public class CallTransferSwitchTest {

    @Test
    public void switchingOnAsksOnce() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000053"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);

        ARouter.getInstance().build("/setting/CallTransferSettingActivity").navigation();
        Activity transfer = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(transfer, "switch_view").findViewById(com.eltalin.base.R.id.switch_check).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        int asked = 0;
        for (Fragment f : ((FragmentActivity) transfer).getSupportFragmentManager().getFragments()) {
            asked += f instanceof CommonConfirmDialog ? 1 : 0;
        }
        assertEquals(AppHost.describe(transfer), 1, asked);
    }
}
