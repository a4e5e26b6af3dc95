/*
 * Wraps a WebView that fills this RelativeLayout and sets it up for script-driven pages. Every
 * constructor calls init, which builds the WebView, adds an app tag to the user agent, turns on
 * JavaScript, storage and geolocation, and exposes an XysJavaScriptInterface to pages as "xys".
 * loadUrl turns optional JSON headers into mHeader, adds the status bar height, and loads the URL
 * with those headers. onDestroy passes teardown on to the interface.
 */
package com.eltalin.base.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import app.config.AppGlobals;
import app.util.LogUtils;
import app.util.PackageUtils;
import app.util.StatusBarHelper;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseWebView extends RelativeLayout {

    private WebView mWebView;
    /**
     * Kept between loads: a later call with no header JSON reuses the last parsed headers, with
     * only the status bar height refreshed.
     */
    private Map<String, String> mHeader;


    private XysJavaScriptInterface xysJavaScriptInterface;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public Map<String, String> getHeader() {
        return mHeader;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void init() {
        // Built on the global app context, while the script interface below is given this view's
        // own context.
        mWebView = new WebView(AppGlobals.context) ;
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(mWebView);
        WebSettings settings = mWebView.getSettings();
        // Appends ";xys_app;" plus the package name and the "UMENG_CHANNEL" meta-data value, so
        // pages can tell they run inside the app.
        settings.setUserAgentString(settings.getUserAgentString()+";xys_app;"+ PackageUtils.getPackageName()+";"+PackageUtils.getMetaDataValue("UMENG_CHANNEL"));
        LogUtils.logWithObject("WebView", "UserAgent == "+settings.getUserAgentString());

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        // 设置js可以直接打开窗口，如window.open()
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许媒体无需用户手势即可播放
        settings.setMediaPlaybackRequiresUserGesture(false);


        settings.setDatabaseEnabled(true);
        // Geolocation data goes to the app-private "database" directory.
        settings.setGeolocationDatabasePath(AppGlobals.context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);


        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);


        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        xysJavaScriptInterface = new XysJavaScriptInterface(getContext() , mWebView);

        // Pages call the interface's annotated methods through a global JavaScript object named
        // "xys".
        mWebView.addJavascriptInterface(xysJavaScriptInterface, "xys");
    }


    public void loadUrl(String url) {
        // A null header string keeps whatever mHeader already holds.
        loadUrl(url, null);
    }

    public void onDestroy(){
        if(xysJavaScriptInterface != null){
            xysJavaScriptInterface.onDerstoy();
        }
    }

    /**
     * Example: "{\"a\":\"1\"}" gives {a=1, androidStatusBarHeight=<px>}; a later loadUrl(url)
     * still sends a=1.
     */
    public void loadUrl(String url, String headerJsonStr) {
        if (!StringUtils.isEmpty(headerJsonStr)) {
            // Replaces the whole map rather than merging into it.
            mHeader = JSON.parseObject(headerJsonStr, Map.class);
        }

        if (mHeader == null) {
            mHeader = new HashMap<>();
        }

        /**
         * 将手机状态栏高度传递给h5
         */
        mHeader.put("androidStatusBarHeight", String.valueOf(StatusBarHelper.getStatusBarHeight(this.getContext())));

        if (mHeader == null) {
            LogUtils.logWithObject("webview_url", "url:" + url);
            mWebView.loadUrl(url);
        } else {
            LogUtils.logWithObject("webview_url", "url:" + url + "\nheader:" + mHeader);
            mWebView.loadUrl(url,mHeader);
        }
    }


    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
