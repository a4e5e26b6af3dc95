/*
 * Declares the Retrofit endpoints for the post feed: the home list, topic categories, topic lists
 * and search, post and topic details, likes and dislikes, pinning, deletion, hiding, visibility,
 * publishing, replies, greetings, a video list, the caller's IP city, profile guidance and
 * notices. Paged GETs take page and size as int, so both always appear in the query, while String
 * queries are left out when passed null. POSTs carry a caller-built RequestBody, and several of
 * them declare Object as payload, so no entity is mapped from their replies. Each Observable sends
 * its request on subscription.
 */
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

import rx.Observable;

public interface DynamicService {

    /**
     * Fetched by POST, so any paging or filter fields for the home list travel in the body, not in
     * a query string as the other lists here do.
     */
    @POST("api/dyn/home")
    Observable<HttpResponse<List<DynamicListEntity>>> getMainDynamicList(@Body RequestBody body);

    @GET("api/dyn/getDynamicSquareTopicClassify")
    Observable<HttpResponse<List<DynamicTopicTypeBean>>> getDynamicTopicType();

    @GET("api/dyn/getDynamicTopicSquareClassifyList")
    Observable<HttpResponse<List<DynamicTopicEntity>>> getDynamicTopicTypeChild(@Query("typeId") int typeId, @Query("page") int page, @Query("size") int size);

    /**
     * A null query drops topicName from the request and leaves only page and size, e.g.
     * ?page=1&size=20.
     */
    @GET("api/dyn/searchDynamicTopicList")
    Observable<HttpResponse<List<DynamicTopicEntity>>> getDynamicTopicGuess(@Query("topicName") String query, @Query("page") int page, @Query("size") int size);

    @GET("api/dyn/getDynamicTopicList")
    Observable<HttpResponse<List<DynamicTopicEntity>>> getDynamicIndexTopic();

    @GET("api/dyn/getDynamicTopicDetails")
    Observable<HttpResponse<DynamicTopicDetailBean>> getTopicDetail(@Query("topicId") String topicId, @Query("page") int page, @Query("size") int size);

    @GET("api/dyn/details")
    Observable<HttpResponse<DynamicDetailBean>> getDynamicDetail(@Query("id") String id);


    @POST("api/dyn/like/add")
    Observable<HttpResponse<DynamicLike>> addLike(@Body RequestBody body);

    @GET("api/dyn/like/list")
    Observable<HttpResponse<List<AddLikedPeopleEntity>>> getDynamicLikeList(@Query("dynamicId") String dynamicId);

    /**
     * Leading slash: Retrofit resolves this from the base URL's host root, whereas addLike above
     * is appended to the base URL's path.
     */
    @POST("/api/dyn/notLike/add")
    Observable<HttpResponse<DynamicLike>> addNotLike(@Body RequestBody body);

    /**
     * This POST and the three after it declare Object, so their replies yield no typed entity.
     */
    @POST("api/dyn/top")
    Observable<HttpResponse<Object>> setDynamicTop(@Body RequestBody body);

    @POST("api/dyn/delete")
    Observable<HttpResponse<Object>> deleteDynamic(@Body RequestBody body);

    @POST("api/dyn/hideDyn")
    Observable<HttpResponse<Object>> noInterest(@Body RequestBody body);

    @POST("api/dyn/upVisibleType")
    Observable<HttpResponse<Object>> setVisibleType(@Body RequestBody body);

    //发布
    @POST("api/dyn/publish")
    Observable<HttpResponse<Object>> publish(@Body RequestBody body);

    //回复
    @POST("api/dyn/reply/add")
    Observable<HttpResponse<Object>> replyDynamic(@Body RequestBody body);

    //删除回复
    @POST("api/dyn/reply/delete")
    Observable<HttpResponse<Object>> deleteDynamicComment(@Body RequestBody body);

    /**
     * The reply list is read by POST with a body, while the reply detail below takes its keys as
     * query parameters.
     */
    @POST("api/dyn/reply")
    Observable<HttpResponse<List<CommentDetailListEntity>>> getReplyList(@Body RequestBody body);

    @GET("api/dyn/reply/detail")
    Observable<HttpResponse<CommentDetailsDataEntity>> getReplyDetail(@Query("dynamicId") String dynamicId, @Query("replyId") String replyId, @Query("page") int page, @Query("size") int size);

    //打招呼
    @POST("api/dyn/sayHello")
    Observable<HttpResponse<String>> startAConversation(@Body RequestBody requestBody);


    @GET("api/video/list")
    Observable<HttpResponse<List<DynamicVideoListItem>>> getVideoList(@Query("page") int page, @Query("size") int size);

    @GET("api/sys/ip")
    Observable<HttpResponse<IPLocationBean>> getIpCity();

    @GET("api/dyn/guideUserInformation")
    Observable<HttpResponse<UserInformation>> guideUserInformation();

    /**
     * time is a long and is always sent, so 0 goes out as time=0. type is left out when it is
     * null.
     */
    @GET("api/dyn/notices/list")
    Observable<HttpResponse<AllNotificationDataEntity>> getNotificationList(@Query("page") int page, @Query("size") int size, @Query("time") long time, @Query("type") String type);


}
