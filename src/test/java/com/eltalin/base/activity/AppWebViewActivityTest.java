package com.eltalin.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.widget.webview.XysJavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import host.AppHost;

/**
 * The in-app web page: a page path on the app's backend is loaded, and the page's calls to the
 * "xys" bridge reach the app (Robolectric's WebView runs no script, so the page's calls are made on
 * the bridge object the screen registered).
 */
@RunWith(RobolectricTestRunner.class)
public class AppWebViewActivityTest {

    @Test
    public void pageLoadsFromBackendAndBridgeCallsReachTheApp() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        ARouter.getInstance().build("/webs/AppWebViewActivity").withString("mUrl", "/h5/task").navigation();
        Activity web = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AppWebViewActivity.class, web.getClass());
        ShadowWebView page = Shadows.shadowOf(((AppWebViewActivity) web).webView);
        assertEquals(AppHost.backend().url() + "h5/task", page.getLastLoadedUrl());

        XysJavaScriptInterface xys = (XysJavaScriptInterface) page.getJavascriptInterface("xys");
        assertNotNull(xys);
        assertEquals(UserCache.getLoginToken(), JSON.parseObject(xys.getAppConfig()).getString("apiToken"));
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        xys.routerJump("set_password", "{}");
        Activity next = AppHost.next(web);
        assertNotNull("the page's route opened a screen", next);
        assertEquals("AccountSecurityActivity", next.getClass().getSimpleName());
    }
}
