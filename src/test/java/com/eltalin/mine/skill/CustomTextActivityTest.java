/*
 * Drives the greetings screen end to end against the test backend. A signed-in user opens the
 * screen through the router, taps add, types a greeting on the edit screen and saves it. The test
 * then opens the screen a second time and reads the texts of its list rows. Each screen is taken
 * from the application's queue of started activities, so every router call is read by the launch
 * that follows it.
 */
package com.eltalin.mine.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** A customised greeting is written, saved for review and listed when the greetings screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class CustomTextActivityTest {

    @Test
    public void savedGreetingIsListedAwaitingReview() throws Exception {
        // The backend, first-start consent and a cached sign-in come before any screen opens,
        // because the screens read the cached login.
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000041"));

        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/skill/CustomTextActivity").navigation();
        Activity greetings = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(greetings, "btn_add_text").performClick();
        Activity edit = AppHost.next(greetings);
        assertEquals(CustomTextEditActivity.class, edit.getClass());

        ((EditText) AppHost.find(edit, "et_text")).setText("Hi, shall we play a game?");
        // The right view of the edit screen sends the save, and settle lets that request finish;
        // the edit screen then finishing is the sign that the save returned.
        AppHost.find(edit, "mRightView").performClick();
        AppHost.settle();
        assertTrue(edit.isFinishing());

        ARouter.getInstance().build("/skill/CustomTextActivity").navigation();
        Activity again = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView list = (RecyclerView) AppHost.find(again, "rv_text");
        // A measure and layout pass with an exact 1080 by 1920 size binds the rows before their
        // texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String texts = AppHost.texts(list).toString();
        assertTrue(texts, texts.contains("Hi, shall we play a game?"));
    }
}
