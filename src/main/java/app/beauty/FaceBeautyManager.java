/*
 * Runs a camera beauty pipeline from a lazily created singleton. createRenderer builds the
 * CameraRenderer and a BeautyDataFactory bound to the control view, and the shared GL listener
 * loads the face processor and initializes that factory once the surface exists, then releases the
 * render kit on destroy. Settings persist as JSON in CacheStore under a baseline key and a
 * modified key; getConfig prefers the modified one and caches the result. createRenderer must run
 * before the surface is created, since onSurfaceCreated uses dataFactory, and initDeviceSettings
 * before that for its quality level to reach initFaceProcessor.
 */
package app.beauty;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.faceunity.core.callback.OperateCallback;
import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.entity.FURenderFrameData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.faceunity.FURenderManager;
import com.faceunity.core.listener.OnGlRendererListener;
import com.faceunity.core.renderer.CameraRenderer;
import com.faceunity.core.utils.FULogger;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.beauty.model.SetConfig;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.device.DeviceLevelUtil;
import app.util.AppContextHolder;
import app.util.CacheStore;

import app.beautydata.BeautyDataFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBeautyManager {
    public static FaceBeautyManager instance;
    public BeautyDataFactory dataFactory;
    public CameraRenderer cameraRenderer;
    public SetConfig config;

    /**
     * Double-checked creation under the class lock; the field is not volatile, so the instance is
     * created once per lock holder and then returned on every later call.
     */
    public static FaceBeautyManager getInstance() {
        if (instance == null) {
            synchronized (FaceBeautyManager.class) {
                if (instance == null) {
                    instance = new FaceBeautyManager();
                }
            }
        }
        return instance;
    }

    public BeautyDataFactory.BeautyEventListener beautyListener = new BeautyDataFactory.BeautyEventListener() {
        @Override
        public void onFaceBeautyEnable(boolean enable) {
            // Uses the renderer set by createRendererWithListener, so the factory must not report
            // this before a renderer exists.
            cameraRenderer.setFURenderSwitch(enable);
        }

        @Override
        public void onFilterSelected(int seg) {
            ToastUtil.showMessage(seg);
        }
    };

    public final OnGlRendererListener glRendererListener = new OnGlRendererListener() {
        @Override
        public void onSurfaceChanged(int i1, int i2) {

        }

        @Override
        public void onDrawFrameAfter() {

        }
        @Override
        public void onSurfaceCreated() {
            // The face model is loaded before the factory is initialized, and dataFactory must
            // already have been assigned by createRendererWithListener or this throws.
            initFaceProcessor();
            dataFactory.initialize();
        }

        @Override
        public void onSurfaceDestroy() {
            try {
                // Any exception from release is printed and swallowed so surface teardown
                // continues.
                FURenderKit.getInstance().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRenderBefore(@Nullable FURenderInputData fuRenderInputData) {

        }

        @Override
        public void onRenderAfter(@NonNull FURenderOutputData fuRenderOutputData, @Nullable FURenderFrameData fuRenderFrameData) {

        }
    };

    // Picks the blur type from the face detection confidence.
    public void updateBlurType() {
        // Reads the confidence for face index 0 only.
        float score = FUAIKit.getInstance().getFaceProcessorGetConfidenceScore(0);
        // Example: a score of 0.97 selects blur type 3 with the mask enabled, while 0.5 selects
        // type 2 with the mask disabled; each branch writes only when the current type differs, so
        // repeated calls with the same outcome change nothing.
        if ((double) score >= 0.95) {
            if (FURenderKit.getInstance() != null && FURenderKit.getInstance().getFaceBeauty() != null && FURenderKit.getInstance().getFaceBeauty().getBlurType() != 3) {
                FURenderKit.getInstance().getFaceBeauty().setBlurType(3);
                FURenderKit.getInstance().getFaceBeauty().setEnableBlurUseMask(true);

            }
        } else {
            if (FURenderKit.getInstance() != null && FURenderKit.getInstance().getFaceBeauty() != null && FURenderKit.getInstance().getFaceBeauty().getBlurType() != 2) {
                FURenderKit.getInstance().getFaceBeauty().setBlurType(2);
                FURenderKit.getInstance().getFaceBeauty().setEnableBlurUseMask(false);

            }
        }
    }

    public void initFaceProcessor() {
        // Reads BeautyConfig at call time, so values set later by initDeviceSettings do not affect
        // an already loaded processor.
        FUAIKit.getInstance().loadAIProcessor(BeautyConfig.faceModelName, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
        FUAIKit.getInstance().faceProcessorSetFaceLandmarkQuality(BeautyConfig.faceLandmarkQuality);
        // Example: quality 3 also turns on small-face detection, while quality 2 sets only the
        // landmark quality.
        if (BeautyConfig.faceLandmarkQuality > 2) {
            FUAIKit.getInstance().fuFaceProcessorSetDetectSmallFace(true);
        }
    }

    public CameraRenderer createRenderer(GLSurfaceView surfaceView,
                                         FaceBeautyControlView controlView,
                                         FUCameraConfig config) {
        // Passes this class's own listener, which is what triggers face processor loading and
        // factory initialization.
        return createRendererWithListener(surfaceView, controlView, config, glRendererListener);
    }

    public CameraRenderer createRendererWithListener(GLSurfaceView surfaceView,
                                                     FaceBeautyControlView controlView,
                                                     FUCameraConfig config,
                                                     OnGlRendererListener rendererListener) {
        // Each call replaces cameraRenderer and dataFactory; with a custom listener,
        // onSurfaceCreated here is not invoked, so the caller must do that setup itself.
        cameraRenderer = new CameraRenderer(surfaceView, config, rendererListener);
        dataFactory = new BeautyDataFactory(beautyListener);
        controlView.bindDataFactory(dataFactory);
        return cameraRenderer;
    }

    public SetConfig getSavedConfig() {
        String source = CacheStore.getInstance().getString("beautyVideoSetConfig", "");
        // Returns null when nothing is stored under the baseline key, letting getConfig fall back
        // to a default SetConfig.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        return JSON.parseObject(source, SetConfig.class);
    }

    public SetConfig getConfig() {
        // Once set, config is not reread from the cache; only saveConfig replaces it.
        if (config == null) {
            // Precedence is the modified key, then the baseline key, then a new default SetConfig.
            String configStr = CacheStore.getInstance().getString("beautyVideoSetConfigModify_new", "");
            if (!TextUtils.isEmpty(configStr)) {
                config = JSON.parseObject(configStr, SetConfig.class);
            } else {
                SetConfig config2 = getSavedConfig();
                if (config2 != null) {
                    config = config2;
                } else {
                    config = new SetConfig();
                }
            }
        }
        return config;
    }


    public void initRenderManager() {
        // Turns off both kit and core logging before registration.
        FURenderManager.setKitDebug(FULogger.LogLevel.OFF);
        FURenderManager.setCoreDebug(FULogger.LogLevel.OFF);
        // Registration reports its outcome through the callback rather than a return value.
        FURenderManager.registerFURender(AppContextHolder.getContext(), LicenseProvider.getLicense(), new OperateCallback() {
            @Override
            public void onSuccess(int code, @NonNull String msg) {
                StringBuilder sb = new StringBuilder();
                sb.append("success:");
                sb.append(msg);

            }

            @Override
            public void onFail(int errCode, @NonNull String errMsg) {
                StringBuilder sb = new StringBuilder();
                sb.append("errCode:");
                sb.append(errCode);
                sb.append("   errMsg:");
                sb.append(errMsg);
            }
        });
    }

    public void saveCurrentConfig() {
        // Does nothing until createRendererWithListener has created a factory.
        if (dataFactory == null) {
            return;
        }
        saveConfig(dataFactory);
    }

    public void saveConfig(@Nullable BeautyDataFactory dataFactory) {
        if (dataFactory == null) {
            return;
        }
        SetConfig config = new SetConfig();
        Map<String, Double> skinShapeArrayMap = dataFactory.getSkinShapeMap();
        int selectFilter = dataFactory.getCurrentFilterIndex();
        config.setSkinShapeArray(skinShapeArrayMap);
        // Takes the intensity of the currently selected filter, so the current filter index must
        // be a valid position in getBeautyFilters.
        config.setFilterValue(dataFactory.getBeautyFilters().get(dataFactory.getCurrentFilterIndex()).getIntensity());
        config.setFilterIndex(selectFilter);
        // Updates the cached config on the singleton so later getConfig calls see the saved values
        // without rereading the cache.
        instance.config = config;
        String save = JSON.toJSONString(config);

        StringBuilder sb = new StringBuilder();
        sb.append("保存:");
        sb.append(save);

        // Written under the modified key, which getConfig checks first.
        CacheStore.getInstance().putString("beautyVideoSetConfigModify_new", save);

    }


    public void saveSkinFromJson(String allSettingsJson) {
        try {
            JSONObject json = new JSONObject(allSettingsJson);
            // A missing or non-object newSkinArray leaves the cache untouched.
            JSONObject newSkinData = json.optJSONObject("newSkinArray");
            if (newSkinData != null) {
                CacheStore.getInstance().putString("beautyVideoSetConfig", newSkinData.toString());
                String modified = CacheStore.getInstance().getString("beautyVideoSetConfigModify_new", "");
                // The modified key is seeded from the baseline only when empty, so existing user
                // edits are kept while the baseline is always replaced.
                if (TextUtils.isEmpty(modified)) {
                    CacheStore.getInstance().putString("beautyVideoSetConfigModify_new", newSkinData.toString());
                }
            }
        } catch (JSONException e) {
            // Malformed input JSON surfaces as an unchecked RuntimeException to the caller.
            throw new RuntimeException(e);
        }
    }

    public void initDeviceSettings() {
        // Stores device-derived values in static BeautyConfig fields that initFaceProcessor reads
        // when the surface is created.
        BeautyConfig.faceLandmarkQuality = DeviceLevelUtil.getFaceLandmarkQuality(false);
        BeautyConfig.smallFaceDetect = DeviceLevelUtil.isSmallFaceSupported();
    }

}
