package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.dynamic.AddLikedPeopleEntity;
import com.eltalin.base.network.entity.dynamic.AllNotificationDataEntity;
import com.eltalin.base.network.entity.dynamic.CommentDetailListEntity;
import com.eltalin.base.network.entity.dynamic.CommentDetailsDataEntity;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.dynamic.DynamicTopicDetailBean;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.network.entity.dynamic.DynamicTopicTypeBean;
import com.eltalin.base.network.entity.dynamic.DynamicVideoListItem;
import com.eltalin.base.network.entity.dynamic.IPLocationBean;
import com.eltalin.base.network.entity.dynamic.UserInformation;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import retrofit2.Call;

/**
 * Paging parameters in this interface are primitive ints, so they are always sent. String query
 * values are left out of the URL when null.
 */
public interface DynamicService {

    /**
     * The home list is fetched with POST so its filters travel in the body. The RequestBody is
     * sent unchanged, so the caller builds the payload and sets its content type.
     */
    @POST("api/dyn/home")
    Call<HttpResponse<List<DynamicListEntity>>> getMainDynamicList(@Body RequestBody body);

    @GET("api/dyn/getDynamicSquareTopicClassify")
    Call<HttpResponse<List<DynamicTopicTypeBean>>> getDynamicTopicType();

    @GET("api/dyn/getDynamicTopicSquareClassifyList")
    Call<HttpResponse<List<DynamicTopicEntity>>> getDynamicTopicTypeChild(@Query("typeId") int typeId, @Query("page") int page, @Query("size") int size);

    /**
     * Retrofit URL-encodes topicName, so search text containing spaces or non-ASCII characters can
     * be passed as typed.
     */
    @GET("api/dyn/searchDynamicTopicList")
    Call<HttpResponse<List<DynamicTopicEntity>>> getDynamicTopicGuess(@Query("topicName") String query, @Query("page") int page, @Query("size") int size);

    @GET("api/dyn/getDynamicTopicList")
    Call<HttpResponse<List<DynamicTopicEntity>>> getDynamicIndexTopic();

    @GET("api/dyn/getDynamicTopicDetails")
    Call<HttpResponse<DynamicTopicDetailBean>> getTopicDetail(@Query("topicId") String topicId, @Query("page") int page, @Query("size") int size);

    @GET("api/dyn/details")
    Call<HttpResponse<DynamicDetailBean>> getDynamicDetail(@Query("id") String id);


    @POST("api/dyn/like/add")
    Call<HttpResponse<DynamicLike>> addLike(@Body RequestBody body);

    @GET("api/dyn/like/list")
    Call<HttpResponse<List<AddLikedPeopleEntity>>> getDynamicLikeList(@Query("dynamicId") String dynamicId);

    /**
     * The leading slash makes this resolve from the host root and ignore any base URL path, unlike
     * the relative like/add path above.
     */
    @POST("/api/dyn/notLike/add")
    Call<HttpResponse<DynamicLike>> addNotLike(@Body RequestBody body);

    @POST("api/dyn/top")
    Call<HttpResponse<Object>> setDynamicTop(@Body RequestBody body);

    @POST("api/dyn/delete")
    Call<HttpResponse<Object>> deleteDynamic(@Body RequestBody body);

    @POST("api/dyn/hideDyn")
    Call<HttpResponse<Object>> noInterest(@Body RequestBody body);

    @POST("api/dyn/upVisibleType")
    Call<HttpResponse<Object>> setVisibleType(@Body RequestBody body);

    //发布
    @POST("api/dyn/publish")
    Call<HttpResponse<Object>> publish(@Body RequestBody body);

    //回复
    @POST("api/dyn/reply/add")
    Call<HttpResponse<Object>> replyDynamic(@Body RequestBody body);

    //删除回复
    @POST("api/dyn/reply/delete")
    Call<HttpResponse<Object>> deleteDynamicComment(@Body RequestBody body);

    /**
     * The reply list is fetched by POST with a body, while the single reply thread below uses GET
     * query parameters.
     */
    @POST("api/dyn/reply")
    Call<HttpResponse<List<CommentDetailListEntity>>> getReplyList(@Body RequestBody body);

    @GET("api/dyn/reply/detail")
    Call<HttpResponse<CommentDetailsDataEntity>> getReplyDetail(@Query("dynamicId") String dynamicId, @Query("replyId") String replyId, @Query("page") int page, @Query("size") int size);

    //打招呼
    @POST("api/dyn/sayHello")
    Call<HttpResponse<String>> startAConversation(@Body RequestBody requestBody);


    @GET("api/video/list")
    Call<HttpResponse<List<DynamicVideoListItem>>> getVideoList(@Query("page") int page, @Query("size") int size);

    @GET("api/sys/ip")
    Call<HttpResponse<IPLocationBean>> getIpCity();

    @GET("api/dyn/guideUserInformation")
    Call<HttpResponse<UserInformation>> guideUserInformation();

    /**
     * time is a long and is always sent as a decimal number. A null type drops that parameter from
     * the URL.
     */
    @GET("api/dyn/notices/list")
    Call<HttpResponse<AllNotificationDataEntity>> getNotificationList(@Query("page") int page, @Query("size") int size, @Query("time") long time, @Query("type") String type);


}
