// Stand-in for the ad / open-id SDK (not served; its service is not reachable here): makes the API object and keeps
// the permission-dialog setting.
package com.zx.sdk.api;

public class ZXManager {
    private static boolean permissionDialogAllowed = true;

    /** Null for an empty app id, as the SDK gives none then. */
    public static ZXApi newSDK(String appId) {
        if (appId == null || appId.isEmpty()) {
            return null;
        }
        return new ZXApi(appId);
    }

    public static void allowPermissionDialog(boolean allow) {
        permissionDialogAllowed = allow;
    }

    public static boolean isPermissionDialogAllowed() {
        return permissionDialogAllowed;
    }
}
