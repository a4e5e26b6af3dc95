/*
 * Connects a WebView game page to the chat room: each @JavascriptInterface method takes the string
 * the page sends, mostly parses it as JSON and turns it into RxBus events instead of touching
 * views, which matters because WebView calls these methods off the UI thread. The one GameConfig
 * passed to the constructor is shared and changed in place by getConfig, which fills in the user,
 * room, login code and role, then posts a CallJsEvent holding a "callback(json)" script back for
 * the page. sendGameAction dispatches on the payload's "type" string to microphone, seat and kick
 * events.
 */
package com.eltalin.room.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.CallJsEvent;
import com.eltalin.base.eventbus.chatroom.GameOnMicEvent;
import com.eltalin.base.eventbus.chatroom.MirSpeakerOpenEvent;
import com.eltalin.base.eventbus.chatroom.kickSomeoneOutEvent;
import com.eltalin.base.network.entity.chatroom.GameConfig;
import com.eltalin.base.rxbus.chatroom.GameLoadedEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.Md5Utils;
import app.util.CacheStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 实现js 关于游戏的逻辑
@Keep
public class NativeBridge {
    private final GameConfig gameConfig;
    private final Context context;
    private String roomId;
    public NativeBridge(Context context, String roomId, GameConfig gameConfig){
        this.context=context;
        this.roomId=roomId;
        this.gameConfig=gameConfig;

    }
    /**
     * Looks for the current account in the "users" array and posts that entry's microphone and
     * useSpeaker flags with the given status. When the account is absent it falls back by status:
     * 0 or 1 posts mic off and speaker on, 2 posts both on, and any other status posts nothing.
     * For example, status 2 with no matching user posts MirSpeakerOpenEvent(2, true, true,
     * roomId). getJSONArray throws if "users" is missing; the caller catches that.
     */
    private static void updateMirAndSpeark(int status, JSONObject jsonObject) throws JSONException {
        JSONArray  mirList = jsonObject.getJSONArray("users");
        // This roomId comes from the payload and hides the field of the same name.
        String roomId=jsonObject.optString("roomId");
                boolean exited=false;
                for (int i = 0;i<mirList.length();i++){
                    JSONObject user = mirList.getJSONObject(i);
                    // optString never returns null, so equals is called on a real string here.
                    if (user.optString("userId").equals(UserCache.getAccid())){
                        RxBus.getDefault().post(new MirSpeakerOpenEvent(status,user.optBoolean("microphone"),user.optBoolean("useSpeaker"),roomId));
                        exited=true;
                        // Only the first entry matching the account is used.
                        break;
                    }
                }
                if (!exited){
                    if (status==1||status==0){
                        RxBus.getDefault().post(new MirSpeakerOpenEvent(status,false,true,roomId));
                    }else if (status==2) {
                        RxBus.getDefault().post(new MirSpeakerOpenEvent(status,true,true,roomId));
                    }
                }

    }

    @JavascriptInterface
        public void destroy(String data) {
                new StringBuilder().append("destroy:").append(data);
            }

            @JavascriptInterface
        public void gameLoaded(String eventData) {
                new StringBuilder().append("gameLoaded:").append(eventData);
                RxBus.getDefault().post(new GameLoadedEvent());
            }

            @JavascriptInterface
        public void gameRecharge(String data) {
                new StringBuilder().append("gameRecharge:").append(data);
                ARouter.getInstance().navigation(ICommonService.class).logout();
            }

            @JavascriptInterface
        public void getConfig(String eventData) {
//native通知h5, callback: 回调函数名

                try {
                    new StringBuilder().append("getConfig time:").append(System.currentTimeMillis());
                    JSONObject jsonObject = new JSONObject(eventData);
                    String jsCallback = jsonObject.optString("jsCallback");
                    gameConfig.setUserId(UserCache.getAccid());

                    // Login code is the MD5 of the login token followed by the account id, in that
                    // order.
                    gameConfig.setCode(Md5Utils.md5(UserCache.getLoginToken()+UserCache.getAccid()));
                    gameConfig.setRoomId(roomId);
                    // Host type is cached per account and room under key accid + roomId +
                    // "hosterType"; -1 means nothing is cached.
                    int hoster = CacheStore.getInstance().getInteger(UserCache.getAccid() + roomId + "hosterType", -1);


                    // Mapping: -1 or 0 gives role 0, 1 gives role 2; any other cached value leaves
                    // the role that gameConfig already holds.
                    if (hoster == -1) {
                        gameConfig.role = 0;
                    } else if (hoster == 1) {
                        gameConfig.role = 2;
                    }else if (hoster==0){
                        gameConfig.role=0;
                    }
                    // With jsCallback "onConfig" the script becomes onConfig({...gameConfig as
                    // JSON...}), which is passed to subscribers of CallJsEvent.
                    String config = new StringBuilder()
                            .append(jsCallback)
                            .append("(")
                            .append(new Gson().toJson(gameConfig))
                            .append(")")
                       .toString();
                    RxBus.getDefault().post(new CallJsEvent(config));

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @JavascriptInterface
        public void sendGameAction(String data) {
                new StringBuilder().append("sendGameAction:").append(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String type = jsonObject.optString("type");
                    JSONObject params = jsonObject.getJSONObject("params");
                    switch (type) {
                        case "3001":

                            // optInt gives 0 when "status" is missing, which updateMirAndSpeark
                            // treats like status 0.
                            int status = params.optInt("status");
                            updateMirAndSpeark(status,params);

                            break;
                        case "13":
                            break;
                        case "14":

                            break;
                        case "15":

                            int optType = params.optInt("optType");
                            int seat = params.optInt("seat");
                            String userId = params.optString("userId");
                            // Only optType 0 takes the first branch; every other value, including
                            // a missing one, takes the second.
                            if (optType == 0) {
                                //下麦
                                RxBus.getDefault().post(new GameOnMicEvent(5, 1, seat, userId));
                            } else {
                                //上麦
                                RxBus.getDefault().post(new GameOnMicEvent(5, 0, seat, userId));
                            }


                            break;
                        case "16":
                            //占用麦位

                            JSONArray jsonArray = params.getJSONArray("seats");
                            // Posts an event only for the first seat held by the current account;
                            // seats of other users are ignored.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject seatJson = jsonArray.getJSONObject(i);
                                if (seatJson.optString("userId").equals(UserCache.getAccid())){
                                    int seatNo = seatJson.optInt("seat");
                                    RxBus.getDefault().post(new GameOnMicEvent(5,2,seatNo,UserCache.getAccid()));
                                    break;
                                }
                            }




                            break;
                        case "17"://玩家被kick
                            String unglyuserId = params.optString("userId");
                            // A missing "seat" becomes 0.
                            int ungseat = params.optInt("seat");
                            RxBus.getDefault().post(new kickSomeoneOutEvent(unglyuserId, ungseat));
                            break;
                        case "18":
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @JavascriptInterface
        public void showToast(String msg) {
                ToastUtil.showMessage( msg);

            }


}
