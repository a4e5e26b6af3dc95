/*
 * Requests for navigation and personal-center config, daily tasks, ads, guide pop-ups and device
 * reporting. Each method takes a call from the main service on the NetLayer singleton, or from the
 * account service in two places. It hands that call, the caller's subscriber and a path string to
 * BaseModule's toSubscribe2Filter. Bodies are built by getRequestBody, either from a caller's map
 * or from a fastjson JSONObject filled in the method itself. The class holds no fields, so calls
 * do not depend on each other or on their order.
 */
package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.main.WalletTipsEntity;

import app.util.AppRouter;

import rx.Subscriber;

import okhttp3.RequestBody;

import java.util.Map;

public class MainModule extends BaseModule
{
    // 获取导航栏图标配置信息
    public void getNavigationIcon(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getNavigationIcon(), callback,
                "api/app/appNavigationIcon");
    }

    /**
     * A generic post: the same path is given both to the service's requestPost and to
     * toSubscribe2Filter, and the map becomes the body. Callers can therefore reach any endpoint
     * without a dedicated method. For example, path "api/x" with {a=1} posts that map on "api/x".
     */
    public void requestPost(String path, Map<String, String> map, Subscriber callback)
    {
        RequestBody requestBody = getRequestBody(map);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().requestPost(path, requestBody), callback, path);
    }

    // 获取个人中心配置信息
    public void loadPersonalCenterConfig(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().loadPersonalCenterConfig(), callback,
                "api/sys/loadPersonalCenterConfig");
    }

    public void getTaskReward(String id, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getTaskReward(id), callback,
                "api/dailyTask/getTaskReward");
    }

    public void incentiveVideoRewards(int uid, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().incentiveVideoRewards(uid), callback,
                "api/dailyTask/incentiveVideoRewards");
    }

    public void newUserTask(String uid, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().newUserTask(uid), callback,
                "api/dailyTask/newUserTask");
    }

    public void oldUserPop(Subscriber callback)
    {
        // This call comes from the account service rather than the main service, as does the one
        // in freeCoinPopupPrompt further down.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getOldUserPop(), callback,
                "api/user/oldUserPop");
    }

    public void guideChatRoom(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().guideChatRoom(), callback,
                "api/sayu/guideChatRoom");
    }

    public void guideAdv(String location,Subscriber callback)
    {
        // The location is the only field in the body, so location "home" is posted as
        // {"location":"home"}.
        JSONObject params = new JSONObject();
        params.put("location",location);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().guideAdv(getRequestBody(params)), callback,
                "api/sayu/guideAdv");
    }

    public void getAdvList(String location, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getAdvList(location),
                callback, "api/adv/getAdvList");
    }

    /**
     * Uses the same path string as the one-argument overload; the only difference is that the
     * extra type is passed to the service's two-argument getAdvList.
     */
    public void getAdvList(String location,int type, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getAdvList(location,type),
                callback, "api/adv/getAdvList");
    }



    public void getBeautyVideoSetConfig(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getBeautyVideoSetConfig(),
                callback, "api/sys/getBeautyVideoSetConfig");
    }

    public void getPilotWindowChatRoom(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getPilotWindowChatRoom(),
                callback, "api/sayu/getPilotWindowChatRoom");
    }

    public void getLoveBellDialog(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getLoveBellDialog(),
                callback, "api/user/info/recommendConversionFlowPoolUser");
    }

    public void freeCoinPopupPrompt(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getFreeCoinPopPrompt(), callback,
                "/api/dailyTask/freeCoinPopupPrompt");
    }

    public void LoveBellChat(String uid, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().LoveBellChat(uid),
                callback, "api/user/info/receiveLoveBell");
    }

    public void judgeActivityEntrance(int id,Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().judgeActivityEntrance(id), callback,
                "api/activity/judgeActivityEntrance");
    }

    /**
     * Takes a typed AresSubscriber instead of a Subscriber, so the result arrives as a
     * WalletTipsEntity.
     */
    public void getWalletTips(int type,AresSubscriber<WalletTipsEntity> subscriber)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().
                getWalletTips(type), subscriber, "/api/sys/getRechargeEntryText");
    }

    public void getUserTask(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getUserTask(),
                callback, "api/dailyTask/getUserTask");
    }

    /**
     * Neither oaid nor imei may be null, since getBytes is called on each. Their bytes, taken in
     * the platform default charset, are passed through AppRouter.encode and stored under the keys
     * "o" and "i". The appsflyerId is put unencoded under the key "reason".
     */
    public void postDeviceIdentifier(String oaid,String imei,String appsflyerId,AresSubscriber<String> callback)
    {
        JSONObject params = new JSONObject();
        String encodeoid = AppRouter.encode(oaid.getBytes());
        params.put("o", encodeoid);
        String encodeimei = AppRouter.encode(imei.getBytes());
        params.put("i", encodeimei);
        params.put("reason",appsflyerId);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().postDeviceIdentifier(getRequestBody(params)), callback,
                "/api/app/pInfo");
    }

    /**
     * Builds the same three-field body as postDeviceIdentifier, with the same null rules and
     * encoding. It sends that body through the service's postDeviceIdentifierNoLogin instead, with
     * its own path string.
     */
    public void postDeviceIdentifierNoLogin(String oaid,String imei,String appsflyerId,AresSubscriber<String> callback)
    {
        JSONObject params = new JSONObject();
        String encodeoid = AppRouter.encode(oaid.getBytes());
        params.put("o", encodeoid);
        String encodeimei = AppRouter.encode(imei.getBytes());
        params.put("i", encodeimei);
        params.put("reason",appsflyerId);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().postDeviceIdentifierNoLogin(getRequestBody(params)), callback,
                "/api/app/pInfoActivity");
    }

}
