package com.eltalin.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

import app.dialog.SvgaEffectDialog;
import host.AppHost;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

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

    @Test
    public void pagePlaysItsEffectAndTheOverlayCloses() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        // the mount's effect movie, kept in the file storage
        String effect = AppHost.backend().url() + "files/mount-effect.svga";
        HttpURLConnection upload = (HttpURLConnection) new URL(effect).openConnection();
        upload.setRequestMethod("PUT");
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            out.write(Files.readAllBytes(Paths.get("src/main/assets/normal.svga")));
        }
        assertEquals(200, upload.getResponseCode());
        AppWebViewActivity web = (AppWebViewActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                AppWebViewActivity.class).putExtra("mUrl", "/h5/task"));

        // the page's link that shows the mount's effect
        assertNull("the overlay closed once the effect played", overlayAfterShowing(web, effect, 20000));
    }

    @Test
    public void pageShowsNoOverlayWhenItsEffectCannotPlay() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        AppWebViewActivity web = (AppWebViewActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                AppWebViewActivity.class).putExtra("mUrl", "/h5/task"));

        // the page's link that shows a mount's effect; the file served there is a picture, no animation
        String effect = AppHost.backend().url() + "media/mount.svga";
        assertNull("the overlay that plays nothing is gone", overlayAfterShowing(web, effect, 10000));
    }

    /**
     * Follows the page's link that shows the effect at the url, checks that the effect overlay
     * opened, and waits up to the given milliseconds for it to close; the overlay still open, else
     * null.
     */
    private static Fragment overlayAfterShowing(AppWebViewActivity web, String effect, long millis) throws Exception {
        web.webViewClient.shouldOverrideUrlLoading(web.webView,
                "xysanchor://custome:8080?event=mounts&dynamic_image=" + URLEncoder.encode(effect, "UTF-8"));
        FragmentManager fragments = web.getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertNotNull("the effect overlay opened", fragments.findFragmentByTag(SvgaEffectDialog.class.getName()));
        long until = System.currentTimeMillis() + millis;
        while (fragments.findFragmentByTag(SvgaEffectDialog.class.getName()) != null && System.currentTimeMillis() < until) {
            AppHost.settle();
        }
        return fragments.findFragmentByTag(SvgaEffectDialog.class.getName());
    }
}
