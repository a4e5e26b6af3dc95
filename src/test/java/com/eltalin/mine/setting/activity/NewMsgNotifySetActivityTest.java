/*
 * Signs a user in, picks a notice scope for two rows of the new-message settings through
 * DynamicNotifyActivity, and checks the labels both on the same screen and on a newly launched
 * one. The helper pick clicks a row, takes the DynamicNotifyActivity request from the
 * started-for-result queue, launches it by hand and taps a choice. The second launch can only show
 * the choices if they were kept outside the first activity instance.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import host.AppHost;

/**
 * Post notices: from the new-message notice settings, who may set off post and comment notices is
 * picked on DynamicNotifyActivity, saved through the backend and shown again when the settings are
 * opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgNotifySetActivityTest {

    @Test
    public void noticeScopesAreSavedAndShownWhenReopened() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000033"));
        Application app = RuntimeEnvironment.getApplication();

        Activity settings = AppHost.launch(new Intent(app, NewMsgNotifySetActivity.class));
        pick(settings, "notify_dynamic_update", "tv_my_watch");
        pick(settings, "comment_notify", "tv_close");
        assertEquals("我关注的人", text(settings, "dynamic_notify_range"));
        assertEquals("关闭", text(settings, "comment_notify_range"));

        // A new instance, so the labels must come from what was saved, not from the first screen's
        // views.
        Activity again = AppHost.launch(new Intent(app, NewMsgNotifySetActivity.class));
        assertEquals("我关注的人", text(again, "dynamic_notify_range"));
        assertEquals("关闭", text(again, "comment_notify_range"));
    }

    private static void pick(Activity settings, String row, String choice) throws Exception {
        AppHost.find(settings, row).performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        // Other requests the click may have started are skipped; if none is for
        // DynamicNotifyActivity, asked ends null and the next line throws NullPointerException.
        while (asked != null && !DynamicNotifyActivity.class.getName().equals(asked.intent.getComponent().getClassName())) {
            asked = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        }
        // Robolectric records the start but does not run it, so the scope screen is launched from
        // the recorded intent.
        Activity scope = AppHost.launch(asked.intent);
        AppHost.find(scope, choice).performClick();
        AppHost.settle();
        // Read after settle, so it reflects a finish that happens only after the backend replied.
        assertTrue("the scope screen closes once the backend kept the choice", scope.isFinishing());
    }

    /**
     * Returns the shown text of the view with this id name.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) AppHost.find(activity, id)).getText().toString();
    }
}
