/*
 * Hosts in-app web pages and turns requests from those pages into native actions. installViews
 * reads the page address from the launching intent, joins relative paths onto the app's HTTP
 * domain and stores an optional header JSON; getUrl and getLoadParams hand both back to the base
 * class. Routing requests arrive in two ways: as RxBus WebRouterEvents, which dispatchWebRouter
 * handles, or through navigateToOtherPage, which passes types it does not know to
 * dispatchWebRouter with an empty JSON object. Share, payment, effect-dialog and route callbacks
 * each start a share channel, a view intent, a dialog or a router call. When no app can handle a
 * view intent, a toast is shown instead.
 */
package com.eltalin.base.activity;

import app.dialog.SvgaEffectDialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseWebViewActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.rxbus.main.MainSwitchPageEvent;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.base.rxbus.main.SignInEvent;
import com.eltalin.base.rxbus.main.WebEvaluateJsEvent;
import com.eltalin.base.rxbus.main.WebRouterEvent;
import com.eltalin.base.rxbus.main.WebStatusEvent;
import com.eltalin.base.rxbus.sayu.SayuReviewPassedEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.route.SayuNavigator;
import app.route.UserNavigator;

import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.AppInfo;
import app.util.EncodingUtils;

import app.permission.PermissionRequester;

import app.util4.AppInitializer;
import app.util4.UrlRouter;

import app.decor.KeyboardAdjuster;

