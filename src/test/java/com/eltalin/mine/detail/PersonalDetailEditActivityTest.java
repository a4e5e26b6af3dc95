package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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
 * Edit my info: from my personal detail, the edit screen's nickname row opens the text editor;
 * the new nickname is saved through the backend and my detail shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailEditActivityTest {

    @Test
    public void nicknameSavedOnTheEditScreenIsShownOnMyDetail() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000011"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserNavigator.openPersonalDetail(UserCache.getAccid());
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        AppHost.find(detail, "title_more_iv").performClick();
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

        assertEquals("Moon", ((TextView) AppHost.find(detail, "nickname_tv")).getText().toString());
    }
}
