/*
 * Abstract SurfaceView that drives a camera preview. It registers as its own surface callback,
 * opens and configures the camera in startPreview, and queues each preview frame to a worker
 * thread. That thread calls the four-argument onPreviewFrame with the preview size. Subclasses
 * hear about each stage through hooks: b() before opening, a(boolean) after the open attempt, c()
 * after stopping, and d(), e() and f() from the surface callbacks. The camera thread and the
 * worker thread share a_4 (the camera) and b (its parameters).
 */
package com.netease.nis.alivedetected.f;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.e.a;
import com.netease.nis.alivedetected.e.d_2;
import com.netease.nis.basesdk.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    // 处理预览帧的工作线程及其 Handler
    public HandlerThread f;
    /**
     * Handler on thread f's looper, created in startPreview; until then incoming frames are
     * ignored.
     */
    public Handler e;

    public SurfaceHolder c;
    public Camera a_4;
    /**
     * Set in startPreview; the worker reads its preview width and height for every frame.
     */
    public Camera.Parameters b;
    // 首次 surfaceChanged 时不刷新相机
    public boolean d = true;

    public CameraPreview(Context context) {
        super(context);
        a();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a();
    }

    public final void a() {
        c = getHolder();
        // Every constructor runs this so surfaceCreated, surfaceChanged and surfaceDestroyed reach
        // this view.
        c.addCallback(this);
    }

    /**
     * Clears the frame callback before stopping and releasing the camera. Each step has its own
     * try, so a failure in one still lets the next run, and a_4 is set to null at the end.
     * Synchronized so two threads cannot release the same camera.
     */
    public final synchronized void g() {
        if (a_4 != null) {
            try {
                a_4.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                a_4.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                a_4.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            a_4 = null;
        }
    }

    public Camera.Parameters getParameters() {
        // Asks the open camera for fresh parameters instead of returning field b; returns null
        // when no camera is held.
        return a_4 != null ? a_4.getParameters() : null;
    }

    /**
     * handler 中的回调
     *
     * @param camera 相机对象
     * @param data   相机流数据
     * @param width  宽度
     * @param height 高度
     */
    public abstract void onPreviewFrame(Camera camera, byte[] data, int width, int height);

    /**
     * startPreview() 中打开相机之前调用
     */
    public abstract void b();

    /**
     * stopPreview() 中停止工作线程后调用
     */
    public abstract void c();

    /**
     * 在初始化相机后调用
     */
    public abstract void a(boolean state);

    /**
     * surfaceChanged() 中调用
     */
    public abstract void d();

    /**
     * surfaceCreated() 中调用
     */
    public abstract void e();

    /**
     * surfaceDestroyed() 中停止预览后调用
     */
    public abstract void f();

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data != null && e != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", data);
            Message message = Message.obtain();
            message.what = 11;
            message.setData(bundle);
            if (f != null && f.isAlive() && !f.isInterrupted()) {
                // Sends only if the worker thread is alive and not interrupted, and drops the
                // frame if message 11 is already queued. So at most one frame waits, and a slow
                // subclass does not build up a backlog.
                if (!e.hasMessages(11))
                    e.sendMessage(message);
            }
        }
    }

    @SuppressWarnings("EmptyCatchBlock")
    public void startPreview() {
        // When a.b() is true, a report goes to d_2 and a root warning is logged; startup continues
        // either way.
        if (a.b()) {
            d_2.a().a("10", AliveDetector.mToken, "10", "当心，当前为Root环境", "");
            Logger.e("当心，当前为Root环境");
        }
        boolean isHooked = false;
        // Loads the Xposed helper class through the system class loader and scans the keys of its
        // static methodCache for "Camera". If the class or field is absent, or a key is not a
        // String, the exception is swallowed and isHooked stays false.
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            Class HookTools = classLoader.loadClass("de.robv.android.xposed.XposedHelpers");
            Field field = HookTools.getDeclaredField("methodCache");
            field.setAccessible(true);
            if (field.get(null) instanceof Map) {
                Map methodCache = (Map) (field.get(null));
                Set methodCacheKeys = methodCache.keySet();
                for (Object it : methodCacheKeys) {
                    if (((String) it).contains("Camera")) {
                        isHooked = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        // A hit is reported and logged, and the whole start sequence is skipped: no worker thread,
        // no camera, no frames.
        if (isHooked) {
            d_2.a().a("10", AliveDetector.mToken, "10", "当心，相机可能被Hook了", "");
            Logger.e("当心，相机可能被Hook了");
        } else {
            Logger.d("CameraPreview", "==============startPreview==============");
            b();
            f = new HandlerThread("work");
            f.start();
            // Runs on the worker thread and reads a_4 and b's preview size for each frame.
            // Exceptions, including those from the subclass, are printed, so the thread keeps
            // handling later messages.
            e = new Handler(f.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        Bundle bundle = msg.getData();
                        if (bundle.containsKey("data")) {
                            byte[] cameraData = bundle.getByteArray("data");
                            if (cameraData != null) {
                                onPreviewFrame(a_4, cameraData, b.getPreviewSize().width, b.getPreviewSize().height);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // A camera is opened only when none is held, so a second startPreview keeps the
            // current one; the worker thread and handler above are still created on every call.
            if (a_4 == null) {
                g();
                int frontCameraId = a.a();
                try {
                    a_4 = Camera.open(frontCameraId);
                    Logger.d("CameraPreview", "frontCameraId:" + frontCameraId);
                } catch (RuntimeException e) {
                    d_2.a().a("7", AliveDetector.mToken, "", e.getMessage() + frontCameraId, "");
                    Logger.e("CameraPreview", "open camera failed:" + e.getMessage());
                    a(false);
                    return;
                }
                a(true);

                Context context = getContext();
                Camera camera = this.a_4;
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(frontCameraId, info);
                int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
                int degrees = 0;
                // Maps the display rotation constant to degrees; any other value leaves 0.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }

                int result;
                // Front camera example: sensor 270 at rotation 0 gives 270, then (360 - 270) % 360
                // = 90 after mirroring. Back camera example: sensor 90 at rotation 90 gives (90 -
                // 90 + 360) % 360 = 0; the +360 keeps the result from going negative.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + degrees) % 360;
                    result = (360 - result) % 360;  // compensate the mirror
                } else {
                    result = (info.orientation - degrees + 360) % 360;
                }
                Logger.i("preview", "result is" + result);
                camera.setDisplayOrientation(result);

                try {
                    b = camera.getParameters();
                    // Preview and picture sizes come from a.a, given the supported list and this
                    // view's measured size; a null choice keeps the camera's current size.
                    Camera.Size selectedSize = a.a(b.getSupportedPreviewSizes(), true, getMeasuredWidth(), getMeasuredHeight());
                    if (selectedSize != null) {
                        Logger.d("CameraPreview", "surfaceView width:" + getWidth() + " surfaceView height:" + getHeight()
                                + " choose width:" + selectedSize.width + " choose height:" + selectedSize.height);
                        b.setPreviewSize(selectedSize.width, selectedSize.height);
                    }
                    Camera.Size selectedSize2 = a.a(b.getSupportedPictureSizes(), true, getMeasuredWidth(), getMeasuredHeight());
                    if (selectedSize2 != null) {
                        Logger.d("CameraPreview", "surfaceView width:" + getWidth() + " surfaceView height:" + getHeight()
                                + " choose picture width:" + selectedSize2.width + " choose picture height:" + selectedSize2.height);
                        b.setPictureSize(selectedSize2.width, selectedSize2.height);
                    }
                    // Continuous-picture focus is set only when the camera lists it; otherwise the
                    // focus mode is left as it is.
                    if (b.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        b.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else {
                        Logger.d("不支持自动对焦");
                    }
                    // NV21 sets the byte layout of every frame that reaches onPreviewFrame.
                    b.setPreviewFormat(ImageFormat.NV21);
                    this.a_4.setParameters(b);
                } catch (Exception e) {
                    d_2.a().a("7", AliveDetector.mToken, "", "setParameters" + e.getMessage(), "");
                    e.printStackTrace();
                }

                try {
                    this.a_4.setPreviewDisplay(c);
                } catch (IOException e) {
                    d_2.a().a("7", AliveDetector.mToken, "", "setPreviewDisplay" + e.getMessage(), "");
                    Logger.e("CameraPreview", "setPreviewDisplay failed:" + e.getMessage());
                    // Without a display, the frame callback is not attached and the preview is not
                    // started.
                    return;
                }
                this.a_4.setPreviewCallback(this);
                this.a_4.startPreview();
            }
        }
    }

    public void stopPreview() {
        Logger.d("CameraPreview", "==============stopPreview==============");
        g();
        // The worker is stopped only if startPreview created it. The camera is released first so
        // no new frames get queued, then the thread's loop is quit, pending frames are removed,
        // and c() is called.
        if (f != null) {
            f.quit();
            f.interrupt();
            e.removeCallbacksAndMessages(null);
            c();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d("CameraPreview", "==============surfaceChanged==============");
        // The flag is cleared after the first call, so only later size changes stop the preview,
        // reattach the holder and frame callback, and restart. With no camera held, stopPreview
        // throws, the error is logged, and the restart block is skipped.
        if (!d && c.getSurface() != null) {
            try {
                a_4.stopPreview();
            } catch (Exception e) {
                Logger.e("CameraPreview", "refreshCamera:" + e.getMessage());
            }

            try {
                if (a_4 != null) {
                    a_4.setPreviewDisplay(c);
                    a_4.setPreviewCallback(this);
                    a_4.startPreview();
                }
            } catch (IOException e) {
                Logger.e("CameraPreview", "refreshCamera:" + e.getMessage());
            }
        }
        d();
        d = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d("CameraPreview", "==============surfaceCreated==============");
        e();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d("CameraPreview", "==============surfaceDestroyed==============");
        // The callback stays registered, so this view gets surface events again when the surface
        // is recreated.
        stopPreview();
        f();
    }
}
