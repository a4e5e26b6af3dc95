/*
 * Takes a signed-in account through the password change and then through account deletion,
 * checking each screen's class and what the backend records. Before any screen opens, the
 * backend's system config is seeded with deletion reasons, notes and a reminder tip, and the
 * account is credited 30, so the deletion pages have something to show. SMS codes are read back
 * from the backend by phone number. The password is checked through passwordLogin, which calls the
 * login module directly. The new password set in the first half is the one the deletion flow's
 * password pages accept.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import android.widget.EditText;

import com.eltalin.account.logout.DelayLogoutActivity;
import com.eltalin.account.logout.LogoutReasonActivity;
import com.eltalin.account.logout.LogoutTipActivity;
import com.eltalin.account.logout.VerifyPhoneActivity;
import com.eltalin.account.logout.VerifyPwdActivity;
import com.eltalin.account.security.PhoneUpdateActivity;
import com.eltalin.account.security.PwdUpdateActivity;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.Md5Utils;
import host.AppHost;

/**
 * Account security → change password: the SMS code sent to my phone must be right (a wrong one is
 * refused), then the new password is saved and signs me in. With it, the account deletion flow
 * (reason, tips and the balances lost, password, phone code, the wait) leads to the delay page and
 * sends the picked reason; the password page opened before the tips were fetched also leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    /**
     * One number serves for sign-in, for reading SMS codes back and for looking up the sent
     * deletion reason, so all of these must use the same value.
     */
    private static final String PHONE = "13800000041";

    @Test
    public void wrongCodeRefusedThenNewPasswordSavedAndSignsIn() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The reasons are shown in this order, and the tap on the list's second child below
        // depends on 其他 sitting at index 1.
        AppHost.backend().setSysConfig("logOffReason", java.util.Arrays.asList("不再使用", "其他"));
        AppHost.backend().setSysConfig("logOffDescribeText", java.util.Arrays.asList("账号将无法登录", "资料将被清除"));
        AppHost.backend().setSysConfig("logOffReminderTip", "以上资产将一并清空");
        UserCache.saveLoginInfo(AppHost.signIn(PHONE));
        // These 30 are what the tips page's reminder must show on its 钻石 line.
        AppHost.backend().credit(UserCache.getAccid(), 30);
        // The queue is emptied so that later reads of the next started activity return only
        // intents started from here on.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity settings = AppHost.launch(new android.content.Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // start is called with the settings screen as the launcher, so the security screen is
        // taken from that activity's started intents.
        AccountSecurityActivity.start(settings);
        Activity security = AppHost.next(settings);
        assertEquals(AccountSecurityActivity.class, security.getClass());

        AppHost.tap(AppHost.find(security, "account_security_pwd"));
        // The password row's target is read from the application's queue and launched.
        Activity check = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PhoneUpdateActivity.class, check.getClass());
        AppHost.find(check, "send_code_tv").performClick();
        AppHost.settle();
        String code = AppHost.backend().smsCode(PHONE);
        assertNotNull("a code was sent to my phone", code);

        // The wrong code is derived from the real one so it can never match: a sent 0000 gives
        // 1111, and any other code gives 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";
        ((EditText) AppHost.find(check, "phone_code_et")).setText(wrong);
        AppHost.find(check, "send_btn").performClick();
        AppHost.settle();
        // No started activity and no finish means the wrong code led nowhere.
        assertNull("a wrong code opens nothing", Shadows.shadowOf(check).getNextStartedActivity());
        assertFalse(check.isFinishing());

        ((EditText) AppHost.find(check, "phone_code_et")).setText(code);
        AppHost.find(check, "send_btn").performClick();
        // With the right code, the check screen opens the password screen, which reuses the
        // phone_code_et id for its password field.
        Activity pwd = AppHost.next(check);
        assertEquals(PwdUpdateActivity.class, pwd.getClass());
        ((EditText) AppHost.find(pwd, "phone_code_et")).setText("abc12345");
        AppHost.find(pwd, "send_btn").performClick();
        AppHost.settle();
        // Closing is the only sign of a save that the screen gives.
        assertTrue("saved: the screen closes", pwd.isFinishing());

        // A password other than the new one must get no login back, which shows up here as null.
        assertNull(passwordLogin("abc00000"));
        UserLoginInfo again = passwordLogin("abc12345");
        assertNotNull("the new password signs in", again);
        // The new password must sign in the same account, not a fresh one.
        assertEquals(UserCache.getAccid(), again.getUserInfo().getAccid());
        // Caching the fresh login makes the deletion screens run with the current session.
        UserCache.saveLoginInfo(again);

        // Account deletion: reason, tips (the operator's notes, then the reminder of my diamonds),
        // the password (a wrong one refused), the phone code, the confirm dialog's wait in days,
        // the delayed deletion chosen: the delay page shows its date.
        Application app = RuntimeEnvironment.getApplication();
        // Opened before any tips were fetched, the right password still leads to the phone code.
        Activity early = AppHost.launch(new android.content.Intent(app, VerifyPwdActivity.class));
        ((EditText) AppHost.find(early, "et_passwd")).setText("abc12345");
        // This page is launched directly, with no reason or tips fetched first, and it still has
        // to accept the right password.
        AppHost.tap(AppHost.find(early, "btn_next"));
        Activity earlyPhone = AppHost.next(early);
        assertNotNull("the phone code page opens", earlyPhone);
        assertEquals(VerifyPhoneActivity.class, earlyPhone.getClass());
        // Both pages are closed and the queue emptied, so the deletion flow below starts from the
        // security screen alone.
        earlyPhone.finish();
        early.finish();
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.tap(AppHost.find(security, "account_security_unsubscribe"));
        // The unsubscribe row first shows a dialog, and its btn_logout leads to the reasons page.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout));
        Activity reason = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(LogoutReasonActivity.class, reason.getClass());
        assertTrue(AppHost.describe(reason), AppHost.describe(reason).contains("不再使用")); // the operator's reasons
        // Child 1 is the second configured reason. That choice is what the backend must report at
        // the end.
        AppHost.tap(((android.view.ViewGroup) AppHost.find(reason, "rv_info")).getChildAt(1)); // 其他
        AppHost.tap(AppHost.find(reason, "tvNext"));
        Activity tip = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(LogoutTipActivity.class, tip.getClass());
        assertTrue(AppHost.describe(tip), AppHost.describe(tip).contains("2. 资料将被清除")); // the operator's notes
        // The first tap on btn_logout turns the notes into the reminder of what will be lost, and
        // the second tap on the same button leads to the password page.
        AppHost.tap(AppHost.find(tip, "btn_logout"));
        String lost = AppHost.describe(tip); // the reminder: my diamonds and the operator's tip
        // The balance is matched in the layout the describe text gives: label, newline, two
        // spaces, amount.
        assertTrue(lost, lost.contains("钻石\n  30\n") && lost.contains("以上资产将一并清空"));
        AppHost.tap(AppHost.find(tip, "btn_logout"));
        Activity verify = AppHost.next(tip);
        assertEquals(VerifyPwdActivity.class, verify.getClass());
        ((EditText) AppHost.find(verify, "et_passwd")).setText("abc00000");
        AppHost.tap(AppHost.find(verify, "btn_next"));
        AppHost.settle();
        // abc00000 was never set, so the password page must refuse it with a toast and open
        // nothing.
        assertEquals("密码验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(verify).getNextStartedActivity());
        ((EditText) AppHost.find(verify, "et_passwd")).setText("abc12345");
        AppHost.tap(AppHost.find(verify, "btn_next"));
        Activity phone = AppHost.next(verify);
        assertEquals(VerifyPhoneActivity.class, phone.getClass());
        AppHost.tap(AppHost.find(phone, "tv_get_verify"));
        AppHost.settle();
        ((EditText) AppHost.find(phone, "et_input_verify")).setText(AppHost.backend().smsCode(PHONE));
        // The code is read back from the backend for the same phone that requested it.
        AppHost.tap(AppHost.find(phone, "btn_next"));
        AppHost.settle();
        String confirm = ((TextView) AppHost.find(phone, "tv_title")).getText().toString();
        // The confirm dialog names the wait in days.
        assertTrue(confirm, confirm.contains("将在7天后注销"));
        AppHost.tap(AppHost.find(phone, "btn_logout"));
        Activity delay = AppHost.next(phone);
        assertEquals(DelayLogoutActivity.class, delay.getClass());
        String when = ((TextView) AppHost.find(delay, "tv_logout_time")).getText().toString();
        // Only the date's shape is checked (four, two and two digits), so the test does not depend
        // on today's date.
        assertTrue(when, when.matches("\\d{4}-\\d{2}-\\d{2}.*"));
        assertEquals("the picked reason was sent", "其他", AppHost.backend().logOffReason(PHONE));
    }

    /** The password sign-in call as the password login screen makes it (the password hashed). */
    private static UserLoginInfo passwordLogin(String password) {
        // This builds the same request the password login screen sends. The password is MD5-hashed
        // and the nation code is 86.
        LoginOrRegisterRequest login = new LoginOrRegisterRequest();
        login.setMobile(PHONE);
        login.setPassWord(Md5Utils.md5(password));
        login.setNationCode(86);
        // The callback writes into a one-element array because the anonymous subscriber can only
        // capture effectively final locals.
        UserLoginInfo[] result = new UserLoginInfo[1];
        BizLayer.getInstance().getAccountModule().postLogin(login, new AresSubscriber<UserLoginInfo>() {
            @Override
            public void onSuccess(UserLoginInfo info) {
                result[0] = info;
            }
        });
        AppHost.settle();
        // Only onSuccess fills the slot, so a refused login, or one that has not answered by the
        // time settle returns, reads as null.
        return result[0];
    }
}
