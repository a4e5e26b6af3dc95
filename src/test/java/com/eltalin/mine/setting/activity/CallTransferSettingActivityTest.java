/*
 * Opens the call transfer screen by its ARouter path, adds a transfer number on the edit screen
 * with first a wrong and then the right SMS code, and checks the number on the transfer screen and
 * again on a fresh launch. The modify button's text shows whether a number exists: 添加 before the
 * number is added, 修改 after. The edit screen closes only on the right code. The transfer screen
 * stays open and shows the new number without being relaunched.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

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
 * Call transfer: the number calls go to is added with an SMS code sent to it (a wrong code is
 * refused), shown on the transfer screen, and comes back from the server when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTransferSettingActivityTest {

    @Test
    public void transferNumberIsAddedWithItsCodeAndComesBack() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000051"));
        Application app = RuntimeEnvironment.getApplication();

        // ARouter navigation only records the start, and the test launches the recorded intent
        // itself.
        ARouter.getInstance().build("/setting/CallTransferSettingActivity").navigation();
        Activity transfer = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        TextView modify = (TextView) AppHost.find(transfer, "textViewModify");
        assertEquals("添加", modify.getText().toString());
        modify.performClick();
        // The edit screen is started from the transfer screen, so it is read from that activity's
        // started intents.
        Activity edit = AppHost.next(transfer);
        assertEquals(CallModifySettingActivity.class, edit.getClass());

        String number = "13900000052";
        ((EditText) AppHost.find(edit, "et_input_mobile_no")).setText(number);
        AppHost.find(edit, "tv_get_code").performClick();
        AppHost.settle();
        // the codes sent are 1000..9999
        ((EditText) AppHost.find(edit, "et_input_ver_code")).setText("0000");
        AppHost.find(edit, "tv_sure").performClick();
        AppHost.settle();
        // 0000 is never a sent code, so the only possible outcome is the refusal toast, and the
        // screen must stay open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) AppHost.find(edit, "et_input_ver_code")).setText(AppHost.backend().smsCode(number));
        // The right code is the one the backend recorded for the new number, not for the account's
        // own phone.
        AppHost.find(edit, "tv_sure").performClick();
        AppHost.settle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The transfer screen, still open underneath, must already show the number once the edit
        // screen closes.
        assertEquals(number, ((TextView) AppHost.find(transfer, "textViewTransferNumber")).getText().toString());

        ARouter.getInstance().build("/setting/CallTransferSettingActivity").navigation();
        // A fresh launch has nothing in memory, so the 修改 label and the number must come back from
        // the server.
        Activity again = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("修改", ((TextView) AppHost.find(again, "textViewModify")).getText().toString());
        assertEquals(number, ((TextView) AppHost.find(again, "textViewTransferNumber")).getText().toString());
    }
}
