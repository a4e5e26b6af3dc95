/*
 * Handles clicks on push notifications. Target id "13" opens the main screen, and server notice
 * messages open it and then route through the JSON jump URL in the push data. Any other click
 * returns false as not handled here. Arrivals are never intercepted.
 */
package com.eltalin.message;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.route.MainRouter;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import app.util4.UrlRouter;

public class RyPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Checked before the object name, so a server notice sent to target "13" only opens the
        // main screen.
        if (pushNotificationMessage.getTargetId().equals("13")) {
            MainRouter.openMain();
            return true;
        } else if (pushNotificationMessage.getObjectName().equals("RX:ServerNoticeMsg")) {
            MainRouter.openMain();
            return ClickOffLineMsg(pushNotificationMessage, pushType);
        } else {
            return false;
        }
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }


    /**
     * Returns true only when the nested appData.data.jumpUrl string parses as JSON and is routed.
     * An empty payload gives false, and so does any missing level, which throws and is caught; the
     * main screen has already opened in both cases.
     */
    private boolean ClickOffLineMsg(PushNotificationMessage pushNotificationMessage, PushType pushType) {
        try {
            String pushData = pushNotificationMessage.getPushData();
            if (!TextUtils.isEmpty(pushData)) {
                JSONObject jsonObject = JSON.parseObject(pushData);
                JSONObject appData = jsonObject.getJSONObject("appData");
                JSONObject data = appData.getJSONObject("data");
                String jumpUrl = data.getString("jumpUrl");
                JSONObject jsonObject1 = JSON.parseObject(jumpUrl);
                UrlRouter.handleJsonRoute(jsonObject1);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
