/*
 * Gift requests. Each method takes a call from the gift service on the NetLayer singleton and
 * passes it to BaseModule's toSubscribe2Filter, together with the caller's Subscriber and a path
 * string. Where a body is posted, it is first built with getRequestBody. No fields are kept, so
 * the methods are independent of each other and may be called in any order.
 */
package com.eltalin.base.network.biz.module;

import com.eltalin.base.network.NetLayer;
import com.eltalin.base.network.biz.BaseModule;
import com.eltalin.base.network.entity.gift.SendGiftRequest;

import rx.Subscriber;

import okhttp3.RequestBody;

public class GiftModule extends BaseModule
{
    // 获取礼物列表

    public void getGiftList(int sex, int giftType, Subscriber callback)
    {
        // A giftType of zero or below picks the service overload that takes no type, so the type
        // filter is sent only when it is positive. For example, giftType 3 calls getGiftList(sex,
        // 3), while giftType 0 or -1 calls getGiftList(sex).
        toSubscribe2Filter(giftType > 0 ?
                NetLayer.getInstance().getGiftService().getGiftList(sex, giftType) :
                NetLayer.getInstance().getGiftService().getGiftList(sex), callback, "api/user/gift/getGiftList");
    }

    // 获取礼物详情

    public void getGiftDetail(int giftId, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getGiftDetail(giftId), callback,
                "api/user/gift/giftdetails");
    }

    // 赠送他人礼物
    public void postSendGiftToOther(SendGiftRequest request, Subscriber callback)
    {
        // The request entity is serialised whole by getRequestBody and sent as the body, rather
        // than being split into separate arguments as the other calls here are.
        RequestBody requestBody = getRequestBody(request);
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().postSendGiftToOther(requestBody), callback,
                "api/user/gift/sendgift");
    }

    public void getConfessionGiftList(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getConfessionGiftList(), callback,
                "/api/confessionWall/queryConfessionGiftList");
    }

    public void getAirdropConfigInfo(Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getAirdropConfigInfo(), callback,
                "/api/activity/getAirdropConfigInfo");
    }

    public void getWareHoustToTab(int id, Subscriber callback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getWareHouseToTab(id), callback,
                "api/mychatRoom/warehouseToTab");
    }

    public void getGiftBanner(int id, Subscriber onResponseCallback)
    {
        toSubscribe2Filter(NetLayer.getInstance().getGiftService().getGiftBanner(id), onResponseCallback,
                "api/gift/banner/getBannerDetail");
    }
}
