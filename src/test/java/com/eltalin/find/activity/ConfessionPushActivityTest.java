package com.eltalin.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The push screen lists the catalog's gifts and the diamonds held; a friend picked from the friend list and a text typed, the confession is posted. */
@RunWith(RobolectricTestRunner.class)
public class ConfessionPushActivityTest {

    @Test
    public void confessionIsPostedFromThePushScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "Rose", 10);
        UserLoginInfo loved = AppHost.signIn("13800000402");
        UserLoginInfo me = AppHost.signIn("13800000401");
        // each follows the other (the profile's follow call): friends
        AppHost.follow(loved, me);
        AppHost.follow(me, loved);
        AppHost.backend().credit(UserCache.getAccid(), 100);
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/sayu/ConfessionPushActivity").navigation(app);
        Activity push = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the gift grid fills while laid out
        View decor = push.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertTrue(AppHost.describe(push), AppHost.describe(push).contains("Rose"));
        // the footer's balance: the diamonds held
        assertEquals("100", AppHost.texts(AppHost.find(push, "gift_footer_diamond")).get(0));
        AppHost.find(push, "btn_push_select").performClick();
        Activity friends = AppHost.next(push);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        ((RecyclerView) AppHost.find(friends, "list_rv")).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        ((EditText) AppHost.find(push, "et_push_say_to")).setText("Be mine");
        AppHost.find(push, "gift_footer_send").performClick();
        AppHost.settle();
        // posted: the screen says so and closes (the wall's listing has its own test)
        assertEquals(push.getString(com.eltalin.sayu.R.string.str_confession_push_success), ShadowToast.getTextOfLatestToast());
        assertTrue(push.isFinishing());
    }

}
