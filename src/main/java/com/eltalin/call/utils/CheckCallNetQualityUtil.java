/*
 * Counts poor network-quality reports during a call and hangs up after enough of them. The shared
 * handler's onNetworkQuality feeds the singleton: a value of 6 in its second argument calls add,
 * and values 1 to 5 call reset. So only reports of 6 that no 1–5 report interrupts can reach the
 * limit.
 */
package com.eltalin.call.utils;

import android.text.TextUtils;

import io.agora.rtc2.IRtcEngineEventHandler;

import com.eltalin.base.UserCache;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * 检测通话网络质量
 */
public class CheckCallNetQualityUtil {
    private int netBadCount = 0;
    private long lastUpdateTime = 0;

    private static CheckCallNetQualityUtil instance = null;

    private CheckCallNetQualityUtil() {
    }

    public static synchronized CheckCallNetQualityUtil getInstance() {
        if (null == instance) {
            instance = new CheckCallNetQualityUtil();
        }
        return instance;
    }

    public void add() {
        new StringBuilder().append("网络质量还能监听：add=").append(netBadCount);

        long currentTime = System.currentTimeMillis();
        // Reports closer than 1800 ms to the last counted one are ignored, and since
        // lastUpdateTime starts at 0 the first report always counts. Reaching 20 therefore takes
        // at least 19 × 1.8 = 34.2 s.
        if (currentTime - lastUpdateTime < 1800) {
            return;
        }

        netBadCount++;
        lastUpdateTime = currentTime;
        // 计数间隔至少1.8秒，累计20次后挂断
        if (netBadCount >= 20) {
            // Clearing the count before hanging up makes any later run start again from zero.
            netBadCount = 0;
            ToastUtil.showMessage("当前无网络已中断通话");
            //挂断电话
            CallInfoManager.getInstance().hangUp();
        }
    }

    public void reset() {
        // Only the count is cleared, and lastUpdateTime keeps its value. A report within 1.8 s of
        // the last counted one is still skipped after a reset.
        netBadCount = 0;
    }

    private static IRtcEngineEventHandler eventhandler = new IRtcEngineEventHandler() {
        @Override
        public void onNetworkQuality(int up, int uid, int rx) {
            super.onNetworkQuality(up, uid, rx);
            // Only reports whose first argument, as text, equals the cached account id, or is 0,
            // reach the counter.
            if (TextUtils.equals(UserCache.getAccid(), "" + up) || up == 0) {
                if (uid == 6) {
                    CheckCallNetQualityUtil.getInstance().add();
                } else if (uid == 1
                        || uid == 2
                        || uid == 3
                        || uid == 4
                        || uid == 5) {
                    CheckCallNetQualityUtil.getInstance().reset();
                }
            }
        }
    };

    public IRtcEngineEventHandler getEventHandler() {
        return eventhandler;
    }
}
