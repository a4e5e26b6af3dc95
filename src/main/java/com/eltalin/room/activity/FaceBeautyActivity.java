/*
 * Full-screen camera preview with face-beauty controls. A renderer is built from the GL surface,
 * the inflated control panel and a 1920x1080, 30 fps camera config. Its pause, resume and destroy
 * calls follow the activity lifecycle, and the current beauty settings are saved on destroy.
 * Camera permission is asked for once the views are built; refusal closes the screen.
 */
package com.eltalin.room.activity;

import android.Manifest;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.renderer.CameraRenderer;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.room.R;

import app.beauty.FaceBeautyManager;
import app.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/room/LiveBeautySettingActivity")
public class FaceBeautyActivity extends BaseActivity {

    /**
     * Created in installViews and used by every lifecycle override after it, so those overrides
     * rely on installViews having run.
     */
    private CameraRenderer mCameraRenderer;
    private FaceBeautyControlView mFaceBeautyView;
    // 相机配置
    protected int mCameraFPS = 30;


    @Override
    public int getLayoutId() {
        return R.layout.activity_face_beauty;
    }

    @Override
    public void installViews() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        GLSurfaceView glSurfaceView = findViewById(R.id.gl_surface);
        ViewStub viewStub = findViewById(R.id.stub_bottom);
        // The inflated panel keeps the stub's id, so a lookup of R.id.stub_bottom still finds it
        // after inflation.
        viewStub.setInflatedId(R.id.stub_bottom);
        viewStub.setLayoutResource(R.layout.layout_control_face_beauty);
        // The cast relies on the layout layout_control_face_beauty having a FaceBeautyControlView
        // as its root.
        mFaceBeautyView = (FaceBeautyControlView) viewStub.inflate();
        mCameraRenderer = FaceBeautyManager.getInstance().createRenderer(glSurfaceView, mFaceBeautyView, createCameraConfig());
        requestCameraPermission();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is in place from the
        // moment the window is set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        FaceBeautyManager.getInstance().initDeviceSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The renderer is released first, then the manager saves the current beauty config.
        mCameraRenderer.onDestroy();
        FaceBeautyManager.getInstance().saveCurrentConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraRenderer.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the child views don't consume hides the control panel, then goes on to the
        // default handling.
        mFaceBeautyView.hideControlView();
        return super.onTouchEvent(event);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * Asks only for CAMERA. A grant needs no action here; a refusal finishes the activity, since
     * the preview can't run without the camera.
     */
    private void requestCameraPermission() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity, permissionList, "\u7f8e\u989c\u8bbe\u7f6e", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> permissions) {
            }

            @Override
            public void notOpen(List<String> openPermissions, String message) {
                FaceBeautyActivity.this.finish();
            }
        });
    }

    /**
     * Height 1080 and width 1920 are set along with the mCameraFPS frame rate.
     */
    public FUCameraConfig createCameraConfig() {
        FUCameraConfig config = new FUCameraConfig();
        config.setCameraHeight(1080);
        config.setCameraWidth(1920);
        config.setCameraFPS(mCameraFPS);
        return config;
    }

}
