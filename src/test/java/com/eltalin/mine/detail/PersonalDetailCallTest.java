/*
 * Sets a man's call prices and reads them as a woman on his profile. Signed in with signInAs and
 * "1", he sets type "1" to "30" and type "2" to "50" through the account module. The woman then
 * signs in with "2", is credited 100 and is granted RECORD_AUDIO. She opens his profile and taps
 * ll_call. The call choice must show 30 and 50 diamonds per minute for voice and video, and
 * choosing voice must start CallChatActivity.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.call.agore.activity.CallChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.route.UserNavigator;
import host.AppHost;

/**
 * A woman on a man's profile taps 通话: the call choice shows his voice and video prices per minute, as he set
 * them in his chat settings; choosing voice calls him.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailCallTest {

    @Test
    public void callOnAProfileShowsTheCalleesPrices() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo man = AppHost.signInAs("13800000062", "1");
        // The price requests are sent while the man is signed in, and their subscribers do nothing
        // on success. Type "1" with "30" and type "2" with "50" match the voice and video texts
        // checked below.
        BizLayer.getInstance().getAccountModule().setPriceByType("1", "30", new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        BizLayer.getInstance().getAccountModule().setPriceByType("2", "50", new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // settle runs before the woman signs in, so the price requests go out under the man's
        // session.
        AppHost.settle();
        UserLoginInfo woman = AppHost.signInAs("13800000061", "2");
        // Here the credit is keyed by the woman's accid.
        AppHost.backend().credit(woman.getUserInfo().getAccid(), 100);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        UserNavigator.openPersonalDetail(man.getUserInfo().getAccid());
        Activity detail = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        // tap, not performClick, opens the call choice on the profile.
        AppHost.tap(AppHost.find(detail, "ll_call"));

        String shown = AppHost.describe(detail);
        assertTrue(shown, shown.contains("语音通话30钻石/分钟"));
        assertTrue(shown, shown.contains("视频通话50钻石/分钟"));

        AppHost.tap(AppHost.find(detail, "linearVoice"));
        // next(detail) must give the activity started by the voice choice, and the failure message
        // shows the detail screen's views.
        assertEquals(AppHost.describe(detail), CallChatActivity.class, AppHost.next(detail).getClass());
    }
}
