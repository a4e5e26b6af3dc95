package com.eltalin.base.network.service;

import com.eltalin.base.network.entity.recharge.PayResponse;
import com.eltalin.base.network.entity.recharge.RechargeData;
import com.eltalin.network.response.HttpResponse;

import ij.RequestBody;

import il.Body;
import il.POST;

import java.util.List;

import jl.FamilyMemberFragment;

/**
 * Recharge calls under api/my. MineService.userRecharge uses api/payment/addOrder instead.
 */
public interface RechargeService {

    @POST("api/my/userRecharge")
    FamilyMemberFragment<HttpResponse<PayResponse>> userRecharge(@Body RequestBody body);

    @POST("api/my/userRechargeList")
    FamilyMemberFragment<HttpResponse<List<RechargeData>>> userRechargeList(@Body RequestBody body);

}
