/*
 * Declares the call operations that other modules use without depending on the call module: as an
 * IProvider it is obtained with ARouter navigation(ICallService.class), which the app provider
 * table maps to CallServiceImpl. Starting calls, incoming-call pages and notices, the ringtone and
 * the call notification channel all go through it.
 */
package com.eltalin.base.IService.call;

import android.app.NotificationChannel;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;

/**
 * Voice and video call service, reached through ARouter from every module.
 */
public interface ICallService extends IProvider {

    void preInitCall(Context context);

    void initCall();

    /** 0 when no call is going on, above 0 while one is. */
    int getCurrentCallState();

    /**
     * The start methods come in pairs: one names the callee by a code string, the other by a
     * BasicUserInfoResponse; callVoice and callVideo follow the same pattern.
     */
    void inviteCall(FragmentActivity fragmentActivity, String code, int fromType);

    void inviteCall(FragmentActivity fragmentActivity, BasicUserInfoResponse user, int fromType);

    void replayCall(int type, String code, int fromType);

    void callVoice(FragmentActivity fragmentActivity, String code, int fromType);

    void callVoice(FragmentActivity fragmentActivity, BasicUserInfoResponse user, int fromType);

    void callVideo(FragmentActivity fragmentActivity, String code, int fromType);

    /**
     * This is the only overload with a needConfirm flag.
     */
    void callVideo(FragmentActivity fragmentActivity, String code, int fromType, boolean needConfirm);

    void callVideo(FragmentActivity fragmentActivity, BasicUserInfoResponse user, int fromType);

    boolean inVideoCall();

    void goToAcceptCallPage(AgoraCallMsg agoraCallMsg, PersonalDetail personal, String advIds, boolean fromNotice);

    void stopChatCallRing();

    void playChatCallRing();

    void dismissCallNotice();

    void hangUp();

    void loadCallNotice(AgoraCallMsg agoraCallMsg, PersonalDetail userInfo, String advId, boolean isAgora, CallParam callParam);

    void callSettlementInfo();

    void startSincereShowTime(String advId);

    /**
     * NotificationChannel is a platform class from API level 26.
     */
    NotificationChannel createChatCallNotificationChannel();

    String getCallComingNotificationChannelId();

    void uploadCallLog(int time, boolean only);
}
