package com.eltalin.base.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.base.BaseJsBridgeWebViewActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.GameData;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.smallgame.GameInterest;
import com.eltalin.base.rxbus.main.GameSharedEvent;
import com.eltalin.base.widget.webview.BaseJsBridgeInterface;
import com.eltalin.base.widget.webview.jsbridge.BridgeWebView;
import com.eltalin.base.widget.webview.jsbridge.CallBackFunction;
import com.eltalin.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/webs/SmallGameWebViewActivity")
public class SmallGameWebViewActivity extends BaseJsBridgeWebViewActivity {
    public BridgeWebView webView2;

    public String gameUrl;

    @Override
    public boolean clearCookiesOnDestroy() {
        return true;
    }

    @Override
    public void installViews() {
        super.installViews();
        initData();
        registerJsBridgeApis();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setFullScreen(false);
    }

    public final void registerJsBridgeApis() {
        if (this.webView2 == null)
            return;
        GameBridge.create(this.webView2, this).registerJsBridgeApi("gameInterest");
        GameBridge.create(this.webView2, this).registerJsBridgeApi("gameShared");
        GameBridge.create(this.webView2, this).registerJsBridgeApi("gameClose");
    }

    public final void initData() {
        this.gameUrl = getIntent().getExtras().getString("mUrl");
        this.webView2 = getBridgeWebView();
        this.webView2.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView2.loadUrl(this.gameUrl);
    }

    public static class GameBridge extends BaseJsBridgeInterface {
        public SmallGameWebViewActivity activity = null;

        public GameBridge(BridgeWebView param1BridgeWebView) {
            super(param1BridgeWebView);
        }

        public static GameBridge create(BridgeWebView param1BridgeWebView, SmallGameWebViewActivity param1SmallGameWebViewActivity) {
            GameBridge gameBridge = new GameBridge(param1BridgeWebView);
            gameBridge.activity = param1SmallGameWebViewActivity;
            return gameBridge;
        }

        @Override
        public void doJsEvent(String param1String, CallBackFunction param1CallBackFunction) {
            String str = getEventTag();
            switch (str) {
                case "gameShared":
                    handleGameShared(param1String);
                    break;
                case "gameInterest":
                    handleGameInterest(param1String, param1CallBackFunction);
                    break;
                case "gameClose":
                    handleGameClose(param1String);
                    break;
            }
        }

        public final void handleGameClose(String param1String) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameClose::");
            stringBuilder.append(param1String);
            activity.finish();
        }

        public final void handleGameInterest(String param1String, final CallBackFunction callback) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameInterest::");
            stringBuilder.append(param1String);
            GameInterest gameInterest = JSON.parseObject(param1String, GameInterest.class);
            if (gameInterest == null)
                return;
            FollowUserStatusRequest followUserStatusRequest = new FollowUserStatusRequest();
            param1String = gameInterest.getUid();
            final List<String> uidRels = new ArrayList<>();
            uidRels.add(param1String);
            followUserStatusRequest.setUidRels(uidRels);
            followUserStatusRequest.setStatus(1);
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followUserStatusRequest, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse param2HttpResponse) {
                    callback.onCallBack("true");
                }
            });
        }

        public final void handleGameShared(String param1String) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameShared::");
            stringBuilder.append(param1String);
            GameData gameData = JSON.parseObject(param1String, GameData.class);
            RxBus.getDefault().post(new GameSharedEvent(gameData));
        }
    }
}
