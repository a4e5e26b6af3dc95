/*
 * Checks the callee's today-statistics page against calls recorded on the test backend, and the
 * scaling of the page's tab titles. The first test signs in two users, credits the caller and
 * places two calls under the caller's cached login. One call is marked answered, hung up and
 * rated, and the other is hung up without being answered. It then switches the cached login to the
 * callee, launches the page and polls its text until the figures arrive. The second test binds the
 * tab layout to its view pager again and reads each title's horizontal scale.
 */
package com.eltalin.mine.todaystatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.tablayout.SlidingScaleTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * Today's statistics come from the calls the backend recorded: two voice calls to the user, one answered
 * (and scored good by the caller), one put down unanswered; the voice page shows 2 incoming, 1 missed,
 * a 50% answer rate, one finished call and a 100% good-score rate.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayStatistcsActivityTest {

    /**
     * Places a call order to the callee as whichever user is cached and returns the order. The
     * one-element array lets the anonymous subscriber hand its result out. The answer is turned
     * into JSON and unwrapped from "data" when that key is present, so either shape yields the
     * object holding channelName and orderId. The result is null if onSuccess has not run by the
     * time settle returns.
     */
    private static JSONObject call(String callee) {
        JSONObject[] order = new JSONObject[1];
        BizLayer.getInstance().getCallModule().callOrderCreate(2, callee, 1, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                JSONObject answer = JSON.parseObject(JSON.toJSONString(o));
                order[0] = answer.containsKey("data") ? answer.getJSONObject("data") : answer;
            }
        });
        // Settle runs the request to completion, so order[0] is filled before it is read.
        AppHost.settle();
        return order[0];
    }

    @Test
    public void voicePageShowsTheCallsMadeToTheUser() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo callee = AppHost.signIn("13800000381");
        UserLoginInfo caller = AppHost.signIn("13800000382");
        UserCache.saveLoginInfo(caller);
        // The caller is credited 100 before any call is placed, since the order creation runs
        // under the caller's cached login.
        AppHost.backend().credit(String.valueOf(caller.getUserInfo().getUid()), 100);

        JSONObject answered = call(callee.getUserInfo().getAccid());
        // Only this call's channel is marked answered before it is hung up with false. The second
        // call skips that step and hangs up with true, which gives the 2 incoming and 1 missed
        // that the page is expected to show.
        AppHost.backend().callAnswered(answered.getString("channelName"));
        BizLayer.getInstance().getCallModule().submitCallHangUp(answered.getString("channelName"), answered.getString("orderId"), false, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // Rating the answered order gives the one finished call its score, so the good-score rate
        // over one rated call comes out as 100.
        BizLayer.getInstance().getSayuModule().evaluateCall(1, answered.getString("orderId"), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        JSONObject missed = call(callee.getUserInfo().getAccid());
        BizLayer.getInstance().getCallModule().submitCallHangUp(missed.getString("channelName"), missed.getString("orderId"), true, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        // The page shows figures for the cached user, so the login switches to the callee before
        // launch.
        UserCache.saveLoginInfo(callee);
        Activity stats = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TodayStatistcsActivity.class));
        String shown = AppHost.describe(stats);
        // Polls at most five rounds, each advancing the main looper by a second and settling
        // requests, until the summary text appears. If it never appears, the loop ends and the
        // asserts below fail with the screen's text as their message.
        for (int i = 0; i < 5 && !shown.contains("语音总来电2次，未接通1次"); i++) {
            // the page asks for its figures a moment after it is shown (a delayed post)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppHost.settle();
            shown = AppHost.describe(stats);
        }
        List<String> texts = AppHost.texts(stats.getWindow().getDecorView());
        // The hint is formatted with 2 incoming and 1 missed. The bare "50" is the answer rate, 1
        // of 2 calls answered. The good-mark text is followed by "%" and built from 100.
        assertTrue(shown, shown.contains(stats.getString(com.eltalin.mine.R.string.call_right_rate_hint, 2, 1)));
        assertTrue(shown, texts.contains("50"));
        assertTrue(shown, texts.contains(stats.getString(com.eltalin.mine.R.string.total_jiedan, 1)));
        assertTrue(shown, texts.contains(stats.getString(com.eltalin.mine.R.string.total_good_mark, 100) + "%"));
    }

    /** Bound again with its titles, the tab bar still draws the current page's title larger. */
    @Test
    public void titlesGivenToTheTabsKeepTheCurrentTitleLarger() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000383"));
        Activity stats = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), TodayStatistcsActivity.class));
        SlidingScaleTabLayout tabs = (SlidingScaleTabLayout) AppHost.find(stats, "tablayout");
        tabs.setViewPager((ViewPager) AppHost.find(stats, "view_pager"), new String[]{"语音", "视频"});
        // The first tab is the current page, so its title is scaled to exactly 1.2 and the other
        // title stays at 1. A delta of 0 demands the exact float.
        assertEquals(1.2f, tabs.getTitleView(0).getScaleX(), 0f);
        assertEquals(1f, tabs.getTitleView(1).getScaleX(), 0f);
    }
}
