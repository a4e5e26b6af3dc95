// Stand-in for the liveness check SDK's device helpers (not served), under the names the SDK's camera preview calls: root check, front
// camera id and the preview size that best fits the view.
package com.netease.nis.alivedetected.e;

import android.hardware.Camera;

import java.io.File;
import java.util.List;

public class a {

    /** Whether the device looks rooted: an su binary in one of the usual places. */
    public static boolean b() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** Id of the first front camera, or 0 when there is none. */
    public static int a() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The size whose aspect ratio is closest to the view's (portrait: the camera's width is the view's height), the
     * larger on ties; null for no sizes.
     */
    public static Camera.Size a(List<Camera.Size> sizes, boolean portrait, int viewWidth, int viewHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = portrait ? (viewHeight == 0 ? 0 : viewHeight / (double) Math.max(1, viewWidth))
                : (viewWidth == 0 ? 0 : viewWidth / (double) Math.max(1, viewHeight));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = size.width / (double) Math.max(1, size.height);
            double diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 1e-6
                    || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
