/*
 * Routes a tapped notification to a screen chosen by extras on the delivered Intent. The
 * notify_type extra picks the branch. type_arouter hands a link string to UrlRouter. type_other
 * dispatches again on event_type, either to enter a chat room or to open the main screen with a
 * call message. Any other or absent type opens the main screen.
 */
package com.eltalin.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.network.entity.call.AgoraCallMsg;

import app.route.MainRouter;

import app.util4.UrlRouter;

public class NotifyBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The empty default means missing extras, a null or empty notify_type, or an exception
        // while reading it all fall through to the default branch, which opens the main screen.
        String notifyType = "";
        Bundle bundleExtras = intent.getExtras();
        try {
            if (bundleExtras != null) {
                String type = bundleExtras.getString("notify_type");
                if (!TextUtils.isEmpty(type)) {
                    notifyType = type;
                }
            }
        } catch (Exception e) {
            // 读取失败时按默认类型处理
        }

        switch (notifyType) {
            case "type_arouter":
                if (bundleExtras == null) {
                    return;
                }
                UrlRouter.handleLink(bundleExtras.getString("type_arouter_JSON"));
                break;

            case "type_other":
                if (bundleExtras == null) {
                    return;
                }
                // The "" default keeps null out of the string switch, since switching on a null
                // String throws. An unknown or empty event_type matches no case and does nothing.
                String notifyAcType = bundleExtras.getString("event_type", "");
                switch (notifyAcType) {

                    case "open_chat_room":
                        Bundle roomExtras = intent.getExtras();
                        String roomId = roomExtras.getString("roomdId");
                        ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(roomId);
                        break;

                    case "open_main_call":
                        // The sender must have stored the call message as a Serializable under
                        // this exact key. A value of another type fails the cast with
                        // ClassCastException.
                        AgoraCallMsg agoraCallMsg = (AgoraCallMsg) bundleExtras.getSerializable("AgoraCallMsg");
                        MainRouter.openMainWithCallMsg(agoraCallMsg);

                        break;

                }
                break;
            default:
                MainRouter.openMain();
                break;
        }
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
