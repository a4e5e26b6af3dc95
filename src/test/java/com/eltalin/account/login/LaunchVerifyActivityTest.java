/*
 * Runs the launch-code flow end to end on a Robolectric app: it signs a user in against the
 * backend, sets a four-digit code on LaunchVerifyActivity, then relaunches the app and checks that
 * the main screen demands the code. Both tests enter digits through the type helper, which
 * replaces the SecurityCodeView's text and then settles pending work, so each assertion sees how
 * the screen reacted to that code.
 */
package com.eltalin.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.commonwidget.codeview.SecurityCodeView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/**
 * Launch verification: a digit code set on its screen (as the privacy settings open it) is asked for on
 * the next start; a wrong code is refused and keeps the screen, the right one lets the user in.
 */
@RunWith(RobolectricTestRunner.class)
// The start flow runs first: the app of a later test keeps the router of the first one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchVerifyActivityTest {

    @Test
    public void codeSetIsAskedOnNextStartAndWrongOneRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The screen that follows the first-start agreement is the login screen; it stays open
        // until the code is set.
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        UserCache.saveLoginInfo(AppHost.signIn("13600006666"));
        JSONObject gender = new JSONObject();
        gender.put("gender", 2);
        // Gender 2 is written through the app's own account module, and the empty onSuccess
        // ignores the reply.
        BizLayer.getInstance().getAccountModule().editUserInfo(gender, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // Settling lets the edit request finish before the second sign-in, so the login info
        // cached next is fetched after the gender was written.
        AppHost.settle();
        UserCache.saveLoginInfo(AppHost.signIn("13600006666"));
        login.finish();

        // Setting the code: typed twice.
        ARouter.getInstance().build("/login/LaunchVerifyActivity").withInt("verifyType", 0).withInt("controllerType", 0).navigation();
        // The router-started code screen is the activity that follows login.
        Activity set = AppHost.next(login);
        assertEquals(LaunchVerifyActivity.class, set.getClass());
        type(set, "2468");
        // A first entry only records the code, so the screen stays open until the same digits are
        // typed again.
        assertFalse(set.isFinishing());
        type(set, "2468");
        assertTrue("the code is set", set.isFinishing());

        // The next start: the main screen asks for the code.
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = AppHost.next(splash);
        assertEquals("com.eltalin.main.MainActivity", main.getClass().getName());
        // On the relaunch, the main screen itself starts the verify screen.
        Activity verify = AppHost.next(main);
        assertNotNull("the code is asked for", verify);
        assertEquals(LaunchVerifyActivity.class, verify.getClass());
        type(verify, "1357");
        // A wrong code such as "1357" shows tv_pwd_error instead of finishing.
        assertEquals(View.VISIBLE, AppHost.find(verify, "tv_pwd_error").getVisibility());
        assertFalse("a wrong code is refused", verify.isFinishing());
        // Back is swallowed, so the check stays in front.
        verify.onBackPressed();
        assertFalse("the check can't be skipped", verify.isFinishing());
        SecurityCodeView code = (SecurityCodeView) AppHost.find(verify, "edit_security_code");
        // Four delete key presses, one per digit of "1357", empty the view before the right code
        // goes in.
        for (int i = 0; i < 4; i++) {
            code.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        type(verify, "2468");
        assertTrue("the right code lets the user in", verify.isFinishing());
    }

    @Test
    public void differingRepeatStartsTheCodeOver() throws Exception {
        // The extras match the router call above; no backend or sign-in is set up for this test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchVerifyActivity.class)
                .putExtra("verifyType", 0).putExtra("controllerType", 0);
        Activity set = AppHost.launch(intent);
        type(set, "2468");
        // "1357" differs from the first entry "2468", so no code is stored.
        type(set, "1357");
        assertFalse("a differing repeat sets no code", set.isFinishing());
        // Only "11" remains, which shows the differing repeat wiped both entries and the next
        // digits count as a fresh first entry.
        type(set, "11");
        assertEquals("the digits typed next start a new code", "11",
                ((SecurityCodeView) AppHost.find(set, "edit_security_code")).getEditContent());
    }

    /**
     * Sets the whole code at once on the view's edit text, then settles so the screen's reaction
     * has run before the caller asserts.
     */
    private static void type(Activity activity, String code) {
        SecurityCodeView view = (SecurityCodeView) AppHost.find(activity, "edit_security_code");
        view.getEditText().setText(code);
        AppHost.settle();
    }
}
