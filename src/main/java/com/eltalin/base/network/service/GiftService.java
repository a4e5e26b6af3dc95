/*
 * Declares the Retrofit endpoints for gifts: airdrop and confession-wall lists, a gift's banner,
 * the gift list and details, sending a gift and the warehouse tab list. Each method returns an
 * RxJava 1 Observable that sends its request when subscribed.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.gift.GiftBanner;
import com.eltalin.base.network.entity.gift.GiftDetailResponse;
import com.eltalin.base.network.entity.gift.GiftKtBean;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.gift.GiftResponse;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 礼物接口
 */
public interface GiftService {


    /**
     * This path and the next start with a slash, so Retrofit resolves them from the base URL's
     * host root rather than appending them to its path.
     */
    @GET("/api/activity/getAirdropConfigInfo")
    Observable<HttpResponse<GiftKtBean>> getAirdropConfigInfo();

    @GET("/api/confessionWall/queryConfessionGiftList")
    Observable<HttpResponse<GiftListResponse>> getConfessionGiftList();

    @GET("api/gift/banner/getBannerDetail")
    Observable<HttpResponse<GiftBanner>> getGiftBanner(@Query("giftId") int giftId);

    @GET("api/user/gift/getGiftList")
    Observable<HttpResponse<GiftResponse>> getGiftList(@Query("type") int type);

    /**
     * Same path as the overload above, plus targetUid. As an int it is always sent, so passing 0
     * yields targetUid=0 rather than the one-argument request.
     */
    @GET("api/user/gift/getGiftList")
    Observable<HttpResponse<GiftResponse>> getGiftList(@Query("type") int type, @Query("targetUid") int targetId);

    @GET("api/user/gift/giftdetails")
    Observable<HttpResponse<GiftDetailResponse>> getGiftDetail(@Query("type") int type);


    @POST("api/user/gift/sendgift")
    Observable<HttpResponse<SendGiftResult>> postSendGiftToOther(@Body RequestBody body);

    // 仓库道具化列表
    @GET("api/mychatRoom/warehouseToTab")
    Observable<HttpResponse<GiftResponse>> getWareHouseToTab(@Query("worthUnit") int worthUnit);



}
