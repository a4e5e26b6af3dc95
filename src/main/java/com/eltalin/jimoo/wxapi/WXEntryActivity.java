/*
 * Receives results that the WeChat SDK sends back to the app and turns them into RxBus events or
 * toasts. onCreate and onNewIntent both hand the launching intent to wxApi.handleIntent, which
 * calls back onReq or onResp on this activity. onResp switches on the error code. On success it
 * uses the response type to tell a login authorization result from a subscribe-message result, and
 * posts a WxLoginEvent or a SubscribeEvent.
 */
package com.eltalin.jimoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.user.SubscribeEvent;
import com.eltalin.base.rxbus.user.WxLoginEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.WeChatAuth;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    public IWXAPI wxApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK handle is built with the app id from WeChatAuth and signature checking turned
        // off, before any intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatAuth.getAppId(),false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() in step with the intent just given to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()){
            //微信主动请求应用
        }

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String openId = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showMessage("操作被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showMessage("操作取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                int type = baseResp.getType();
                //微信登录回调
                if(type == ConstantsAPI.COMMAND_SENDAUTH){
                    // The cast depends on the COMMAND_SENDAUTH type check above, and the
                    // authorization code is posted unchanged in a WxLoginEvent.
                    SendAuth.Resp authResp =(SendAuth.Resp) baseResp;
                    String code = authResp.code;
                    RxBus.getDefault().post(new WxLoginEvent(code));
                }else if(type == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE){
                    //微信订阅模板消息
                    SubscribeMessage.Resp resp = (SubscribeMessage.Resp) baseResp;
                    String action = resp.action;
                    openId = resp.openId;
                    int scene = resp.scene;
                    RxBus.getDefault().post(new SubscribeEvent(action,openId,scene));

                }
                break;
            default:
                // Any error code other than the three above falls through to this generic toast.
                ToastUtil.showMessage("发送返回");
                break;
        }
        // The activity finishes whichever branch ran, so it never stays on screen after the
        // callback.
        finish();
    }
}