import app.share.ShareHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseWebViewActivity {
    public static final String TAG = AppWebViewActivity.class.getSimpleName();
    /**
     * Page address, either absolute or resolved against the app domain in installViews.
     */
    public String pageUrl;
    /**
     * Header JSON taken from the mHeadGson extra. It stays null when none was passed or when the
     * page address was empty.
     */
    public String headGson;

    /**
     * 切换到附近页面
     */
    public static void switchToNearby() {
        // Posts a MainSwitchPageEvent with the nearby tab key. It is static so dispatchWebRouter
        // can pass it to postDelayed as a method reference.
        RxBus.getDefault().post(new MainSwitchPageEvent("menuNearby"));
    }

    /**
     * 切换到Sayu页面
     */
    public static void switchToSayu() {
        RxBus.getDefault().post(new MainSwitchPageEvent("menuSayu"));
    }

    /**
     * 切换到聊天室页面
     */
    public static void switchToChatRoom() {
        RxBus.getDefault().post(new MainSwitchPageEvent("menuChatRoom"));
    }

    /**
     * Posts the same chat-room tab event as switchToChatRoom; navigateToOtherPage uses this one.
     */
    public static void switchToChatRoomPage() {
        RxBus.getDefault().post(new MainSwitchPageEvent("menuChatRoom"));
    }

    /**
     * Posts the same nearby tab event as switchToNearby; navigateToOtherPage uses this one.
     */
    public static void switchToNearbyPage() {//首页
        RxBus.getDefault().post(new MainSwitchPageEvent("menuNearby"));
    }

    /**
     * Listener registered with KeyboardAdjuster in installViews. The full-screen flag it receives
     * is not acted on.
     */
    public static void onFullScreenChanged(boolean isFullScreen) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustFullScreenLayout();
        // Each subscription forwards one bus event type to its handler below. Events posted
        // anywhere in the app reach this page while it is subscribed.
        observerRxBus(WebRouterEvent.class, event -> onWebRouterEvent(event));
        observerRxBus(WebStatusEvent.class, event -> onWebStatusEvent(event));
        observerRxBus(WebEvaluateJsEvent.class, event -> onWebEvaluateJsEvent(event));
    }

    /**
     * 处理页面路由跳转事件
     */
    private void onWebRouterEvent(WebRouterEvent event) {
        dispatchWebRouter(event.getEventName(), event.getJson());
    }

    /**
     * 控制Status状态关闭
     */
    private void onWebStatusEvent(WebStatusEvent event) {
        // A gone flag hides the status-bar strip; otherwise the strip is shown in white.
        setFullScreen(event.isGone(), R.color.white);
    }

    /**
     * 执行JavaScript脚本
     */
    private void onWebEvaluateJsEvent(WebEvaluateJsEvent event) {
        evaluateJs(event.getScript());
    }

    /**
     * Maps a web-side event name to a native screen or bus event, and names not listed are
     * ignored. eventName must not be null, because switching on a null String throws
     * NullPointerException. Only open_page, rank_page and sayu_red_bag read json.
     */
    public void dispatchWebRouter(String eventName, JSONObject json) {
        switch (eventName) {
            case "sayu_list":
                MainRouter.openMain();
                // The tab switch is posted 100 ms after openMain() rather than at once, so the
                // switch event follows the request to bring up the main screen.
                mHandler.postDelayed(WebViewActivity::switchToSayu, 100);
                break;
            case "open_page":
                UrlRouter.handleJsonRoute(json);
                break;
            case "chat_room_list":
                MainRouter.openMain();
                mHandler.postDelayed(WebViewActivity::switchToChatRoom, 100);
                break;
            case "set_basic_tech":
                MineNavigator.openSkillOpen();
                // Closing this page after opening the skill screen means back does not return
                // here.
                finish();
                break;
            case "home_page":
                MainRouter.openMain();
                mHandler.postDelayed(WebViewActivity::switchToNearby, 100);
                break;
            case "set_password":
                MineNavigator.openAccountSecurity();
                break;
            case "sign_in_page":
                RxBus.getDefault().post(new SignInEvent());
                break;
            case "user_info_edit":
                UserNavigator.openPersonDetailEdit(UserCache.getAccid());
                break;
            case "open_small_game":
                UserCache.openHall();
                // Opens the hall and reports a chat-room share with argument 1. Errors show no
                // toast because onErrorToast returns false, and the success result is ignored.
                BizLayer.getInstance().getChatRoomModule().chatRoomShare(1, new AresSubscriber() {
                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                    }
                });
                break;
            case "rank_page":
                // json must be non-null here. A missing type key gives null, which openRankPage
                // treats like an empty type and opens the top list.
                openRankPage(json.getString("type"));
                break;
            case "feadback":
                ChatRoomRouter.openFeedback();
                break;
            case "sayu_red_bag":
                // Converts the JSON to a string and parses it back to bind it to RedBagConfig
                // before posting it.
                RedBagConfig config=JSON.parseObject(json.toString(),RedBagConfig.class);
                RxBus.getDefault().post(new SayuReviewPassedEvent(config));
                break;
        }
    }

    /**
     * An empty or null type and type "1" both open the Sayu top list. Any other value only shows a
     * toast and opens nothing.
     */
    public void openRankPage(String type) {
        if (TextUtils.isEmpty(type)) {
            SayuNavigator.openSayuTopList();
            return;
        }
        if (TextUtils.equals(type, "1")) {
            SayuNavigator.openSayuTopList();
            return;
        }
        ToastUtil.showMessage("打开U币排行榜");
    }

    @Override
    public boolean shouldClearCookies() {
        return true;
    }

    @Override
    public String getLoadParams() {
        return headGson;
    }

    @Override
    public String getUrl() {
        return pageUrl;
    }

    /**
     * 分享
     */
    @Override
    public void onDownloadRequest(String type, String mTitle, String mDescrip, String mImageUrl, String mUrl) {
        // The extra parameters are joined with "&", so mUrl is expected to already carry a query
        // string. For example, "p?id=7" becomes "p?id=7&package=<package
        // name>&channelCode=appShare".
        String shareUrl = mUrl
                + "&package=" + AppInfo.getPackageName(this)
                + "&channelCode=appShare";

        UrlRouter.getShareCode(shareUrl);
        // Type codes: "0" and "1" both share to WeChat and differ only in the boolean flag, "2" is
        // QQ, "3" is Qzone, "4" is the clipboard and "5" is Sina. Any other code shares nothing.
        switch (type) {
            case "0":
                ShareHelper.getInstance().shareToWechat(true, WebViewActivity.this, 4, mTitle, mDescrip, mImageUrl, shareUrl);
                break;
            case "1":
                ShareHelper.getInstance().shareToWechat(false, WebViewActivity.this, 4, mTitle, mDescrip, mImageUrl, shareUrl);
                break;

            case "2":
                ShareHelper.getInstance().shareToQq(WebViewActivity.this, mTitle, shareUrl,
                        mDescrip, mImageUrl);
                break;
            case "3":
                ShareHelper.getInstance().shareToQzone(WebViewActivity.this, mTitle, shareUrl,
                        mDescrip, shareUrl, mDescrip, mImageUrl);
                break;
            case "4":
                // copy
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Title, description and link are joined with no separator.
                cmb.setText(mTitle + mDescrip + shareUrl);
                ToastUtil.showMessage("复制成功");
                break;
            case "5":
                ShareHelper.getInstance().shareToSina(WebViewActivity.this, mTitle, shareUrl,
                        mDescrip, mImageUrl);
        }
    }

    /**
     * 显示特效弹窗
     */
    @Override
    public void showMountAnimation(String url) {
        // The effect address reaches SvgaEffectDialog under the "url" key.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        BaseDialogFragment.showDialog(mActivity, SvgaEffectDialog.class, bundle);
    }

    /**
     * 跳转支付宝支付界面
     */
    @Override
    public void turnToAlipay(String url) {
        // Opens the url with a generic view intent. If no installed app handles it, the
        // ActivityNotFoundException becomes a prompt to install Alipay.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("请安装支付宝最新版！");
        }
    }

    /**
     * 按路由地址跳转
     */
    @Override
    public void navigateByARouter(String url) {

        // Null or empty routes are ignored.
        if (StringUtils.isEmpty(url))
            return;
        // Routes arrive URL-encoded and are decoded before routing.
        final String routerPath = EncodingUtils.urlDecode(url);
        UrlRouter.navigateRoute(routerPath);
    }

    @Override
    public void installViews() {
        // The mUrl extra is optional; without extras, pageUrl keeps whatever value it already had.
        if (getIntent().getExtras() != null) {
            pageUrl = getIntent().getExtras().getString("mUrl");
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            String domain = HttpUrlManager.getAppHttpUrl();
            // Only addresses without a file, http or https prefix are treated as relative to the
            // app's HTTP domain.
            if (!pageUrl.startsWith("file://") && !pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
                // Doubled slashes are collapsed first, so "a//b" becomes "a/b".
                pageUrl = pageUrl.replaceAll("//", "/");
                // Joins domain and path with exactly one slash. Domain "d/" with path "/p" gives
                // "d/p", and domain "d" with path "p" also gives "d/p", since File.separator is
                // "/" on Android. The two mixed cases already have one slash and are simply
                // concatenated.
                if (domain.endsWith("/") && pageUrl.startsWith("/")) {
                    pageUrl = domain.substring(0, domain.length() - 1) + pageUrl;
                } else if (!domain.endsWith("/") && !pageUrl.startsWith("/")) {
                    pageUrl = domain + File.separator + pageUrl;
                } else {
                    pageUrl = domain + pageUrl;
                }
            }
            // The header JSON is read only when a page address exists.
            headGson = getIntent().getExtras().getString("mHeadGson");

            // Once the app is past its first install and a network proxy is enabled, the resolved
            // address is replaced by one built from the api_domain string resource.
            if (!AppInitializer.isFirstInstalled() && NetworkUtils.isProxyEnabled()) {
                pageUrl = NetworkUtils.getNetworkPageUrl(mActivity.getString(R.string.api_domain));
            }
        }
        KeyboardAdjuster.create(this).setListener(WebViewActivity::onFullScreenChanged);
        // Both fields are filled before the base setup runs here, so that setup can read them
        // through getUrl and getLoadParams.
        super.installViews();
    }

    /**
     * 跳转微信
     */
    @Override
    public void navigateToWxInfo(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Same view-intent launch as turnToAlipay, but the fallback prompt asks the user to
            // install WeChat.
            ToastUtil.showMessage("请安装微信最新版");
        }
    }

    /**
     * 页面跳转逻辑
     */
    @Override
    public void navigateToOtherPage(String type, Map<String, String> param) {
        // Handles typed navigation requests with string parameters, and a missing parameter comes
        // back from the map as null. type must not be null. Unlisted types go to dispatchWebRouter
        // with an empty JSON object, so an open_page or sayu_red_bag request arriving this way
        // carries no data.
        switch (type) {
            case "home_page":
                MainRouter.openMain();
                mHandler.postDelayed(WebViewActivity::switchToNearbyPage, 100);
                break;
            case "short_video":
                ToastUtil.showMessage("TYPE_SHORT_VIDEO");
                break;
            case "feadback":
                ChatRoomRouter.openFeedback();
                break;
            // radio, share, 1v1_video and sayu_home are accepted but do nothing, so they never
            // reach the default branch.
            case "radio":
                break;
            case "chat_room":
                // Entering a voice room needs the microphone and audio-settings permissions. The
                // room, taken from the "roomid" parameter, is entered only from the granted
                // callback, and a refusal does nothing.
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS};
                PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions,
                        "聊天室中的语音", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> perms) {
                        ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(param.get("roomid"));
                    }

                    @Override
                    public void notOpen(List<String> perms, String permsMsg) {

                    }
                });
                break;
            case "personal_center":
                UserNavigator.openPersonalDetail(param.get("uid"));
                break;
            case "tel":
                //写电话拨号的界面跳转
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + param.get("tel")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "share":
                break;
            case "chat_room_list":
                MainRouter.openMain();
                mHandler.postDelayed(WebViewActivity::switchToChatRoomPage, 100);
                break;
            case "out_app":
                try {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    // The target address arrives URL-encoded and is decoded as UTF-8 before any
                    // app that can view it is asked to open it.
                    viewIntent.setData(Uri.parse(URLDecoder.decode(param.get("url"), "utf-8")));
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showMessage("未找到相关应用");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported, so this branch only satisfies the checked
                    // exception.
                    e.printStackTrace();
                }
                break;
            case "1v1_video":
                break;
            case "set_basic_tech":
                MineNavigator.openSkillOpen();
                finish();
                break;
            case "set_password":
                MineNavigator.openAccountSecurity();
                break;
            case "rank":
                ToastUtil.showMessage("TYPE_RANK");
                break;
            case "rank_page":
                openRankPage(param.get("type"));
                break;
            case "sayu_home":
                break;
            case "sign_in_dialog":
                // Posts the main task event and then closes this page.
                RxBus.getDefault().post(new MainTaskEvent());
                finish();
                break;
            default:
                dispatchWebRouter(type, new JSONObject());
                break;

        }
    }

    /**
     * 跳转微信
     */
    @Override
    public void startWeixinPay(String url) {
        // Same view-intent launch as turnToAlipay, with the WeChat install prompt when nothing
        // handles the url.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("请安装微信最新版");
        }
    }
}
