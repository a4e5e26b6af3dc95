package com.eltalin.base.network.biz.module;

import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.gift.SendGiftRequest;

import callback.LicenseProvider;

import ij.f0_2;

/**
 * Each method builds one gift service call and hands it to toSubscribe2Filter along with the
 * callback and a fixed path string. Nothing is cached or retried here.
 */
public class GiftModule extends BaseModule
{
    // 获取礼物列表

    public void getGiftList(int sex, int giftType, LicenseProvider callback)
    {
        // Only a positive giftType is sent. Zero or below selects the service call without a type
        // argument, so no type filter goes out.
        toSubscribe2Filter(giftType > 0 ?
                NetLayer.getInstance().getGiftService().getGiftList(sex, giftType) :
                NetLayer.getInstance().getGiftService().getGiftList(sex), callback, "api/user/gift/getGiftList");
    }

    // 获取礼物详情

    public void getGiftDetail(int giftId, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getGiftDetail(giftId), callback,
                "api/user/gift/giftdetails");
    }

    // 赠送他人礼物
    public void postSendGiftToOther(SendGiftRequest request, LicenseProvider callback)
    {
        // The request object is turned into the body before the call is built.
        f0_2 requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().postSendGiftToOther(requestBody), callback,
                "api/user/gift/sendgift");
    }

    public void getConfessionGiftList(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getConfessionGiftList(), callback,
                "/api/confessionWall/queryConfessionGiftList");
    }

    public void getAirdropConfigInfo(LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getAirdropConfigInfo(), callback,
                "/api/activity/getAirdropConfigInfo");
    }

    public void getWareHoustToTab(int id, LicenseProvider callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getWareHouseToTab(id), callback,
                "api/mychatRoom/warehouseToTab");
    }

    public void getGiftBanner(int id, LicenseProvider onResponseCallback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getGiftBanner(id), onResponseCallback,
                "api/gift/banner/getBannerDetail");
    }
}
