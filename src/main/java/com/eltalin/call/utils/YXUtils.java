/*
 * Holds static call values and builds the face-beauty data factory. initFaceBeauty creates the
 * factory and seeds its filter index from the saved beauty config. It then registers surface
 * callbacks that load the face processor and notify the factory on creation, and release the
 * render kits on destruction. Both factory getters return null until initFaceBeauty has run.
 */
package com.eltalin.call.utils;

import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.faceunity.FUAIKit;
import com.faceunity.core.faceunity.FURenderKit;
import com.eltalin.base.network.entity.call.YXTokenBean;
import com.eltalin.call.beautyimpl.BeautyImpl;

import app.beauty.BeautyConfig;
import app.beauty.BeautyRenderer;
import app.beauty.FaceBeautyManager;
import app.util.AppContextHolder;

import app.beautydata.BeautyDataFactory;

import java.io.File;

public class YXUtils {

    private static final String TAG = "YXUtils";
    private static final String TAG_MODULE = "YX - 1V1ChatCall";
    private static BeautyDataFactory mFaceBeautyDataFactory;

    public static BeautyDataFactory getFaceBeautyFactory() {
        return mFaceBeautyDataFactory;
    }

    private static boolean initYunXin;

    private static final int TIME_OUT_TIME = 60000;
    private static final int TRANS_OUT_TIME = 30000;


    private static YXTokenBean yxTokenBean;
    public static long remoteUid;


    /**
     * Prefers the app's external files directory, and falls back to the internal files directory
     * when that is null or does not exist. Both branches append "yunxin/log" after a separator and
     * do not create the directory.
     */
    public static String getLogDirPath() {
        File dir = AppContextHolder.getContext().getExternalFilesDir(null);
        if (dir == null || !dir.exists()) {
            dir = AppContextHolder.getContext().getFilesDir();
            return dir.getAbsolutePath() + File.separator + "yunxin/log";
        }
        return dir.getAbsolutePath() + File.separator + "yunxin/log";
    }

    private static void handYunXinLogin(String uid) {
    }

    public static void setRemoteUid(long remoteUid) {
        YXUtils.remoteUid = remoteUid;
    }

    private static void initPstnUIHelper(int timeOutTime, int trsTimeOutTime, String url) {
    }

    public static void initYunXin(YXTokenBean tokenBean) {
    }

    public static BeautyDataFactory getmFaceBeautyDataFactory() {
        return mFaceBeautyDataFactory;
    }

    public static void initFaceBeauty() {
        // The factory is assigned before the surface listener is registered, so onSurfaceCreated
        // finds it through getFaceBeautyFactory. Calling this again builds a new factory and
        // registers the listener again.
        mFaceBeautyDataFactory = new BeautyDataFactory(new BeautyDataFactory.BeautyEventListener() {

            @Override
            public void onFilterSelected(int index) {

            }

            @Override
            public void onFaceBeautyEnable(boolean enable) {

            }

        });
        // Without a saved config the factory keeps its own filter index.
        if (FaceBeautyManager.getInstance().getConfig() != null) {
            mFaceBeautyDataFactory.setCurrentFilterIndex(FaceBeautyManager.getInstance().getConfig().getFilterIndex());
        }
        BeautyImpl.getInstance().setSurfaceListener(new BeautyImpl.SurfaceViewListener() {
            @Override
            public void onSurfaceCreated() {
                // The processor is loaded and the landmark quality set before the factory hears of
                // the surface. A quality above 2 also turns on small-face detection.
                FUAIKit.getInstance().loadAIProcessor(BeautyConfig.faceProcessorPath, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
                FUAIKit.getInstance().faceProcessorSetFaceLandmarkQuality(BeautyConfig.faceLandmarkQuality);
                if (BeautyConfig.faceLandmarkQuality > 2) {
                    FUAIKit.getInstance().fuFaceProcessorSetDetectSmallFace(true);
                }
                YXUtils.getFaceBeautyFactory().onSurfaceCreated();
            }

            @Override
            public void onSurfaceDestroyed() {
                // Both releases share one try, so an exception from FURenderKit skips
                // BeautyRenderer's release. The exception is printed and not rethrown.
                try {
                    FURenderKit.getInstance().release();
                    BeautyRenderer.getInstance().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
