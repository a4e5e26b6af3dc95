/*
 * Application that decides per process how much to initialise and that also receives the activity
 * lifecycle callbacks. Once first install is over, onCreate returns early in any process that is
 * neither the main package process nor the chat-room process. Otherwise it registers itself for
 * lifecycle and AppInitializer callbacks and runs AppInitializer.init, unless it is still first
 * install or teenager mode is on. RYunInit, the InitCallback method, sets up RongYun in the main
 * process, separate WebView data per process, the album picker, an RxJava error handler and the
 * binders registered through SvgHelper.
 */
package com.eltalin.guaizhu;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gu.toolargetool.TooLargeTool;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseApplication;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.im.RongYunLoginEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.RongYunManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import chatroomservice.ChatRoomServiceStub;
import chatroomservice.SubChatRoomServiceStub;
import app.util4.AppInitializer;
import app.util4.MessageSettings;
import app.util4.ProcessUtil;
import remote.CommonServiceStub;
import app.config.AppGlobals;
import app.config.ChatRoomSubMessageService;
import app.config.ConfigManager;
import app.config.IChatRoomSubService;
import app.config.MainChatRoomService;
import app.config.MainCommonService;
import app.config.MainMessageService;
import app.util.ActivityStack;
import app.util.AppInfo;
import app.util.CacheStore;
import app.util.PackageUtils;
import app.util.TaskDispatcher;

import java.util.Locale;

import app.ipc.ChatMessageService;
import app.ipc.FloatMessageService;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import rx.functions.Action1;

import svg.SvgHelper;

@Keep
public class GuaiZhuApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, AppInitializer.InitCallback {

    @Override
    public void RYunInit(Application app) {
        // The ConfigManager context is set before init so anything init starts can use it.
        ConfigManager.getInstance().setContext(app);
        init(app);
    }

    private void init(Application app) {
        // RongYun setup and its login subscription happen only in the main package process; each
        // RongYunLoginEvent triggers connectIfNeeded.
        if (ProcessUtil.isCurrentPackageProcess()) {
            RongYunManager.getInstance().init(AppGlobals.app);

            RxBus.getDefault().observerRxBus(RongYunLoginEvent.class, new Action1<RongYunLoginEvent>() {
                @Override
                public void call(RongYunLoginEvent rongYunLoginEvent) {
                    RongYunManager.getInstance().connectIfNeeded();
                }
            });

            p7.MainProcessHook.onMainProcessStart(app);
        }
        // An exception from the WebView or album setup is swallowed, so the error handler and
        // binder registration below still run.
        try {
            // webview隔离缓存文件夹
            String processName = AppInfo.getProcessName(app);
            // From Android P, WebView data directories cannot be shared between processes;
            // suffixing them with the process name gives each process other than the main one its
            // own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !PackageUtils.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
            Album.initialize(AlbumConfig.newBuilder(app)
                    .setAlbumLoader(new AlbumImageLoader())
                    .setLocale(Locale.getDefault())
                    .build()
            );
        } catch (Exception e) {
        }

        // Undeliverable RxJava errors are only printed instead of being rethrown by RxJava's
        // default handler, which would crash the process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        registerRemoteService();
    }

    private void registerRemoteService() {
        // The main process registers its three binders later on the main thread and returns; the
        // chat-room process registers its two at once; other processes register none.
        if (ProcessUtil.isCurrentPackageProcess()) {
            TaskDispatcher.postMain(() -> {
                SvgHelper.addBinder(MainMessageService.class, ChatMessageService.getInstance());
                SvgHelper.addBinder(MainCommonService.class, CommonServiceStub.getInstance());
                SvgHelper.addBinder(MainChatRoomService.class, ChatRoomServiceStub.getInstance());
            });
            return;
        }
        if (ProcessUtil.isInChatroom()) {
            SvgHelper.addBinder(ChatRoomSubMessageService.class, FloatMessageService.getInstance());
            SvgHelper.addBinder(IChatRoomSubService.class, SubChatRoomServiceStub.getInstance());
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any system font scale other than 1, such as 1.3, is reset to 1, so text sizes ignore the
        // user's font setting.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1;  //1 设置正常字体大小的倍数
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The flag defaults to on, so unless it is stored as false every new activity gets
        // FLAG_SECURE, which blocks screenshots.
        if (CacheStore.getInstance().getBoolean("isStartPrivacyProtection", true)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!AppInitializer.isFirstInstalled()) {
            if (ProcessUtil.isCurrentPackageProcess()) {
                ARouter.getInstance().navigation(ICommonService.class).openSettings(activity);
            } else {
                ARouter.getInstance().navigation(ICommonService.class).showUpdateDialog(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!AppInitializer.isFirstInstalled()) {
            if (ProcessUtil.isCurrentPackageProcess()) {
                ARouter.getInstance().navigation(ICommonService.class).openWebPage(activity);
            } else {
                ARouter.getInstance().navigation(ICommonService.class).checkUpdate(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When at most one tracked activity remains, ConfigManager's running, configLoaded and
        // refreshing flags are all cleared.
        if (ActivityStack.activities.size() <= 1) {
            ConfigManager.getInstance().running = false;
            ConfigManager.getInstance().configLoaded = false;
            ConfigManager.getInstance().refreshing = false;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        TooLargeTool.startLogging(this);
        // Runs in every process, before the process filter below.
        ARouter.getInstance().navigation(ICallService.class).preInitCall(this);

        // Processes are filtered only once first install is over; during first install every
        // process goes on, but AppInitializer.init below is skipped.
        if (!AppInitializer.isFirstInstalled()) {
            ProcessUtil.init(this);
            new StringBuilder().append("currentProcessBefore:").append(ProcessUtil.getProcessName());
            if (!ProcessUtil.isCurrentPackageProcess() && !ProcessUtil.isInChatroom()) {
                return;
            }
        }
        new StringBuilder().append("currentProcessAfter:").append(ProcessUtil.getProcessName());

        ConfigManager.getInstance().setContext(this);

        // Set before AppInitializer.init so that its callbacks reach this instance.
        AppInitializer.initCallback = this;
        registerActivityLifecycleCallbacks(this);
        SvgHelper.init(this);

        // In the first-install case, SplashActivity's privacy-agree handler runs this init
        // instead.
        if (!AppInitializer.isFirstInstalled() && !MessageSettings.isNoticeTeenagers()) {
            AppInitializer.init(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        new StringBuilder().append("onTrimMemory").append(level);
        // When the UI is hidden, the whole in-memory image cache is cleared; every level is also
        // passed on to the loader's own trimming.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoadUtil.clearMemoryCacheNow(this);
        }
        ImageLoadUtil.trimMemory(this, level);
    }
}
