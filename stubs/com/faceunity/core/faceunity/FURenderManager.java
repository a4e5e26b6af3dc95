// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): registering answers that the renderer is unavailable.
package com.faceunity.core.faceunity;

import android.content.Context;

import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.utils.FULogger;

public class FURenderManager {
    private static FULogger.LogLevel kitLevel = FULogger.LogLevel.OFF;
    private static FULogger.LogLevel coreLevel = FULogger.LogLevel.OFF;

    public static void setKitDebug(FULogger.LogLevel level) {
        kitLevel = level;
    }

    public static void setCoreDebug(FULogger.LogLevel level) {
        coreLevel = level;
    }

    public static void registerFURender(Context context, byte[] auth, OperateCallback callback) {
        if (callback == null) {
            return;
        }
        if (auth == null || auth.length == 0) {
            callback.onFail(10001, "no license");
        } else {
            callback.onFail(10002, "beauty renderer not available on this device");
        }
    }
}
