// Stand-in for the image browser library (not served): the builder that opens the full-screen
// picture browser (the app's fork: pages are photo.PhotoItem, videos come from a VideoViewProvider).
// Like the library it keeps one configuration for the browser showing now.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;

import java.util.ArrayList;

import browser.BrowserConfig;
import callback.BrowserLifecycleListener;
import callback.VideoViewProvider;
import engine.ImageLoadEngine;
import photo.PhotoItem;

public final class MNImageBrowser {

    /** The settings of the browser being opened or shown. */
    static final class Config {
        BrowserConfig.TransformType transformType = BrowserConfig.TransformType.Transform_Default;
        BrowserConfig.IndicatorType indicatorType = BrowserConfig.IndicatorType.Indicator_Number;
        BrowserConfig.ScreenOrientationType orientationType = BrowserConfig.ScreenOrientationType.ScreenOrientation_Default;
        boolean indicatorHide;
        View customShadeView;
        int progressViewLayoutId;
        int currentPosition;
        ImageLoadEngine imageEngine;
        ArrayList<PhotoItem> imageList = new ArrayList<>();
        OnLongClickListener longClickListener;
        OnPageChangeListener pageChangeListener;
        BrowserLifecycleListener lifecycleListener;
        VideoViewProvider videoViewProvider;
        boolean fullScreenMode;
        int openAnim;
        int exitAnim;
        boolean openPullDownFinish = true;
        boolean selfDevelop;
    }

    static Config config = new Config();

    private final Context context;
    private final Config building = new Config();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setTransformType(BrowserConfig.TransformType type) {
        building.transformType = type;
        return this;
    }

    public MNImageBrowser setIndicatorType(BrowserConfig.IndicatorType type) {
        building.indicatorType = type;
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        building.indicatorHide = hide;
        return this;
    }

    /** A view laid over the pictures (title, buttons ...). */
    public MNImageBrowser setCustomShadeView(View view) {
        building.customShadeView = view;
        return this;
    }

    /** Layout shown on a page while its picture loads. */
    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        building.progressViewLayoutId = layoutId;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        building.currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageLoadEngine engine) {
        building.imageEngine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<PhotoItem> list) {
        building.imageList = list == null ? new ArrayList<>() : list;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(BrowserConfig.ScreenOrientationType type) {
        building.orientationType = type;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        building.longClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        building.pageChangeListener = listener;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        building.fullScreenMode = fullScreen;
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int animRes) {
        building.openAnim = animRes;
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int animRes) {
        building.exitAnim = animRes;
        return this;
    }

    /** Whether pulling a page down closes the browser. */
    public MNImageBrowser setOpenPullDownFinish(boolean open) {
        building.openPullDownFinish = open;
        return this;
    }

    public MNImageBrowser setOnActivityLifeListener(BrowserLifecycleListener listener) {
        building.lifecycleListener = listener;
        return this;
    }

    /** Supplies the player views of video pages (an item whose URL is a video). */
    public MNImageBrowser setVideoViewProvider(VideoViewProvider provider) {
        building.videoViewProvider = provider;
        return this;
    }

    /**
     * Opens the browser. srcView is where the opening starts from; selfDevelop marks pictures of
     * the app's own kind (kept with the configuration).
     */
    public void show(View srcView, boolean selfDevelop) {
        if (context == null || building.imageList.isEmpty()) {
            return;
        }
        building.selfDevelop = selfDevelop;
        if (building.currentPosition < 0 || building.currentPosition >= building.imageList.size()) {
            building.currentPosition = 0;
        }
        config = building;
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && building.openAnim != 0) {
            ((Activity) context).overridePendingTransition(building.openAnim, 0);
        }
    }

    /** Closes the browser showing now, if any. */
    public static void finishImageBrowser() {
        Activity current = MNImageBrowserActivity.getCurrentActivity();
        if (current instanceof ImageBrowserActivity && !current.isFinishing()) {
            current.finish();
        }
    }

    /** The pages of the browser showing now (or last opened). */
    public static ArrayList<PhotoItem> getImageList() {
        return config.imageList;
    }

    /** The page shown now, from 0. */
    public static int getCurrentPosition() {
        return config.currentPosition;
    }
}
