package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Edit my info: the nickname row of the edit screen opens the text editor, the new nickname is
 * saved through the backend, and my personal detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailEditActivityTest {

    @Test
    public void nicknameSavedOnTheEditScreenIsShownOnMyDetail() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000011"));
        String me = UserCache.getUserId();
        Application app = RuntimeEnvironment.getApplication();

        UserNavigator.openPersonDetailEdit(me);
        Activity edit = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailEditActivity.class, edit.getClass());
        RecyclerView rows = (RecyclerView) AppHost.find(edit, "item_layout_rv");
        rows.measure(1080, 4000);
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(0).performClick();

        ShadowActivity.IntentForResult asked = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Activity editor = AppHost.launch(asked.intent);
        assertEquals(EditInfoActivity.class, editor.getClass());
        ((EditText) AppHost.find(editor, "edit_info_et")).setText("Moon");
        AppHost.find(editor, "rl_right").performClick();
        AppHost.settle();
        assertTrue("the editor closes once the backend took the nickname", editor.isFinishing());
        ShadowActivity done = Shadows.shadowOf(editor);
        Shadows.shadowOf(edit).receiveResult(asked.intent, done.getResultCode(), done.getResultIntent());
        AppHost.settle();

        UserNavigator.openPersonalDetail(me);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        com.eltalin.base.network.biz.BizLayer.getInstance().getAccountModule().getUserFullInfo(me, new com.eltalin.base.network.AresSubscriber<Object>() {
            public void onSuccess(Object o) { System.out.println("FULL " + o); }
            public void onError(int c, String m) { System.out.println("FULLERR " + c + m); }
            public void onError(Throwable t) { t.printStackTrace(System.out); super.onError(t); }
        });
        AppHost.settle();
        java.lang.reflect.Field pf = PersonalDetailActivity.class.getDeclaredField("personalDetail"); pf.setAccessible(true);
        System.out.println("PD " + (pf.get(detail) != null) + " " + ((TextView) AppHost.find(detail, "nickname_tv")).getText());
        try { ((PersonalDetailActivity) detail).initData(); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("DESC " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + AppHost.describe(detail) + AppHost.describe(edit));
        assertEquals("Moon", ((TextView) AppHost.find(detail, "nickname_tv")).getText().toString());
    }
}
