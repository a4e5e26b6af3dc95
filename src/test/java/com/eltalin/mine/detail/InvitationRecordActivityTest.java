/*
 * Walks a kin binding through the invitation record screen, reopening the screen three times. The
 * backend makes the inviter invite the saved current user as CP. The received tab must show that
 * invitation with accept and refuse, and accept takes it. The backend then files an unbind
 * request. On the next opening, the binding shows second and the request first; the request is
 * accepted too. On the last opening, the received tab must show the unbinding and the unbound tab
 * must list the inviter. The helper open reopens the screen by route, accept clicks and confirms,
 * and row returns a bound row of one tab's page.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import host.AppHost;
import invitation.InvitationRecordFragment;

/**
 * Relatives (kin binding) seen in the invitation record: another user's relation page invites me to be
 * their CP; my "received" tab lists it with accept/refuse; I accept ("绑定成功"). They then ask to unbind;
 * I accept that too: the received tab reads "解绑成功" and the "unbound" tab lists them with "再续前缘".
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationRecordActivityTest {

    @Test
    public void invitationAcceptedThenUnboundShowsInTheRecordTabs() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo.LoginInfo inviter = AppHost.signIn("13800000191").getUserInfo();
        UserLoginInfo me = AppHost.signIn("13800000192");
        UserCache.saveLoginInfo(me);
        // The invitation is created on the backend, from the inviter's accid to the current user's
        // accid.
        AppHost.backend().inviteRelative(inviter.getAccid(), me.getUserInfo().getAccid(), "CP");

        Activity screen = open();
        AppHost.find(screen, "tv_me_receive").performClick();
        AppHost.settle();
        // Page type 1 is the received page, and index 0 is its first row.
        View row = row(screen, 1, 0);
        List<String> texts = AppHost.texts(row);
        assertTrue(texts.toString(), texts.contains(inviter.getUserName() + "邀请你成为CP"));
        assertTrue(texts.toString(), texts.contains("接受") && texts.contains("拒绝"));
        accept(screen, row);

        AppHost.backend().askUnbindRelative(inviter.getAccid(), me.getUserInfo().getAccid());
        // The screen is opened anew, so the unbind request filed on the backend must appear on the
        // next load.
        screen = open();
        AppHost.find(screen, "tv_me_receive").performClick();
        AppHost.settle();
        // The accepted invitation is now the second row, behind the newer unbind request at index
        // 0.
        assertTrue(AppHost.texts(row(screen, 1, 1)).toString(), AppHost.texts(row(screen, 1, 1)).contains("绑定成功"));
        row = row(screen, 1, 0);
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains(inviter.getUserName() + "申请与你解除CP关系"));
        accept(screen, row);

        screen = open();
        AppHost.find(screen, "tv_me_receive").performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(row(screen, 1, 0)).toString(), AppHost.texts(row(screen, 1, 0)).contains("解绑成功"));
        // tv_lift switches to the unbound tab, which is read below as page type 2.
        AppHost.find(screen, "tv_lift").performClick();
        AppHost.settle();
        texts = AppHost.texts(row(screen, 2, 0));
        assertTrue(texts.toString(), texts.contains(inviter.getUserName()) && texts.contains("再续前缘"));
    }

    /** The record screen by its route, as the relation pages open it. */
    private static Activity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // navigation() is called without a context, and the start is picked up from the
        // application's shadow after the clear above.
        ARouter.getInstance().build("/mine/skill/InvitationRecordActivity").navigation();
        return AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** "接受", then "确定" in the confirm dialog. */
    private static void accept(Activity screen, View row) {
        // tv_action_1 is the row's first action, which the checks above expect to read 接受.
        row.findViewById(com.eltalin.mine.R.id.tv_action_1).performClick();
        AppHost.settle();
        // The dialog's confirming button is found by the id cancel_tv.
        AppHost.find(screen, "cancel_tv").performClick();
        AppHost.settle();
    }

    /** The shown row at index of the tab's page (0 sent, 1 received, 2 unbound). */
    private static View row(Activity screen, int type, int index) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Each tab is its own InvitationRecordFragment in the activity's fragment manager, and
            // it is told apart by its type field.
            if (f instanceof InvitationRecordFragment && ((InvitationRecordFragment) f).type == type) {
                RecyclerView list = ((InvitationRecordFragment) f).recyclerView;
                // The list scrolls to the index first so that the row gets laid out;
                // findViewByPosition returns null for a position that has no view.
                list.scrollToPosition(index);
                AppHost.settle();
                View child = list.getLayoutManager().findViewByPosition(index);
                // The failure message gives the adapter count and the list height, which tells an
                // empty page apart from a list that was never laid out.
                assertTrue("row " + index + " of page " + type + " shown (" + list.getAdapter().getItemCount() + " rows, "
                        + list.getHeight() + " high)", child != null);
                return child;
            }
        }
        // Reached only when no attached fragment has the given type.
        throw new AssertionError("no page " + type);
    }
}
