/*
 * Receives WeChat SDK callbacks: each incoming intent is passed to handleIntent, which calls back
 * onReq or onResp. onResp shows a toast for cancelled, denied and other failed results. A
 * successful result instead posts a login code or subscription result on RxBus for other screens
 * to handle. The activity closes after every response.
 */
package com.eltalin.jimo.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	// IWXAPI是第三方app和微信通信的openapi接口
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WeChatAuth.getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	// 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; only their type is read.
        req.getType();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Any code other than cancel, denied or OK falls to the default branch's toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                String msg = "操作取消";
                ToastUtil.showMessage(msg);
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                String msg = "操作被拒绝";
                ToastUtil.showMessage(msg);
                break;
            }

            case BaseResp.ErrCode.ERR_OK: {
                // 登录授权、订阅消息
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH: {
                        // The authorisation code from a login request is passed on through
                        // WxLoginEvent.
                        String code = ((SendAuth.Resp) resp).code;
                        WxLoginEvent wxLoginEvent = new WxLoginEvent(code);
                        RxBus.getDefault().post(wxLoginEvent);
                        break;
                    }
                    case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE: {
                        // Posts action, openId and scene unchanged; a successful result of any
                        // other type posts nothing.
                        SubscribeMessage.Resp subscribeResp = (SubscribeMessage.Resp) resp;
                        String action = subscribeResp.action;
                        String openId = subscribeResp.openId;
                        int scene = subscribeResp.scene;
                        SubscribeEvent subscribeEvent = new SubscribeEvent(action,openId,scene);
                        RxBus.getDefault().post(subscribeEvent);
                    }
                }
                break;
            }
            default: {
                String msg = "发送返回";
                ToastUtil.showMessage(msg);
            }

        }
        // Runs for every result, so the activity closes once the response is handled.
        finish();
    }

}
