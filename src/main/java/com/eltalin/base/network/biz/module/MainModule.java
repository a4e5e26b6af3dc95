package com.eltalin.base.network.biz.module;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.main.WalletTipsEntity;

import app.util.AppRouter;

import callback.LicenseProvider;

import ij.f0_2;

import java.util.Map;

/**
 * One service call per method, passed to toSubscribe2Filter together with the callback and a path
 * string.
 */
public class MainModule extends BaseModule
{
    // 获取导航栏图标配置信息
    public void getNavigationIcon(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getNavigationIcon(), callback,
                "api/app/appNavigationIcon");
    }

    /**
     * Generic POST for endpoints that have no dedicated method. The same path string is both the
     * request target and the third argument to toSubscribe2Filter, so callers must pass it in the
     * form the service call expects. Every map entry becomes a body field.
     */
    public void requestPost(String path, Map<String, String> map, LicenseProvider callback)
    {
        f0_2 requestBody = getRequestBody(map);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().requestPost(path, requestBody), callback, path);
    }

    // 获取个人中心配置信息
    public void loadPersonalCenterConfig(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().loadPersonalCenterConfig(), callback,
                "api/sys/loadPersonalCenterConfig");
    }

    public void getTaskReward(String id, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getTaskReward(id), callback,
                "api/dailyTask/getTaskReward");
    }

    public void incentiveVideoRewards(int uid, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().incentiveVideoRewards(uid), callback,
                "api/dailyTask/incentiveVideoRewards");
    }

    public void newUserTask(String uid, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().newUserTask(uid), callback,
                "api/dailyTask/newUserTask");
    }

    public void oldUserPop(LicenseProvider callback)
    {
        // Goes through the account service, not the main service, although it lives in this
        // module.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getOldUserPop(), callback,
                "api/user/oldUserPop");
    }

    public void guideChatRoom(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().guideChatRoom(), callback,
                "api/sayu/guideChatRoom");
    }

    /**
     * Here location travels inside a JSON body, while getAdvList passes it straight to the service
     * call.
     */
    public void guideAdv(String location,LicenseProvider callback)
    {
        JSONObject params = new JSONObject();
        params.put("location",location);
        toSubscribe2Filter(NetLayer.getInstance().getMainService().guideAdv(getRequestBody(params)), callback,
                "api/sayu/guideAdv");
    }

    public void getAdvList(String location, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getAdvList(location),
                callback, "api/adv/getAdvList");
    }

    /**
     * Shares its path string with the overload above. type is the only extra argument.
     */
    public void getAdvList(String location,int type, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getAdvList(location,type),
                callback, "api/adv/getAdvList");
    }



    public void getBeautyVideoSetConfig(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getBeautyVideoSetConfig(),
                callback, "api/sys/getBeautyVideoSetConfig");
    }

    public void getPilotWindowChatRoom(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getPilotWindowChatRoom(),
                callback, "api/sayu/getPilotWindowChatRoom");
    }

    public void getLoveBellDialog(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getLoveBellDialog(),
                callback, "api/user/info/recommendConversionFlowPoolUser");
    }

    public void freeCoinPopupPrompt(LicenseProvider callback)
    {
        // Also served by the account service.
        toSubscribe2Filter(NetLayer.getInstance().getAccountService().getFreeCoinPopPrompt(), callback,
                "/api/dailyTask/freeCoinPopupPrompt");
    }

    public void LoveBellChat(String uid, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().LoveBellChat(uid),
                callback, "api/user/info/receiveLoveBell");
    }

    public void judgeActivityEntrance(int id,LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().judgeActivityEntrance(id), callback,
                "api/activity/judgeActivityEntrance");
    }

    /**
     * Takes a typed AresSubscriber instead of a LicenseProvider, so the result arrives as a
     * WalletTipsEntity.
     */
    public void getWalletTips(int type,AresSubscriber<WalletTipsEntity> subscriber)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().
                getWalletTips(type), subscriber, "/api/sys/getRechargeEntryText");
    }

    public void getUserTask(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getMainService().getUserTask(),
                callback, "api/dailyTask/getUserTask");
    }

    /**
     * oaid and imei must be non-null. getBytes is called on both before the request exists, so a
     * null throws NullPointerException in the caller. getBytes uses the platform default charset.
     * appsflyerId is sent unencoded under the key "reason".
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
     * Builds exactly the same payload as postDeviceIdentifier; only the service call and path
     * differ. Any change to the keys or the encoding has to be made in both methods.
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
