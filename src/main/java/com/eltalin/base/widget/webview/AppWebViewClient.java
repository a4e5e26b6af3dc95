/*
 * Intercepts WebView navigation and turns special URL schemes into app actions through
 * WebViewListener. shouldOverrideUrlLoading stores the URL in mUrl, and matcherStart tests
 * prefixes in order: WeChat pay, general WeChat, Alipay, route and custom event. Custom events
 * have their query parsed by getParamsMap and are dispatched by matcherType on the "event" value.
 * Other URLs load normally, may have the URL passed to the superclass rewritten when a proxy is
 * active, and switch the host's full-screen mode. Page-finish and main-frame errors go to the
 * listener, and onPageFinished closes a progress indicator on the Activity set through
 * setActivity.
 */
package com.eltalin.base.widget.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtils;
import app.util.NetworkUtils;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.config.HttpUrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppWebViewClient extends WebViewClient {

    /**
     * Scheme prefixes below are compared with startsWith against the whole navigation URL.
     */
    public static final String START_ALI_PAY = "alipays://";
    //微信
    public static final String START_WX_PAY = "weixin://wap/pay?";
    // 微信提示框
    public static final String START_WX_INFO = "weixin://";

    public static final String STARE_AROUT = "xysanchor://route:8080";

    /**
     * The event name follows "event=" as the first query parameter.
     */
    public static final String START_CUSTOME = "xysanchor://custome:8080?event=";

    /**
     * Event values compared in matcherType. Only a few have their own case; every other value
     * reaches turnOtherPage with the full parameter map.
     */
    public static final String TYPE_BACK = "xys_back";
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_DAILY = "theme";
    public static final String TYPE_POST = "thread";
    public static final String TYPE_CASH = "answer";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_SAYURULE = "sayurule";
    public static final String TYPE_USERINFO_EDIT = "user_info_edit";
    public static final String TYPE_EXCHARGE_CODE = "exchange_code";
    public static final String TYPE_OPEN_SMALL_GAME = "open_small_game";
    public static final String TYPE_RECHARGE = "recharge";
    public static final String TYPE_SET_PASSWORD = "set_password";
    public static final String TYPE_BE_SVIP = "besvip";
    public static final String TYPE_SERVICE = "service";
    public static final String SIGN_IN_DIALOG = "sign_in_dialog";
    public static final String TYPE_BROWSER = "browser";
    public static final String TYPE_CHAT_ROOM = "chat_room";
    public static final String TYPE_SIGN_IN_PAGE = "sign_in_page";
    public static final String TYPE_RANK_PAGE = "rank_page";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    public static final String TYPE_XIANGWANG = "xiangwang";
    public static final String TYPE_MOUNTS = "mounts";
    public static final String TYPE_PERSONAL_CENTER = "personal_center";
    public static final String TYPE_SHARE = "share";
    public static final String TYPE_GOODS_DETAIL = "goods_detail";
    public static final String TYPE_CLOSE = "xys_force_back";
    public static final String TYPE_TEL = "tel";
    public static final String TYPE_CHAT_ROOM_LIST = "chat_room_list";
    public static final String TYPE_SAYU_HOME = "sayu_home";
    public static final String TYPE_IM = "im";
    public static final String TYPE_1V1_VIDEO = "1v1_video";
    public static final String TYPE_SAYU_LIST = "sayu_list";
    public static final String TYPE_FEADBACK = "feadback";
    public static final String TYPE_HOME_PAGE = "home_page";
    public static final String TYPE_RANK = "rank";
    public static final String TYPE_OPEN_PAGE = "open_page";
    public static final String TYPE_SET_BASIC_TECH = "set_basic_tech";
    public static final String TYPE_OUT_APP = "out_app";
    public static final String TYPE_SAYU_RED_BAG = "sayu_red_bag";
    public static final String TYPE_RADIO = "radio";

    private final WebViewListener mListener;
    /**
     * Separate from baseActivity and set only through setActivity. It is read in onPageFinished
     * and for the proxy page URL.
     */
    private Activity mActivity;


    /**
     * Holds the URL of the current shouldOverrideUrlLoading call; matcherStart and matcherType
     * read it, so it must be assigned before they run.
     */
    private String mUrl;
    private final BaseActivity baseActivity;

    public AppWebViewClient(BaseActivity activity, WebViewListener webViewListener) {
        mListener = webViewListener;
        baseActivity = activity;
    }

    /**
     * 将时间拼接的参数值，转换成 callBack 使用的对象
     */
    private Map<String, String> getParamsMap(String data) {
        // The data is split at the first '?', then on '&', then at the first '='. For example,
        // "…?event=browser&url=a=b" gives {event=browser, url=a=b}. Values stay URL-encoded, items
        // without '=' are dropped, and the last duplicate key wins.
        Map<String, String> params = new HashMap<>();
        if (data == null) {
            return params;
        }
        String[] items = data.split("[?]", 2);
        if (items.length <= 1) {
            return params;
        }
        data = items[1];
        items = data.split("&");
        for (String item : items) {
            String[] val = item.split("=", 2);

            if (val.length == 2) {
                String key = val[0];
                String value = val[1];
                params.put(key, value);
            }
        }
        return params;
    }

    private boolean matcherStart(WebView view) {
        if (mUrl.startsWith(START_WX_PAY)) {
            if (mListener != null) {
                mListener.turnWeixinPay(mUrl);
            }
            //微信支付
            return true;
        }

        if (mUrl.startsWith(START_WX_INFO)) {
            //微信提醒
            if (mListener != null) {
                mListener.turnWXInfo(mUrl);
            }
            return true;
        }

        if (mUrl.startsWith(START_ALI_PAY)) {
            //支付宝
            if (mListener != null) {
                mListener.turnAlipay(mUrl);
            }
            return true;
        }
        // Route URLs are handed over whole; the listener parses them.
        if (mUrl.startsWith(STARE_AROUT)) {
            //开启阿里路由
            if (mListener != null)
                mListener.turnByARouter(mUrl);
            return true;
        }
        if (mUrl.startsWith(START_CUSTOME)) {
            //app 自定义跳转事件
            return matcherType(view);
        }
        return false;
    }

    /**
     * match type
     */
    private boolean matcherType(WebView view) {
        // The pattern ends in "=*", meaning zero or more '='. Since matcherStart already required
        // START_CUSTOME, this find succeeds whenever it is reached from there.
        Pattern p = Pattern.compile("xysanchor:\\/\\/custome:8080\\?event=*");
        Matcher m = p.matcher(mUrl);
        if (m.find()) {

            Map<String, String> params = getParamsMap(mUrl);
            //event
            String event = params.get("event");
            // A missing or empty event is swallowed, returning true so the WebView never tries to
            // load the custom scheme.
            if (TextUtils.isEmpty(event)) {
                return true;
            }
            switch (event) {
                case TYPE_BROWSER:
                    String url = params.get("url");
                    if (mListener != null)
                        mListener.turnOpenBrowser(url);
                    return true;
                case TYPE_MOUNTS:
                    String dynamicImage = params.get("dynamic_image");
                    try {
                        // dynamic_image is decoded here because getParamsMap keeps raw values.
                        String dynamicImageRsult = URLDecoder.decode(dynamicImage, "UTF-8");
                        if (mListener != null) {
                            mListener.showMountsAnim(dynamicImageRsult);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;

                case TYPE_BE_SVIP:
                    // This event passes no parameters, unlike the default case.
                    if (mListener != null)
                        mListener.turnOtherPage(params.get("event"), null);
                    return true;
                case TYPE_CLOSE:
                    //强制关闭当前的页面了事
                    if (mListener != null)
                        mListener.finish();
                    return true;
                case TYPE_BACK:
                    // Back steps through WebView history first and closes the page only when there
                    // is none.
                    if (view.canGoBack()){
                        view.goBack();
                        return true;
                    }else {
                        if (mListener != null)
                            mListener.finish();
                    }
                    return true;
                default:
                    // The map passed on still contains the "event" key itself.
                    if (mListener != null)
                        mListener.turnOtherPage(params.get("event"), params);
                    return true;
            }

        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The cast requires that whatever was passed to setActivity is a BaseActivity.
        if (mActivity != null) {
            ((BaseActivity) mActivity).closeProgress();
        }
        if (mListener != null) {
            mListener.onPageFinished(view ,url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures are reported, so a failed image or script does not trigger the
        // page error state.
        if (null != mListener && request.isForMainFrame()) {
            mListener.onPageLoadError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Every intercepted URL is logged before any checks.
        LogUtils.logWithObject("TEST", "WebViewUrl == "+url);

        mUrl = url;
        // An empty URL is consumed rather than loaded.
        if (TextUtils.isEmpty(mUrl)) {
            return true;
        }

        if (matcherStart(view))
            return true;

        // With a proxy on, the URL passed to the superclass is replaced by a page URL built from
        // the api_domain resource. mUrl keeps the original for the full-screen test.
        if (NetworkUtils.isProxyEnabled()) {
            //开启了代理
            url = NetworkUtils.getNetworkPageUrl(mActivity.getString(R.string.api_domain));
        }

        if (baseActivity != null) {
            // Full screen applies when the original URL starts with the app's base HTTP URL or
            // contains a fixed host fragment.
            String appHttpUrl = HttpUrlManager.getAppHttpUrl();
            baseActivity.setFullScreen(mUrl.startsWith(appHttpUrl) || mUrl.contains("h5.example"));
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Actions the hosting screen performs for intercepted schemes and page events.
     */
    public interface WebViewListener {
        void turnAlipay(String url);

        void turnWeixinPay(String url);

        void turnWXInfo(String url);

        void turnOpenBrowser(String browserUrl);

        void turnByARouter(String routerUrl);

        void turnOtherPage(String type, Map<String, String> params);

        void onPageLoadError();

        void onPageFinished(WebView view,String url);

        void finish();

        void showMountsAnim(String dynamicImage);
    }
}
