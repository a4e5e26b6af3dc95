/*
 * Declares the Retrofit endpoints for app-level features: ad lists, beauty settings, navigation
 * badges, daily and newcomer tasks and rewards, guide cards, wallet tips, the personal-centre
 * menu, the love-bell recommendation, activity checks and device-information uploads, plus a
 * generic POST to any URL. Each method returns an RxJava 1 Observable of HttpResponse that sends
 * its request when subscribed. Paths with a leading slash resolve from the base URL's host root,
 * and the rest are appended to its path.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.network.entity.main.BeautyVideoSetConfig;
import com.eltalin.base.network.entity.main.JudgeActivityEntity;
import com.eltalin.base.network.entity.main.NavIconEntity;
import com.eltalin.base.network.entity.main.NewTaskEntity;
import com.eltalin.base.network.entity.main.TaskEntity;
import com.eltalin.base.network.entity.main.WalletTipsEntity;
import com.eltalin.base.network.entity.mine.PersonalCenterMenu;
import com.eltalin.base.network.entity.room.GuideChatRoomData;
import com.eltalin.base.network.entity.room.PilotWindowChatRoomData;
import com.eltalin.base.network.entity.sayu.NearbyAdvEntity;
import com.eltalin.base.network.entity.sayu.VideoRewardEntity;
import com.eltalin.base.rongyun.custom.RxLoveBellContent;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface MainService {


    @GET("api/adv/getAdvList")
    Observable<HttpResponse<AdvBannerEntity>> getAdvList(@Query("type") String type);

    /**
     * Same path as the overload above, plus onlyOneForType. As an int it is always sent, so this
     * form can never produce the one-argument request.
     */
    @GET("api/adv/getAdvList")
    Observable<HttpResponse<AdvBannerEntity>> getAdvList(@Query("type") String type,@Query("onlyOneForType") int onlyOneForType);


    //获取美颜配置
    @GET("api/sys/getBeautyVideoSetConfig")
    Observable<HttpResponse<BeautyVideoSetConfig>> getBeautyVideoSetConfig();


    // 获取导航角标接口
    @GET("api/app/appNavigationIcon")
    Observable<HttpResponse<NavIconEntity>> getNavigationIcon();

    //获取任务奖励
    @GET("api/dailyTask/getTaskReward")
    Observable<HttpResponse<Object>> getTaskReward(@Query("taskId") String taskId);

    //指引-搭讪
    @POST("api/sayu/guideAdv")
    Observable<HttpResponse<NearbyAdvEntity>> guideAdv(@Body RequestBody body);

    @GET("api/sayu/guideChatRoom")
    Observable<HttpResponse<GuideChatRoomData>> guideChatRoom();

    //新手任务
    @GET("api/dailyTask/newUserTask")
    Observable<HttpResponse<NewTaskEntity>> newUserTask(@Query("origin") String origin);

    //获取任务
    @GET("api/dailyTask/getUserTask")
    Observable<HttpResponse<TaskEntity>> getUserTask();

    // 获取充值相关tips
    @GET("/api/sys/getRechargeEntryText")
    Observable<HttpResponse<WalletTipsEntity>> getWalletTips(@Query("type") int type);


    @GET("api/sayu/getPilotWindowChatRoom")
    Observable<HttpResponse<PilotWindowChatRoomData>> getPilotWindowChatRoom();


    @POST
    Observable<HttpResponse> requestPost(@Url String url, @Body RequestBody body);


    //提交设备信息
    @POST("/api/app/pInfo")
    Observable<HttpResponse<String>> postDeviceIdentifier(@Body RequestBody requestBody);

    //提交设备信息
    @POST("/api/app/pInfoActivity")
    Observable<HttpResponse<String>> postDeviceIdentifierNoLogin(@Body RequestBody requestBody);

    //激励视频奖励
    @GET("api/dailyTask/incentiveVideoRewards")
    Observable<HttpResponse<VideoRewardEntity>> incentiveVideoRewards(@Query("type") int type);


    //我的-个人中心配置信息
    @GET("api/sys/loadPersonalCenterConfig")
    Observable<HttpResponse<PersonalCenterMenu>> loadPersonalCenterConfig();


    //系统推荐-爱心铃铛对话框
    @GET("api/user/info/recommendConversionFlowPoolUser")
    Observable<HttpResponse<RxLoveBellContent>> getLoveBellDialog();

    //领取爱心铃铛
    @GET("api/user/info/receiveLoveBell")
    Observable<HttpResponse> LoveBellChat(@Query("targetUid") String targetUid);

    //判断是否有活动
    @GET("api/activity/judgeActivityEntrance")
    Observable<HttpResponse<JudgeActivityEntity>> judgeActivityEntrance(@Query("type") int type);
}
