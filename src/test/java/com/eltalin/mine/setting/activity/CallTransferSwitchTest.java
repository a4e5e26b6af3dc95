/*
 * Seeds the backend's transferPlatform config with one number, grants contact permissions and
 * opens 聊天设置 through ARouter with type 0, then follows its 呼叫转移 row to the transfer screen.
 * Turning the switch on must leave exactly one CommonConfirmDialog among that screen's fragments.
 * Confirming it and tapping back must finish the transfer screen and change the row's state text
 * from 去开启 to empty. row and rowState find the row afresh each time by scrolling the list to its
 * end and searching the window's views for the title text.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.dialog5.CommonConfirmDialog;
import host.AppHost;

/**
 * Call transfer, from 聊天设置's 呼叫转移 row: switching it on asks once to save the platform's numbers
 * to the contacts; once saved, leaving the page goes back to 聊天设置, whose row then reads switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTransferSwitchTest {

    @Test
    public void switchingOnAsksOnceSavesAndTheRowReadsOn() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000053"));
        AppHost.backend().setSysConfig("transferPlatform", new JSONObject()
                .fluentPut("poinName", "转接平台").fluentPut("numbers", Collections.singletonList("95000053")));
        Application app = RuntimeEnvironment.getApplication();
        // Contact permissions are granted up front, so saving the numbers asks for no permission.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);

        ARouter.getInstance().build("/setting/ChatSettingActivity").withInt("type", 0).navigation();
        Activity settings = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("去开启", rowState(settings));
        AppHost.tap(row(settings));
        Activity transfer = AppHost.next(settings);
        // The tap goes to the check view inside switch_view, not to the outer row.
        AppHost.tap(AppHost.find(transfer, "switch_view").findViewById(com.eltalin.base.R.id.switch_check));
        // Running posts delayed by up to a second lets a dialog shown after a delay appear before
        // the count.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // The dialogs are counted, not merely checked for, so a second prompt fails as surely as a
        // missing one.
        int asked = 0;
        for (Fragment f : ((FragmentActivity) transfer).getSupportFragmentManager().getFragments()) {
            asked += f instanceof CommonConfirmDialog ? 1 : 0;
        }
        assertEquals(AppHost.describe(transfer), 1, asked);

        // submint_tv is the dialog's confirm button. rl_left is the screen's back button.
        AppHost.tap(AppHost.find(transfer, "submint_tv"));
        AppHost.tap(AppHost.find(transfer, "rl_left"));
        assertTrue(AppHost.describe(transfer), transfer.isFinishing());
        // The settings screen was never relaunched, so the row must update in place when the user
        // comes back.
        assertEquals(AppHost.describe(settings), "", rowState(settings));
    }

    /** 聊天设置's 呼叫转移 row, the list scrolled down to it. */
    private static View row(Activity settings) {
        RecyclerView list = (RecyclerView) AppHost.find(settings, "recyclerView");
        // The row sits near the list's end. Scrolling there and idling the looper makes it laid
        // out and findable.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        TextView title = title(settings.getWindow().getDecorView());
        assertTrue(AppHost.describe(settings), title != null);
        // The title's parent is taken as the row, and its tvContent holds the state text.
        return (View) title.getParent();
    }

    private static String rowState(Activity settings) {
        return ((TextView) row(settings).findViewById(com.eltalin.mine.R.id.tvContent)).getText().toString();
    }

    private static TextView title(View view) {
        // contentEquals compares the text's characters whatever CharSequence type the TextView
        // holds.
        if (view instanceof TextView && "呼叫转移".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The search is depth first, and for a view that is not a ViewGroup the loop condition is
        // false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = title(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // A null result makes the caller's assertion fail with the screen's description.
        return null;
    }
}
