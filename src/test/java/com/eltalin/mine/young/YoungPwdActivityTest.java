package com.eltalin.mine.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.guaizhu.SplashActivity;
import com.eltalin.mine.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;

import app.route.UserNavigator;
import app.util4.MessageSettings;
import host.AppHost;

/**
 * Teen mode: a password is set and confirmed on the app's password screen, the app restarts into
 * teen mode, and turning it off refuses a wrong password and accepts the right one.
 */
@RunWith(RobolectricTestRunner.class)
// The start flow runs first: the app of a later test keeps the router of the first one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class YoungPwdActivityTest {
    /** The app restarts itself with System.exit; here that call is refused and counted. */
    private static int exits;

    @Test
    @SuppressWarnings("removal")
    public void passwordSetThenWrongOneRefusedAndRightOneTurnsTeenModeOff() throws Exception {
        AppHost.pointAtBackend();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            UserNavigator.openYoung();
            Activity young = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(YoungActivity.class, young.getClass());
            TextView commit = (TextView) AppHost.find(young, "commit_tv");
            assertEquals(young.getString(R.string.young_open), commit.getText().toString());

            commit.performClick();
            Activity set = AppHost.next(young);
            type(set, "1234");
            Activity confirm = AppHost.next(set);
            assertEquals(confirm.getString(R.string.str_confirm_pwd), text(confirm, "young_title_tv"));
            type(confirm, "1111");
            assertEquals(confirm.getString(R.string.set_check_pwd_equally), text(confirm, "tv_error_code"));
            assertFalse("a confirmation that differs saves nothing", MessageSettings.isNoticeTeenagers());
            assertEquals(0, exits);
            erase(confirm);
            restarting(() -> type(confirm, "1234"));
            assertTrue(MessageSettings.isNoticeTeenagers());

            // The restart: the launcher screen sends a teen-mode user straight to the teen screen.
            Activity splash = AppHost.next(confirm);
            assertEquals(SplashActivity.class, splash.getClass());
            Activity locked = AppHost.next(splash);
            assertEquals(YoungActivity.class, locked.getClass());
            assertEquals(locked.getString(R.string.young_close), text(locked, "commit_tv"));

            AppHost.find(locked, "commit_tv").performClick();
            Activity check = AppHost.next(locked);
            assertEquals(check.getString(R.string.str_check_pwd), text(check, "young_title_tv"));
            int exitsBefore = exits;
            type(check, "9999");
            assertEquals(check.getString(R.string.set_check_pwd_false), text(check, "tv_error_code"));
            assertEquals(View.VISIBLE, AppHost.find(check, "tv_error_code").getVisibility());
            assertTrue("a wrong password leaves teen mode on", MessageSettings.isNoticeTeenagers());
            assertEquals(exitsBefore, exits);

            erase(check);
            restarting(() -> type(check, "1234"));
            assertFalse("the right password turns teen mode off", MessageSettings.isNoticeTeenagers());
            assertEquals("", MessageSettings.getNoticeTeenagersPwd());
            assertTrue(check.isFinishing());
            assertEquals(SplashActivity.class, AppHost.next(check).getClass());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void teenModeOffBackKeyClosesTheScreen() throws Exception {
        AppHost.pointAtBackend();
        assertFalse(MessageSettings.isNoticeTeenagers());
        Activity young = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), YoungActivity.class));
        assertEquals(YoungActivity.class, young.getClass());
        young.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        young.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.settle();
        assertTrue("the back key closes the screen", young.isFinishing());
    }

    /** Types digits one by one into the screen's code view, as the keyboard does. */
    private static void type(Activity activity, String digits) {
        EditText input = ((SecurityCodeView) AppHost.find(activity, "edit_security_code")).getEditText();
        for (char digit : digits.toCharArray()) {
            input.setText(String.valueOf(digit));
        }
        AppHost.settle();
    }

    /** Presses the delete key four times, emptying the code view. */
    private static void erase(Activity activity) {
        EditText input = ((SecurityCodeView) AppHost.find(activity, "edit_security_code")).getEditText();
        for (int i = 0; i < 4; i++) {
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) AppHost.find(activity, idName)).getText().toString();
    }

    /** Runs an action that ends with the app restarting itself, and checks that it did. */
    private static void restarting(Runnable action) {
        int before = exits;
        try {
            action.run();
        } catch (SecurityException expected) {
            // The refused System.exit of the app's restart.
        }
        assertEquals("the app restarts itself", before + 1, exits);
    }
}
