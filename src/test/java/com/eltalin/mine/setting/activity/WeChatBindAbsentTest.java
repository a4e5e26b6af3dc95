/*
 * Checks that without the WeChat package present, tapping bind on account security shows the exact
 * notice and starts nothing.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** Binding WeChat from account security on a device without WeChat: the app says so and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindAbsentTest {

    @Test
    public void bindingWeChatWithoutTheClientIsRefusedWithANotice() throws Exception {
        AppHost.pointAtBackend();
        // The activity that follows the first-start agreement is the login screen; the route below
        // starts account security from it.
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        UserCache.saveLoginInfo(AppHost.signIn("13600007777"));
        ARouter.getInstance().build("/settings/AccountSecurityActivity").navigation();
        Activity security = AppHost.next(login);
        assertEquals(AccountSecurityActivity.class, security.getClass());

        AppHost.find(security, "bind_tv").performClick();
        AppHost.settle();
        // The expected notice is written as Unicode escapes and compared whole.
        assertEquals("\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", ShadowToast.getTextOfLatestToast());
        // next returning null means the tap started no activity.
        assertNull("nothing is opened", AppHost.next(security));
    }
}
