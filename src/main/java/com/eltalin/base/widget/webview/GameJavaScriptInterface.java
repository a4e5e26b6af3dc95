/*
 * Methods that game pages call through the WebView bridge. They return room and app data as JSON
 * strings, show a dialog or toast, or post mic-seat and routing requests onto RxBus for other
 * parts of the app to handle. The stored context is used only to show the real-name dialog.
 */
package com.eltalin.base.widget.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.GameOnMicEvent;
import com.eltalin.base.rxbus.main.WebRouterEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.AppGlobals;
import app.dialog5.MinorProtectionDialog;
import app.route.MainRouter;
import app.util4.ChatRoomSession;
import app.util.DeviceInfo;
import app.util.LogUtil;
import app.util.PackageUtils;

/**
 * @Description 游戏交互
 */

public class GameJavaScriptInterface {
    private final String TAG = GameJavaScriptInterface.class.getSimpleName();
    private static final String TAG_MODULE = "ChatRoom";

    private Context context;

    public GameJavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getGameRoomInfo() {
        // Hands the page the current chat-room session serialized as JSON.
        return ChatRoomSession.getInstance().toJson();
    }

    @JavascriptInterface
    public String getAppConfig() {
        LogUtil.log(TAG_MODULE, TAG, "getAppConfig --- 游戏基础数据传参");


        String sToken = UserCache.getLoginToken();

        JSONObject object = new JSONObject();
        object.put("apiToken", sToken);
        // Hyphens are stripped, e.g. "ab-cd" becomes "abcd".
        object.put("deviceId", DeviceInfo.getDeviceId(AppGlobals.app).replace("-", "") );
        object.put("deviceType", "2");//2代表android
        object.put("deviceBrand", DeviceInfo.getBrand());
        object.put("apiVersion", "417");
        object.put("appOsVersion", DeviceInfo.getOsVersion());
        object.put("appVersionCode", "" + PackageUtils.getVersionCode(AppGlobals.context));
        object.put("appVersionName", PackageUtils.getVersionName(AppGlobals.context));
        object.put("appPackage", PackageUtils.getPackageName());
        // The room service is looked up through ARouter on every call. groupID is sent only when
        // the room name is non-empty, so outside a room the key is missing.
        IChatRoomService service = ARouter.getInstance().navigation(IChatRoomService.class);
        if (!TextUtils.isEmpty(service.getRoomName())) {
            object.put("groupID", service.getRoomName());
        }
        object.put("channel", PackageUtils.getMetaDataValue("UMENG_CHANNEL"));
        object.put("h", "417");


        return object.toJSONString();
    }

    //真实姓名视图回调
    @JavascriptInterface
    public void showGameRoomRealNameView() {
        // With any other context, such as the application context, no dialog is shown.
        if (this.context instanceof FragmentActivity) {
            BaseDialogFragment.showDialog((FragmentActivity) context, MinorProtectionDialog.class);
        }
    }

    //游戏中点击上游戏麦位
    @JavascriptInterface
    public void getOnMicSeat() {
        // Posts an event with fixed arguments; RxBus subscribers decide what it does.
        RxBus.getDefault().post(new GameOnMicEvent(4, 1));
    }

    //Toast提示
    @JavascriptInterface
    public void showToastMessage(String content){
        ToastUtil.showMessage(content);
    }

    //上游戏麦位回调，固定返回1
    @JavascriptInterface
    public int onGetOnGameSeat(int status){
        // The status argument is ignored, and 1 is returned whatever it is.
        ToastUtil.showMessage("message");
        return 1;
    }

    //跳转到道具商城页面
    @JavascriptInterface
    public void gotoPropShopPage(){
        // Opens the prop mall in a web page through the app router, using a path relative to the
        // web host.
        MainRouter.openWeb("/show/page/prop-mall2022#/copy");
    }

    @JavascriptInterface
    public void routerJump(String path, String json){
        JSONObject object = null ;
        // Null or empty json gives a null payload; malformed json makes parseObject throw before
        // anything is posted.
        if(!TextUtils.isEmpty(json)){
            object = JSON.parseObject(json);
        }
        RxBus.getDefault().post(new WebRouterEvent(path , object));

    }
}
