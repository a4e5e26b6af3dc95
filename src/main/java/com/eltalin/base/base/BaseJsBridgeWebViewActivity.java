/*
 * Base activity that hosts a BridgeWebView and manages its lifetime. installViews finds the view
 * in the layout and configures its user agent, JavaScript, storage, file access and default bridge
 * handler. Subclasses decide through clearCookiesOnDestroy whether cookies are wiped when the page
 * is destroyed. One pending file-chooser callback is answered from onActivityResult, and the back
 * key steps through web history before closing the page.
 */
package com.eltalin.base.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.eltalin.base.R;
import com.eltalin.base.widget.webview.jsbridge.BridgeWebView;
import com.eltalin.base.widget.webview.jsbridge.DefaultHandler;

import app.util.LogUtils;
import app.util.PackageUtils;

import app.config.AppGlobals;

/**
 * 使用JsBridge
 */
public abstract class BaseJsBridgeWebViewActivity extends BaseActivity {

    public BridgeWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_jsbridge_webview;
    }

    /**
     * 页面销毁时是否清除Cookie
     */
    public abstract boolean clearCookiesOnDestroy();

    @Override
    public void installViews() {
        initWebView();
    }

    // 文件选择回调
    public int fileChooserRequestCode = 0;
    /**
     * Pending chooser callback; it is answered once and then cleared.
     */
    public ValueCallback<Uri> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            if (filePathCallback == null) {
                return;
            }
            Uri uri = null;
            // A cancelled pick or missing data delivers null, so the page still learns that the
            // choice ended.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            filePathCallback.onReceiveValue(uri);
            // Cleared so a later result cannot answer the same request twice.
            filePathCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        // The view is emptied and detached from its parent before destroy(). Cookies are cleared
        // afterwards only if the subclass asks, and super runs last.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.destroy();
        }
        if (clearCookiesOnDestroy()) {
            CookieManager.getInstance().removeAllCookie();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键
            // Back first steps back in web history. With no history it closes the loading dialog
            // and finishes, and the key is still passed to super.
            if (webView != null && webView.canGoBack()) {// 网页能够后退
                webView.goBack();
                return true;
            } else {// 执行系统默认处理方式
                closeProgress();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initWebView() {
        webView = findViewById(R.id.activity_webview_jsbridge);

        WebSettings settings = webView.getSettings();
        // Appends ";xys_app;", the app version name and the UMENG_CHANNEL metadata value to the
        // default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + ";xys_app;" + PackageUtils.getVersionName(this) + ";" + PackageUtils.getMetaData("UMENG_CHANNEL"));

        LogUtils.debug("WebView", "UserAgent == " + settings.getUserAgentString());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(AppGlobals.appContext.getDir("database", MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowFileAccess(true);

        webView.setDefaultHandler(new DefaultHandler());
        // A plain WebChromeClient with no overrides.
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    public BridgeWebView getBridgeWebView() {
        return webView;
    }
}
