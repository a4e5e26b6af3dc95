/*
 * Hosts a web page for WeChat service-notice binding, plus a bind button that starts a WeChat
 * subscribe-message request. The page URL and an initial status come from intent extras. The
 * status is pushed into the page through a JavaScript changeStatus call one second after
 * scheduling. A confirmed subscription returns as a SubscribeEvent on RxBus, which relabels the
 * button and reports the open id and scene to the server. Each onResume re-reads the review list
 * from the server, which can override the status and hide or show the button.
 */
package com.eltalin.mine.setting.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingEntity;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.base.rxbus.user.SubscribeEvent;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.base.widget.webview.BaseWebView;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util4.AppInitializer;

import app.config.WeChatAuth;

@Route(path = "/setting/WXNoticeServiceActivity")
public class WXNoticeServiceActivity extends BaseActivity {

    /**
     * Assigned in installViews. The status helpers post to it, so they require installViews first.
     */
    private BaseWebView webView;
    private String webUrl;

    private TUITextView bindTextView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_notice_service;
    }

    private void onBindClick(View v) {
        // Scene 999 is sent with the request. The outcome comes back as a SubscribeEvent through
        // the RxBus observer registered in installViews. getSigningKey holds the subscribe template
        // id; the reserved field, which WeChat echoes back, carries nothing (the app secret stays out).
        requestSubscribeMessage(WeChatAuth.getAppId(), 999, WeChatAuth.getSigningKey(), null);
    }

    /**
     * Only the "confirm" status is acted on. Any other status leaves the button and server
     * untouched.
     */
    private void onSubscribeEvent(SubscribeEvent event) {
        if ("confirm".equals(event.getStatus())) {
            bindTextView.setText("去关注兴聊公众号");
            focusOnWxPublic(event.getOpenId(), event.getScene());
        }
    }

    private void updateWebStatus(Map params) {
        // The map is serialized to JSON inside the call. For example, status 3 yields
        // javascript:changeStatus({"status":"3"}).
        webView.loadUrl("javascript:changeStatus(" + JSON.toJSONString(params) + ")");
    }

    private void postWebStatus(Map params) {
        // Posting through the view queues the load on the WebView's UI thread.
        webView.post(() -> updateWebStatus(params));
    }

    private void sendStatusDelayed(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        // A new Handler is bound to the calling thread's looper, which is the main thread when
        // called from installViews or onSuccess.
        new Handler().postDelayed(() -> postWebStatus(params), 1000L);
    }

    private void focusOnWxPublic(String openId, int scene) {
        // The success callback ignores the response.
        BizLayer.getInstance().getAccountModule().sendFocusOnWxPublic(openId, scene, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {

            }
        });
    }

    @Override
    public void installViews() {
        webUrl = getIntent().getExtras().getString("mUrl");
        String status = getIntent().getExtras().getString("status");
        webView = findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(webUrl)) {
            String httpUrl = HttpUrlManager.getAppHttpUrl();
            // Only relative paths are rewritten. Double slashes are collapsed, then the app base
            // URL is prefixed, adding a separator when the base lacks a trailing slash. For
            // example, base plus "/" with "a//b" becomes base + "a/b".
            if (!webUrl.startsWith("file://") && !webUrl.startsWith("http://") && !webUrl.startsWith("https://")) {
                webUrl = webUrl.replaceAll("//", "/");
                if (httpUrl.endsWith("/")) {
                    webUrl = httpUrl + webUrl;
                } else {
                    webUrl = httpUrl + File.separator + webUrl;
                }
            }
            // When it is not the first install and NetworkUtils reports a proxy, the computed URL
            // is replaced by the network page for the API domain.
            if (!AppInitializer.isFirstInstalled() && NetworkUtils.isProxyEnabled()) {
                webUrl = NetworkUtils.getNetworkPageUrl(mActivity.getString(com.eltalin.base.R.string.api_domain));
            }
        }

        webView.loadUrl(webUrl);
        updateFullScreen(webView);
        bindTextView = findViewById(R.id.tv_bind);
        // Status "3" hides the bind button. Any other value, including null, shows it.
        if ("3".equals(status)) {
            bindTextView.setVisibility(View.GONE);
        } else {
            bindTextView.setVisibility(View.VISIBLE);
        }
        bindTextView.setOnClickListener(this::onBindClick);
        // Registered here so the WeChat result can reach onSubscribeEvent after the request leaves
        // the app.
        observerRxBus(SubscribeEvent.class, this::onSubscribeEvent);
        sendStatusDelayed(status);
    }

    public void updateFullScreen(BaseWebView webView) {
        if (webView != null) {
            try {
                String httpUrl = HttpUrlManager.getAppHttpUrl();
                // Full screen applies only to pages under the app base URL. A null webUrl throws
                // inside the try, and the exception is swallowed.
                boolean isFullScreen = webUrl.startsWith(httpUrl);
                setFullScreen(isFullScreen);
            } catch (Exception e) {
            }
        }
    }

    public void requestSubscribeMessage(String appId, int scene, String templateID, String reserved) {
        // Without the WeChat app, it only shows a toast. The request is sent only when
        // isWXAppInstalled is true.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        boolean isInstalled = api.isWXAppInstalled();
        if (isInstalled) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = scene;
            req.templateID = templateID;
            req.reserved = reserved;
            api.sendReq(req);
        } else {
            Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The review data is refetched on every resume, so a subscription made in WeChat is
        // reflected when the user returns.
        initData();
    }

    public void initData() {
        if (isFinishing()) {
            return;
        }
        AresSubscriber reviewSubscriber = new AresSubscriber<SkillApplyingEntity>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(SkillApplyingEntity applyingEntity) {
                List<SkillApplyingItem> list = applyingEntity.getList();
                if (list == null || list.size() == 0) {
                    return;
                }
                for (SkillApplyingItem entity : list) {
                    // Only items of type -5 are inspected. A -5 item with no extra ends the whole
                    // scan at that point.
                    if (entity.getTypes() == -5) {
                        SkillApplyingItem.ExtraDTO extra = entity.getExtra();
                        if (extra == null) {
                            return;
                        }
                        for (SkillApplyingItem.PriceInfosDTO priceInfosDTO : extra.getPriceInfos()) {
                            // A price info of type "5" drives both values. A true state sends "3"
                            // and hides the button, and a false state sends "0" and shows it.
                            if (priceInfosDTO.getType() != null && "5".equals(priceInfosDTO.getType())) {
                                sendStatusDelayed(priceInfosDTO.getState() ? "3" : "0");
                                bindTextView.setVisibility(priceInfosDTO.getState() ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
        };
        BizLayer.getInstance().getSkillModule().getReview(0, reviewSubscriber);
    }
}
