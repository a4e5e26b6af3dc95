/*
 * Game web page that talks to its page over a JS bridge. installViews reads the "mUrl" extra,
 * loads it into the bridge WebView with universal file-URL access off, then registers three bridge
 * events, each with its own GameBridge bound to this activity. GameBridge.doJsEvent picks a
 * handler by event tag. A share is parsed into GameData and posted on the RxBus, an interest
 * follows the named user and answers the page with "true" on success, and a close finishes the
 * activity.
 */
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
    public BridgeWebView gameWebView;

    public String gameUrl;

    @Override
    public boolean clearCookiesOnDestroy() {
        return true;
    }

    @Override
    public void installViews() {
        super.installViews();
        // initData must run before registerJsBridgeApis, because registration is skipped while
        // gameWebView is still null.
        initData();
        registerJsBridgeApis();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Called after super.onCreate, so within onCreate this non-full-screen setting is the last
        // one applied.
        setFullScreen(false);
    }

    public final void registerJsBridgeApis() {
        if (this.gameWebView == null)
            return;
        // One bridge object is made per event name. doJsEvent later switches on getEventTag() to
        // choose the handler, so these names must match the case labels there exactly.
        GameBridge.create(this.gameWebView, this).registerJsBridgeApi("gameInterest");
        GameBridge.create(this.gameWebView, this).registerJsBridgeApi("gameShared");
        GameBridge.create(this.gameWebView, this).registerJsBridgeApi("gameClose");
    }

    public final void initData() {
        // getExtras() is null when the intent has no extras, which makes this line throw.
        this.gameUrl = getIntent().getExtras().getString("mUrl");
        this.gameWebView = getBridgeWebView();
        // Stops scripts loaded from file URLs from reading content from any origin; it is set
        // before the game page loads.
        this.gameWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.gameWebView.loadUrl(this.gameUrl);
    }

    public static class GameBridge extends BaseJsBridgeInterface {
        /**
         * Set by create, and the handlers use it without a null check, so a bridge must be built
         * through create.
         */
        public SmallGameWebViewActivity activity = null;

        public GameBridge(BridgeWebView webView) {
            super(webView);
        }

        public static GameBridge create(BridgeWebView webView, SmallGameWebViewActivity activity) {
            GameBridge gameBridge = new GameBridge(webView);
            gameBridge.activity = activity;
            return gameBridge;
        }

        @Override
        public void doJsEvent(String data, CallBackFunction function) {
            // A tag with no matching case does nothing, and only the gameInterest branch ever
            // answers the page's callback.
            switch (getEventTag()) {
                case "gameShared":
                    handleGameShared(data);
                    break;
                case "gameInterest":
                    handleGameInterest(data, function);
                    break;
                case "gameClose":
                    handleGameClose(data);
                    break;
            }
        }

        public final void handleGameClose(String data) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameClose::");
            stringBuilder.append(data);
            // Finishes the hosting activity whatever data the page sent.
            activity.finish();
        }

        public final void handleGameInterest(String data, final CallBackFunction callback) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameInterest::");
            stringBuilder.append(data);
            // A null parse result stops here, and the page's callback is never answered.
            GameInterest gameInterest = JSON.parseObject(data, GameInterest.class);
            if (gameInterest == null)
                return;
            FollowUserStatusRequest followUserStatusRequest = new FollowUserStatusRequest();
            // The data parameter is reused to hold the uid of the user to follow.
            data = gameInterest.getUid();
            // The follow request names exactly one user, the one given by the page.
            final List<String> uidRels = new ArrayList<>();
            uidRels.add(data);
            followUserStatusRequest.setUidRels(uidRels);
            followUserStatusRequest.setStatus(1);
            // Only a successful response answers the page; after a failure the callback is never
            // called, so the game gets no reply.
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followUserStatusRequest, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse param2HttpResponse) {
                    callback.onCallBack("true");
                }
            });
        }

        public final void handleGameShared(String data) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("doGameShared::");
            stringBuilder.append(data);
            // Unlike gameInterest, the parse result is not checked here, so the posted
            // GameSharedEvent can carry null GameData.
            GameData gameData = JSON.parseObject(data, GameData.class);
            // Passes the game data to whatever listens for GameSharedEvent on the RxBus, and this
            // screen stays open.
            RxBus.getDefault().post(new GameSharedEvent(gameData));
        }
    }
}
