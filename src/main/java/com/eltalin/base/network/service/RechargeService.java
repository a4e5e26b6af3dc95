/*
 * Declares two Retrofit POST requests under api/my: one returns a PayResponse for a submitted
 * order body, the other a list of RechargeData. Both send the caller's RequestBody unchanged.
 */
package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.recharge.PayResponse;
import com.eltalin.base.network.entity.recharge.RechargeData;
import com.eltalin.network.response.HttpResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

import rx.Observable;

public interface RechargeService {

    @POST("api/my/userRecharge")
    Observable<HttpResponse<PayResponse>> userRecharge(@Body RequestBody body);

    @POST("api/my/userRechargeList")
    Observable<HttpResponse<List<RechargeData>>> userRechargeList(@Body RequestBody body);

}
