package com.eltalin.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.widget.webview.XysJavaScriptInterface;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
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
// The cases share the app's statics (one JVM per class): the first-start case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    @Test
    public void pageOpensBrowserLinkWithItsWholeAddress() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        AppWebViewActivity web = (AppWebViewActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                AppWebViewActivity.class).putExtra("mUrl", "/h5/task"));
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        // the page's link that opens an address with a query in the phone's browser
        web.webViewClient.shouldOverrideUrlLoading(web.webView,
                "xysanchor://custome:8080?event=browser&url=https://h5.example/news?id=7");
        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the browser was asked", browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://h5.example/news?id=7", String.valueOf(browser.getData()));
    }
}
