// Stand-in for RongCloud IM's push channel kinds: written from the app's calls.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, MEIZU, VIVO, OPPO, UNKNOWN
}
